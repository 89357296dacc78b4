/*
 * Exposes a spatial database over HTTP under /rest/sde: attribute and spatial queries, layer and
 * table listing, coordinate reference system lookups, feature edits, and queued download tasks.
 * Each endpoint turns request parameters into a call on one of the injected services and returns
 * the result directly, as CRS WKT text, or wrapped by the inherited result and fail helpers. The
 * two download endpoints split comma-separated parallel lists into one SpatialQueryTask per task
 * id, resolve a data source for each layer, check required fields, then hand the list to
 * createJobs. Clients later read the outcomes from /query/task/result with the same task ids.
 */
package cn.syvatec.gtcc.gis.data.sde.web.rest;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.domain.gis.sde.LayerRegionC;
import cn.syvatec.gtcc.domain.gis.sde.QueryParams;
import cn.syvatec.gtcc.gis.core.analyze.LayerRegion;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.sde.config.MultiDSConfig;
import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryTask;
import cn.syvatec.gtcc.gis.data.sde.service.GeometryService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialAnalyseService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialEditService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialManagerService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryTaskService;
import cn.syvatec.gtcc.support.BaseController;

import com.alibaba.fastjson.JSONObject;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeTable;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring injects every service field. The single jtsGeometryHelper instance is shared by all
 * requests, so it must stay usable from concurrent request threads.
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/sde")
/**
 * description sde查询接口
 */
public class SdeRestController extends BaseController {

    /**
     * 空间查询接口
     */
    @Autowired
    private SpatialQueryService spatialQueryService;
    /**
     * 空间查询任务接口
     */
    @Autowired
    private SpatialQueryTaskService spatialQueryTaskService;

    @Autowired
    private GeometryService geometryService;

    @Autowired
    private SpatialManagerService spatialManagerService;

    @Autowired
    private MultiDSConfig multiDSConfig;

    @Autowired
    private SpatialEditService spatialEditService;

    @Autowired
    private SpatialAnalyseService spatialAnalyseService;

    /**
     * Used by /query to read GeoJSON and write the feature JSON result, and by /getCrsByGeoPoint
     * to read WKT.
     */
    JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();


    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Suffix that checkFields appends to the label of the first blank field to build its failure
     * message.
     */
    private final String NOT_BLANK = "不能为空";

    /**
     * 描述：根据属性条件统计查询图层三态数据
     *
     * @param layerName  图层名
     * @param where      条件
     * @param dataSource 数据源
     * @return
     */
    @RequestMapping(value = "/query/attStates")
    Map<String, Object> attStates(@RequestParam(value = "layerName") String layerName,
                                  @RequestParam(value = "where", required = false) String where,
                                  @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        // Measures the stats call only, so the logged time covers the service work and not
        // response serialization.
        long t = System.currentTimeMillis();
        // An absent dataSource arrives as the empty string rather than null, and the service
        // receives it unchanged.
        Map<String, Object> map = spatialQueryService.getQueryTableStats(layerName, where, dataSource);
        logger.info("统计表信息耗时：" + (System.currentTimeMillis() - t) + "ms");
        return map;
    }

    /**
     * 描述：根据属性条件查询图层
     *
     * @param layerName       图层名
     * @param where           条件
     * @param columns         字段数组
     * @param returnGeometry  是否返回几何信息
     * @return
     */
    @RequestMapping(value = "/query/attribute")
    FeatureCollection query(@RequestParam(value = "layerName") String layerName,
                            @RequestParam(value = "where", required = false) String where,
                            @RequestParam(value = "columns", required = false) String[] columns,
                            @RequestParam(value = "returnGeometry", defaultValue = "true") boolean returnGeometry,
                            @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        // columns is null when the parameter is absent, and returnGeometry is true unless the
        // client sets it otherwise.
        return spatialQueryService.query(layerName, where, columns, returnGeometry, dataSource);
    }

    /**
     * 描述：根据空间条件查询图层
     *
     * @param layerName 图层名
     * @param wkt       wkt
     * @param columns   属性列
     * @return
     */
    @PostMapping(value = "/query/space")
    FeatureCollection query(@RequestParam(value = "layerName") String layerName,
                            @RequestBody String wkt,
                            @RequestParam(value = "columns", required = false) String[] columns,
                            @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        // The WKT is the whole raw request body, not a parameter. This overload shares its method
        // name with the others, and Spring picks the endpoint by path. The trailing 6 is passed
        // through unchanged, as in every other spatial query call here.
        return spatialQueryService.query(layerName, wkt, columns, dataSource, 6);
    }

    /**
     * 空间查询（参数通过请求体传递）
     * @param params
     * @return
     */
    @RequestMapping(value = "/query/space2",method = RequestMethod.POST)
    FeatureCollection query2(@RequestBody QueryParams params){
        // Same query as /query/space, but the layer, WKT, columns and data source all come from
        // one JSON body bound to QueryParams.
        try {
            long t = System.currentTimeMillis();
            FeatureCollection featureCollection = spatialQueryService.query(params.getLayerName(), params.getWkt(), params.getColumns(), params.getDataSource(), 6);
            logger.debug("space2 cost "+ (System.currentTimeMillis()-t)+"ms");
            return featureCollection;
        } catch (Exception e) {
            // Any failure is rethrown unchecked with only its message, so Spring's error handling
            // sees a RuntimeException.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    /**
     * 描述：根据空间和属性条件查询图层
     *
     * @param layerName 图层名
     * @param wkt       wkt
     * @param where     条件
     * @param columns   属性列
     * @return
     */
    @RequestMapping(value = "/query/spaceAttribute")
    FeatureCollection query(@RequestParam(value = "layerName") String layerName,
                            @RequestParam(value = "wkt") String wkt,
                            @RequestParam(value = "where") String where,
                            @RequestParam(value = "columns", required = false) String[] columns,
                            @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        // Unlike /query/attribute, where is required here, so a request without it is rejected
        // before this method runs.
        return spatialQueryService.query(layerName, wkt, where, columns, dataSource, 6);
    }

    /**
     * 根据属性条件创建queryType=2的查询任务
     *
     * @return
     */
    @PostMapping(value = "/query/attribute/download")
    ResultBean queryDownloadByAttribute(@RequestParam(value = "taskIds") String taskIds,
                                        @RequestParam(value = "layerNames") String layerNames,
                                        @RequestParam(value = "fileNames", required = false, defaultValue = "") String fileNames,
                                        @RequestParam(value = "wheres", required = false, defaultValue = "") String wheres,
                                        @RequestParam(value = "columns", required = false, defaultValue = "") String columns,
                                        @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        // The lists are parallel: index i of each array belongs to task i. For example, taskIds
        // "t1,t2" with layerNames "GIS.ROADS,RIVERS" gives two tasks.
        String[] aTaskIds = taskIds.split(",");
        String[] aLayerNames = layerNames.split(",");
        String[] aFileNames = fileNames.split(",");
        String[] aDataSource = dataSource.split(",");

        // Runs when dataSource does not give exactly one entry per task. Every slot is first
        // filled with the whole dataSource string. Then each layer written as owner.name takes its
        // data source from the owner via multiDSConfig and loses its prefix. Example: dataSource
        // "" and two tasks gives [""] (length 1), which becomes ["",""]. "GIS.ROADS" then yields
        // getDataSourceByUser("GIS") and "ROADS". The loop indexes aDataSource by layer position,
        // so the layer count must not exceed the task count.
        if(aDataSource.length!=aTaskIds.length){
            aDataSource = new String[aTaskIds.length];
            Arrays.fill(aDataSource, dataSource);
            for (int i = 0; i < aLayerNames.length; i++) {
                if(aLayerNames[i].contains(".")) {
                    String[] layerInfo = aLayerNames[i].split("\\.");
                    if(layerInfo.length>1) {
                        aDataSource[i] = multiDSConfig.getDataSourceByUser(layerInfo[0]);
                        aLayerNames[i] = layerInfo[1];
                    }else{
                        // Reached when the name contains a dot but splits to one piece. For
                        // example, "ROADS." splits to ["ROADS"] because String.split drops
                        // trailing empty strings, so the data source becomes "" and the layer
                        // becomes "ROADS".
                        aDataSource[i] = "";
                        aLayerNames[i] = layerInfo[0];
                    }
                }
            }
        }
        List<SpatialQueryTask> list = new ArrayList<>();
        // Validation checks the raw strings, not the split arrays, and stops at the first blank
        // one. wheres is required for attribute downloads.
        ResultBean resultBean = checkFields(new String[]{taskIds, layerNames, wheres}, new String[]{"任务编号", "图层名称", "查询条件"});
        if (!resultBean.isSuccess()) {
            return resultBean;
        }

        // One task per task id. Each task reads aLayerNames[i], so there must be at least as many
        // layer names as task ids.
        for (int i = 0; i < aTaskIds.length; i++) {
            SpatialQueryTask spatialQueryTask = new SpatialQueryTask();
            spatialQueryTask.setTaskId(aTaskIds[i]);
            // Attribute downloads are marked with query type "2". The spatial endpoint below uses
            // "1".
            spatialQueryTask.setQueryType("2");
            spatialQueryTask.setDataSource(aDataSource[i]);
            spatialQueryTask.setLayerName(aLayerNames[i]);
            // File names are used only when given and at least as many as the layers. For example,
            // fileNames "a" with two layers has length 1 < 2, so every task falls back to its
            // layer name.
            if (StringUtils.isEmpty(fileNames) || aFileNames.length<aLayerNames.length) {
                spatialQueryTask.setFileName(aLayerNames[i]);
            } else {
                spatialQueryTask.setFileName(aFileNames[i]);
            }
            // The same columns string is applied to every task.
            spatialQueryTask.setColumns(columns);
            // wheres is a JSON object keyed by layer name after any owner prefix was stripped, for
            // example {"ROADS":"TYPE=1"}. A layer with no key gets an empty criterion. The JSON is
            // parsed again on each iteration.
            spatialQueryTask.setQueryCriteria(MapUtils.getString(JSONObject.parseObject(wheres, Map.class), aLayerNames[i], ""));
            list.add(spatialQueryTask);
        }
        return createJobs(list);
    }

    /**
     * 下载属性和空间条件
     *
     * @param params
     * @return
     */
    @PostMapping(value = "/query/space/download")
    ResultBean queryDownloadBySpaceAttribute(@RequestBody Map params) {
        try {
            String taskIds = MapUtils.getString(params, "taskIds");
            String columns = MapUtils.getString(params, "columns", "");
            String dataSource = MapUtils.getString(params, "dataSource", "");
            String spatialType = MapUtils.getString(params, "spatialType");
            String wheres = MapUtils.getString(params, "wheres", "");
            String layerNames = MapUtils.getString(params, "layerNames", "");
            String fileNames = MapUtils.getString(params, "fileNames", "");
            // spatialData is a list of strings in the body. Normally only its first element is
            // used. An empty or missing list throws here, and the catch below returns that as a
            // failed ResultBean.
            List<String> spatialDatas = (List<String>) MapUtils.getObject(params, "spatialData");
            String spatialData = spatialDatas.get(0);
            //判断空间数据类型
            if (StringUtils.equals(spatialType, "regionCodeSpatial")) {
                //geometry转geometryCollection
                BaseConverter baseConverter = new BaseConverter();
                // For regionCodeSpatial, all list elements are merged into one geometry collection
                // string, so a task covers every region and not just the first.
                spatialData = baseConverter.listToGeometryCollection(spatialDatas);
            }
            String[] aTaskIds = taskIds.split(",");
            String[] aLayerNames = layerNames.split(",");
            String[] aFileNames = fileNames.split(",");
            String[] aDataSource = dataSource.split(",");

            // Same data source and layer prefix resolution as in the attribute download, with the
            // same rule that layers must not outnumber tasks.
            if(aDataSource.length!=aTaskIds.length){
                aDataSource = new String[aTaskIds.length];
                Arrays.fill(aDataSource, dataSource);
                for (int i = 0; i < aLayerNames.length; i++) {
                    if(aLayerNames[i].contains(".")) {
                        String[] layerInfo = aLayerNames[i].split("\\.");
                        if(layerInfo.length>1) {
                            aDataSource[i] = multiDSConfig.getDataSourceByUser(layerInfo[0]);
                            aLayerNames[i] = layerInfo[1];
                        }else{
                            aDataSource[i] = "";
                            aLayerNames[i] = layerInfo[0];
                        }
                    }
                }
            }

            List<SpatialQueryTask> list = new ArrayList<>();
            // spatialType and spatialData are checked as well; wheres is optional here.
            ResultBean resultBean = checkFields(new String[]{taskIds, layerNames, spatialType, spatialData}, new String[]{"任务编号", "图层名称", "空间数据类型", "空间数据"});
            if (!resultBean.isSuccess()) {
                return resultBean;
            }
            // wheres is parsed once, outside the loop. When it is empty the map stays null, and
            // MapUtils.getString then returns the "" default for every layer.
            Map whereMap = StringUtils.isEmpty(wheres)?null:JSONObject.parseObject(wheres, Map.class);
            for (int i = 0; i < aTaskIds.length; i++) {
                SpatialQueryTask spatialQueryTask = new SpatialQueryTask();
                spatialQueryTask.setTaskId(aTaskIds[i]);
                spatialQueryTask.setQueryType("1");
                spatialQueryTask.setDataSource(aDataSource[i]);
                spatialQueryTask.setLayerName(aLayerNames[i]);
                if (StringUtils.isEmpty(fileNames) || aFileNames.length<aLayerNames.length) {
                    spatialQueryTask.setFileName(aLayerNames[i]);
                } else {
                    spatialQueryTask.setFileName(aFileNames[i]);
                }
                spatialQueryTask.setColumns(columns);
                spatialQueryTask.setSpatialType(spatialType);
                spatialQueryTask.setSpatialData(spatialData);
                spatialQueryTask.setQueryCriteria(MapUtils.getString(whereMap, aLayerNames[i], ""));
                list.add(spatialQueryTask);
            }
            return createJobs(list);
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
            ResultBean resultBean = new ResultBean();
            resultBean.setSuccess(false);
            resultBean.setMessage(e.getLocalizedMessage());
            return resultBean;
        }
    }

    /**
     * 创建查询任务
     *
     * @param list
     * @return
     */
    private ResultBean createJobs(@RequestParam(value = "list") List<SpatialQueryTask> list) {
        // Only InterruptedException is turned into a failure here. Any other exception from the
        // task service propagates to the calling endpoint.
        ResultBean resultBean = new ResultBean();
        try {
            spatialQueryTaskService.createJobs(list);
        } catch (InterruptedException e) {
            logger.error("创建空间查询任务时发生异常", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("创建空间查询任务时发生异常");
        }
        return resultBean;
    }

    /**
     * 根据任务编号获取任务结果
     *
     * @param taskIds
     * @return
     */
    @GetMapping(value = "/query/task/result")
    List<ResultBean> getQueryResult(@RequestParam(value = "taskIds") String taskIds) {
        // Returns one ResultBean per id, in the order the ids were given. A repeated id produces a
        // repeated entry.
        List<ResultBean> list = new ArrayList<>();
        for (String taskId : taskIds.split(",")) {
            list.add(spatialQueryTaskService.getTaskResult(taskId));
        }
        return list;
    }

    /**
     * values and names are parallel arrays. The first value that is null, empty or
     * whitespace-only, per StringUtils.isBlank, sets the failure message from its name and ends
     * the scan. For example, {"t1", " ", "x"} reports the second label.
     */
    private ResultBean checkFields(String[] values, String[] names) {
        ResultBean resultBean = new ResultBean();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            if (StringUtils.isBlank(values[i])) {
                resultBean.setSuccess(false);
                resultBean.setMessage(names[i] + NOT_BLANK);
            }
            if (!resultBean.isSuccess()) {
                break;
            }
        }
        return resultBean;
    }

    /**
     * 描述：根据图层关联的Shape数据获取坐标系
     *
     * @param layerName
     * @param dataSource 数据源
     * @return
     */
    @RequestMapping(value = "/CoordinateReferenceSystem")
    public String getLayerCRS(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "dataSource") String dataSource) {
        // Any failure, including a null CRS from the service, is logged and turned into a null
        // response body.
        try {
            return spatialQueryService.getLayerCRS(layerName, dataSource).toWKT();
        } catch (Exception e) {
            this.logger.error("获取图层空间参考出错");
            this.logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * 获取区划图层
     *
     * @return
     */
    @RequestMapping(value = "/getLayerRegion")
    public LayerRegionC getLayerRegion(@RequestParam(value = "layerName") String layerName) {
        LayerRegion layerRegion = geometryService.getLayerRegion(layerName);
        // The source CRS may be absent, in which case the response carries an empty string rather
        // than null WKT.
        return new LayerRegionC(layerRegion.getLayerName(), layerRegion.getRegionField(), layerRegion.getSourceLayerCRS() != null ? layerRegion.getSourceLayerCRS().toWKT() : "");
    }

    /**
     * 获取字段名
     *
     * @return
     */
    @RequestMapping(value = "/getLayerColumns")
    public String[] getLayerColumns(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "dataSource") String dataSource) {
        return spatialQueryService.getLayerColumns(layerName, dataSource);
    }

    /**
     * 根据区划获取坐标系
     *
     * @return
     */
    @RequestMapping(value = "/getCRSByRegionCode")
    public String getCRSByRegionCode(@RequestParam(value = "regionCode") String regionCode) {
        // No error handling: a failed lookup propagates to Spring's error handling.
        return geometryService.getCRSByRegionCode(regionCode).toWKT();
    }

    /**
     * 判断数据表是否存在
     *
     * @return
     */
    @RequestMapping(value = "/checkLayer")
    public boolean checkLayer(@RequestParam(value = "layerName") String layerName) {
        // layerName must be owner.table, for example "GIS.ROADS". A name without a dot has no
        // second element, so the resulting exception is caught below and reported as false.
        String[] layerInfo = layerName.split("\\.");
        try {
            if (spatialManagerService.getSpatialDao().checkLayer(layerInfo[0], layerInfo[1])) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            logger.info(ex.getLocalizedMessage());
            return false;
        }
    }


    @RequestMapping(value = "/getLayers")
    public List<String> getLayers(@RequestParam(value = "dataSource") String dataSource){
        List<String> list = new ArrayList<>();
        try {
            // Keeps only layers owned by the configured user of this data source. Both sides are
            // upper-cased, so the prefix match ignores case. An unknown dataSource makes the map
            // lookup return null; the resulting exception is only logged, and the list stays
            // empty.
            List<SeLayer> layers = spatialManagerService.getSpatialDao().getLayers(dataSource);
            String prefix = multiDSConfig.getMds().get(dataSource).getUsername().toUpperCase() + ".";
            for (SeLayer lyr : layers){
                if (lyr.getQualifiedName().toUpperCase().startsWith( prefix)) {
                    list.add(lyr.getName());
                }
            }
        } catch (Exception ex) {
            logger.info(ex.getLocalizedMessage());
        }
        return list;
    }

    /**
     * 获取表对象
     * @param dataSource
     * @param permissions
     * @return
     */
    @RequestMapping(value = "/getTables")
    public List<String> getTables(@RequestParam(value = "dataSource") String dataSource, @RequestParam(value = "permissions", required = false, defaultValue = "2") int permissions){
        List<String> list = new ArrayList<>();
        try {
            // permissions defaults to 2 and is passed through unchanged. Tables are kept only when
            // their owner equals the data source's user name, ignoring case.
            List<SeTable> layers = spatialManagerService.getSpatialDao().getTables(dataSource, permissions);
            String userName = multiDSConfig.getMds().get(dataSource).getUsername();
            for (SeTable lyr : layers){
                if (lyr.getOwner().equalsIgnoreCase(userName)) {
                    list.add(lyr.getName());
                }
            }
        } catch (Exception ex) {
            logger.info(ex.getLocalizedMessage());
        }
        return list;
    }

    /**
     * 判断数据表是否存在
     *
     * @return
     */
    @RequestMapping(value = "/spatialDao/detectLayer")
    public boolean detectLayer(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "dbSource") String dbSource) {
        try {
            // Unlike checkLayer, the layer name and data source go to the DAO as given, without
            // splitting.
            if (spatialManagerService.getSpatialDao().detectLayer(layerName, dbSource)) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            logger.info(ex.getLocalizedMessage());
            return false;
        }
    }

    @RequestMapping(value = "/getCrsByCoordX")
    public Map getCrsByCoordX(@RequestParam(value = "x") double x) {
        // The CRS chosen from the x coordinate is returned as WKT inside the inherited result
        // wrapper.
        return result(geometryService.getCrsByCoordX(x).toWKT());
    }

    @RequestMapping(value = "/getDefaultCrs")
    public String getDefaultCrs() {
        return geometryService.getDefaultCrs().toWKT();
    }

    @RequestMapping(value = "/getDataSourceList")
    public List<String> getDataSourceList() {
        List<String> list = new ArrayList<>();
        // Lists the configured data source keys in the map's iteration order.
        Set<String> keySet = multiDSConfig.getMds().keySet();
        for (String key : keySet) {
            list.add(key);
        }
        return list;
    }

    @RequestMapping(value = "/insert")
    public Map insert(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "geometry", required = false) String geometry, @RequestParam(value = "check", required = false, defaultValue = "false") Boolean check,
                      @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        // check defaults to false and geometry may be absent. Both reach insert2 as given.
        return result(spatialEditService.insert2(layerName, geometry, check, dataSource));
    }

    @RequestMapping(value = "/update")
    public Map update(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "primaryKey") String primaryKey, @RequestParam(value = "geometry") String geometry,
                      @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        return result(spatialEditService.update(layerName, primaryKey, geometry, dataSource));
    }

    @RequestMapping(value = "/update2")
    public Map update2(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "where") String where, @RequestParam(value = "properties") String properties,
                      @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        return result(spatialEditService.update2(layerName, where, properties, dataSource));
    }

    @RequestMapping(value = "/delete")
    public Map delete(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "primaryKey") String primaryKey, @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        return result(spatialEditService.delete(layerName, primaryKey, dataSource));
    }

    @RequestMapping(value = "/deleteByWhere")
    public Map deleteByWhere(@RequestParam(value = "layerName") String layerName, @RequestParam(value = "where") String where, @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        return result(spatialEditService.deleteByWhere(layerName, where, dataSource));
    }

    @RequestMapping(value = "/query")
    public Map query(@RequestParam(value = "layerName") String layerName,
                     @RequestParam(value = "where", required = false) String where,
                     @RequestParam(value = "geometry", required = false) String geometry,
                     @RequestParam(value = "outFields", defaultValue = "*") String outFields,
                     @RequestParam(value = "returnGeometry", defaultValue = "true") boolean returnGeometry,
                     @RequestParam(value = "dataSource", defaultValue = "") String dataSource){
        // outFields "*" is passed as null columns, while anything else is split on commas. For
        // example, "NAME,CODE" becomes two columns.
        String[] fields = "*".equals(outFields) ? null : outFields.split(",");
        FeatureCollection result = new FeatureCollection();
        // where takes precedence. The geometry is used only when where is blank, and a request
        // with neither is rejected by the exception below.
        if (StringUtils.isNotBlank(where)) {
            result = spatialQueryService.query(layerName, where, fields, returnGeometry, dataSource);
        } else if (StringUtils.isNotBlank(geometry)) {
            // The GeoJSON may parse to a geometry, a single feature or a feature collection. Each
            // geometry is topology-validated and sent as WKT. Any other parsed type leaves the
            // result empty.
            Object geo = jtsGeometryHelper.readUnTypeGeoJSON(geometry);
            if (geo instanceof Geometry) {
                Geometry geome = jtsGeometryHelper.doTopologyValidation((Geometry) geo);
                result = spatialQueryService.query(layerName,geome.toText(),fields, dataSource, 6);
            } else if(geo instanceof SimpleFeature){
                SimpleFeature feature=(SimpleFeature)geo;
                Geometry geome=jtsGeometryHelper.doTopologyValidation((Geometry) feature.getDefaultGeometry());
                result = spatialQueryService.query(layerName,geome.toText(),fields, dataSource, 6);
            } else if(geo instanceof org.geotools.feature.FeatureCollection){
                // Runs one spatial query per feature and merges the results. Features that return
                // a null list are skipped, and the first non-null list is adopted and then
                // appended to by later features. Duplicates across overlapping features are kept.
                FeatureIterator iterator=((org.geotools.feature.FeatureCollection) geo).features();
                while (iterator.hasNext()){
                    SimpleFeature feature=(SimpleFeature) iterator.next();
                    Geometry geome=jtsGeometryHelper.doTopologyValidation((Geometry) feature.getDefaultGeometry());
                    FeatureCollection tempfc=spatialQueryService.query(layerName,geome.toText(),fields, dataSource, 6);
                    List<Feature> features=result.getFeatures();
                    List<Feature> tmpfeatures=tempfc.getFeatures();
                    if(tmpfeatures==null) continue;
                    if(features!=null) {
                        features.addAll(tempfc.getFeatures());
                        result.setFeatures(features);
                    }else {
                        result.setFeatures(tempfc.getFeatures());
                    }
                }
                // Closed only after the loop finishes. An exception inside the loop skips this
                // close.
                iterator.close();
            }
        } else {
            throw new RuntimeException("query.condition.missing");
        }
        // Converts the collected features to feature JSON before wrapping, so empty results still
        // return a well-formed collection.
        return result(jtsGeometryHelper.toFeatureJSON(result));
    }

    @RequestMapping(value = "/inBound", method = RequestMethod.POST)
    public Map inBound(@RequestBody Map queryParam){
        try {
            // Errors come back through the inherited fail helper with the exception message, not
            // as an HTTP error.
            return result(spatialAnalyseService.inBound(queryParam));
        } catch (Exception ex){
            logger.error(ex.getLocalizedMessage());
            return fail(ex.getLocalizedMessage());
        }
    }

    @PostMapping(value = "/getCrsByGeoPoint")
    public Map getCrsByGeoPoint(@RequestBody String wkt){
        // The body is WKT. It is parsed to a geometry, the service chooses a CRS for that point,
        // and the CRS is returned as WKT.
        return result(spatialQueryService.getCrsByGeoPoint(jtsGeometryHelper.readWKT(wkt)).toWKT());
    }
}
