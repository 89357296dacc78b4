/*
 * Builds one Elasticsearch low-level RestClient from RestClientConfig on the first request and
 * hands the same instance back afterwards. getClient calls init only while the cached client is
 * null, so config must already be injected by then. init parses the host list, creates HttpHost
 * entries with the http scheme, and adds a Basic Authorization default header when a user is set.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.client;

import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsConstant;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHeader;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RestClientFactory {


    private RestClient restClient;

    @Autowired
    private RestClientConfig config;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    public RestClientConfig getConfig() {
        return config;
    }

    public void setConfig(RestClientConfig config) {
        this.config = config;
    }

    private void init() {

        String user = config.getUser();
        String password = config.getPassword();

        String hostsStr = config.getHosts();

        if (StringUtils.isEmpty(hostsStr)) { // host全为空
            logger.error("empty host!");
        }
        // Hosts are space-separated host:port pairs; "es1:9200 es2:9201" yields two HttpHost
        // entries on ports 9200 and 9201.
        String[] hostArr = hostsStr.split(" ");
        HttpHost[] hosts = new HttpHost[hostArr.length];
        for (int i = 0; i < hosts.length; ++i) {
            String[] ha = hostArr[i].split(":");
            if (ha.length < 2) { // ip 和 port
                logger.error("bad host");
            }
            hosts[i] = new HttpHost(ha[0], Integer.valueOf(ha[1]), EsConstant.DEFAULT_SCHEME);
        }

        RestClientBuilder restClientBuilder = RestClient.builder(hosts);

        if (StringUtils.isNotEmpty(user)) {//  user不为空
            // User and password are joined with a colon and Base64-encoded; user "u" with password
            // "p" gives "u:p" and the header value "Basic dTpw", which is sent with every request.
            String auth = String.format(EsConstant.HEADER_AUTH_VALUE_FORMAT, user, password);
            String encoded = Base64.encodeBase64String(auth.getBytes());
            Header[] defaultHeaders = new Header[]{new BasicHeader(EsConstant.HEADER_AUTH_NAME,
                    EsConstant.HEADER_AUTH_VALUE_PREFIX + encoded)};
            restClientBuilder.setDefaultHeaders(defaultHeaders);
        }

        // Cached so that later getClient calls reuse it.
        restClient = restClientBuilder.build();
    }

    public RestClient getClient() {
        if (restClient == null) {
            init();
        }
        return restClient;
    }
}
