/*
 * Serves the resource UI's REST endpoints under /rest/resource, and most of them forward to remote
 * clients for resources, catalogs, users, roles, authorities, storage, SDE, search, dictionary
 * entries, menus, templates and announcements, then reshape what comes back. A few endpoints do
 * their own work: they probe service URLs through RestTemplate, limited to the configured hosts,
 * build the current user's permission map, turn an uploaded zipped shapefile into GeoJSON, and
 * build shapefile export requests and download URLs. Public URLs of other services come from the
 * first DiscoveryClient instance, passed through mappingUrl together with the values of the
 * serverMapping dictionary entries. The export requests leave out a resource's last capability,
 * and updateResourceCapablesForStorageIds uses that capability for the combined zip download. The
 * controller keeps no mutable state of its own: every field is an injected collaborator or a
 * constant.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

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
import cn.syvatec.gtcc.clients.sec.AuthorityClient;
import cn.syvatec.gtcc.clients.sec.DepartmentClient;
import cn.syvatec.gtcc.clients.sec.RoleClient;
import cn.syvatec.gtcc.clients.sec.UserClient;
import cn.syvatec.gtcc.clients.storage.StorageClient;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.domain.gis.sde.TaskStatusCode;
import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.gis.tpl.map.ResourceLayer;
import cn.syvatec.gtcc.domain.resource.dto.resource.AuthorityView;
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
import cn.syvatec.gtcc.domain.sec.Authority;
import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.domain.sec.UserInfo;
import cn.syvatec.gtcc.domain.sec.UserView;
import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;
import cn.syvatec.gtcc.gis.core.geojson.Shp2Geojson;
import cn.syvatec.gtcc.gis.resource.ui.config.AdoptConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.GeoJsonLengthConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.RegionConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.SystemUrlsConfig;
import cn.syvatec.gtcc.gis.resource.ui.service.LogService;
import cn.syvatec.gtc.starter.gcas.property.AppBrand;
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
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 资源控制类
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/resource")
public class ResourceRestController {

    /**
     * These six collaborators are written only by the constructor; every other collaborator below
     * is field-injected.
     */
    private ResourceClient resourceClient;
    private DBHClient dbhClient;
    private StorageClient storageClient;
    private DepartmentClient departmentClient;
    private DiscoveryClient discoveryClient;

    private KeywordClient keywordClient;

    @Autowired
    DictClient dictClient;

    @Autowired
    RoleClient roleClient;

    @Autowired
    UserClient userClient;

    @Autowired
    AuthorityClient authorityClient;

    @Autowired
    private LogService logService;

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

    /**
     * 数据资源服务配置参数
     */
    @Autowired
    private SystemUrlsConfig systemUrlsConfig;
    /**
     * 适配 数据资源层参数
     */
    @Autowired
    private AdoptConfig adoptConfig;


    /**
     * 行政区配置
     */
    @Autowired
    private RegionConfig regionConfig;

    @Autowired
    AppBrand appBrand;

    @Autowired
    private MenuClient menuClient;

    @Autowired
    private TplClient tplClient;

    /**
     * 检查服务地址时允许访问的服务器（主机:端口）
     */
    @Value("${checkurl.hosts}")
    private String[] checkUrlHosts;

    private final org.slf4j.Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * 国有建设用地非农用行政区代码
     */
    public final static String LAYERNAME_GDDK_DM = "gddk_320000";
    /**
     * 报批土地行政区代码
     */
    public final static String LAYERNAME_BPDK_DM = "bpdk_320000";
    /**
     * 土地整治行政区代码
     */
    public final static String LAYERNAME_TZZZ_DM = "tdzz_320000";
    //客户端获取shapefile状态参数,失败
    public final static String GET_SHAPEFILE_STATUS_FAIL = "fail";
    //客户端获取shapefile状态参数,成功
    public final static String GET_SHAPEFILE_STATUS_SUCCESS = "success";
    /**
     * Host strings used by mapUrlForSt when adoptConfig enables the ST mapping: URL_19 becomes
     * URL_21, URL_91 becomes URL_22 and URL_92 becomes URL_23.
     */
    public final static String URL_19 = "172.18.2.19";
    public final static String URL_91 = "172.18.2.91";
    public final static String URL_92 = "172.18.2.92";
    public final static String URL_21 = "172.23.22.21";
    public final static String URL_22 = "172.23.22.22";
    public final static String URL_23 = "172.23.22.23";
    /**
     * 全部
     */
    public final static String ALL_NDTYPE = "1";
    /**
     * 自定义
     */
    public final static String CUSTOM_NDTYPE = "2";

    @Autowired
    public ResourceRestController(ResourceClient resourceClient, DBHClient dbhClient, StorageClient storageClient,
                                  DiscoveryClient discoveryClient, KeywordClient keywordClient, DepartmentClient departmentClient) {
        this.resourceClient = resourceClient;
        this.dbhClient = dbhClient;
        this.storageClient = storageClient;
        this.discoveryClient = discoveryClient;
        this.keywordClient = keywordClient;
        this.departmentClient = departmentClient;
    }

    /**
     * 注册资源中心
     *
     * @return
     */
    @RequestMapping(value = "/register")
    public String registerResource() {
        return this.resourceClient.register();
    }

    /**
     * 保存资源
     *
     * @param resourceView
     * @return
     */
    @PostMapping(value = "/save")
    public String saveResource(@RequestBody ResourceView resourceView) {
        String resourceJson = null;
        // Any failure from the resource client, including a remote error, is printed and the
        // endpoint returns null instead of an error status.
        try {
            resourceJson = this.resourceClient.saveResource(resourceView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceJson;
    }

    /**
     * 获取资源信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/queryResourceById")
    public ResourceView queryResourceById(String id) {
        // Raw list of the ids of catalogs whose type is RESC; further down it is replaced by the
        // list found from its first element.
        List listResc = new ArrayList<>();

        ResourceView resourceView = this.resourceClient.queryResourceById(id);
        // Creator and publisher are stored as usernames and are shown as the users' aliases; both
        // results are dereferenced, so each name must resolve to a user.
        User creator = userClient.getUserByUsername(resourceView.getCreator());
        User publisher = userClient.getUserByUsername(resourceView.getPublisher());
        resourceView.setCreator(creator.getAlias());
        resourceView.setPublisher(publisher.getAlias());
        List<String> catalogIds = resourceView.getCatalogIds();
        // Each catalog id costs one remote findCatalogById call, and the last setRescIds call
        // hands over the list with every RESC id in catalog order, e.g. catalogs [a RESC, b XZJG,
        // c RESC] give [a, c].
        for (String catologId : catalogIds) {
            Catalog catalog = catalogClient.findCatalogById(catologId);
            if ("RESC".equals(catalog.getType())) {
                listResc.add(catologId);
                resourceView.setRescIds(listResc);
            }
        }
        //默认坐标系从source中获取
        Map sourceMap = (Map) resourceView.getSource();
        // Projection is taken from the source map's projection entry when it exists, otherwise
        // from the coordinate system type registered for the spatial coverage wkid; a null source
        // skips both and keeps the projection as the resource client returned it.
        if (sourceMap != null) {
            if (sourceMap.containsKey("projection")) {
                String projection = sourceMap.get("projection").toString();
                resourceView.setProjection(projection);
            } else {
                if (resourceView.getSpatialCoverage() != null) {
                    int wkid = resourceView.getSpatialCoverage().getWkid();
                    // A wkid of 0 counts as unset, so no reference lookup is made and the
                    // projection stays as it was.
                    if (wkid != 0) {
                        SpatialCoverageRef spatialCoverageRef = resourceClient.getSpatialCoverageRefByWkid(wkid);
                        // The reference returned for the wkid must not be null; its csType is
                        // applied only when it is non-null.
                        if (spatialCoverageRef.getCsType() != null) {
                            resourceView.setProjection(spatialCoverageRef.getCsType());
                        }
                    }
                }
            }
        }
        // Only the first RESC id is expanded: rescIds becomes whatever findParentByChild returns
        // for it and the other RESC ids are dropped. With no RESC catalog an empty list is set, so
        // the caller gets a list and not null in that case.
        if (resourceView.getRescIds() != null && resourceView.getRescIds().size() > 0) {
            List list = catalogClient.findParentByChild(resourceView.getRescIds().get(0));
            resourceView.setRescIds(list);
        } else {
            resourceView.setRescIds(new ArrayList<>());
        }
        return resourceView;
    }

    /**
     * 获取资源信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/queryResourceId")
    public ResourceView queryResourceId(String id) {
        // Unlike queryResourceById, creator and publisher stay as usernames, and the catalogs are
        // split into two groups, RESC and XZJG.
        ResourceView resourceView = this.resourceClient.queryResourceById(id);

        List<String> list = resourceView.getCatalogIds();
        List<String> listResc = new ArrayList<>();
        List<String> listXzjg = new ArrayList<>();

        // A catalog whose type is neither RESC nor XZJG is ignored; each group keeps its ids in
        // catalog order, one remote lookup per id.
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
        // Each group is replaced by the findParentByChild result for its first id, or by an empty
        // list when the group is empty; the later ids of a group do not affect the result.
        if (resourceView.getRescIds() != null && resourceView.getRescIds().size() > 0) {
            List list_1 = catalogClient.findParentByChild(resourceView.getRescIds().get(0));
            resourceView.setRescIds(list_1);
        } else {
            resourceView.setRescIds(new ArrayList<>());
        }
        if (resourceView.getXzjgIds() != null && resourceView.getXzjgIds().size() > 0) {
            List list_1 = catalogClient.findParentByChild(resourceView.getXzjgIds().get(0));
            resourceView.setXzjgIds(list_1);
        } else {
            resourceView.setXzjgIds(new ArrayList<>());
        }
        // Same projection fallback as queryResourceById: the source projection first, then the
        // csType of the coverage wkid when the wkid is not 0.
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

    /**
     * 保存资源
     *
     * @param resourceView
     * @return
     */
    @PostMapping(value = "/update")
    public String updateResource(@RequestBody ResourceView resourceView) {
        String resourceJson = this.resourceClient.updateResource(resourceView);
        return resourceJson;
    }

    /**
     * 删除资源
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/deleteResource")
    public Boolean deleteResource(String id) {
        Boolean isSuccess = this.resourceClient.deleteResource(id);
        return isSuccess;
    }

    /**
     * 按条件查询资源 key = creator/applicant title = title username
     *
     * @param keyword
     * @param title
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/condition")
    public Page<ResourceView> queryResourceByCondition(@RequestParam(name = "keyword", required = false) String keyword,
                                                       @RequestParam(name = "title", required = false) String title,
                                                       @RequestParam(name = "start", required = false) Date start,
                                                       @RequestParam(name = "end", required = false) Date end,
                                                       Pageable pageable) {
        Page<ResourceView> pageJson = this.resourceClient.queryResourceByCondition(keyword, title, start, end, pageable);
        return pageJson;
    }

    /**
     * 根据名字查询资源信息
     *
     * @param title
     * @return
     */
    @RequestMapping(value = "/query/queryResourceByTitle")
    public List<ResourceView> queryResourceByTitle(@RequestParam(name = "title", required = false) String title) {
        List<ResourceView> pageJson = this.resourceClient.queryResourceByTitle(title);
        return pageJson;
    }

    /**
     * 获取所有的资源信息
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/all")
    public Page<ResourceView> findResources(Pageable pageable) {
        Page<ResourceView> pageJson = this.resourceClient.findResources(pageable);
        return pageJson;
    }

    /**
     * 获取当前用户对资源的权限
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getRightsByResource")
    public Boolean getRightsByResource(String id) {
        Boolean result = this.resourceClient.getRightsByResource(id);
        return result;
    }

    /**
     * 获取资源评分
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getRateById")
    public int getRateById(String id) {
        int result = this.resourceClient.getRateById(id);
        return result;
    }

    /**
     * 获取依赖资源
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getResourceRef")
    public List<ResourceRefView> getResourceRef(String id) {
        List<ResourceRefView> result = this.resourceClient.getResourceRef(id);
        return result;
    }

    /**
     * 检查url的正确性,并获取当前URL的extent和 wkid
     *
     * @param url
     * @return
     */
    @RequestMapping("/checkUrl")
    public Object checkUrl(@RequestParam(name = "type", required = false) String type,
                           @RequestParam(name = "url") String url) {
        //获取动态配置的参数
        if (adoptConfig.isAdoptSt()) {
            //根据地址映射到对应的ST环境
            url = mapUrlForSt(url);
        }
        // Response map: flag reports whether the probe succeeded, resInfo carries the raw body,
        // and for description types left, bottom, right, top and wkid carry the extent and the
        // spatial reference.
        Map<String, Object> resMap = new HashMap<>(16);
        boolean flag = false;
        // By operator precedence this reads (blank and empty) or not checkable. An empty string
        // fails the first part. A whitespace-only or malformed value reaches isCheckableUrl and
        // fails there, as does any host outside checkurl.hosts, so no request is sent.
        if (StringUtils.isBlank(url) && url.length() == 0 || !isCheckableUrl(url)) {
            resMap.put("resInfo", "");
            resMap.put("flag", flag);
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The entity holds only a JSON content-type header and no body; every probe below is
            // sent as a POST.
            HttpEntity entity = new HttpEntity(headers);
            // The four AGS_ types are asked for their JSON description so that the extent and wkid
            // can be read; every other type is probed with the URL unchanged and only its status
            // is checked.
            if ("AGS_REST".equals(type) || "AGS_TILE".equals(type) || "AGS_FEATURE".equals(type) || "AGS_VECTOR_TILE".equals(type)) {
                // The format parameter joins an existing query string with &, e.g.
                // .../MapServer?token=x becomes .../MapServer?token=x&f=pjson; without a query
                // string it is added with ?.
                if (url.contains("?")) {
                    url = url + "&f=pjson";
                } else {
                    url = url + "?f=pjson";
                }
                try {
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        String res = responseEntity.getBody();
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            Map<String, Object> map = objectMapper.readValue(res, Map.class);
                            // Jackson turns nested JSON objects into LinkedHashMap when it reads
                            // into Map, which is why the casts hold. A body without fullExtent
                            // throws an exception that is not an IOException, so the outer catch
                            // reports flag false with an empty resInfo.
                            Map mapFullExtent = (LinkedHashMap) map.get("fullExtent");
                            resMap.put("left", mapFullExtent.get("xmin"));
                            resMap.put("bottom", mapFullExtent.get("ymin"));
                            resMap.put("right", mapFullExtent.get("xmax"));
                            resMap.put("top", mapFullExtent.get("ymax"));
                            Map mapSpatialReference = (LinkedHashMap) map.get("spatialReference");
                            // wkid is optional: a spatialReference without a wkid entry leaves
                            // that key out of the response.
                            if (mapSpatialReference.containsKey("wkid")) {
                                resMap.put("wkid", mapSpatialReference.get("wkid"));
                            }
                        } catch (IOException e) {
                            resMap.put("flag", flag);
                            e.printStackTrace();
                        }
                        // Once the body has been read, flag is set true and the raw description is
                        // returned in resInfo next to the extracted extent.
                        flag = true;
                        resMap.put("flag", flag);
                        resMap.put("resInfo", res);
                    } else {
                        // A status other than 200 is reported as invalid with an empty resInfo.
                        resMap.put("resInfo", "");
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    // Connection failures and RestTemplate exceptions are printed and reported as
                    // flag false with an empty resInfo.
                    resMap.put("resInfo", "");
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            } else {
                try {
                    // Other service types count as valid on any 200 response, and their body is
                    // passed back unchanged in resInfo.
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
     * 检查url的正确性,并获取当前URL的初始范围
     *
     * @param url
     * @return
     */
    @RequestMapping("/getInitExtent")
    public Object getInitExtent(@RequestParam(name = "type") String type,
                                @RequestParam(name = "url") String url) {
        // Unlike checkUrl, no ST mapping is applied and no resInfo is returned; the extent is read
        // from initialExtent instead of fullExtent, under the keys xmin, ymin, xmax and ymax.
        Map<String, Object> resMap = new HashMap<>(16);
        boolean flag = false;
        // Same rejection rule as checkUrl: an empty URL, or one that isCheckableUrl refuses,
        // yields only flag false and no request.
        if (StringUtils.isBlank(url) && url.length() == 0 || !isCheckableUrl(url)) {
            resMap.put("flag", flag);
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity entity = new HttpEntity(headers);
            if ("AGS_REST".equals(type) || "AGS_TILE".equals(type) || "AGS_FEATURE".equals(type) || "AGS_VECTOR_TILE".equals(type)) {
                // Here the format parameter is always appended with ?, whether or not the URL
                // already has a query string.
                url = url + "?f=pjson";
                try {
                    ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, entity, String.class);
                    if (responseEntity.getStatusCode() == HttpStatus.OK) {
                        String res = responseEntity.getBody();
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            Map<String, Object> map = objectMapper.readValue(res, Map.class);
                            // A body without initialExtent throws outside the IOException handler
                            // and is caught below as flag false.
                            Map mapFullExtent = (LinkedHashMap) map.get("initialExtent");
                            resMap.put("xmin", mapFullExtent.get("xmin"));
                            resMap.put("ymin", mapFullExtent.get("ymin"));
                            resMap.put("xmax", mapFullExtent.get("xmax"));
                            resMap.put("ymax", mapFullExtent.get("ymax"));
                        } catch (IOException e) {
                            resMap.put("flag", flag);
                            e.printStackTrace();
                        }
                        // A successful read in this branch puts no flag key into the map;
                        // getLayerByCapable looks for the extent keys and does not read flag.
                        flag = true;
                    } else {
                        resMap.put("flag", flag);
                    }
                } catch (Exception e) {
                    resMap.put("flag", flag);
                    e.printStackTrace();
                }
            } else {
                try {
                    // Other types only get a status probe: flag is true on a 200 response and
                    // false on any other status or exception.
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

    /**
     * 根据用户 获取我的资源信息
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/myResource")
    public Page<ResourceView> findMyResources(@RequestParam(name = "keyword", required = false) String keyword, Pageable pageable) {
        Page<ResourceView> pageJson = this.resourceClient.queryResourceByPublisher(keyword, pageable);
        return pageJson;
    }

    /**
     * 获取分组ID下的资源信息
     *
     * @param id
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/findCatalogResources")
    public Page<ResourceView> findCatalogResources(String id, Pageable pageable) {
        Page<ResourceView> pageJson = this.resourceClient.findCatalogResources(id, pageable);
        return pageJson;
    }

    /**
     * 获取资源的能力
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/findCapablesByResource")
    public List<CapableView> findCapablesByResource(String id) {
        List<CapableView> resultList = this.resourceClient.queryResourceCapables(id);
        return resultList;
    }

    /**
     * 通过id获取数据库连接方式详细信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getDataBaseMessage")
    public DataBaseView getDataBaseMessage(String id) {
        // Only a resource whose type is exactly 属性服务 is read; for any other type an empty
        // DataBaseView is returned.
        ResourceView resourceView = resourceClient.queryResourceById(id);
        Map info;
        Map dataBaseResource;
        DataBaseView dataBaseView = new DataBaseView();
        try {
            if ("属性服务".equals(resourceView.getType())) {
                info = (Map) resourceView.getSource();
                // The connection details sit in source.dataBaseResource, and each listed key must
                // be present: a missing one throws, the exception is printed, and the view is
                // returned holding only the fields set before it.
                dataBaseResource = (Map) info.get("dataBaseResource");
                dataBaseView.setDataBaseType(dataBaseResource.get("dataBaseType").toString());
                dataBaseView.setDataType(dataBaseResource.get("dataType").toString());
                dataBaseView.setDbName(dataBaseResource.get("dbName").toString());
                dataBaseView.setIp(dataBaseResource.get("ip").toString());
                // Port is parsed from the value's string form, so a stored 8080 or "8080" both
                // become the integer 8080; a non-numeric value stops the copying here.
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
     * 根据能力获取服务图层对应的图层
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getLayerByCapable")
    public Layer getLayerByCapable(String id) {
        // Builds a map layer for one capability: id and proxy URL come from the capability,
        // coverage from the owning resource, and for some services the coverage is refined from
        // the service's initial extent.
        Layer layer = new Layer();
        ResourceView resourceView = resourceClient.getResourceByCapable(id);
        CapableView capableView = resourceClient.getCapableById(id);
        SpatialCoverage spatialCoverage = new SpatialCoverage();

        layer.setId(capableView.getId());
        layer.setUrl(capableView.getProxyUrl());
        // The layer uses the resource's own coverage object, so the extent update below changes
        // that object in place.
        spatialCoverage = resourceView.getSpatialCoverage();
        if (StringUtils.isNotEmpty(capableView.getUrl())) {
            // Only capability URLs containing TDLY, JBNT or TDGH have their extent refreshed and
            // get a zoom offset of -4; other non-empty URLs get offset 0, and an empty URL leaves
            // the offset unset.
            if (capableView.getUrl().contains("TDLY") || capableView.getUrl().contains("JBNT") || capableView.getUrl().contains("TDGH")) {
                // The capability type's enum name, upper-cased, picks getInitExtent's branch, so
                // an AGS_REST capability reads initialExtent while other types only get a status
                // probe and no extent keys.
                Map map = (Map) getInitExtent(capableView.getType().name().toUpperCase(), capableView.getUrl());
                if (map != null) {
                    if (map.containsKey("xmin")) {
                        // Each edge is copied only when getInitExtent returned it, so a failed
                        // probe keeps the coverage stored on the resource.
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
        //指定地址图层直接加载
        if (StringUtils.isNotEmpty(capableView.getUrl()) && capableView.getUrl().contains("172.24.19.51")) {
            layer.setUrl(capableView.getUrl());
        }
        // Type is the enum name with its case unchanged, crs is the resource coverage wkid, and
        // maxZoom is fixed at 10; the resource needs a non-null spatial coverage for these lines.
        layer.setType(capableView.getType().name());
        layer.setCrs(resourceView.getSpatialCoverage().getWkid());
        layer.setName(resourceView.getTitle());
        layer.setMaxZoom(10);
        return layer;
    }

    /**
     * 根据能力id获取服务详情
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/findCapableById")
    public CapableView findCapableById(String id) {
        CapableView capableView = resourceClient.getCapableById(id);
        return capableView;
    }

    /**
     * 资源申请
     *
     * @param resourceApply
     * @return
     */
    @PostMapping(value = "/zysq")
    public Boolean zysq(@RequestBody ResourceApply resourceApply, Principal principal) {
        // The applicant's department comes from the logged-in user, not from the request body.
        // Departments are sorted in place by region code with null codes first and the first name
        // is used, e.g. codes ["3201", null, "32"] sort to [null, "32", "3201"]. A user with no
        // department leaves the field as sent.
        User user = userClient.getUserByUsername(principal.getName());
        List<Department> departments = user.getDepartments();
        if (departments.size() > 1) {
            departments.sort(Comparator.comparing(Department::getRegionCode, Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        if (departments.size() > 0) {
            resourceApply.setDepartment(departments.get(0).getName());
        }
        Boolean flag = this.resourceClient.applyResource(resourceApply);
        return flag;
    }

    /**
     * 申请审批
     *
     * @param resourceApply
     * @return
     */
    @PostMapping(value = "/check/apply")
    public Boolean checkApply(@RequestBody ResourceApply resourceApply) {
        Boolean flag = this.resourceClient.checkApply(resourceApply);
        return flag;
    }

    /**
     * 退回申请
     *
     * @param resourceApply
     * @return
     */
    @PostMapping(value = "/check/backApply")
    public Boolean backApply(@RequestBody ResourceApply resourceApply) {
        Boolean flag = this.resourceClient.backApply(resourceApply);
        return flag;
    }

    /**
     * 根据目录、类型和行政区查询资源
     *
     * @param catalog
     * @return
     */
    @RequestMapping(value = "/query/findResourceViewByCatalogAndRegionCode")
    public List<ResourceView> findResourceViewByCatalogAndRegionCode(@RequestParam(name = "catalog", required = false) String catalog,
                                                                     @RequestParam(name = "type", required = false) String type,
                                                                     @RequestParam(name = "region", required = false) String region) {
        // Unpaged lookup: catalog, type and region are all optional and passed to condition2 as
        // received, nulls included.
        List<ResourceView> list = this.resourceClient.condition2(catalog, type, region);
        return list;
    }

    /**
     * 查询数据库所有表单
     *
     * @param dataBase
     * @return
     */
    @PostMapping(value = "/findDataBaseMessage")
    public List<TableInfo> findDataBaseMessage(@RequestBody DataBase dataBase) {
        List<TableInfo> allList = dbhClient.getTablesByDB(dataBase);
        return allList;
    }

    /**
     * 根据数据库单表里的字段信息
     *
     * @param id
     * @param paramString
     * @return
     */
    @PostMapping(value = "/findDataBaseByUserSelectedMessage")
    public List<Map> findDataBaseByUserSelectedMessage(@RequestParam(name = "id") String id,
                                                       @RequestParam(name = "paramString") String paramString) {
        List<Map> listInfo = dbhClient.getMapList(id, paramString);
        return listInfo;
    }

    /**
     * 发布数据库
     *
     * @param dataBase
     * @return
     */
    @PostMapping(value = "/publishDataBaseMessage")
    public Object publishDataBaseMessage(@RequestBody DataBase dataBase) {
        Object object = dbhClient.tableCon(dataBase);
        return object;
    }

    /**
     * 根据id查找申请信息
     *
     * @param id
     * @return
     */
    @GetMapping(value = "/query/queryApplyById")
    public ResourceApply queryApplyById(String id) {
        ResourceApply resourceApply = this.resourceClient.queryApplyById(id);
        return resourceApply;
    }

    /**
     * 获取上传的资源信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/getUploadFile")
    public Object getUploadFile(String id) {
        Object object = null;
        try {
            // Storage lookup failures are printed and null is returned instead of an error
            // response.
            object = storageClient.findChildren(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 查询已申请待审核数据
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/history/process/unchecked")
    public Page<ResourceApply> applyIsendAndUnCheck(@RequestParam(name = "keyword", required = false) String keyword,
                                                    Pageable pageable) {
        Page<ResourceApply> pageJson = this.resourceClient.applyIsendAndUnCheck(keyword, pageable);
        return pageJson;
    }

    /**
     * 查询已申请已审核数据
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/history/process/checked")
    public Page<ResourceApply> applyIsendAndChecked(@RequestParam(name = "keyword", required = false) String keyword,
                                                    Pageable pageable) {
        Page<ResourceApply> pageJson = this.resourceClient.applyIsendAndChecked(keyword, pageable);
        return pageJson;
    }

    /**
     * 查询已申请已退回数据
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/history/process/turnBack")
    public Page<ResourceApply> applyTurnBack(@RequestParam(name = "keyword", required = false) String keyword,
                                             Pageable pageable) {
        Page<ResourceApply> pageJson = this.resourceClient.applyTurnBack(keyword, pageable);
        return pageJson;
    }

    /**
     * 查询待我审核的申请数据
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/active/tasks/undo")
    public Page<ResourceApply> applyINeedCheck(@RequestParam(name = "keyword", required = false) String keyword,
                                               Pageable pageable) {
        Page<ResourceApply> pageJson = this.resourceClient.applyINeedCheck(keyword, pageable);
        return pageJson;
    }

    /**
     * 查询已审核数据
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/active/tasks")
    public Page<ResourceApply> applyIChecked(@RequestParam(name = "keyword", required = false) String keyword,
                                             Pageable pageable) {
        Page<ResourceApply> pageJson = this.resourceClient.applyIChecked(keyword, pageable);
        return pageJson;
    }

    /**
     * 根据主键获取申请流程信息
     *
     * @param processId
     * @return
     */
    @GetMapping(value = "/find/history/processHistory")
    @ResponseBody
    public List<HistoricTaskDesc> queryProcessHistory(@RequestParam(name = "processId") String processId) {
        List<HistoricTaskDesc> list = this.resourceClient.queryProcessHistory(processId);
        return list;
    }

    /**
     * 按条件查询资源 keyword title
     *
     * @param catalogId
     * @param type
     * @param regionCode
     * @param keyword
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/condition2/pageable")
    public Page<ResourceView> queryPageResourceByCondition2(@RequestParam(name = "catalog[]", required = false) String[] catalogId,
                                                            @RequestParam(name = "type", required = false) String type,
                                                            @RequestParam(name = "region", required = false) String regionCode,
                                                            @RequestParam(name = "keyword", required = false) String keyword,
                                                            @RequestParam(name = "wkid", required = false) Integer wkid,
                                                            @RequestParam(name = "fwlx", required = false) String fwlx,
                                                            Pageable pageable) {
        // catalog[] binds every value of the repeated parameter with that name into the array;
        // every filter is optional and passed through unchanged.
        Page<ResourceView> pageJson = this.resourceClient.queryPageResourceByCondition2(catalogId, type, regionCode, keyword, wkid, fwlx, pageable);
        return pageJson;
    }

    /**
     * 按条件查询资源 keyword title
     *
     * @param catalogId
     * @param type
     * @param regionCode
     * @param keyword
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/condition3/pageable")
    public Page<ResourceView> queryPageResourceByCondition3(@RequestParam(name = "catalog[]", required = false) String[] catalogId,
                                                            @RequestParam(name = "type", required = false) String type,
                                                            @RequestParam(name = "region", required = false) String regionCode,
                                                            @RequestParam(name = "keyword", required = false) String keyword,
                                                            @RequestParam(name = "wkid", required = false) Integer wkid,
                                                            @RequestParam(name = "fwlx", required = false) String fwlx,
                                                            Pageable pageable) {
        // Takes the same parameters as condition2; only the resource client method that receives
        // them differs.
        Page<ResourceView> pageJson = this.resourceClient.queryPageResourceByCondition3(catalogId, type, regionCode, keyword, wkid, fwlx, pageable);
        return pageJson;
    }

    /**
     * 获取系统存储平台信息
     *
     * @return
     */
    @RequestMapping(value = "/query/getStorageUrl")
    public Object getStorageUrl() {

        // The first registered storage-app instance supplies the base URL, so with no instance
        // get(0) throws before the dictionary is read. A failed serverMapping lookup is only
        // logged, and mappingUrl then receives an empty list.
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        return mappingUrl(storageUrl, dictList);
    }

    /**
     * 获取自定义关键词信息
     *
     * @param strContent
     * @return
     */
    @RequestMapping(value = "/query/findKeywordByStr")
    public List<Keyword> findKeywordByStr(@RequestParam(name = "strContent", required = false) String strContent) {
        List<Keyword> list = keywordClient.findKeywordByStr(strContent);
        return list;
    }

    /**
     * 用户模糊搜索
     *
     * @param strContent
     * @return
     */
    @RequestMapping(value = "/query/findUserByStr")
    public List<User> findUserByStr(@RequestParam(name = "strContent", required = false) String strContent) {
        List<User> list = userClient.findUserByStr(strContent);
        return list;
    }

    /**
     * 获取权力详情
     *
     * @param id
     * @param type
     * @param pageable
     * @return
     */
    @GetMapping(value = "/query/getAuthoritys")
    public Page<AuthorityView> getAuthoritys(@RequestParam(name = "id") String id,
                                             @RequestParam(name = "type") String type,
                                             Pageable pageable) {
        // Authorities are matched on a pattern made of the first character of type, a hyphen and
        // the resource id, e.g. type "read" and id "42" give "r-42". type must not be empty, or
        // substring throws.
        ResourceView resourceView = resourceClient.queryResourceById(id);
        List<AuthorityView> authorityViewList = new ArrayList<>();
        List<User> list = new ArrayList<>();
        type = type.substring(0, 1);
        Page<Authority> authorityPage = authorityClient.getByAuthorityLike(type.concat("-").concat(id), pageable);
        // The creator's alias is shown as operator on every row, and the department column is
        // filled with the authority's username.
        User creator = userClient.getUserByUsername(resourceView.getCreator());
        for (Authority authority : authorityPage) {
            AuthorityView authorityView = new AuthorityView();
            authorityView.setDepartment(authority.getUsername());
            authorityView.setUsername(authority.getUsername());
            authorityView.setOprator(creator.getAlias());
            authorityView.setId(authority.getId());
            authorityView.setType(authority.getType());
            authorityView.setAuthority(authority.getAuthority());
            authorityViewList.add(authorityView);
        }
        // The rebuilt page keeps the original total, so paging counts the full result and not just
        // this page's rows.
        Page<AuthorityView> pageList = new PageImpl<>(authorityViewList, pageable, authorityPage.getTotalElements());
        return pageList;
    }

    /**
     * 根据用户名获取其第一个角色的别名
     *
     * @param applicant
     * @return
     */
    @RequestMapping(value = "/query/getUserAlias")
    public String getUserAlias(@RequestParam(name = "applicant", required = false) String applicant) {
        // Roles come back as maps; the alias of the first role in the client's order is returned,
        // or null when the user has none. The username must resolve to a user.
        User user = userClient.getUserByUsername(applicant);
        List<Map> roleList = userClient.getUserRoles(user.getId());
        if (roleList.size() > 0) {
            return roleList.get(0).get("alias").toString();
        } else {
            return null;
        }
    }

    /**
     * 获取用户所属部门信息
     *
     * @param id
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/getDepartmentList")
    public List<Department> getDepartmentList(@RequestParam(name = "id", required = false) String id, Pageable pageable) {
        List<Department> list = userClient.getUserDepartments(id);
        return list;
    }

    /**
     * 获取所有角色信息
     *
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/getRoleList")
    public List<Role> getRoleList(Pageable pageable) {
        List<Role> roleList = roleClient.getRolesList();
        return roleList;
    }

    /**
     * 获取角色下的用户信息
     *
     * @param id
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/getUserList")
    public List<User> getUserList(@RequestParam(name = "id", required = false) String id, Pageable pageable) {
        List<User> userList = roleClient.getRoleUsers(id);
        return userList;
    }

    /**
     * 获取用户信息
     *
     * @param principal
     * @return
     */
    @RequestMapping(value = "/getUser")
    public String getUser(Principal principal) {
        // Returns the caller's alias, not the login name.
        User user = userClient.getUserByUsername(principal.getName());
        return user.getAlias();
    }

    /**
     * 获取用户信息,处理页面权限信息和默认所属部门信息
     *
     * @param principal
     * @param type
     * @return
     */
    @RequestMapping("/getUserPermissions")
    public Map getCurrentUserPermissions(Principal principal,
                                         @RequestParam(name = "type", required = false) String type) {
        // Both lookups share one try block, so when data-map has no registered instance the
        // serverMapping dictionary is not read either, and mappingUrl receives an empty URL and an
        // empty list.
        String mapUrl = "";
        List<Dict> dictList = new ArrayList<>();
        try {
            mapUrl = discoveryClient.getInstances("data-map").get(0).getUri().toString();
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        mapUrl = mappingUrl(mapUrl, dictList);

        // Roles named user are dropped before anything else, so menus, templates and
        // rolemaxAnalysisArea come only from the remaining roles.
        String commonUser = "user";
        Map resMap = new HashMap<>(16);
        User user = userClient.getUserByUsername(principal.getName());
        List<Department> departments = userClient.findDepartMentsByUserId(user.getId());
        List<Role> roleList = userClient.findRolesByUserId(user.getId());
        //过滤权限中存在普通用户权限
        roleList = roleList.stream().filter(role -> !commonUser.equals(role.getName())).collect(Collectors.toList());
        //获取角色拥有的权限id并集
        List<String> menuRoleRefs = new ArrayList<>();
        // Menu ids of all remaining roles are joined without removing duplicates; a menu shared by
        // two roles appears twice in orginMenuPermissionIds.
        roleList.forEach(role -> menuRoleRefs.addAll(menuClient.queryMenuRoleRefsByRoleId(role.getId())));

        //有角色id取角色权限菜单
        List<MenuView> menuList = new ArrayList<>();
        //排序过滤后的权限
        List<MenuView> resMenuList = new ArrayList<>();
        // The client returns the top-level menus for those ids and the requested type; null
        // entries are removed and the list is sorted again by weight, ascending.
        menuList = menuClient.findListMenuByIdAndAndTypeAndParentIsNullOrderByWeightAsc(menuRoleRefs, type);
        resMenuList = menuList.stream().filter(menu -> menu != null).sorted(Comparator.comparing(MenuView::getWeight)).collect(Collectors.toList());

        //查询模板权限
        List<String> tplIds = new ArrayList<>();
        List<Tpl> tplList = new ArrayList<>();
        //获取模板的id并集
        roleList.forEach(r -> tplIds.addAll(tplClient.queryTplRoleRefsByRoleId(r.getId())));
        // Template ids are gathered per role in the same way and fetched in one call that leaves
        // out template content.
        tplList = tplClient.queryTplsByIdExceptContent(tplIds);

        //将当前用户拥有的权限的在数据库的id返回
        resMap.put("orginMenuPermissionIds", menuRoleRefs);
        //将当前用户的菜单和按钮权限返回
        resMap.put("menuPermissions", resMenuList);
        //模板权限
        resMap.put("tplList", tplList);
        // Departments are ordered by region code with nulls first, and the first becomes the
        // default department; the user must belong to at least one department, or get(0) throws.
        if (departments.size() > 1) {
            departments.sort(Comparator.comparing(Department::getRegionCode, Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        resMap.put("department", departments.get(0));
        resMap.put("departmentLists", departments);
        resMap.put("user", user.getAlias());
        resMap.put("loginName", user.getUsername());
        resMap.put("userMaxAnalysisArea", user.getMaxAnalysisArea());
        resMap.put("mapUrl", mapUrl);
        // The role analysis area comes from the first remaining role in the client's order, or is
        // null when no role is left after filtering.
        resMap.put("rolemaxAnalysisArea", roleList.isEmpty() ? null : roleList.get(0).getMaxAnalysisArea());
        return resMap;
    }

    /**
     * 获取当前用户的登录名、别名和角色名
     *
     * @return
     */
    @RequestMapping(value = "/user/getUser")
    public Map<String, Object> getUserRelInfo(Principal principal) {
        // Anonymous requests get an empty map; role names are added only when the user has at
        // least one role, so the role key can be missing.
        Map<String, Object> map = new HashMap<>(16);
        if (principal != null) {
            map.put("name", principal.getName());
            User user = userClient.getUserByUsername(principal.getName());
            map.put("alias", user.getAlias());
            List<Map> roleList = userClient.getUserRoles(user.getId());
            if (!CollectionUtils.isEmpty(roleList)) {
                List<String> role = new ArrayList<>();
                roleList.forEach(r -> {
                    role.add(MapUtils.getString(r, "name"));
                });
                map.put("role", role);
            }
        }

        return map;
    }

    /**
     * 获取用户信息
     *
     * @param principal
     * @return
     */
    @RequestMapping(value = "/user/info")
    public UserView getUserInfo(Principal principal) {
        UserView userView = new UserView();
        UserInfo userInfo = new UserInfo();
        User user = userClient.getUserByUsername(principal.getName());
        userView.setUsername(user.getUsername());
        userView.setAlias(user.getAlias());
        userView.setPassword(user.getPassword());
        userView.setId(user.getId());
        // getUserInfo is called once to test and once to use the result; when the first call
        // returns null, an empty UserInfo is sent instead.
        if (userClient.getUserInfo(user.getId()) != null) {
            userInfo = userClient.getUserInfo(user.getId());
        }
        userView.setUserInfo(userInfo);
        return userView;
    }

    /**
     * 保存用户详细信息
     *
     * @param userView
     * @return
     */
    @PostMapping(value = "/user/saveUserInfo")
    public Boolean saveUserInfo(@RequestBody UserView userView, Principal principal) {
        // The stored user is found through the principal and overwritten with the posted view. The
        // id is saved first and put back after copyBean, so the update goes to the caller's own
        // record whatever id the body carries.
        User user = userClient.getUserByUsername(principal.getName());
        String userId = user.getId();
        BeanUtil.copyBean(userView, user);
        user.setId(userId);
        // User info is written before the user record, both under the restored id, and the
        // endpoint reports true without checking either call.
        userClient.updateUserInfo(user.getId(), user.getUserInfo());
        userClient.updateUser(user.getId(), user);
        return true;
    }

    /**
     * 保存用户密码
     *
     * @param password
     * @return
     */
    @RequestMapping(value = "/user/saveUserPassword")
    public Boolean saveUserPassword(String password, Principal principal) {
        // The new password from the request parameter is set on the caller's fetched record, and
        // the whole record is saved through updateUser.
        User user = userClient.getUserByUsername(principal.getName());
        user.setPassword(password);
        userClient.updateUser(user.getId(), user);
        return true;
    }

    /**
     * 检查用户密码
     *
     * @param password
     * @return
     */
    @RequestMapping(value = "/user/checkUserPassword")
    public Boolean checkUserPassword(String password, Principal principal) {
        User user = userClient.getUserByUsername(principal.getName());
        return userClient.checkUserPassword(password, user.getId());
    }

    /**
     * 权力授权
     *
     * @param user
     * @param role
     * @param departments
     * @param resourceId
     * @param capable
     * @param principal
     * @return
     */
    @RequestMapping(value = "/grantAthority")
    public Boolean grantAthority(@RequestParam(name = "user", required = false) String user,
                                 @RequestParam(name = "role", required = false) String role,
                                 @RequestParam(name = "departments[]", required = false) String[] departments,
                                 @RequestParam(name = "resourceId", required = false) String resourceId,
                                 @RequestParam(name = "capable", required = false) String capable,
                                 Principal principal) {
        // A grant to oneself is refused: when the target user equals the caller's name the client
        // is not called and false is returned. user must be supplied, since equals is called on
        // it.
        Boolean isFlag = false;
        if (!user.equals(principal.getName())) {
            isFlag = resourceClient.grantAthority(user, role, departments, resourceId, capable);
        }
        return isFlag;
    }

    /**
     * 撤销权力
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/backAuthority")
    public Boolean backAuthority(@RequestParam(name = "id", required = false) String id) {
        return resourceClient.backAthority(id);
    }


    /**
     * 获取资源信息访问量
     *
     * @param id
     * @return
     */
    @GetMapping(value = "/number")
    public long getResourceNumber(String id) {
        // Passes the range from epoch zero to the current millisecond, so the count covers every
        // logged access up to the time of the request.
        return logService.getResourceByResourceId(id, 0L, System.currentTimeMillis());
    }

    /**
     * 获取近一周时间的资源使用量
     *
     * @param id
     * @return
     */
    @GetMapping(value = "/weekNumber")
    public List<String> getDaysInfoBySearchName(String id) {
        return logService.getResourceDetailByWeek(id);
    }

    /**
     * 获取每个月下的资源量
     *
     * @param id
     * @return
     */
    @GetMapping(value = "/monthNumber")
    public List<String> getResourceDetailByYear(String id) {
        return logService.getResourceDetailByYear(id);
    }

    /**
     * 获取行政区范围供自动勾画边界使用
     *
     * @param xzqdms
     * @return
     */
    @RequestMapping(value = "/query/getSpatial")
    public Object getSpatial(@RequestParam(name = "xzqdms[]", required = false) String[] xzqdms, @RequestParam(value = "isChecked_2000") String isChecked_2000) {
        String raw_xzq_c_2k = "raw_xzq_c_2016_2k";
        String raw_xzq_c = "raw_xzq_c";
        String raw_xzq_d_2k = "raw_xzq_d_2016_2k";
        String raw_xzq_d = "raw_xzq_d";
        // The four index names come from dictionary entries, one per level and coordinate system;
        // each key must exist, because getValue is called on the lookup result.
        raw_xzq_c_2k = dictClient.findValueByKey("raw_xzq_c_2k").getValue();
        raw_xzq_c = dictClient.findValueByKey("raw_xzq_c_80").getValue();
        raw_xzq_d_2k = dictClient.findValueByKey("raw_xzq_d_2k").getValue();
        raw_xzq_d = dictClient.findValueByKey("raw_xzq_d_80").getValue();
        String searchConditionName = "";

        List<String> geometryList = new ArrayList<>();
        Map map = new HashMap<>(16);
        for (String regionCode : xzqdms) {
            // A code that ends in 00 but not in 0000 is treated as a city and cut to its first
            // four characters, e.g. 121200 becomes 1212. Any other code, including 120000, is
            // searched unchanged in the county index.
            if (!regionCode.endsWith("0000") && regionCode.endsWith("00")) {
                //是城市
                regionCode = regionCode.substring(0, 4);
                // isChecked_2000 equal to 2000 selects the _2k index names; any other value
                // selects the other pair.
                if ("2000".equals(isChecked_2000)) {
                    searchConditionName = raw_xzq_c_2k;
                } else {
                    searchConditionName = raw_xzq_c;
                }
            } else {
                //是区县
                if ("2000".equals(isChecked_2000)) {
                    searchConditionName = raw_xzq_d_2k;
                } else {
                    searchConditionName = raw_xzq_d;
                }
            }
            // The same map is reused, with XZQDM overwritten for each code before the exact-match
            // query.
            map.put("XZQDM", regionCode);
            Page<Feature> featurePage = esAttributeQueryClient.exactQuery(map, searchConditionName);
            Feature.Geometry tempGeometry = null;
            String geometry = "";
            // Only the first matching feature's geometry is serialized with fastjson. No hit or a
            // null geometry adds nothing, so the result can be shorter than the input array, and
            // its positions need not line up with the codes.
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
     * 获取上传ShapeFile的地址
     *
     * @return
     */
    @RequestMapping(value = "/query/getShapeFileSpatialUrl")
    public Object getShapeFileSpatialUrl() {
        // The first resource-ui instance is mapped through serverMapping in the same way as the
        // storage URL; with no instance, get(0) throws.
        String shapefileSpatialUrl = discoveryClient.getInstances("resource-ui").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        return mappingUrl(shapefileSpatialUrl, dictList);

    }

    /**
     * 获取轮廓范围
     *
     * @param file
     * @return
     */
    @PostMapping(value = "/query/getShapeFileSpatial")
    public Object getShapeFileSpatial(@RequestParam(name = "file") MultipartFile file) {
        // The uploaded zip is first stored remotely, and its first storage id is added to the
        // response at the end; a local copy is then written under upload/ in the working
        // directory.
        Storage[] storages = storageClient.singleFileUpload(file);
        String path = Paths.get("upload/").toAbsolutePath().toString();
        // Each request extracts into its own random directory, so concurrent uploads do not mix
        // their files; this directory is deleted afterwards.
        String zippath = path + File.separator + UUID.randomUUID().toString();
        Map resMap = new HashMap<>(16);
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // getFileName keeps only the last element of the client's file name, so a name such as
        // a/b/c.zip is written as c.zip inside upload/.
        path = path + File.separator + Paths.get(file.getOriginalFilename()).getFileName().toString();
        // An empty upload writes nothing, and a failed write is only printed; unzipping then reads
        // whatever file is at that path.
        if (!file.isEmpty()) {
            try {
                file.transferTo(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File downloadFile = new File(path);
        List<File> files = ZipUtil.upzipFile(downloadFile, zippath);
        for (File f : files) {
            String fileName = f.getName();
            // Only regular files whose extension is exactly .shp, compared case-sensitively, are
            // converted. With several .shp files the result of the last one is kept; with none,
            // the response holds only storageId.
            if (f.isFile() && ".shp".equals(fileName.substring(fileName.lastIndexOf(".")))) {
                resMap = getShapeFile(f);
            }
        }
        boolean deleteDir = FileUtil.deleteDir(new File(zippath));
        if (!deleteDir) {
            logger.warn("删除ZIP解压文件夹时可能存在错误");
        }
        resMap.put("storageId", storages[0].getId());
        return resMap;
    }

    /**
     * Converts one shapefile into a GeoJSON FeatureCollection string and returns it under result,
     * or the marker outOfSize when the string is longer than the configured limit, e.g. with a
     * limit of 500000 a length of 500000 passes and 500001 gives outOfSize.
     */
    private Map getShapeFile(File file) {
        String result = "outOfSize";
        Shp2Geojson shp2GeoJson = new Shp2Geojson();
        FeatureCollection featureCollection = shp2GeoJson.getFromShpFile(file);
        String tempfeatureCollection = featureCollection.toJson();
        int geoJsonLength = tempfeatureCollection.length();
        Map map = new HashMap<>(16);
        if (geoJsonLength <= geoJsonLengthConfig.getGeoJsonLength()) {
            map.put("result", tempfeatureCollection);
        } else {
            map.put("result", result);
        }
        return map;
    }

    /**
     * 根据task的不同，获取对应的ShapleZip的storageId
     *
     * @param taskIds
     * @return
     */
    @RequestMapping(value = "/getShapleZipStorageId")
    public Object getShapleZipStorageId(@RequestParam(name = "taskIds") String taskIds) {
        List<ResultBean> resultBeanList = sdeClient.getQueryResult(taskIds);
        return resultBeanList;
    }

    /**
     * 获取所有可用的数据源列表
     *
     * @return
     */
    @RequestMapping(value = "/sde/getDataSourceList")
    public List<String> getDataSourceList() {
        return sdeClient.getDataSourceList();
    }

    /**
     * 根据行政区划代码获取shapefile数据
     *
     * @param params
     * @return
     */
    @PostMapping(value = "/query/getShapeFileByRegionCode")
    public Object getShapeFileByRegionCode(@RequestBody Map params) {
        // Every key read here must be in the body: a missing one throws, is printed, and the
        // endpoint returns the string fail, so callers receive either a boolean or fail.
        try {
            String regionCode = params.get("regionCode").toString();
            String ndType = params.get("ndType").toString();
            String startNd = params.get("startNd").toString();
            String endNd = params.get("endNd").toString();
            String layerNames = params.get("layerNames").toString();
            String fileNames = params.get("fileNames").toString();
            // The where map holds one date condition per recognized layer and is sent to the SDE
            // client as a JSON string.
            Map whereMap = getWhereMap(layerNames, regionCode, ndType, startNd, endNd);
            String wheres = JSONObject.toJSONString(whereMap);

            String dataSource = params.get("dataSource").toString();
            String resourceId = params.get("resId").toString();
            ResourceView resourceView = resourceClient.queryResourceById(resourceId);
            List<CapableView> capableViewList = resourceView.getCapables();
            StringBuilder stringBuilder = new StringBuilder();
            // Capability ids are joined with commas for every capability but the last, which
            // updateResourceCapablesForStorageIds fills with the combined zip, e.g. [c1, c2, c3]
            // gives c1,c2; a resource with one capability sends an empty string.
            for (int i = 0; i < capableViewList.size() - 1; i++) {
                if (StringUtils.isNotBlank(stringBuilder.toString())) {
                    stringBuilder.append(",").append(capableViewList.get(i).getId());
                } else {
                    stringBuilder.append(capableViewList.get(i).getId());
                }
            }
            //查询条件中不带地图范围
            ResultBean resultBean = sdeClient.queryDownloadByAttribute(stringBuilder.toString(), layerNames, fileNames, wheres, null, dataSource);
            return resultBean.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GET_SHAPEFILE_STATUS_FAIL;
    }

    /**
     * 根据自定义gis服务参数获取shapefile
     *
     * @param params 与客户端传递的gis服务参数一致
     *               createSatrus                1  创建状态,0失败,1成功 默认1
     *               format                      shapefile  数据类型：shapefile
     *               geometry                    {"xmax":5.36311905E7,"xmin":5.14387695E7,"ymax":4037983.0,"ymin":3206399.75,"spatialReference":{"wkid":4547,"latestWkid":4547}}  空间范围
     *               spatialRel                  esriSpatialRelIntersects 空间相交关系
     *               layerNames                  layertest_test.skqn_nhctrtk,layertest_test.skqn_ncrcstz,layertest_test.skqn_nhctrtk  图层名
     *               layerWheres                 test，test，test  条件过滤
     *               layerNdWhere                {"layertest_test.skqn_ncrcstz":"n1","layertest_test.skqn_nhctrtk":"n1"} 属性条件中的时间条件(特殊参数)
     *               columns                     [{"title":"账号","field":"id","width":150},{"title":"角色","field":"name"},{"title":"邮箱","field":"email"},{"title":"部门","field":"code"},{"title":"岗位","field":"description"}] 列头（),
     *               taskNames                   测试任务 任务名称
     *               saveName                    默认名 保存名称
     *               taskIds                     同时导出的能力id,任务都获得一致的下载地址
     *               xclientSourceSystemId       atlas-resource  源系统id
     *               xclientSourceProjectId      atlas-resource  源系列id
     *               xclientUser                 自定义gis服务参数用户名字
     *               startNd                     查询起始时间
     *               endNd                       查询结束时间
     *               dataSource                  默认查询库
     * @return
     */
    @PostMapping(value = "/query/getShapeFileByGeometry")
    public Object getShapeFileByGeometry(@RequestBody Map params) {
        try {
            // The whole request map is forwarded after three entries are replaced: wheres becomes
            // the JSON where map, columns is cleared to null, and taskIds is rebuilt from the
            // resource. Every key read here, nd included, must be present, or the call returns
            // fail.
            String regionCode = params.get("regionCode").toString();
            String nd = params.get("nd").toString();
            String ndType = params.get("ndType").toString();
            String startNd = params.get("startNd").toString();
            String endNd = params.get("endNd").toString();
            String layerNames = params.get("layerNames").toString();
            Map whereMap = getWhereMap(layerNames, regionCode, ndType, startNd, endNd);
            params.put("wheres", JSONObject.toJSON(whereMap).toString());
            params.put("columns", null);
            String resourceId = params.get("resId").toString();
            ResourceView resourceView = resourceClient.queryResourceById(resourceId);
            List<CapableView> capableViewList = resourceView.getCapables();
            StringBuilder stringBuilder = new StringBuilder();
            // Same selection as getShapeFileByRegionCode: every capability but the last,
            // comma-joined without a leading comma.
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
     * 根据返回shapefile获取的storageIds，来获取对应的provider,然后组装地址，连字符分割
     *
     * @param capableId
     * @param storageId
     * @param resId
     * @param code
     * @return
     */
    @RequestMapping(value = "/updateResourceCapablesForStorageIds")
    public Object updateResourceCapablesForStorageIds(@RequestParam(name = "resId") String resId, @RequestParam(name = "capableId") String capableId, @RequestParam(name = "storageId", required = false) String storageId, @RequestParam(name = "code") String code) {
        // The download base is the mapped storage-app URL plus /rest/storage/download/, and each
        // storage id is appended to it.
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        storageUrl = mappingUrl(storageUrl, dictList) + "/rest/storage/download/";
        ResourceView resourceView = resourceClient.queryResourceById(resId);
        List<CapableView> capableViewList = resourceView.getCapables();
        // The three comma lists run in parallel: position i pairs a capability id, a storage id
        // and a status code. A missing storageId gives an array of nulls of the same length; code
        // must have at least as many entries as capableId.
        String[] tempCapableIdArrs = capableId.split(",");
        String[] storageIdArrs = storageId == null ? new String[tempCapableIdArrs.length] : storageId.split(",");
        String[] codeArrs = code.split(",");

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tempCapableIdArrs.length; i++) {
            // The i-th id is applied only when it equals the id at the same position in the
            // resource's capability list; ids sent in a different order are skipped without error.
            if (capableViewList.get(i).getId().equals(tempCapableIdArrs[i])) {
                String tempStorageUrl = storageUrl + storageIdArrs[i];
                //无数据或仍在运行的任务不设置下载地址
                if (!TaskStatusCode.NO_DATA.getCode().equals(codeArrs[i]) && !TaskStatusCode.RUNNING.getCode().equals(codeArrs[i])) {
                    // Any other status puts the download URL into info and url, and its storage id
                    // joins the comma list that will be zipped.
                    if (StringUtils.isNotBlank(stringBuilder.toString())) {
                        stringBuilder.append(",").append(storageIdArrs[i]);
                    } else {
                        stringBuilder.append(storageIdArrs[i]);
                    }
                    capableViewList.get(i).setInfo(tempStorageUrl);
                    capableViewList.get(i).setUrl(tempStorageUrl);
                }
                // The status code is recorded even for NO_DATA or RUNNING entries, which keep
                // their earlier URL.
                capableViewList.get(i).setCode(codeArrs[i]);
            }
        }
        //最后一个能力存放所有文件打包后的下载地址
        if (stringBuilder.length() > 0) {
            // storageClient.zip bundles the collected ids into one stored file, and the last
            // capability gets its URL and a SUCCESS code; e.g. c1 finished and c2 NO_DATA send
            // only s1 to the zip. When nothing qualified, the last capability is left as it was.
            String finalStorageId = storageClient.zip(stringBuilder.toString(), "").getId();
            String tempStorageUrl = storageUrl + finalStorageId;
            capableViewList.get(capableViewList.size() - 1).setInfo(tempStorageUrl);
            capableViewList.get(capableViewList.size() - 1).setUrl(tempStorageUrl);
            capableViewList.get(capableViewList.size() - 1).setCode(TaskStatusCode.SUCCESS.getCode());
        }

        resourceView.setCapables(capableViewList);
        // The whole resource, with its updated capabilities, is saved, and the client's response
        // is returned as is.
        return resourceClient.saveResource(resourceView);
    }

    /**
     * whereMap封装
     *
     * @param layerNames 图层名称
     * @param regionCode 行政区划代码
     * @param ndType     年份类型
     * @param startNd    起始时间
     * @param endnd      结束时间
     * @return
     */
    private Map getWhereMap(String layerNames, String regionCode, String ndType, String startNd, String endnd) {
        // Maps each recognized layer to an SQL date condition. Names are split on commas, and the
        // part after the first dot is compared with the three layer constants; names that match
        // none are left out of the map.
        Map whereMap = new HashMap<>(16);
        String[] aLayerNames = layerNames.split(",");
        String ndCondition = "";
        //转义单引号，防止拼接条件时被注入
        startNd = startNd.replace("'", "''");
        endnd = endnd.replace("'", "''");
        for (String tempStr : aLayerNames) {
            // Every layer name must contain a dot; otherwise element 1 does not exist and this
            // throws.
            String str = tempStr.split("\\.")[1];
            // ALL_NDTYPE gives an empty condition. CUSTOM_NDTYPE compares the date column
            // formatted as yyyy-mm-dd, with = when both bounds are equal and an inclusive range
            // otherwise, e.g. S and E give 'S' <= to_char(YSRQ,'yyyy-mm-dd') and
            // to_char(YSRQ,'yyyy-mm-dd') <= 'E'. Any other ndType keeps ndCondition from the
            // previous matched layer, which starts out empty.
            if (LAYERNAME_TZZZ_DM.equals(str)) {
                //土地整治图层
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        ndCondition = "to_char(YSRQ,'yyyy-mm-dd') = '" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "' <= to_char(YSRQ,'yyyy-mm-dd') and to_char(YSRQ,'yyyy-mm-dd') <= '" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);

            } else if (LAYERNAME_BPDK_DM.equals(str)) {
                //报批地块图层
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        // Same date rules as the LAYERNAME_TZZZ_DM layer, applied to the PZRQ
                        // column.
                        ndCondition = "to_char(PZRQ,'yyyy-mm-dd') = '" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "' <= to_char(PZRQ,'yyyy-mm-dd') and to_char(PZRQ,'yyyy-mm-dd') <= '" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);
            } else if (LAYERNAME_GDDK_DM.equals(str)) {
                //国有建设用地图层
                if (ALL_NDTYPE.equals(ndType)) {
                    ndCondition = "";
                } else if (CUSTOM_NDTYPE.equals(ndType)) {
                    if (startNd.equals(endnd)) {
                        // Same date rules again, applied to the QD_RQ column.
                        ndCondition = "to_char(QD_RQ,'yyyy-mm-dd') = '" + startNd + "'";
                    } else {
                        ndCondition = "'" + startNd + "' <= to_char(QD_RQ,'yyyy-mm-dd') and to_char(QD_RQ,'yyyy-mm-dd') <= '" + endnd + "'";
                    }
                }
                whereMap.put(str, ndCondition);
            }
        }
        return whereMap;
    }

    /**
     * 获取公告,支持分页功能
     *
     * @param title
     * @param pageable
     * @return
     */
    @GetMapping("/getAnnouncementByPage")
    Page<Announcement> getAnnouncementByPage(@RequestParam(name = "title") String title,
                                             Pageable pageable) {
        return announcementClient.getAnnouncementByPage(title, pageable);
    }

    /**
     * 根据创建者用户获取公告列表,支持分页功能
     *
     * @param title
     * @param principal
     * @param pageable
     * @return
     */
    @GetMapping("/getAnnouncementByPublisher")
    Page<Announcement> getAnnouncementByPublisher(@RequestParam(name = "title") String title,
                                                  Principal principal,
                                                  Pageable pageable) {
        // The caller's login name is passed to the client as the publisher filter, together with
        // the title.
        return announcementClient.getAnnouncementByPublisher(title, principal.getName(), pageable);
    }

    /**
     * 发布公告
     *
     * @param announcement
     * @param principal
     * @return
     */
    @RequestMapping("/saveAnnouncement")
    public Boolean saveAnnouncement(@RequestBody Announcement announcement, Principal principal) {
        // The username is set from the principal and replaces any username sent in the body.
        announcement.setUsername(principal.getName());
        return announcementClient.saveAnnouncement(announcement);
    }

    /**
     * 删除公告
     *
     * @param id
     * @return
     */
    @RequestMapping("/deleteAnnouncement")
    public Boolean deleteAnnouncement(@RequestParam(name = "id") String id) {
        return announcementClient.deleteAnnouncement(id);
    }

    /**
     * 通过id获取公告
     *
     * @param id
     * @return
     */
    @RequestMapping("/findAnnouncement")
    public Announcement findAnnouncement(@RequestParam(name = "id") String id) {
        return announcementClient.findAnnouncement(id);
    }

    /**
     * 更新公告
     *
     * @param announcement
     * @return
     */
    @RequestMapping("/updateAnnouncement")
    public boolean updateAnnouncement(@RequestBody Announcement announcement) {
        return announcementClient.updateAnnouncement(announcement);
    }

    /**
     * 获取系统需要的服务项的访问前缀
     *
     * @return
     */
    @RequestMapping("/query/getSystemUrls")
    public Object getSystemUrls() {
        // The collected app names go to getUrlsByApps in this order; an app without a registered
        // instance is missing from the result.
        List<String> appList = new ArrayList<>();
        //账号服务地址
        appList.add(systemUrlsConfig.getAccountApp());
        //系统管理地址
        appList.add(systemUrlsConfig.getAdminApp());
        //采集服务地址
        appList.add(systemUrlsConfig.getCollectorApp());
        //开发者中心服务地址
        appList.add(systemUrlsConfig.getDev());
        //网关
        appList.add(systemUrlsConfig.getGatewayApp());
        //空间相关的地址
        appList.add(systemUrlsConfig.getGisCluster());
        appList.add(systemUrlsConfig.getGisSde());
        appList.add(systemUrlsConfig.getGisSearch());
        //日志地址
        appList.add(systemUrlsConfig.getLogApp());
        //行政区服务地址
        appList.add(systemUrlsConfig.getRegionApp());
        //资源
        appList.add(systemUrlsConfig.getResourceAggregate());
        appList.add(systemUrlsConfig.getResourceCore());
        appList.add(systemUrlsConfig.getResourceDbh());
        appList.add(systemUrlsConfig.getResourceProxy());
        appList.add(systemUrlsConfig.getResourceUi());
        //存储地址
        appList.add(systemUrlsConfig.getStorageApp());
        //流程地址
        appList.add(systemUrlsConfig.getWorkflowApp());
        return getUrlsByApps(appList);
    }

    /**
     * 根据app名获取对应的访问前缀
     *
     * @param appList
     * @return
     */
    private Map getUrlsByApps(List<String> appList) {
        // Each key is the app name with hyphens removed, e.g. storage-app maps to storageapp; the
        // serverMapping dictionary is fetched again for every app that has an instance.
        Map resMap = new HashMap<>(16);
        for (String app : appList) {
            List<ServiceInstance> list = discoveryClient.getInstances(app);
            if (!CollectionUtils.isEmpty(list)) {
                // The first discovered instance's URI is used; discovery is queried a second time
                // to get it.
                String url = discoveryClient.getInstances(app).get(0).getUri().toString();

                List<Dict> dictList = new ArrayList<>();
                try {
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                } catch (Exception e) {
                    logger.error("请确认serverMapping字典项是否配置正确");
                }
                url = mappingUrl(url, dictList);
                resMap.put(app.replaceAll("-", ""), url);
            }
        }
        return resMap;
    }

    /**
     * 登录跳转adminUI,先获取ip地址
     *
     * @return
     */
    @RequestMapping("/redictToAdmin")
    public String redictToAdmin() {
        // With no admin-app instance the URL stays empty, and the empty string is still passed
        // through mappingUrl.
        String client = "admin-app";
        String url = "";
        List<ServiceInstance> instances = discoveryClient.getInstances(client);

        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }

        if (instances.size() > 0) {
            url = instances.get(0).getUri().toString();
        }
        return mappingUrl(url, dictList);
    }

    //只访问配置中的服务器，不替调用者请求其他地址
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

    //重置st环境
    private String mapUrlForSt(String url) {
        // Only the first constant found is rewritten, checked in the order URL_19, URL_91, URL_92;
        // a URL containing none of them is returned unchanged.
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
     * 获取数据中心下载地址
     *
     * @return
     */
    @GetMapping("/getdownloadUrl/{id}")
    public String getdownloadUrl(@PathVariable(name = "id") String id) {

        // Builds the mapped storage URL plus /rest/storage/download/ plus the id as given;
        // storage-app must have a registered instance, or get(0) throws.
        String storageUrl = discoveryClient.getInstances("storage-app").get(0).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        storageUrl = mappingUrl(storageUrl, dictList) + "/rest/storage/download/" + id;
        return storageUrl;
    }

    /**
     * 上传文件
     *
     * @param files
     * @return
     */
    @PostMapping(value = "/upload", produces = "application/json;charset=UTF-8", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Storage[] upload(@RequestPart(name = "file") MultipartFile files) {
        return storageClient.upload(files);
    }

    /**
     * 获取多个文件
     *
     * @param id
     * @return
     */
    @GetMapping("/getStorage/{id}")
    public Set<Storage> getStorage(@PathVariable(name = "id") String id) {
        // 数组赋值
        String[] arr = new String[10];
        // The path value is a comma-separated list of storage ids, e.g. a,b,c gives three ids for
        // one findByIdIn call.
        arr = id.split(",");

        Set<Storage> list = storageClient.findByIdIn(arr);

        return list;
    }

    /**
     * 获取坐标系
     *
     * @return
     */
    @RequestMapping(value = "/query/getSpatialCoverageRefList")
    public List<SpatialCoverageRef> getSpatialCoverageRefList() {
        return resourceClient.getSpatialCoverageRefList();
    }

    /**
     * 获取默认的行政区划代码，在自定义gis服务中使用
     *
     * @return
     */
    @RequestMapping(value = "/query/getDefaultRegionCode")
    public String getDefaultRegionCode() {
        String regioncode = "";
        try {
            // A missing regioncodeconfig entry is logged, and the empty string is returned.
            regioncode = dictClient.findValueByKey("regioncodeconfig").getValue();
        } catch (Exception e) {
            logger.error(e.toString());
        }
        return regioncode;
    }

    /**
     * 获取默认的Logo提示信息
     *
     * @return
     */
    @RequestMapping(value = "/query/getDefaultLogoAndTItle")
    public Object getDefaultLogoAndTItle() {
        Map resMap = new HashMap<>(16);
        resMap.put("title", appBrand.getTitle());
        resMap.put("subTitle", appBrand.getSubTitle());
        resMap.put("logo", appBrand.getLogo());
        return resMap;
    }

    /**
     * 查询地图资源，为地图资源展示查询服务
     *
     * @param keyword
     * @param catalogId
     * @param pageable
     * @return
     */
    @GetMapping(value = "/query/queryMapResourceByCondition")
    public Page<ResourceLayer> queryMapResourceByCondition(@RequestParam(name = "keyword", required = false) String keyword,
                                                           @RequestParam(name = "catalogId", required = false) String catalogId,
                                                           @RequestParam(name = "type", required = false) String type,
                                                           Pageable pageable) {
        Page<ResourceLayer> resourceLayerPage = resourceClient.queryMapResourceByCondition(keyword, catalogId, type, pageable);
        return resourceLayerPage;
    }

    /**
     * 验证业务配置图层的正确性
     *
     * @param bussinessTypeData
     * @return
     */
    @RequestMapping(value = "/check/checkLayerNamesExist")
    public Object checkLayerNamesExist(@RequestParam(name = "bussinessTypeData[]", required = false) String[] bussinessTypeData) {
        Map map = new HashMap<>(16);
        map.put("result", true);
        // Each entry has the form label:layer. The layer part is checked through sdeClient, and
        // the first missing layer stops the loop with result false and a message naming its label;
        // an entry without a colon throws.
        for (String str : bussinessTypeData) {
            boolean res = sdeClient.checkLayer(str.split(":")[1]);
            if (!res) {
                map.put("message", "图层不存在，请联系管理员确认业务图层是否正确配置:" + str.split(":")[0]);
                map.put("result", false);
                return map;
            }
        }
        return map;
    }

    /**
     * 根据数据层获取其下的图层列表
     *
     * @param dataSource
     * @return
     */
    @RequestMapping(value = "/getLayers")
    public List<String> getLayers(@RequestParam(value = "dataSource") String dataSource) {
        return sdeClient.getLayers(dataSource);
    }


    /**
     * 根据数据源获取其下的表列表
     *
     * @param dataSource
     * @return
     */
    @RequestMapping(value = "/getTables")
    public List<String> getTables(@RequestParam(value = "dataSource") String dataSource) {
        return sdeClient.getTables(dataSource, 4);
    }

    /**
     * @description: 查询部门的方式
     * @param: [id]
     * @return: java.lang.Object
     */
    @RequestMapping(value = "/query/queryDepartments")
    public Object getDepartments( @RequestParam(required = false) String id) {
        // A null or empty id lists the root departments; any other id lists that department's
        // children.
        if(StringUtils.isEmpty(id)){
            return departmentClient.getRootDepartments();
        }
        return departmentClient.getChildren(id);
    }
    /**
     * 反向代理map
     * @param mappingUrl 参数
     * @param dictList 字典列表
     * @return 返回地址
     */
    private static String mappingUrl(String mappingUrl, List<Dict> dictList){
        // The dictionary entries' values are collected in order and passed with the URL to
        // Utils.urlMapping; a null or empty dictionary list passes an empty list.
        List<String> urlList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(dictList)){
            for (Dict dict : dictList) {
                urlList.add(dict.getValue());
            }
        }
        return Utils.urlMapping(mappingUrl,urlList);
    }

}
