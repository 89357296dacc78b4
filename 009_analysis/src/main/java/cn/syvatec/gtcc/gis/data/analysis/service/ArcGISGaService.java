/*
 * Declares the ArcGIS-side operations: getting a token, searching, uploading, publishing and
 * deleting items, resolving an item's table names, and running analyses that take a query geometry
 * and return Map results.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import com.vividsolutions.jts.geom.Geometry;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ArcGISGaService {

    public String getToken();

    List searchItems(String fileName);

    boolean deleteItem(String itemId);

    String uploadItem(File file);

    String publishItem(String itemId, String title);

    String getFeaturelayerTblName(String itemId);

    List<String> getTblNameLst(String itemId);

    Map deleteLayers(List<String> id);

    Map landUseAnalysis(String queryGeometry, String fileName);

    Map ghscGaAnalysis(String queryGeometry, String fileName, String outFields);

    List<String> getLayerCoums(String tblName);

    String intersectGa(String tblName, String geometry, String outFields);

    /**
     * Converts a JTS Geometry into the esm Feature.Geometry type.
     */
    Feature.Geometry getPGeometry(Geometry geometry);
}
