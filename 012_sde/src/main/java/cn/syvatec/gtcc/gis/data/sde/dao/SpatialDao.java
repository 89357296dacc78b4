/*
 * Declares data access on named spatial layers, and almost every call names the data source to
 * work against. It covers layer metadata (coordinate reference system, SDE coordinate system,
 * column names and types, existence checks, query statistics) and attribute queries by where
 * clause. It also covers spatial queries by WKT geometry with an integer filterMethod, optionally
 * combined with a where clause, plus insert, update and delete by primary key or where clause.
 * Query results come either as the domain FeatureCollection (query) or as a GeoTools
 * DefaultFeatureCollection (queryToJts). getLayers and getTables expose SDE SDK types and may
 * throw SeException.
 */
package cn.syvatec.gtcc.gis.data.sde.dao;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeTable;
import com.esri.sde.sdk.pe.PeCoordinateSystem;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Spatial Data Access Object.
 */
public interface SpatialDao {
    DataSource getDataSource();

    /**
     * Returns the layer's reference system as a GeoTools/OpenGIS object, while getLayerCS returns
     * the SDE SDK's own coordinate-system type.
     */
    CoordinateReferenceSystem getLayerCRS(String layerName, String dataSource);

    PeCoordinateSystem getLayerCS(String layerName, String dataSource);

    boolean detectLayer(String layerName, String dbSource);

    Map<String, Object> getQueryTableStats(String layerName, String where, String dataSource);

    /**
     * The queryToJts overloads mirror the query overloads with the same arguments but return
     * GeoTools features instead of the domain collection.
     */
    DefaultFeatureCollection queryToJts(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource);

    FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource);

    /**
     * Same as the where-clause query above with an extra limit argument.
     */
    FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, int limit, String dataSource);

    DefaultFeatureCollection queryToJts(String layerName, String wkt, String[] columns, String dataSource, int filterMethod);

    FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod);

    FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod, boolean returnGeometry);

    DefaultFeatureCollection queryToJts(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod);

    FeatureCollection query(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod);

    String[] getLayerColumns(String layerName, String dataSource);

    /**
     * Columns map field names to values; the returned String is whatever the implementation
     * reports for the new row.
     */
    String insert(String layerName, Map<String, Object> columns, String dataSource);

    boolean update(String layerName, String primaryKey, Map<String, Object> columns, String dataSource);

    boolean delete(String layerName, String primaryKey, String dataSource);

    boolean deleteByWhere(String layerName, String where, String dataSource);

    List<SeLayer> getLayers(String dbSource) throws SeException;

    List<SeTable> getTables(String dbSource, int permissions) throws SeException;

    Map<String, Object> getLayerColumnsType(String layerName, String dataSource);

    /**
     * Untyped list result, unlike the other query overloads; FeatureServiceDaoImpl returns
     * features flattened by BaseConverter.convertToListMap.
     */
    List<?> query(String layerName, String wkt, String[] columns, String dataSource);

    /**
     * Takes user before layerName, the reverse argument order of detectLayer.
     */
    boolean checkLayer(String user, String layerName);
}
