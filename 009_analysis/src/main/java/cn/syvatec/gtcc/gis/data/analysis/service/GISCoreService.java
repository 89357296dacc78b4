/*
 * Declares the spatial operations used by the analysis: querying and intersecting a named table
 * against a geometry given as text or as a JTS Geometry, computing areas in a target CRS, topology
 * and GeoJSON checks, and CRS conversion.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;

import java.util.List;
import java.util.Map;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface GISCoreService {

    /**
     * Only this overload lets the caller choose whether geometry is returned.
     */
    List<?> query(String tblName, String queryGeometry, String[] outFields, boolean returnGeometry, String outSpatialReference);

    List<?> intersect3(String tblName, String queryGeometry, String[] outFields, String outSpatialReference);

    List<?> intersect(String tblName, Geometry queryGeometry, String[] outFields, String outSpatialReference);

    List<?> query(String tblName, Geometry geometry, String[] outFields, String outSpatialReference);

    List<?> query(String tblName, String geometry, String[] outFields, String outSpatialReference);

    /**
     * This method and getInaccurateArea share one signature, each taking an untyped object and a
     * target CoordinateReferenceSystem.
     */
    double getGeoArea(Object object,CoordinateReferenceSystem targetCRS);

    double getInaccurateArea(Object object, CoordinateReferenceSystem targetCRS);

    /**
     * topoError
     * @param featrueJSON
     * @return
     */
    String findTopoError(String featrueJSON) throws Exception;

    Map checkGeoJSON(Map target);

    boolean detectLayer(String tblName,String queryGeometry);

    CoordinateReferenceSystem getCrsByX(Geometry gm);

    MultiPolygon getDissoveMultiPolgon(Object obj);

    /**
     * 转为地理坐标系
     * @param object
     * @return
     */
    Object convertToGeoCrsGeoJSON(Object object);

}
