/*
 * Wraps an ArcGIS Server admin endpoint by logging in with a user and password to get a token,
 * caching it, and sending it in form-encoded POST requests for server status, the service list and
 * one service's detail. Both constructors log in at once. Each public query first calls
 * checkExpiredAndLogin, which logs in again when the token is empty or older than the expiration
 * window. A query returns 0 or null rather than throwing when no token is held or a request or
 * JSON parse fails. The token, the local login time and status are mutable state shared by all
 * these calls.
 */
package cn.syvatec.gtcc.gis.cluster.arcgis;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class ArcgisServerAdminClient {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private String baseUrl; // arcgis server的管理服务地址
    private String user;
    private String password;
    /**
     * Token lifetime in minutes, sent as the requested expiration and also used locally as the
     * re-login threshold.
     */
    private int expiration; //单位：分钟

    /**
     * Time of the last successful login; it is set only when a token is obtained, so a failed
     * login keeps the old value.
     */
    private long localLogInTime;

    private RestTemplate restTemplate;

    private String token;

    private ObjectMapper mapper;

    private final String TOKEN_NAME = "token";
    private final int MINUTE_TO_MILLISECOND = 60000; //一分钟是60000毫秒

    /**
     * Written both by login and by getServerStatus, so it reflects whichever of them ran last.
     */
    private int status = 0; //服务状态，0标识不可用，1标识可用

    public ArcgisServerAdminClient(String baseUrl, String user, String password, int expiration, RestTemplate restTemplate) {
        this.baseUrl = baseUrl;
        this.user = user;
        this.password = password;
        this.expiration = expiration;
        this.restTemplate = restTemplate;
        this.mapper = new ObjectMapper();
        // Responses are mapped onto fixed classes, so extra JSON fields from the server are
        // ignored instead of failing the parse.
        this.mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        login();
    }

    public ArcgisServerAdminClient(GisNode gisNode, int expiration, RestTemplate restTemplate) {
        this.baseUrl = gisNode.getUrl();
        this.user = gisNode.getUser();
        this.password = gisNode.getPassword();
        this.expiration = expiration;
        this.restTemplate = restTemplate;
        this.mapper = new ObjectMapper();
        this.mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        login();
    }

    private void login() {
        // Clearing token and status first means any early return or exception leaves the client
        // marked unavailable with an empty token, which the later calls check for.
        status = 0;
        this.token = "";

        // With no base URL no request is made, so every query afterwards returns 0 or null.
        if (StringUtils.isEmpty(baseUrl)) {
            return;
        }
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("username", this.user);
        params.add("password", this.password);
        params.add("client", "requestip"); //用request ip来获取token
        params.add("expiration", String.valueOf(this.expiration));
        params.add("f", "json");

        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            HttpEntity httpEntity = new HttpEntity(params, headers);

            // A slash is added only when baseUrl lacks one, so a base URL with or without a
            // trailing slash yields exactly one slash before generateToken.
            String res = restTemplate.postForObject(this.baseUrl + (this.baseUrl.endsWith("/") ? "" : "/") + "generateToken", httpEntity, String.class);
            GenerateTokenResponse response = mapper.readValue(res, GenerateTokenResponse.class);
            this.token = response.getToken();

            status = 1;
            localLogInTime = System.currentTimeMillis();
        } catch (Exception e) {
            logger.error("获取arcgis server的token时发生错误", e);
        }
    }

    private void checkExpiredAndLogin() {
        long currentTime = System.currentTimeMillis();
        // The cast to long keeps the product from overflowing int; for example, expiration 60
        // gives 3,600,000 ms, so a token obtained over an hour ago triggers a new login.
        if (StringUtils.isEmpty(token) || (currentTime - localLogInTime) >= (long) expiration * MINUTE_TO_MILLISECOND) {
            login();
        }
    }

    public int getServerStatus() {
        checkExpiredAndLogin();

        if (StringUtils.isEmpty(token)) {
            return 0;
        }

        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("f", "json");
        params.add(TOKEN_NAME, this.token);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            HttpEntity httpEntity = new HttpEntity(params, headers);

            // Reset before the call so that an exception or a non-200 response reports 0.
            status = 0;
            String url = this.baseUrl + (this.baseUrl.endsWith("/") ? "" : "/") + "info";
            ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, httpEntity, String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                status = 1;
            }
        } catch (Exception e) {
            logger.error("查看arcgis server的运行状态时发生错误", e);
        }

        return status;
    }

    /**
     * Returns the cached token without checking expiry; it is empty after a failed login.
     */
    public String getToken() {
        return token;
    }

    public ArcgisServicesResponse getServices(String folder) {
        checkExpiredAndLogin();

        if (StringUtils.isEmpty(token)) {
            return null;
        }

        ArcgisServicesResponse response = null;
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("f", "json");
        params.add(TOKEN_NAME, this.token);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            HttpEntity httpEntity = new HttpEntity(params, headers);

            // An empty folder lists the root as "services", while folder "Maps" gives
            // "services/Maps".
            String url = this.baseUrl + (this.baseUrl.endsWith("/") ? "" : "/") + "services" + (StringUtils.isEmpty(folder) ? "" : ("/" + folder));
            String res = restTemplate.postForObject(url, httpEntity, String.class);
            response = mapper.readValue(res, ArcgisServicesResponse.class);
        } catch (Exception e) {
            logger.error("获取arcgis server的services时发生错误", e);
        }

        // Null covers both a failed request and a failed parse; the caller cannot tell which from
        // the result.
        return response;
    }

    public ArcgisServiceDetailResponse getServiceDetail(String folder, String serviceName, String serviceType) {
        checkExpiredAndLogin();

        if (StringUtils.isEmpty(token)) {
            return null;
        }

        ArcgisServiceDetailResponse response = null;
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("f", "json");
        params.add(TOKEN_NAME, this.token);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            HttpEntity httpEntity = new HttpEntity(params, headers);

            // The path is built as services/[folder/]name.type, so folder "Maps", name "Roads" and
            // type "MapServer" give "services/Maps/Roads.MapServer", and an empty folder gives
            // "services/Roads.MapServer".
            String res = restTemplate.postForObject(this.baseUrl + (this.baseUrl.endsWith("/") ? "" : "/") + "services/" + (StringUtils.isEmpty(folder) ? "" : (folder + "/")) + serviceName + "." + serviceType, httpEntity, String.class);
            response = mapper.readValue(res, ArcgisServiceDetailResponse.class);
        } catch (Exception e) {
            logger.error("获取arcgis server的services时发生错误", e);
        }

        return response;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
}
