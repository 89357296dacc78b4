/*
 * Exposes the resource UI's REST endpoints under /rest/resource, most of which pass straight
 * through to injected service clients for resources, catalogs, users, announcements, storage and
 * the spatial data engine. A smaller set does work locally. These endpoints enrich a resource with
 * aliases, parent catalog chains and a projection, and probe external service URLs limited to the
 * configured host list. Others turn uploaded zipped shapefiles into GeoJSON, build date
 * where-clauses for download tasks, and assemble the caller's menus, templates and service
 * addresses. Service addresses come from the discovery client and are passed through mappingUrl
 * together with the values of the serverMapping dictionary, a pattern repeated across several
 * endpoints. No state is kept between requests beyond the injected clients and configuration.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtc.clients.AuthorityManagerClient;
import cn.syvatec.gtc.clients.OrganizationManagerClient;
import cn.syvatec.gtc.clients.RoleManagerClient;
import cn.syvatec.gtc.clients.UserManagerClient;
import cn.syvatec.gtc.common.properties.AppBrand;
import cn.syvatec.gtc.sso.domain.dto.OrganizationDto;
import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtc.sso.domain.dto.UserDto;
import cn.syvatec.gtc.storage.clients.v1.StorageClient;
import cn.syvatec.gtc.storage.domain.dto.MultipartDto;
import cn.syvatec.gtc.storage.domain.dto.StorageDto;
import cn.syvatec.gtcc.gis.core.geojson.Shp2Geojson;
import cn.syvatec.gtcc.gis.resource.ui.config.AdoptConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.GeoJsonLengthConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.SystemUrlsConfig;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.domain.gis.sde.TaskStatusCode;
import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.gis.tpl.map.ResourceLayer;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.DataBaseView;
import cn.syvatec.gtcc.domain.resource.dto.resource.Layer;
import cn.syvatec.gtcc.domain.resource.dto.resource.MenuView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceRefView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Announcement;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.domain.resource.metadata.Keyword;
import cn.syvatec.gtcc.domain.resource.metadata.ResourceApply;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverage;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverageRef;
import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;
import cn.syvatec.gtcc.domain.resource.metadata.source.TableInfo;
import cn.syvatec.gtcc.domain.sec.UserInfo;
import cn.syvatec.gtcc.domain.sec.UserView;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsAttributeQueryClient;
import cn.syvatec.gtcc.clients.gis.sde.SdeClient;
import cn.syvatec.gtcc.clients.gis.tpl.TplClient;
import cn.syvatec.gtcc.clients.resource.AnnouncementClient;
import cn.syvatec.gtcc.clients.resource.CatalogClient;
import cn.syvatec.gtcc.clients.resource.DBHClient;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.clients.resource.KeywordClient;
import cn.syvatec.gtcc.clients.resource.MenuClient;
import cn.syvatec.gtcc.clients.resource.ResourceClient;
import cn.syvatec.gtcc.utils.BeanUtil;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.Utils;
import cn.syvatec.gtcc.utils.ZipUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * CrossOrigin with its defaults lets browser pages served from other origins call every endpoint
 * of this controller.
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/resource")
public class ResourceRestController {
    /**
     * These five clients are injected through the constructor and the rest by field injection; the
     * endpoints use both kinds the same way.
     */
    private ResourceClient resourceClient;
    private DBHClient dbhClient;
    private StorageClient storageClient;
    private DiscoveryClient discoveryClient;
    private KeywordClient keywordClient;

    @Autowired
    DictClient dictClient;
    @Autowired
    UserManagerClient userManagerClient;
    @Autowired
    RoleManagerClient roleManagerClient;
    @Autowired
    OrganizationManagerClient organizationManagerClient;
    @Autowired
    AuthorityManagerClient authorityManagerClient;
    @Autowired
    CatalogClient catalogClient;
    @Autowired
    AnnouncementClient announcementClient;
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private SdeClient sdeClient;
    @Autowired
    private EsAttributeQueryClient esAttributeQueryClient;
    @Autowired
    private GeoJsonLengthConfig geoJsonLengthConfig;
    @Autowired
    private SystemUrlsConfig systemUrlsConfig;
    @Autowired
    private AdoptConfig adoptConfig;

    @Autowired
    AppBrand appBrand;

    @Autowired
    private MenuClient menuClient;

    @Autowired
    private TplClient tplClient;

    /**
     * OAuth2 client id of this UI, sent as the owning client id when getShapeFileSpatial uploads a
     * shapefile archive to storage.
     */
    @Value("${security.oauth2.client.client-id}")
    private String resourceUiClientId;

    /**
     * Hosts, written with :port when a port is part of the URL, that checkUrl and getInitExtent
     * may contact; isCheckableUrl compares the URL's host against this list by exact string match.
     */
    @Value("${checkurl.hosts}")
    private String[] checkUrlHosts;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Layer names that getWhereMap recognises after the prefix before the dot; each one selects
     * the date column its condition is built on.
     */
    public final static String LAYERNAME_GDDK_DM = "gddk_320000";
    public final static String LAYERNAME_BPDK_DM = "bpdk_320000";
    public final static String LAYERNAME_TZZZ_DM = "tdzz_320000";
    /**
     * Returned by the two shapefile download endpoints when reading the body or calling the engine
     * throws; otherwise they return the engine's Boolean, so callers receive either a Boolean or
     * this string.
     */
    public static final String GET_SHAPEFILE_STATUS_FAIL = "fail";
    public static final String GET_SHAPEFILE_STATUS_SUCCESS = "success";

    /**
     * Source hosts that mapUrlForSt rewrites when adoptConfig enables it, paired in order with the
     * three replacement constants below.
     */
    public static final String URL_19 = "172.18.2.19";
    public static final String URL_91 = "172.18.2.91";
    public static final String URL_92 = "172.18.2.92";

    /**
     * Replacement hosts for URL_19, URL_91 and URL_92 respectively.
     */
    public static final String URL_21 = "172.23.22.21";
    public static final String URL_22 = "172.23.22.22";
    public static final String URL_23 = "172.23.22.23";

    /**
     * ndType values understood by getWhereMap: ALL_NDTYPE produces an empty condition,
     * CUSTOM_NDTYPE a date equality or an inclusive date range.
     */
    public static final String ALL_NDTYPE = "1";
    public static final String CUSTOM_NDTYPE = "2";

    @Autowired
    public ResourceRestController(ResourceClient resourceClient, DBHClient dbhClient, StorageClient storageClient, DiscoveryClient discoveryClient, KeywordClient keywordClient) {
        this.resourceClient = resourceClient;
        this.dbhClient = dbhClient;
        this.storageClient = storageClient;
        this.discoveryClient = discoveryClient;
        this.keywordClient = keywordClient;
    }



    @RequestMapping("/register")
    public String registerResource() {
        return resourceClient.register();
    }

    /**
     * Exceptions from the resource service are printed and answered with a null body instead of an
     * error status.
     */
    @PostMapping("/save")
    public String saveResource(@RequestBody ResourceView resourceView) {
        try {
            return resourceClient.saveResource(resourceView);
        }catch (Exception e){
                e.printStackTrace();
                return null;
        }
    }

    /**
     * Returns a resource prepared for display. The creator and publisher usernames are replaced by
     * their aliases, the RESC catalogs are reduced to the parent chain of the first one, and a
     * projection is filled in.
     */
    @RequestMapping("/query/queryResourceById")
    public ResourceView queryResourceById(String id) {
        // Collects the ids of catalogs whose type is RESC. The same list object is set on the
        // view, so entries added later are visible without setting the list again.
        List listResc = new ArrayList();

        ResourceView resourceView = resourceClient.queryResourceById(id);
        UserDto creator = userManagerClient.getUserDetailByUsername(resourceView.getCreator());
        UserDto publisher = userManagerClient.getUserDetailByUsername(resourceView.getPublisher());
        resourceView.setCreator(creator.getAlias());
        resourceView.setPublisher(publisher.getAlias());

        List<String> catalogIds = resourceView.getCatalogIds();

        // One catalog lookup per catalog id, so the number of remote calls grows with the number
        // of catalogs the resource belongs to.
        for (String catologId : catalogIds) {
            Catalog catalog = catalogClient.findCatalogById(catologId);
            if ("RESC".equals(catalog.getType())) {
                listResc.add(catologId);
                resourceView.setRescIds(listResc);
            }
        }
        // The projection comes from the source map's projection entry when it is present.
        // Otherwise a non-zero wkid from the spatial coverage is looked up in the reference table
        // and its csType is used. A null source map leaves the projection unchanged.
        Map sourceMap = (Map) resourceView.getSource();
        if (sourceMap != null){
            if (sourceMap.containsKey("projection")) {
                String projection = sourceMap.get("projection").toString();
                resourceView.setProjection(projection);
            } else {
                if (resourceView.getSpatialCoverage() != null) {
                    int wkid = resourceView.getSpatialCoverage().getWkid();
                    // A wkid of 0 counts as unset and skips the reference lookup.
                    if (wkid != 0) {
                        SpatialCoverageRef spatialCoverageRef = resourceClient.getSpatialCoverageRefByWkid(wkid);
                        if (spatialCoverageRef.getCsType() != null) {
                            resourceView.setProjection(spatialCoverageRef.getCsType());
                        }
                    }
                }
            }
        }
        // Only the first RESC catalog counts: the list returned by findParentByChild for it
        // replaces rescIds. For example, RESC catalogs a and b give findParentByChild(a). With no
        // RESC catalog an empty list is set, so callers never receive null here.
        if(resourceView.getRescIds()!=null&&resourceView.getRescIds().size()>0){
            List list1 = catalogClient.findParentByChild(resourceView.getRescIds().get(0));
            resourceView.setRescIds(list1);
        }else {
            resourceView.setRescIds(new ArrayList<>());
        }
        return resourceView;
    }


    /**
     * Applies the same enrichment as queryResourceById without the alias replacement, and handles
     * XZJG catalogs alongside RESC; catalogs of any other type are ignored.
     */
    @RequestMapping("/query/queryResourceId")
    public ResourceView queryResourceId(String id) {
        ResourceView resourceView = resourceClient.queryResourceById(id);
        List<String> list = resourceView.getCatalogIds();
        List<String> listResc = new ArrayList<>();
        List<String> listXzjg = new ArrayList<>();

        // Each catalog goes into at most one of the two lists, because RESC and XZJG are distinct
        // type values.
        for (String catologId : list) {
            Catalog catalog = catalogClient.findCatalogById(catologId);
            if ("RESC".equals(catalog.getType())) {
                listResc.add(catologId);
                resourceView.setRescIds(listResc);
            }
            if ("XZJG".equals(catalog.getType())) {
                listXzjg.add(catologId);
                resourceView.setXzjgIds(listXzjg);
            }
        }
        // Each list is reduced separately to the parent chain of its first entry, or set to empty
        // when it has no entries.
        if(resourceView.getRescIds()!=null&&resourceView.getRescIds().size()>0){
            List list1 = catalogClient.findParentByChild(resourceView.getRescIds().get(0));
            resourceView.setRescIds(list1);
        }else{
            resourceView.setRescIds(new ArrayList<>());
        }
        if(resourceView.getXzjgIds()!=null&&resourceView.getXzjgIds().size()>0){
            List list1 = catalogClient.findParentByChild(resourceView.getXzjgIds().get(0));
            resourceView.setXzjgIds(list1);
        }else{
            resourceView.setXzjgIds(new ArrayList<>());
        }

        // Resolves the projection the same way as queryResourceById: the source entry first, then
        // the wkid lookup.
        Map sourceMap = (Map) resourceView.getSource();
        if (sourceMap != null) {
            if (sourceMap.containsKey("projection")) {
                String projection = sourceMap.get("projection").toString();
                resourceView.setProjection(projection);
            } else {
                if (resourceView.getSpatialCoverage() != null) {
                    int wkid = resourceView.getSpatialCoverage().getWkid();
                    if (wkid != 0) {
                        SpatialCoverageRef spatialCoverageRef = resourceClient.getSpatialCoverageRefByWkid(wkid);
                        if (spatialCoverageRef.getCsType() != null) {
                            resourceView.setProjection(spatialCoverageRef.getCsType());
                        }
                    }
                }
            }
        }
        return resourceView;
    }

    @PostMapping("/update")
    public String updateResource(@RequestBody ResourceView resourceView) {
        return resourceClient.updateResource(resourceView);
    }

    @RequestMapping("/deleteResource")
    public Boolean deleteResource(String id) {
        return resourceClient.deleteResource(id);
    }

    /**
     * All filters are optional; nulls are passed unchanged to the resource service together with
     * the page request.
     */
    @RequestMapping("/query/condition")
    public Page<ResourceView> queryResourceByCondition(@RequestParam(name = "keyword", required = false) String keyword,
                                                       @RequestParam(name = "title", required = false) String title,
                                                       @RequestParam(name = "start", required = false) Date start,
                                                       @RequestParam(name = "end", required = false) Date end,
                                                       Pageable pageable) {
        return resourceClient.queryResourceByCondition(keyword, title, start, end, pageable);
    }

    @RequestMapping("/query/queryResourceByTitle")
    public List<ResourceView> queryResourceByTitle(@RequestParam(name = "title", required = false) String title) {
        return resourceClient.queryResourceByTitle(title);
    }

    @RequestMapping("/query/all")
    public Page<ResourceView> findResources(Pageable pageable) {
        return resourceClient.findResources(pageable);
    }

    @RequestMapping("/query/getRightsByResource")
    public Boolean getRightsByResource(String id) {
        return resourceClient.getRightsByResource(id);
    }

    @RequestMapping("/query/getRateById")
    public int getRateById(String id) {
        return resourceClient.getRateById(id);
    }


    @RequestMapping("/query/getResourceRef")
    public List<ResourceRefView> getResourceRef(String id) {
        return resourceClient.getResourceRef(id);
    }


    /**
     * Probes an external service URL and reports success in flag and the response body in resInfo.
     * When adoptConfig.isAdoptSt() is true the URL is first rewritten by mapUrlForSt, so the host
     * check below applies to the rewritten address. For the four AGS_ types the JSON description
     * is requested, and its fullExtent and spatialReference.wkid are copied out as left, bottom,
     * right, top and wkid.
     */
    @RequestMapping("/checkUrl")
    public Object checkUrl(@RequestParam(name = "type", required = false) String type, @RequestParam(name = "url") String url) {
        if (adoptConfig.isAdoptSt()){
            url = mapUrlForSt(url);
        }
        Map<String, Object> resMap = new HashMap<String, Object>(16);
        boolean flag = false;
        // An empty URL, or one whose scheme is not http or https or whose host is not in
        // checkUrlHosts, is rejected without any request. A whitespace-only URL fails URI parsing
        // inside isCheckableUrl and is rejected as well.
        if (StringUtils.isBlank(url) && url.length() == 0 || !isCheckableUrl(url)) {
            resMap.put("resInfo", "");
            resMap.put("flag", flag);
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity entity = new HttpEntity(headers);
            // f=pjson is appended with ? or & depending on whether the URL already has a query.
            // For example, .../MapServer becomes .../MapServer?f=pjson and ...?token=x becomes
            // ...?token=x&f=pjson.
            if ("AGS_REST".equals(type) || "AGS_TILE".equals(type) || "AGS_FEATURE".equals(type) || "AGS_VECTOR_TILE".equals(type)) {
                if(url.contains("?")){
                    url += "&f=pjson";
                }else{
                    url += "?f=pjson";
                }
                try {
                    // The probe is a POST with only a JSON content-type header. Any transport
                    // error or non-OK status produces flag false and an empty resInfo.
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        String res = responseEntity.getBody();
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            Map<String, Object> map = objectMapper.readValue(res, Map.class);
                            // A response without fullExtent or spatialReference throws on the map
                            // access. The outer handler catches that and reports flag false. wkid
                            // is copied only when the spatial reference contains it.
                            Map mapFullExtent = (LinkedHashMap) map.get("fullExtent");
                            resMap.put("left", mapFullExtent.get("xmin"));
                            resMap.put("bottom", mapFullExtent.get("ymin"));
                            resMap.put("right", mapFullExtent.get("xmax"));
                            resMap.put("top", mapFullExtent.get("ymax"));
                            Map mapSpatialReference = (LinkedHashMap) map.get("spatialReference");
                            if (mapSpatialReference.containsKey("wkid")) {
                                resMap.put("wkid", mapSpatialReference.get("wkid"));
                            }
                        } catch (IOException e) {
                            resMap.put("flag", flag);
                            e.printStackTrace();
                        }
                        // This line is also reached after a JSON parse failure, because that
                        // IOException is caught inside; the extent keys are then simply missing
                        // from the result.
                        flag = true;
                        resMap.put("flag", flag);
                        resMap.put("resInfo", res);
                        return resMap;
                    } else {
                        resMap.put("resInfo", "");
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    resMap.put("resInfo", "");
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            } else {
                // For all other service types only an HTTP 200 answer is checked, and the body is
                // returned unparsed.
                try {
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        String res = responseEntity.getBody();
                        flag = true;
                        resMap.put("resInfo", res);
                        resMap.put("flag", flag);
                    } else {
                        resMap.put("resInfo", "");
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    resMap.put("resInfo", "");
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            }
        }
        return resMap;
    }

    /**
     * Returns an AGS_ service's initialExtent as xmin, ymin, xmax and ymax, the keys
     * getLayerByCapable reads. Unlike checkUrl, no host rewriting is applied and ?f=pjson is
     * appended whether or not the URL already has a query.
     */
    @RequestMapping("/getInitExtent")
    public Object getInitExtent(@RequestParam(name = "type") String type, @RequestParam(name = "url") String url) {
        Map<String, Object> resMap = new HashMap<String, Object>(16);
        boolean flag = false;
        // Uses the same rejection rule as checkUrl: an empty URL or a host outside checkUrlHosts
        // gets flag false and no request.
        if (StringUtils.isBlank(url) && url.length() == 0 || !isCheckableUrl(url)) {
            resMap.put("flag", flag);
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity entity = new HttpEntity(headers);
            if ("AGS_REST".equals(type) || "AGS_TILE".equals(type) || "AGS_FEATURE".equals(type) || "AGS_VECTOR_TILE".equals(type)) {
                url += "?f=pjson";
                try {
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        String res = responseEntity.getBody();
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            Map<String, Object> map = objectMapper.readValue(res, Map.class);
                            Map mapFullExtent = (LinkedHashMap) map.get("initialExtent");
                            resMap.put("xmin", mapFullExtent.get("xmin"));
                            resMap.put("ymin", mapFullExtent.get("ymin"));
                            resMap.put("xmax", mapFullExtent.get("xmax"));
                            resMap.put("ymax", mapFullExtent.get("ymax"));
                        } catch (IOException e) {
                            resMap.put("flag", flag);
                            e.printStackTrace();
                        }
                        flag = true;
                    } else {
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            } else {
                // For other service types only the status is checked and no extent keys are
                // returned.
                try {
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        flag = true;
                        resMap.put("flag", flag);
                    } else {
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            }
        }
        return resMap;
    }

    @RequestMapping("/query/myResource")
    public Page<ResourceView> findMyResources(@RequestParam(name = "keyword", required = false) String keyword, Pageable pageable) {
        return resourceClient.queryResourceByPublisher(keyword, pageable);
    }

    @RequestMapping("/query/findCatalogResources")
    public Page<ResourceView> findCatalogResources(String id, Pageable pageable) {
        return resourceClient.findCatalogResources(id, pageable);
    }

    @RequestMapping("/query/findCapablesByResource")
    public List<CapableView> findCapablesByResource(String id) {
        return resourceClient.queryResourceCapables(id);
    }

    /**
     * Returns the connection details stored in the resource's source map under dataBaseResource,
     * but only when the resource type equals the literal checked below; any other type gets an
     * empty view.
     */
    @RequestMapping("/query/getDataBaseMessage")
    public DataBaseView getDataBaseMessage(String id) {
        //id  资源id
        ResourceView resourceView = resourceClient.queryResourceById(id);
        DataBaseView dataBaseView = new DataBaseView();
        // A missing key or a non-numeric port throws inside the try. The exception is printed and
        // the view is returned with only the fields set before the failure.
        try {
            if ("属性服务".equals(resourceView.getType())) {
                Map info = (Map) resourceView.getSource();
                Map dataBaseResource = (Map) info.get("dataBaseResource");
                dataBaseView.setDataBaseType(dataBaseResource.get("dataBaseType").toString());
                dataBaseView.setDataType(dataBaseResource.get("dataType").toString());
                dataBaseView.setDbName(dataBaseResource.get("dbName").toString());
                dataBaseView.setIp(dataBaseResource.get("ip").toString());
                dataBaseView.setPort(Integer.valueOf(dataBaseResource.get("port").toString()));
                dataBaseView.setUsername(dataBaseResource.get("username").toString());
                dataBaseView.setPassword(dataBaseResource.get("password").toString());
                dataBaseView.setTableName(dataBaseResource.get("tableName").toString());
                dataBaseView.setFields(dataBaseResource.get("fields").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBaseView;
    }

    /**
     * Builds the layer descriptor for one capability. The id and proxy URL come from the
     * capability, and the extent, crs and name come from the owning resource.
     */
    @RequestMapping("/query/getLayerByCapable")
    public Layer getLayerByCapable(String id) {
        //id: capableId
        //Layer:(maxZoom,name,crs,spatialCoverage,type,url， ZoomOffset)
        //maxZoom = 10, crs = wkid
        Layer layer = new Layer();
        ResourceView resourceView = resourceClient.getResourceByCapable(id);
        CapableView capableView = resourceClient.getCapableById(id);
        SpatialCoverage spatialCoverage = new SpatialCoverage();
        layer.setId(capableView.getId());
        layer.setUrl(capableView.getProxyUrl());
        // This is the resource's own coverage object, so the extent overrides below change the
        // fetched resource view's coverage directly, and the layer carries that same object.
        spatialCoverage = resourceView.getSpatialCoverage();
        if (StringUtils.isNotEmpty(capableView.getUrl())) {
            // When the source URL contains one of these three markers, the initial extent is
            // fetched live through getInitExtent and replaces each coordinate it returns, and the
            // zoom offset is -4. Any other non-empty URL gets offset 0, and an empty URL leaves
            // the offset unset.
            if (capableView.getUrl().contains("TDLY") || capableView.getUrl().contains("JBNT") || capableView.getUrl().contains("TDGH")) {
                Map map = (Map) getInitExtent(capableView.getType().name(), capableView.getUrl());
                if (map != null) {
                    if (map.containsKey("xmin")) {
                        spatialCoverage.setLeft((Double) map.get("xmin"));
                    }
                    if (map.containsKey("ymin")) {
                        spatialCoverage.setBottom((Double) map.get("ymin"));
                    }
                    if (map.containsKey("xmax")) {
                        spatialCoverage.setRight((Double) map.get("xmax"));
                    }
                    if (map.containsKey("ymax")) {
                        spatialCoverage.setTop((Double) map.get("ymax"));
                    }
                }
                layer.setZoomOffset(-4);
            } else {
                layer.setZoomOffset(0);
            }
        }
        layer.setSpatialCoverage(spatialCoverage);
        // A source URL containing this literal host is used directly, replacing the proxy URL set
        // earlier.
        if(StringUtils.isNotEmpty(capableView.getUrl())&&capableView.getUrl().contains("172.24.19.51")){
            layer.setUrl(capableView.getUrl());
        }
        layer.setType(capableView.getType().name());
        // crs is taken from the wkid of the resource's spatial coverage.
        layer.setCrs(resourceView.getSpatialCoverage().getWkid());
        layer.setName(resourceView.getTitle());
        layer.setMaxZoom(10);
        return layer;
    }


    @RequestMapping("/query/findCapableById")
    public CapableView findCapableById(String id) {
        //capableId 图层表result里面的id
        CapableView capableView = resourceClient.getCapableById(id);
        return capableView;
    }

    /**
     * Submits a resource application for the caller, stamped with the name of one of the caller's
     * organisations. When there are several, they are ordered by region code as strings with nulls
     * last, so codes 3201, null and 32 put 32 first. When the list is empty the department is left
     * as posted.
     */
    @PostMapping("/zysq")
    public Boolean zysq(@RequestBody ResourceApply resourceApply, Principal principal) {
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        List<OrganizationDto> departments = user.getOrgRecordList();

        if (departments.size() > 1) {
            departments = departments.stream().sorted(Comparator.comparing(OrganizationDto::getRegionCode, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
        }
        if (departments.size() > 0) {
            resourceApply.setDepartment(departments.get(0).getName());
        }
        return resourceClient.applyResource(resourceApply);
    }

    @PostMapping("/check/apply")
    public Boolean checkApply(@RequestBody ResourceApply resourceApply) {
        return resourceClient.checkApply(resourceApply);
    }

    @PostMapping("/check/backApply")
    public Boolean backApply(@RequestBody ResourceApply resourceApply) {
        return resourceClient.backApply(resourceApply);
    }

    @RequestMapping("/query/findResourceViewByCatalogAndRegionCode")
    public List<ResourceView> findResourceViewByCatalogAndRegionCode(@RequestParam(name = "catalog", required = false) String catalog,
                                                                     @RequestParam(name = "type", required = false) String type,
                                                                     @RequestParam(name = "region", required = false) String region) {
        return resourceClient.condition2(catalog, type, region);
    }

    @PostMapping("/findDataBaseMessage")
    public List<TableInfo> findDataBaseMessage(@RequestBody DataBase dataBase) {
        return dbhClient.getTablesByDB(dataBase);
    }

    @PostMapping("/findDataBaseByUserSelectedMessage")
    public List<Map> findDataBaseByUserSelectedMessage(@RequestParam(name = "id") String id,
                                                       @RequestParam(name = "paramString") String paramString) {
        return dbhClient.getMapList(id,paramString);
    }

    @PostMapping("/publishDataBaseMessage")
    public Object publishDataBaseMessage(@RequestBody DataBase dataBase) {
        return dbhClient.tableCon(dataBase);
    }

    @GetMapping("/query/queryApplyById")
    public ResourceApply queryApplyById(String id) {
        ResourceApply resourceApply = resourceClient.queryApplyById(id);
        return resourceApply;
    }

    /**
     * Lists the storage entries under the given id; any failure is printed and answered with null.
     */
    @RequestMapping("/query/getUploadFile")
    public Object getUploadFile(String id) {
        try {
            return storageClient.listAllSubsetStorages(id, null, 1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @RequestMapping("/history/process/unchecked")
    public Page<ResourceApply> applyIsendAndUnCheck(@RequestParam(name = "keyword", required = false) String keyword,
                                                    Pageable pageable) {
        //未审核的申请
        return resourceClient.applyIsendAndUnCheck(keyword, pageable);
    }

    @RequestMapping("/history/process/checked")
    public Page<ResourceApply> applyIsendAndChecked(@RequestParam(name = "keyword", required = false) String keyword,
                                                    Pageable pageable) {
        //已经审核的申请
        return resourceClient.applyIsendAndChecked(keyword, pageable);
    }

    @RequestMapping("/history/process/turnBack")
    public Page<ResourceApply> applyTurnBack(@RequestParam(name = "keyword", required = false) String keyword,
                                             Pageable pageable) {
        //被回退的申请
        return resourceClient.applyTurnBack(keyword, pageable);
    }

    @RequestMapping("/query/active/tasks/undo")
    public Page<ResourceApply> applyINeedCheck(@RequestParam(name = "keyword", required = false) String keyword,
                                               Pageable pageable) {
        //待审核申请
        return resourceClient.applyINeedCheck(keyword, pageable);
    }

    @RequestMapping("/query/active/tasks")
    public Page<ResourceApply> applyIChecked(@RequestParam(name = "keyword", required = false) String keyword,
                                             Pageable pageable) {
        //已审核申请
        return resourceClient.applyIChecked(keyword, pageable);
    }

    /**
     * Catalog ids arrive as repeated catalog[] parameters; every filter is optional and passed
     * unchanged to the resource service.
     */
    @RequestMapping("/query/condition2/pageable")
    public Page<ResourceView> queryPageResourceByCondition2(@RequestParam(name = "catalog[]", required = false) String[] catalogId,
                                                            @RequestParam(name = "type", required = false) String type,
                                                            @RequestParam(name = "region", required = false) String regionCode,
                                                            @RequestParam(name = "keyword", required = false) String keyword,
                                                            @RequestParam(name = "wkid", required = false) Integer wkid,
                                                            @RequestParam(name = "fwlx", required = false) String fwlx,
                                                            Pageable pageable) {
        return resourceClient.queryPageResourceByCondition2(catalogId, type, regionCode, keyword, wkid, fwlx, pageable);
    }

    @RequestMapping("/query/condition3/pageable")
    public Page<ResourceView> queryPageResourceByCondition3(@RequestParam(name = "catalog[]", required = false) String[] catalogId,
                                                            @RequestParam(name = "type", required = false) String type,
                                                            @RequestParam(name = "region", required = false) String regionCode,
                                                            @RequestParam(name = "keyword", required = false) String keyword,
                                                            @RequestParam(name = "wkid", required = false) Integer wkid,
                                                            @RequestParam(name = "fwlx", required = false) String fwlx,
                                                            Pageable pageable) {
        return resourceClient.queryPageResourceByCondition3(catalogId, type, regionCode, keyword, wkid, fwlx, pageable);
    }

    /**
     * Returns the externally usable storage address: the first discovered storage-app instance,
     * mapped through the serverMapping dictionary values. At least one registered instance is
     * required for get(0). A dictionary failure is only logged, and the mapping then runs with an
     * empty list.
     */
    @RequestMapping("/query/getStorageUrl")
    public Object getStorageUrl() {
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        return mappingUrl(storageUrl, dictList);
    }

    @RequestMapping("/query/findKeywordByStr")
    public List<Keyword> findKeywordByStr(@RequestParam(name = "strContent", required = false) String strContent) {
        return keywordClient.findKeywordByStr(strContent);
    }

    /**
     * Searches users by text and returns at most the first 1000 matches; a null page from the user
     * service gives a null result.
     */
    @RequestMapping("/query/findUserByStr")
    public List<UserDto> findUserByStr(@RequestParam(name = "strContent", required = false) String strContent) {
        Pageable pageable = new PageRequest(0, 1000);
        Page<UserDto> userDtoPage = userManagerClient.listUsers(strContent, null, 1, pageable);
        List<UserDto> userDtoList = null;
        if (userDtoPage != null) {
            userDtoList = userDtoPage.getContent();
        }
        return userDtoList;
    }

    @RequestMapping("/query/getRoleList")
    public List<RoleDto> getRoleList(Pageable pageable) {
        return roleManagerClient.getEnabledRoleList();
    }

    /**
     * Returns only the alias of the logged-in user.
     */
    @RequestMapping("/getUser")
    public String getUser(Principal principal) {
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        return user.getAlias();
    }

    /**
     * Gathers what the front end needs after login: the addresses of six discovered services, the
     * caller's menus and templates derived from their roles, and their organisations. Service
     * lookups and dictionary mapping run before any user lookup, so a broken serverMapping
     * dictionary affects only the URLs.
     */
    @RequestMapping("/getUserPermissions")
    public Map getCurrentUserPermissions(Principal principal, @RequestParam(name = "type", required = false) String type) {
        String mapUrl = "";
        String accountUiUrl = "";
        String censusUrl = "";
        String contentsUrl = "";
        String shareUrl = "";
        String resourceUiUrl = "";

        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确", e);
        }
        // 获取发现的地址
        List<ServiceInstance> map = discoveryClient.getInstances("data-map");
        List<ServiceInstance> accountUi = discoveryClient.getInstances("account-ui");
        List<ServiceInstance> census = discoveryClient.getInstances("census-app");
        List<ServiceInstance> contents = discoveryClient.getInstances("contents-app");
        List<ServiceInstance> share = discoveryClient.getInstances("share-app");
        List<ServiceInstance> resourceUI = discoveryClient.getInstances("resource-ui");

        // A service with no registered instance keeps the empty string, which is still passed
        // through mappingUrl below.
        if (!CollectionUtils.isEmpty(map)) {
            mapUrl = map.get(0).getUri().toString();
        }
        if (!CollectionUtils.isEmpty(accountUi)) {
            accountUiUrl = accountUi.get(0).getUri().toString();
        }
        if (!CollectionUtils.isEmpty(census)) {
            censusUrl = census.get(0).getUri().toString();
        }
        if (!CollectionUtils.isEmpty(contents)) {
            contentsUrl = contents.get(0).getUri().toString();
        }
        if (!CollectionUtils.isEmpty(share)) {
            shareUrl = share.get(0).getUri().toString();
        }
        if (!CollectionUtils.isEmpty(resourceUI)) {
            resourceUiUrl = resourceUI.get(0).getUri().toString();
        }
        mapUrl = mappingUrl(mapUrl, dictList);
        accountUiUrl = mappingUrl(accountUiUrl, dictList);
        censusUrl = mappingUrl(censusUrl, dictList);
        contentsUrl = mappingUrl(contentsUrl, dictList);
        shareUrl = mappingUrl(shareUrl, dictList);
        resourceUiUrl = mappingUrl(resourceUiUrl, dictList);

        // The role named user is excluded, so menus and templates come only from the caller's
        // other roles.
        String commonUser = "user";
        Map resMap = new HashMap<>(16);
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        List<OrganizationDto> departments = userManagerClient.findOrgs(user.getId());
        List<RoleDto> roleList = userManagerClient.findAllRoles(user.getId());
        roleList = roleList.stream().filter(role -> !commonUser.equals(role.getName())).collect(Collectors.toList());

        // Menu ids from all roles are concatenated without removing duplicates, and the combined
        // list goes to the single menu query.
        List<String> menuRoleRefs = new ArrayList<>();
        roleList.forEach(role -> menuRoleRefs.addAll(menuClient.queryMenuRoleRefsByRoleId(role.getId())));

        List<MenuView> menuList = menuClient.findListMenuByIdAndAndTypeAndParentIsNullOrderByWeightAsc(menuRoleRefs, type);
        // Null entries are dropped and the menus are ordered by weight, ascending.
        List<MenuView> resMenuList = menuList.stream().filter(menu -> menu != null).sorted(Comparator.comparing(MenuView::getWeight)).collect(Collectors.toList());

        // Template ids are gathered per role in the same way, and the templates are fetched
        // without their content.
        List<String> tplIds = new ArrayList<>();
        roleList.forEach(r -> tplIds.addAll(tplClient.queryTplRoleRefsByRoleId(r.getId())));
        List<Tpl> tplList = tplClient.queryTplsByIdExceptContent(tplIds);

        resMap.put("orginMenuPermissionIds", menuRoleRefs);
        resMap.put("menuPermissions", resMenuList);
        resMap.put("tplList", tplList);
        // Uses the same ordering as zysq, region code ascending with nulls last. The first
        // organisation becomes department, or null when the caller has none, and the full ordered
        // list is returned as well.
        if (departments.size() > 1) {
            departments = departments.stream().sorted(Comparator.comparing(OrganizationDto::getRegionCode, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
        }
        resMap.put("department", departments.isEmpty() ? null : departments.get(0));
        resMap.put("departmentLists", departments);
        resMap.put("user", user.getAlias());
        resMap.put("loginName", user.getUsername());
        resMap.put("mapUrl", mapUrl);
        resMap.put("accountUiUrl", accountUiUrl);
        resMap.put("censusUrl", censusUrl);
        resMap.put("contentsUrl", contentsUrl);
        resMap.put("shareUrl", shareUrl);
        resMap.put("resourceUiUrl", resourceUiUrl);

        return resMap;
    }

    /**
     * Returns a light identity for the caller: login name, alias and role names. Without a
     * principal the map is empty, and the role key is present only when the caller has roles.
     */
    @RequestMapping("/user/getUser")
    public Map<String, Object> getUserRelInfo(Principal principal) {
        Map<String, Object> map = new HashMap<>(16);
        if (principal != null) {
            map.put("name", principal.getName());
            UserDto user = userManagerClient.getUserByUsername(principal.getName());
            map.put("alias", user.getAlias());
            List<RoleDto> roleList = userManagerClient.findAllRoles(user.getId());
            if (!CollectionUtils.isEmpty(roleList)) {
                List<String> role = new ArrayList<>();
                roleList.forEach(r -> {
                    role.add(r.getName());
                });
                map.put("role", role);
            }
        }

        return map;
    }

    /**
     * Copies the caller's profile into a UserView, including the stored password value; two
     * UserInfo fields are passed as null. An unknown user yields an empty view.
     */
    @RequestMapping("/user/info")
    public UserView getUserInfo(Principal principal) {
        UserView userView = new UserView();
        UserDto userDto = userManagerClient.getUserDetailByUsername(principal.getName());
        if (userDto != null) {
            userView.setUsername(userDto.getUsername());
            userView.setAlias(userDto.getAlias());
            userView.setPassword(userDto.getPassword());
            userView.setId(userDto.getId());
            UserInfo userInfo = new UserInfo(userDto.getBirthday(), null, userDto.getEmail(), userDto.getMobile(),
                    userDto.getTel(), userDto.getAddress(), null, userDto.getResume());
            userInfo.setId(userDto.getId());
            userView.setUserInfo(userInfo);
        }
        return userView;
    }

    /**
     * Overwrites the caller's record with the posted view through BeanUtil.copyBean. It then
     * restores the id read before the copy, so the update targets the caller rather than any id
     * sent in the body. The answer is always true.
     */
    @PostMapping("/user/saveUserInfo")
    public Boolean saveUserInfo(@RequestBody UserView userView, Principal principal) {
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        String userId = user.getId();
        BeanUtil.copyBean(userView, user);
        user.setId(userId);
        if (user != null && StringUtils.isNotBlank(user.getId())) {
            userManagerClient.updateUserInfo(user.getId(), user);
        }
        return true;
    }

    /**
     * Sets the password on the caller's record and saves it; the answer is true even when no
     * record was found.
     */
    @RequestMapping("/user/saveUserPassword")
    public Boolean saveUserPassword(String password, Principal principal) {
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        if (user != null && StringUtils.isNotBlank(user.getId())) {
            user.setPassword(password);
            userManagerClient.updateUserInfo(user.getId(), user);
        }
        return true;
    }

    /**
     * Verification is left to the user service, keyed by the caller's id.
     */
    @RequestMapping("/user/checkUserPassword")
    public Boolean checkUserPassword(String password, Principal principal) {
        UserDto user = userManagerClient.getUserDetailByUsername(principal.getName());
        return userManagerClient.checkUserPassword(password, user.getId());
    }

    /**
     * Grants authority on a resource to another user. A request that names the caller as the
     * target is refused with false, without contacting the resource service.
     */
    @RequestMapping("/grantAthority")
    public Boolean grantAthority(@RequestParam(name = "user", required = false) String user,
                                 @RequestParam(name = "role", required = false) String role,
                                 @RequestParam(name = "departments[]", required = false) String[] departments,
                                 @RequestParam(name = "resourceId", required = false) String resourceId,
                                 @RequestParam(name = "capable", required = false) String capable, Principal principal) {
        if (!user.equals(principal.getName())) {
            return resourceClient.grantAthority(user, role, departments, resourceId, capable);
        } else {
            return false;
        }
    }

    @RequestMapping("/backAuthority")
    public Boolean backAuthority(@RequestParam(name = "id", required = false) String id) {
        return resourceClient.backAthority(id);
    }

    /**
     * Returns the geometries of the given administrative region codes as JSON strings, one for
     * each code that has a match, in input order.
     */
    @RequestMapping("/query/getSpatial")
    public Object getSpatial(@RequestParam(name = "xzqdms[]", required = false) String[] xzqdms, @RequestParam("isChecked_2000") String isChecked_2000) {

        // The literal names are defaults that the four dictionary lookups right below immediately
        // replace.
        String raw_xzq_c_2k = "raw_xzq_c_2016_2k";
        String raw_xzq_c = "raw_xzq_c";
        String raw_xzq_d_2k = "raw_xzq_d_2016_2k";
        String raw_xzq_d = "raw_xzq_d";
        raw_xzq_c_2k = dictClient.findValueByKey("raw_xzq_c_2k").getValue();
        raw_xzq_c = dictClient.findValueByKey("raw_xzq_c_80").getValue();
        raw_xzq_d_2k = dictClient.findValueByKey("raw_xzq_d_2k").getValue();
        raw_xzq_d = dictClient.findValueByKey("raw_xzq_d_80").getValue();

        String searchConditionName = "";
        List<String> geometryList = new ArrayList<>();
        Map map = new HashMap(16);
        // A four-character code uses the _c pair of index names and any other length the _d pair;
        // isChecked_2000 equal to 2000 picks the 2k variant. For example, code 3201 with 2000
        // queries the value stored under raw_xzq_c_2k.
        for (String regionCode : xzqdms) {
            if (regionCode.length() == 4) {
                if ("2000".equals(isChecked_2000)) {
                    searchConditionName = raw_xzq_c_2k;
                } else {
                    searchConditionName = raw_xzq_c;
                }
            } else {
                if ("2000".equals(isChecked_2000)) {
                    searchConditionName = raw_xzq_d_2k;
                } else {
                    searchConditionName = raw_xzq_d;
                }
            }
            // The query map is reused for every code; XZQDM is its only key and is overwritten on
            // each pass.
            map.put("XZQDM", regionCode);
            Page<Feature> featurePage = esAttributeQueryClient.exactQuery(map, searchConditionName);
            Feature.Geometry tempGeometry = null;
            String geometry = "";
            // Only the first hit's geometry is used, serialised with fastjson. A code with no hit
            // or a null geometry adds nothing to the result.
            if (featurePage != null && !CollectionUtils.isEmpty(featurePage.getContent())) {
                tempGeometry = featurePage.getContent().get(0).getGeometry();
                if (tempGeometry != null) {
                    geometry = JSONObject.toJSONString(tempGeometry);
                } else {
                    geometry = "";
                }
            }
            if (StringUtils.isNotBlank(geometry)) {
                geometryList.add(geometry);
            }
        }
        return geometryList;
    }

    /**
     * Uses the same discovery-and-mapping scheme as getStorageUrl, here for this UI's own
     * resource-ui service.
     */
    @RequestMapping("/query/getShapeFileSpatialUrl")
    public Object getShapeFileSpatialUrl() {
        String shapefileSpatialUrl = discoveryClient.getInstances("resource-ui").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确:", e);
        }
        return mappingUrl(shapefileSpatialUrl, dictList);
    }

    /**
     * Accepts a zipped shapefile and stores the archive in the storage service. It then unpacks a
     * local copy and converts the .shp inside to GeoJSON through getShapeFile. The response holds
     * result, either GeoJSON text or outOfSize, plus storageId of the stored archive.
     */
    @PostMapping("/query/getShapeFileSpatial")
    public Object getShapeFileSpatial(@RequestParam(name = "file") MultipartFile file) {
        MultipartDto multipartDto = new MultipartDto();
        multipartDto.setName(file.getName());
        multipartDto.setOriginalFilename(file.getOriginalFilename());
        multipartDto.setContentType(file.getContentType());
        multipartDto.setSize(file.getSize());
        // If reading the bytes fails, the error is only logged and the storage upload still goes
        // ahead.
        try {
            multipartDto.setData(file.getBytes());
        } catch (IOException e) {
            logger.error("errorMsg：", e);
        }
        multipartDto.setSpaceCode("tddc");
        multipartDto.setClientId(resourceUiClientId);
        StorageDto storages = storageClient.multipartUpload(multipartDto);
        //上传位置
        String path = Paths.get("upload/").toAbsolutePath().toString();
        // Each request unpacks into its own random UUID folder under upload/, so concurrent
        // uploads do not mix their extracted files; the folder is deleted after conversion.
        String zippath = path + File.separator + UUID.randomUUID().toString();
        Map resMap = new HashMap<>(16);
        //储存文件夹如果不存在则新建
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        //第一个上传文件路径，只取文件名部分
        path += File.separator + new File(String.valueOf(file.getOriginalFilename())).getName();
        // An empty upload is not written to disk.
        if (!file.isEmpty()) {
            try {
                file.transferTo(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File downloadFile = new File(path);
        //解压上传文件并读取其中的shp文件
        List<File> files = ZipUtil.upzipFile(downloadFile, zippath);
        // Every .shp in the archive is converted, but each conversion replaces resMap, so with
        // several files only the last one in the list kept by ZipUtil survives. With none, resMap
        // stays empty apart from storageId.
        for (File f : files) {
            String fileName = f.getName();
            if (f.isFile() && ".shp".equals(fileName.substring(fileName.lastIndexOf(".")))) {
                resMap = getShapeFile(f);
            }
        }
        //删除解压的文件夹以及文件
        if (!FileUtil.deleteDir(new File(zippath))) {
            logger.warn("删除ZIP解压文件夹时可能存在错误");
        }
        // storageId is added after the conversion, so it is present even when the archive held no
        // .shp file.
        resMap.put("storageId", storages.getId());
        return resMap;
    }

    /**
     * Converts one shapefile with Shp2Geojson and returns result, holding either the GeoJSON text
     * or outOfSize when the text is longer than the configured limit. The check counts characters:
     * with a limit of 1000, a 1000-character collection is returned and a 1001-character one is
     * not.
     */
    private Map getShapeFile(File file) {
        String result = "outOfSize";
        Shp2Geojson shp2GeoJson = new Shp2Geojson();
        FeatureCollection featureCollection = shp2GeoJson.getFromShpFile(file);
        String tempfeatureCollection = featureCollection.toJson();
        int geoJsonLength = tempfeatureCollection.length();
        Map map = new HashMap<>(16);
        //超过所设最大长度时返回outOfSize，否则返回geojson
        if (geoJsonLength <= geoJsonLengthConfig.getGeoJsonLength()) {
            map.put("result", tempfeatureCollection);
        } else {
            map.put("result", result);
        }
        return map;
    }

    /**
     * taskIds is passed unchanged to the engine, and its result list is returned as is.
     */
    @RequestMapping("/getShapleZipStorageId")
    public Object getShapleZipStorageId(@RequestParam(name = "taskIds") String taskIds) {
        List<ResultBean> resultBeanList = sdeClient.getQueryResult(taskIds);
        return resultBeanList;
    }

    @RequestMapping("/sde/getDataSourceList")
    public List<String> getDataSourceList() {
        return sdeClient.getDataSourceList();
    }

    /**
     * Starts an attribute-filtered download task for a resource. Every key read here must be
     * present in the body; a missing one throws, is caught, and is answered with fail. Otherwise
     * the engine's success flag is returned.
     */
    @PostMapping("/query/getShapeFileByRegionCode")
    public Object getShapeFileByRegionCode(@RequestBody Map params) {
        try {
            String regionCode = params.get("regionCode").toString();
            String ndType = params.get("ndType").toString();
            String startNd = params.get("startNd").toString();
            String endNd = params.get("endNd").toString();
            String layerNames = params.get("layerNames").toString();
            String fileNames = params.get("fileNames").toString();

            // getWhereMap builds the per-layer date conditions, which are sent as a JSON object
            // keyed by bare layer name.
            Map whereMap = getWhereMap(layerNames, regionCode, ndType, startNd, endNd);
            String wheres = JSONObject.toJSONString(whereMap);
            String dataSource = params.get("dataSource").toString();

            String resourceId = params.get("resId").toString();

            ResourceView resourceView = resourceClient.queryResourceById(resourceId);
            List<CapableView> capableViewList = resourceView.getCapables();
            StringBuilder stringBuilder = new StringBuilder();

            // Capability ids are joined with commas, leaving out the last capability;
            // updateResourceCapablesForStorageIds later uses that last slot for the zipped bundle
            // of all results. For example, capables a, b and c give a,b, and a blank builder marks
            // the first id, which gets no leading comma.
            for (int i = 0; i < capableViewList.size() - 1; i++) {
                if (StringUtils.isNotBlank(stringBuilder.toString())) {
                    stringBuilder.append(",").append(capableViewList.get(i).getId());
                } else {
                    stringBuilder.append(capableViewList.get(i).getId());
                }
            }
            ResultBean resultBean = sdeClient.queryDownloadByAttribute(stringBuilder.toString(), layerNames, fileNames, wheres, null, dataSource);
            return resultBean.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GET_SHAPEFILE_STATUS_FAIL;
    }

    /**
     * This is the spatial variant of the download. The request body itself gains wheres, a null
     * columns entry and taskIds, and is forwarded whole to the engine; nd is only checked for
     * presence.
     */
    @PostMapping("/query/getShapeFileByGeometry")
    public Object getShapeFileByGeometry(@RequestBody Map params) {
        try {
            String regionCode = params.get("regionCode").toString();
            // nd 参数必须存在
            params.get("nd").toString();
            String ndType = params.get("ndType").toString();
            String startNd = params.get("startNd").toString();
            String endNd = params.get("endNd").toString();
            String layerNames = params.get("layerNames").toString();

            Map whereMap = getWhereMap(layerNames, regionCode, ndType, startNd, endNd);
            // wheres replaces any value the client sent under that key, and the same holds for
            // columns and taskIds below.
            params.put("wheres", JSONObject.toJSON(whereMap).toString());
            params.put("columns", null);

            String resourceId = params.get("resId").toString();

            ResourceView resourceView = resourceClient.queryResourceById(resourceId);
            List<CapableView> capableViewList = resourceView.getCapables();
            StringBuilder stringBuilder = new StringBuilder();
            // Builds the same id list as getShapeFileByRegionCode, leaving out the last
            // capability.
            for (int i = 0; i < capableViewList.size() - 1; i++) {
                if (StringUtils.isNotBlank(stringBuilder.toString())) {
                    stringBuilder.append(",").append(capableViewList.get(i).getId());
                } else {
                    stringBuilder.append(capableViewList.get(i).getId());
                }
            }
            params.put("taskIds", stringBuilder.toString());

            ResultBean resultBean = sdeClient.queryDownloadBySpaceAttribute(params);
            return resultBean.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GET_SHAPEFILE_STATUS_FAIL;
    }
    /**
     * Records task results on a resource's capabilities. capableId, storageId and code are
     * parallel comma lists matched by position to the resource's capabilities, and position i is
     * updated only when the capability at i carries the i-th id. Finished results point info and
     * url at their storage download address. All finished storage ids are zipped into one bundle,
     * which is placed on the last capability with SUCCESS.
     */
    @RequestMapping("/updateResourceCapablesForStorageIds")
    public Object updateResourceCapablesForStorageIds(@RequestParam("resId") String resId, @RequestParam("capableId") String capableId,
                                                      @RequestParam(name = "storageId", required = false) String storageId, @RequestParam(name = "code") String code) {
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确：", e);
        }
        // The download base is the mapped storage address followed by
        // /storage/rest/files/download/, and each storage id is appended to it.
        storageUrl = mappingUrl(storageUrl, dictList) + "/storage/rest/files/download/";

        ResourceView resourceView = resourceClient.queryResourceById(resId);
        List<CapableView> capableViewList = resourceView.getCapables();
        String[] tempCapableIdArrs = capableId.split(",");
        // Without storageId, an array of the same length filled with nulls keeps the positions
        // aligned with the id list.
        String[] storageIdArrs = storageId == null ? new String[tempCapableIdArrs.length] : storageId.split(",");
        String[] codeArrs = code.split(",");
        //修改code
        StringBuilder stringBuilder = new StringBuilder();
        // For example, with capableId a,b and codes NO_DATA then SUCCESS, a only receives its
        // code, b receives its URL and code, and only b's storage id goes into the bundle.
        for (int i = 0; i < tempCapableIdArrs.length; i++) {
            if (capableViewList.get(i).getId().equals(tempCapableIdArrs[i])) {
                String tempStorageUrl = storageUrl + storageIdArrs[i];
                // NO_DATA and RUNNING results keep their previous info and url and receive only
                // the new code.
                if (!TaskStatusCode.NO_DATA.getCode().equals(codeArrs[i]) && !TaskStatusCode.RUNNING.getCode().equals(codeArrs[i])) {
                    if (StringUtils.isNotBlank(stringBuilder.toString())) {
                        stringBuilder.append(",").append(storageIdArrs[i]);
                    } else {
                        stringBuilder.append(storageIdArrs[i]);
                    }
                    capableViewList.get(i).setInfo(tempStorageUrl);
                    capableViewList.get(i).setUrl(tempStorageUrl);
                }
                capableViewList.get(i).setCode(codeArrs[i]);
            }
        }
        // The bundle is built only when at least one result finished; the zip call's other three
        // arguments are passed as empty strings.
        if (stringBuilder.length() > 0) {
            String finalStorageId = storageClient.zipStorages(stringBuilder.toString(), "", "", "").getId();
            String tempStorageUrl = storageUrl + finalStorageId;
            capableViewList.get(capableViewList.size() - 1).setInfo(tempStorageUrl);
            capableViewList.get(capableViewList.size() - 1).setUrl(tempStorageUrl);
            capableViewList.get(capableViewList.size() - 1).setCode(TaskStatusCode.SUCCESS.getCode());
        }
        resourceView.setCapables(capableViewList);
        // The whole resource is saved back, so every capability field not touched here comes from
        // the fresh read at the start.
        return resourceClient.saveResource(resourceView);
    }

    /**
     * Maps each bare layer name to a SQL date condition for the three recognised layers, and
     * leaves other layers out. Each comma-separated entry of layerNames must contain a dot,
     * because the segment after it is used; for example, prefix.bpdk_320000 gives the key
     * bpdk_320000.
     */
    private Map getWhereMap(String layerNames, String regionCode, String ndType, String startNd, String endnd) {
        Map whereMap = new HashMap<String, Object>(16);
        // 转义单引号，防止日期参数拼接进查询条件时被注入
        startNd = StringUtils.replace(startNd, "'", "''");
        endnd = StringUtils.replace(endnd, "'", "''");
        String[] aLayerNames = layerNames.split(",");
        String ndCondition = "";
        for (String tempStr : aLayerNames) {
            // split takes the segment between the first and second dot, so prefix.layer.extra
            // still yields layer.
            String str = tempStr.split("\\.")[1];
            // The date column is YSRQ for LAYERNAME_TZZZ_DM, PZRQ for LAYERNAME_BPDK_DM and QD_RQ
            // for LAYERNAME_GDDK_DM.
            if (LAYERNAME_TZZZ_DM.equals(str)) {
                // CUSTOM_NDTYPE compares the column formatted as yyyy-mm-dd, by equality when both
                // bounds match and as an inclusive range otherwise. For example, bounds S and E
                // give 'S' <= to_char(PZRQ,'yyyy-mm-dd') and to_char(PZRQ,'yyyy-mm-dd') <= 'E'.
                // Any other ndType reuses the condition from the previous layer, which is empty
                // for the first one.
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        ndCondition = "to_char(YSRQ,'yyyy-mm-dd')" + " = " + "'" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "'" + " <= to_char(YSRQ,'yyyy-mm-dd') and to_char(YSRQ,'yyyy-mm-dd') <= " + "'" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);
            } else if (LAYERNAME_BPDK_DM.equals(str)) {
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        ndCondition = "to_char(PZRQ,'yyyy-mm-dd')" + " = " + "'" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "'" + " <= to_char(PZRQ,'yyyy-mm-dd') and to_char(PZRQ,'yyyy-mm-dd') <= " + "'" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);
            } else if (LAYERNAME_GDDK_DM.equals(str)) {
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        ndCondition = "to_char(QD_RQ,'yyyy-mm-dd')" + " = " + "'" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "'" + " <= to_char(QD_RQ,'yyyy-mm-dd') and to_char(QD_RQ,'yyyy-mm-dd') <= " + "'" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);
            }
        }
        return whereMap;
    }

    @GetMapping("/getAnnouncementByPage")
    Page<Announcement> getAnnouncementByPage(@RequestParam(name = "title") String title, Pageable pageable) {
        return announcementClient.getAnnouncementByPage(title, pageable);
    }

    /**
     * The caller's login name is passed as the publisher, so only their own announcements are
     * listed.
     */
    @GetMapping("/getAnnouncementByPublisher")
    Page<Announcement> getAnnouncementByPublisher(@RequestParam(name = "title") String title, Principal principal, Pageable pageable) {
        return announcementClient.getAnnouncementByPublisher(title, principal.getName(), pageable);
    }

    /**
     * The username is always taken from the principal, replacing any value posted in the body.
     */
    @RequestMapping("/saveAnnouncement")
    public Boolean saveAnnouncement(@RequestBody Announcement announcement, Principal principal) {
        announcement.setUsername(principal.getName());
        return announcementClient.saveAnnouncement(announcement);
    }

    @RequestMapping("/deleteAnnouncement")
    public Boolean deleteAnnouncement(@RequestParam(name = "id") String id) {
        return announcementClient.deleteAnnouncement(id);
    }

    @RequestMapping("/findAnnouncement")
    public Announcement findAnnouncement(@RequestParam(name = "id") String id) {
        return announcementClient.findAnnouncement(id);
    }

    @RequestMapping("/updateAnnouncement")
    public boolean updateAnnouncement(@RequestBody Announcement announcement) {
        return announcementClient.updateAnnouncement(announcement);
    }

    /**
     * Collects the service names configured in SystemUrlsConfig and returns their mapped
     * addresses, keyed by name without hyphens.
     */
    @RequestMapping("/query/getSystemUrls")
    public Object getSystemUrls() {
        List<String> appList = new ArrayList<>();
        appList.add(systemUrlsConfig.getAccountApp());
        appList.add(systemUrlsConfig.getAdminApp());
        appList.add(systemUrlsConfig.getCollectorApp());
        appList.add(systemUrlsConfig.getDev());
        appList.add(systemUrlsConfig.getGatewayApp());
        appList.add(systemUrlsConfig.getGisCluster());
        appList.add(systemUrlsConfig.getGisSde());
        appList.add(systemUrlsConfig.getGisSearch());
        appList.add(systemUrlsConfig.getLogApp());
        appList.add(systemUrlsConfig.getRegionApp());
        appList.add(systemUrlsConfig.getResourceAggregate());
        appList.add(systemUrlsConfig.getResourceCore());
        appList.add(systemUrlsConfig.getResourceDbh());
        appList.add(systemUrlsConfig.getResourceProxy());
        appList.add(systemUrlsConfig.getResourceUi());
        appList.add(systemUrlsConfig.getStorageApp());
        appList.add(systemUrlsConfig.getWorkflowApp());
        return getUrlsByApps(appList);
    }

    /**
     * Services with no registered instance are left out of the result. The serverMapping
     * dictionary is read again for every service, and a name such as storage-app becomes the key
     * storageapp.
     */
    private Map getUrlsByApps(List<String> appLists) {
        Map resMap = new HashMap<>(16);
        for (String app : appLists) {
            List<ServiceInstance> list = discoveryClient.getInstances(app);
            if (!CollectionUtils.isEmpty(list)) {
                String url = discoveryClient.getInstances(app).get(0).getUri().toString();
                List<Dict> dictList = new ArrayList<>();
                try {
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                } catch (Exception e) {
                    logger.error("请确认serverMapping字典项是否配置正确:", e);
                }
                resMap.put(app.replaceAll("-", ""), mappingUrl(url, dictList));
            }
        }
        return resMap;
    }

    /**
     * Returns the mapped address of the first account-ui instance, or the mapping of an empty
     * string when none is registered.
     */
    @RequestMapping("/redictToAdmin")
    public String redictToAdmin() {
        String client = "account-ui";
        String url = "";
        List<ServiceInstance> instances = discoveryClient.getInstances(client);
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确:", e);
        }
        if (instances.size() > 0) {
            url = instances.get(0).getUri().toString();
        }
        return mappingUrl(url, dictList);
    }

    private boolean isCheckableUrl(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && Arrays.asList(checkUrlHosts).contains(host);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Swaps the first of the three source hosts found in the URL for its paired replacement. Only
     * one pair is applied, checked in the order URL_19, URL_91, URL_92.
     */
    private String mapUrlForSt(String url) {
        if (url.contains(URL_19)) {
            url = url.replaceAll(URL_19, URL_21);
        } else if (url.contains(URL_91)) {
            url = url.replaceAll(URL_91, URL_22);
        } else if (url.contains(URL_92)) {
            url = url.replaceAll(URL_92, URL_23);
        }
        return url;
    }

    /**
     * Builds the public download link for one storage id from the mapped storage-app address; at
     * least one registered storage-app instance is required.
     */
    @GetMapping("/getdownloadUrl/{id}")
    public String getdownloadUrl(@PathVariable(name = "id") String id) {
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确:", e);
        }
        storageUrl = mappingUrl(storageUrl, dictList) + "/storage/rest/files/download/" + id;// 返回文件
        return storageUrl;
    }

    /**
     * Uploads one file to storage and wraps the result in a one-element array; unlike
     * getShapeFileSpatial, no space code or client id is set.
     */
    @PostMapping(value = "/upload", produces = "application/json;charset=UTF-8", consumes = "multipart/form-data")
    StorageDto[] upload(@RequestPart(name = "file") MultipartFile files) {
        MultipartDto multipartDto = new MultipartDto();
        multipartDto.setName(files.getName());
        multipartDto.setOriginalFilename(files.getOriginalFilename());
        multipartDto.setContentType(files.getContentType());
        multipartDto.setSize(files.getSize());
        try {
            multipartDto.setData(files.getBytes());
        } catch (IOException e) {
            logger.error("errorMsg：", e);
        }
        return new StorageDto[]{storageClient.multipartUpload(multipartDto)};
    }

    /**
     * id holds comma-separated storage ids; each one is looked up separately and the results keep
     * the same order.
     */
    @GetMapping("/getStorage/{id}")
    public List<StorageDto> getStorage(@PathVariable(name = "id") String id) {
        List<StorageDto> storageDtoList = new ArrayList<>();
        for (String arr : id.split(",")) {
            StorageDto storageDto = storageClient.findById(arr);
            storageDtoList.add(storageDto);
        }
        return storageDtoList;
    }

    @RequestMapping("/query/getSpatialCoverageRefList")
    public List<SpatialCoverageRef> getSpatialCoverageRefList() {
        return resourceClient.getSpatialCoverageRefList();
    }

    /**
     * Returns the regioncodeconfig dictionary value, or an empty string when the entry is absent
     * or the lookup throws. The dictionary is queried twice for the same key.
     */
    @RequestMapping("/query/getDefaultRegionCode")
    public String getDefaultRegionCode() {
        String regioncode = "";
        try {
            if (dictClient.findValueByKey("regioncodeconfig") != null) {
                regioncode = dictClient.findValueByKey("regioncodeconfig").getValue();
            }
        } catch (Exception e) {
            logger.error("error:", e);
        }
        return regioncode;
    }

    @RequestMapping("/query/getDefaultLogoAndTItle")
    public Object getDefaultLogoAndTItle() {
        Map resMap = new HashMap<>(16);
        resMap.put("title", appBrand.getTitle());
        resMap.put("subTitle", appBrand.getSubTitle());
        resMap.put("logo", appBrand.getLogo());
        return resMap;
    }

    @GetMapping("/query/queryMapResourceByCondition")
    public Page<ResourceLayer> queryMapResourceByCondition(@RequestParam(name = "keyword", required = false) String keyword,
                                                           @RequestParam(name = "catalogId", required = false) String catalogId,
                                                           @RequestParam(name = "type", required = false) String type,
                                                           Pageable pageable) {
        return resourceClient.queryMapResourceByCondition(keyword, catalogId, type, pageable);
    }

    /**
     * Each entry has the form label:layerName, and layer existence is checked entry by entry in
     * order. The first missing layer stops the loop with result false and a message naming its
     * label; an empty array gives result true.
     */
    @RequestMapping("/check/checkLayerNamesExist")
    public Object checkLayerNamesExist(@RequestParam(name = "bussinessTypeData[]", required = false) String[] bussinessTypeData){
        Map map = new HashMap<>(16);
        map.put("result",true);
        for (String str : bussinessTypeData){
            boolean res = sdeClient.checkLayer(str.split(":")[1]);
            if(!res){
                map.put("message","图层不存在，请联系管理员确认业务图层是否正确配置:" + str.split(":")[0]);
                map.put("result",false);
                return map;
            }
        }
        return map;
    }

    @RequestMapping("/getLayers")
    public List<String> getLayers(@RequestParam("dataSource") String dataSource) {
        return sdeClient.getLayers(dataSource);
    }

    @RequestMapping("/getTables")
    public List<String> getTables(@RequestParam("dataSource") String dataSource) {
        return sdeClient.getTables(dataSource, 4);
    }

    /**
     * Collects the values of the given dictionary entries and lets Utils.urlMapping derive the
     * returned address from them. A null or empty dictionary list passes an empty list.
     */
    private static String mappingUrl(String mappingUrl, List<Dict> dictList) {
        List<String> urlList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dictList))
            for (Dict dict : dictList) {
                urlList.add(dict.getValue());
            }
        return Utils.urlMapping(mappingUrl, urlList);
    }

    /**
     * Gives the same response as /getUserPermissions under a second path.
     */
    @RequestMapping("/head/getUserPermissions")
    public Map headUserPermissions(Principal principal, @RequestParam(name = "type", required = false) String type) {
        return getCurrentUserPermissions(principal, type);
    }
}
