/*
 * Declares readers that take an input stream from an Excel, zip, text or DWG upload and return its
 * coordinates, plus a parser that takes a multipart upload and returns a Map.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import java.io.InputStream;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 功能描述：解析上传文件为geoJSON
 *
 */
public interface File2GeoJsonService {

    String getExcelCoordinates(InputStream inputStream) throws Exception;

    /**
     * Unlike the other readers, this one returns Object rather than String.
     */
    Object getZipCoordinates(InputStream inputStream) throws Exception;

    String getTextCoordinates(InputStream inputStream) throws Exception;

    String getDwgCoordinates(InputStream inputStream) throws Exception;

    Map parseGeoFile(MultipartFile file);


}
