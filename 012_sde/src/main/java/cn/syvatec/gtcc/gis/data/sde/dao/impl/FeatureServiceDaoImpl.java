/*
 * Implements SpatialDao by calling a remote feature service through FeatureServiceClient,
 * registered as the bean named "FeatureService". Each remote call returns a Map envelope, and
 * processClient unwraps it into the "result" value or turns a reported failure into a
 * RuntimeException. Query results arrive as JSON text parsed with FeatureCollection.fromJson,
 * column lists are parsed with fastjson, and boolean and map results are cast directly. Each
 * queryToJts overload runs the matching query overload and converts its output with toJts, so the
 * remote call and its error handling are shared.
 */
package cn.syvatec.gtcc.gis.data.sde.dao.impl;

import cn.syvatec.gtcc.tddc.service.clients.gis.data.featureservice.FeatureServiceClient;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.sde.dao.SpatialDao;

import com.alibaba.fastjson.JSON;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeTable;
import com.esri.sde.sdk.pe.PeCoordinateSystem;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.collections.MapUtils;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("FeatureService")
public class FeatureServiceDaoImpl implements SpatialDao {
    private static final Logger log = LoggerFactory.getLogger(FeatureServiceDaoImpl.class);
    @Autowired
    private FeatureServiceClient featureServiceClient;
    //1. JTS
    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();



    @Override
    public DataSource getDataSource() {
        return null;
    }

    @Override
    public CoordinateReferenceSystem getLayerCRS(String layerName, String dataSource) {
        // The service sends the reference system as a String, which parseUndefineSR turns into a
        // CoordinateReferenceSystem.
        return jtsGeometryHelper.parseUndefineSR((String)processClient(featureServiceClient.getLayerCRS(layerName, dataSource)));
    }

    @Override
    public PeCoordinateSystem getLayerCS(String layerName, String dataSource) {

        return null;
    }

    @Override
    public boolean detectLayer(String layerName, String dbSource) {
        // Uses the same remote checkLayer call as checkLayer below, with dbSource in the slot that
        // method fills with user. The result must be a Boolean; a null result makes the unboxing
        // throw NullPointerException.
        return (Boolean)processClient(featureServiceClient.checkLayer(dbSource,layerName));
    }

    @Override
    public Map<String, Object> getQueryTableStats(String layerName, String where, String dataSource) {
        return (Map<String, Object>)processClient(featureServiceClient.getQueryTableStats(layerName, where, dataSource));
    }

    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource) {
        return toJts(query(layerName, where, columns, returnGeometry, dataSource));
    }

    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource) {
        // The remote where-clause query returns feature JSON text, which fromJson parses into the
        // domain collection.
        return FeatureCollection.fromJson((String) processClient(featureServiceClient.query(layerName, where, columns, returnGeometry, dataSource)));
    }

    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, int limit, String dataSource) {
        return null;
    }

    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String wkt, String[] columns, String dataSource, int filterMethod) {
        return toJts(query(layerName, wkt, columns, dataSource, filterMethod));
    }

    @Override
    public FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod) {
        // Defaults returnGeometry to true, so both this overload and the list query below always
        // request geometries.
        return query(layerName,wkt,columns,dataSource,filterMethod,true);
    }

    @Override
    public FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod, boolean returnGeometry) {
        // Unlike the other queries, this one sends its arguments as a single parameter map to the
        // map-based client method. The primitives filterMethod and returnGeometry are boxed into
        // it.
        Map params = Maps.newHashMap();
        params.put("layerName",layerName);
        params.put("wkt",wkt);
        params.put("columns",columns);
        params.put("dataSource",dataSource);
        params.put("filterMethod",filterMethod);
        params.put("returnGeometry",returnGeometry);
        Map result = featureServiceClient.query(params);
        FeatureCollection featureCollection = FeatureCollection.fromJson((String)processClient(result));
        return featureCollection;
    }

    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod) {
        return toJts(query(layerName, wkt, where, columns, dataSource, filterMethod));
    }

    @Override
    public FeatureCollection query(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod) {
        // Spatial and attribute filters travel together in one remote call, so the service applies
        // both.
        return FeatureCollection.fromJson((String)processClient(featureServiceClient.query(layerName,wkt,where,columns,dataSource,filterMethod)));
    }

    @Override
    public String[] getLayerColumns(String layerName, String dataSource) {
        // The service returns the column names as a JSON array string, which fastjson parses into
        // String[].
        return JSON.parseObject((String) processClient(featureServiceClient.getLayerColumns(layerName, dataSource)),String[].class);
    }

    @Override
    public String insert(String layerName, Map<String, Object> columns, String dataSource) {
        // The column map is serialized to JSON text before sending, and the service's result
        // string is returned unchanged.
        return (String)processClient(featureServiceClient.insert(layerName,JSON.toJSONString(columns),dataSource));
    }

    @Override
    public boolean update(String layerName, String primaryKey, Map<String, Object> columns, String dataSource) {
        // Same JSON serialization as insert, with the row chosen by primaryKey; the service's
        // Boolean is unboxed.
        return (Boolean)processClient(featureServiceClient.update(layerName,primaryKey,JSON.toJSONString(columns),dataSource));
    }

    @Override
    public boolean delete(String layerName, String primaryKey, String dataSource) {
        return (Boolean)processClient(featureServiceClient.delete(layerName,primaryKey,dataSource));
    }

    @Override
    public boolean deleteByWhere(String layerName, String where, String dataSource) {
        return false;
    }

    @Override
    public List<SeLayer> getLayers(String dbSource) throws SeException {
        return null;
    }

    @Override
    public List<SeTable> getTables(String dbSource, int permissions) throws SeException {
        return null;
    }

    @Override
    public Map<String, Object> getLayerColumnsType(String layerName, String dataSource) {
        return (Map<String, Object>) processClient(featureServiceClient.getLayerColumnsType(layerName, dataSource));
    }

    @Override
    public List<?> query(String layerName, String wkt, String[] columns, String dataSource) {
        BaseConverter baseConverter = new BaseConverter();
        // Runs the spatial query with filterMethod fixed at 6, through the overload that also
        // requests geometry. BaseConverter then flattens the features into a list of maps.
        return baseConverter.convertToListMap(query(layerName,wkt,columns,dataSource,6));
    }

    @Override
    public boolean checkLayer(String user, String layerName) {
        return (Boolean)processClient(featureServiceClient.checkLayer(user,layerName));
    }

    /**
     * Converts domain features to a GeoTools collection with BaseConverter. The checked
     * IOException is rewrapped as a RuntimeException that keeps its cause, so the interface
     * methods stay unchecked. The cast requires the converter to return a
     * DefaultFeatureCollection.
     */
    private DefaultFeatureCollection toJts(FeatureCollection featureCollection) {
        try {
            return (DefaultFeatureCollection) new BaseConverter().convertToSimpleFeatureCollection(featureCollection);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * An absent success key counts as success because of the true default, so {"result": x} yields
     * x. {"success": false, "msg": "m"} throws a RuntimeException with message "m". Every
     * remote-backed method funnels through here, so this is the single place where service
     * failures become exceptions.
     */
    private Object processClient(Map map){
        if(MapUtils.getBoolean(map,"success",true)){
            return map.get("result");
        }
        throw new RuntimeException(MapUtils.getString(map,"msg"));
    }
}
