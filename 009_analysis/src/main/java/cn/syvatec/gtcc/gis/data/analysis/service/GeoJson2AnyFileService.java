/*
 * Turns a GeoJSON string into a Document as GeoJSON, shapefile, DWG, text or Excel. It also writes
 * row maps into Excel documents and builds a download URL from a document and its file type.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.support.Document;

import java.util.List;
import java.util.Map;

public interface GeoJson2AnyFileService {

    Document convertToGeoJson(String geoJson);

    Document convertToShp(String geoJson);

    Document convertToDwg(String geoJson);

    Document convertToTxt(String geoJson);

    Document convertToExcel(String geoJson);

    String getDownloadUrl(Document document, String fileType);

    Document writeExcel(List<Map>dataList);

    Document writeExcel(Map<String,List> dataMap,String fileName);
}
