/*
 * Exposes feature-layer reading, querying and editing over HTTP under the /featureService path.
 * Each endpoint takes request parameters and converts them where needed, turning JSON text into a
 * Map, a JSON body into typed values, and service results into JSON or WKT text. It then hands the
 * work to the injected FeatureService and passes the output through the inherited result helper.
 * Apart from the two injected beans, the controller keeps no state between requests. Three
 * endpoints share the Java name query, and the compiler tells them apart by their parameter lists.
 */
package cn.syvatec.gtcc.gis.data.featureservice.web.rest;

import cn.syvatec.gtcc.gis.data.featureservice.config.UrlsConfig;
import cn.syvatec.gtcc.gis.data.featureservice.service.FeatureService;
import cn.syvatec.gtcc.support.BaseController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 要素数据服务实现层
 *
 */
@RestController
@RequestMapping(value = "/featureService")
public class FeatureRestController extends BaseController {

    /**
     * Source of the configured data-source and layer URL data returned by the urls endpoint; no
     * other endpoint reads it.
     */
    @Autowired
    private UrlsConfig urlsConfig;
    /**
     * Handles every data operation; the controller only adapts request values to its method
     * signatures and adapts its results for output.
     */
    @Autowired
    private FeatureService featureService;

    /**
     * 获取数据源、图层信息
     * @return
     */
    @ApiOperation(value = "urls", notes = "获取数据源、图层信息")
    @GetMapping(value = "/urls")
    public Map getUrls() {
        // The URL data is turned into a JSON string before wrapping, so the caller gets serialized
        // text rather than a nested object.
        return result(JSON.toJSONString(urlsConfig.getUrls()));
    }

    /**
     * 获取要素图层的数据源坐标系
     * @param layerName     图层名称
     * @param dataSource    要素图层所在数据源
     * @return
     */
    @ApiOperation(value = "layerCrs", notes = "获取图层坐标系信息")
    @ApiImplicitParams({@ApiImplicitParam(name = "layerName", value = "图层名称", paramType = "query", required = true),
            @ApiImplicitParam(name = "dataSource", value = "数据源", paramType = "query", required = true)})
    @GetMapping(value = "/layerCrs")
    public Map getLayerCRS(@RequestParam(name = "layerName") String layerName,
                                           @RequestParam(name = "dataSource") String dataSource) {
        // The coordinate reference system object from the service is reduced to its WKT text, so
        // no CRS object reaches the response.
        return result(featureService.getLayerCRS(layerName, dataSource).toWKT());
    }

    /**
     * 要素图层属性信息查询
     * @param layerName     图层名称
     * @param where         查询条件
     * @param columns       指定查询字段的范围，查询所有字段宁传 null 或者不传该参数
     * @param returnGeometry    是否返回几何对象的标志，true-返回，false-不返回
     * @param dataSource    数据源
     * @return
     */
    @ApiOperation(value = "queryByAttr", notes = "属性查询")
    @PostMapping(value = "/queryByAttr")
    public Map query(@RequestParam(name = "layerName") String layerName,
                              @RequestParam(name = "where") String where,
                              @RequestParam(name = "columns", required = false) String[] columns,
                              @RequestParam(name = "returnGeometry", defaultValue = "true") boolean returnGeometry,
                              @RequestParam(name = "dataSource") String dataSource) {
        // Columns arrive as repeated or comma-separated request values bound to a String array,
        // which stays null when omitted. returnGeometry is true unless the request sets it.
        return result(featureService.query(layerName, where, columns, returnGeometry, dataSource).toJson());
    }

    /**
     * 要素图层空间信息查询
     * @param param
     *          @param layerName     图层名称
     *          @param wkt           缓冲区域点位数据集
     *          @param columns       指定查询字段的范围，查询所有字段宁传 null 或者不传该参数
     *          @param dataSource    数据源
     *          @param filterMethod  空间过滤方法：int形
     *          @param returnGeometry    是否返回几何对象的标志，true-返回，false-不返回
     * @return
     */
    @ApiOperation(value = "queryBySpatial", notes = "空间查询")
    @PostMapping(value = "/queryBySpatial")
    public Map query(@RequestBody Map param) {
        // The body is wrapped as a fastjson object so its typed getters can read values that the
        // generic Map leaves untyped.
        JSONObject jParam = new JSONObject(param);
        String[] columns = null;
        // Returns null when the body has no columns key, leaving columns null so the service sees
        // the same "all fields" case as an omitted request parameter.
        JSONArray jColumns = jParam.getJSONArray("columns");
        if (jColumns != null) {
            // The array is filled through List.toArray into a String array, so a non-string
            // element in the JSON list, such as a number, fails with an ArrayStoreException.
            columns = jColumns.toArray(new String[jColumns.size()]);
        }
        // fastjson's getIntValue and getBooleanValue return 0 and false for missing keys. A body
        // without filterMethod therefore sends filter method 0, and one without returnGeometry
        // sends false, unlike the attribute query's default of true. Argument order here is wkt,
        // columns, dataSource, filterMethod, returnGeometry.
        return result(featureService.query(jParam.getString("layerName"), jParam.getString("wkt"),
                columns, jParam.getString("dataSource"), jParam.getIntValue("filterMethod"),
                jParam.getBooleanValue("returnGeometry")).toJson());
    }

    /**
     * 空间属性联合查询
     * @param layerName     图层名称
     * @param wkt           空间查询条件，WKT格式的几何参数
     * @param where         属性查询条件，
     * @param columns       指定查询字段的范围，查询所有字段宁传 null 或者不传该参数
     * @param dataSource    数据源
     * @param filterMethod  空间过滤方法：int形
     * @return
     */
    @ApiOperation(value = "queryByAttrAndSpatial", notes = "空间属性联合查询")
    @PostMapping(value = "/queryByAttrAndSpatial")
    public Map query(@RequestParam(name = "layerName") String layerName,
                               @RequestParam(name = "wkt") String wkt,
                               @RequestParam(name = "where") String where,
                               @RequestParam(name = "columns", required = false) String[] columns,
                               @RequestParam(name = "dataSource") String dataSource,
                               @RequestParam(name = "filterMethod") int filterMethod) {
        // This six-argument service call takes both the WKT geometry and the where clause and has
        // no returnGeometry flag. filterMethod is required here because a missing int parameter
        // cannot bind.
        return result(featureService.query(layerName, wkt, where, columns, dataSource, filterMethod).toJson());
    }

    /**
     * 返回要素图层的字段列表
     * @param layerName     图层名称
     * @param dataSource    数据源
     * @return
     */
    @ApiOperation(value = "layerColumns", notes = "获取图层字段列表")
    @GetMapping(value = "/layerColumns")
    public Map getLayerColumns(@RequestParam(name = "layerName") String layerName,
                                            @RequestParam(name = "dataSource") String dataSource) {
        // As with the URL list, the column list is serialized to a JSON string before wrapping.
        return result(JSON.toJSONString(featureService.getLayerColumns(layerName, dataSource)));
    }

    /**
     * 插入要素
     * @param layerName     要素图层名称
     * @param columns       要素图层字段列表
     * @param dataSource    要素图层对应的数据源
     * @return
     */
    @ApiOperation(value = "insert", notes = "插入要素")
    @PostMapping(value = "/insert")
    public Map insert(@RequestParam(name = "layerName") String layerName,
                                            @RequestParam(name = "columns")String columns,
                                            @RequestParam(name = "dataSource") String dataSource) {
        // The columns parameter must be a JSON object text whose keys become the field names of
        // the new feature; for example {"NAME":"a"} yields a one-entry Map. Malformed text throws
        // during parsing, before the service is reached.
        return result(featureService.insert(layerName, JSON.parseObject(columns, Map.class), dataSource));
    }

    /**
     * 更新要素
     * @param layerName     要素图层名称
     * @param primaryKey    根据要更新图斑主键查询
     * @param columns       要素图层字段列表
     * @param dataSource    要素图层对应的数据源
     * @return
     */
    @ApiOperation(value = "update", notes = "更新要素")
    @PostMapping(value = "/update")
    public Map update(@RequestParam(name = "layerName") String layerName,
                                            @RequestParam(name = "primaryKey") String primaryKey,
                                            @RequestParam(name = "columns") String columns,
                                            @RequestParam(name = "dataSource") String dataSource) {
        // The service receives the primaryKey value as the key that identifies the feature to
        // change. The new field values come from the same JSON-object parsing that insert uses.
        return  result(featureService.update(layerName, primaryKey, JSON.parseObject(columns, Map.class), dataSource));
    }

    /**
     * 删除要素
     * @param layerName     要素图层名称
     * @param primaryKey    根据体条件删除图斑
     * @param dataSource    要素图层对应的数据源
     * @return
     */
    @ApiOperation(value = "delete", notes = "删除要素")
    @PostMapping(value = "/delete")
    public Map delete(@RequestParam(name = "layerName") String layerName,
                                            @RequestParam(name = "primaryKey") String primaryKey,
                                            @RequestParam(name = "dataSource") String dataSource) {
        // Removes the feature matched by primaryKey in the given layer and data source; the
        // service result is passed on unchanged.
        return result(featureService.delete(layerName, primaryKey, dataSource));
    }

    /**
     * 返回要素图层的字段类型列表
     * @param layerName     图层名称
     * @param dataSource    数据源
     * @return
     */
    @ApiOperation(value = "layerColumnsType", notes = "获取字段类型信息")
    @GetMapping(value = "/layerColumnsType")
    public Map getLayerColumnsType(@RequestParam(name = "layerName") String layerName,
                                                    @RequestParam(name = "dataSource") String dataSource){
        // Unlike the column-name list, the type information is wrapped as returned, without
        // serializing it to a JSON string first.
        return result(featureService.getLayerColumnsType(layerName, dataSource));
    }

    /**
     * 检查要素图层在指定数据库下是否存在
     * @param user          用户名
     * @param layerName     图层名称
     * @return
     */
    @ApiOperation(value = "checkLayer", notes = "检查图层是否存在")
    @GetMapping(value = "/checkLayer")
    public Map checkLayer(
            @RequestParam(name = "user") String user,
            @RequestParam(name = "layerName") String layerName) {
        // This is the only layer endpoint keyed by a user name rather than a data source, and that
        // name is passed to the service together with the layer name.
        return result(featureService.checkLayer(user, layerName));
    }

    /**
     * 获取要素要素查询后的统计信息
     */
    @ApiOperation(value = "attStates", notes = "获取图层查询结果的统计信息")
    @GetMapping("/attStates")
    public Map getQueryTableStats(
            @RequestParam("layerName") String layerName,
            @RequestParam(value = "where", required = false) String where,
            @RequestParam("dataSource") String dataSource) {
        // where is optional and arrives as null when omitted, which leaves the service to compute
        // statistics without an attribute condition.
        return result(featureService.getQueryTableStats(layerName, where, dataSource));
    }

}
