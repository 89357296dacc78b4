/*
 * Parses GeoJSON text, given either as a string or as a byte stream decoded as UTF-8, into a
 * feature collection and passes it to the inherited seven-argument importFeatureCollection with
 * simplification off, zero tolerance and empty title and region fields. Both entry points return
 * quietly when the client, index, type or input is missing. They log any parse or import exception
 * instead of rethrowing it, so callers get no signal of failure.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.importer;

import cn.syvatec.gtcc.gis.core.util.GeometryUtils;
import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.elasticsearch.client.RestClient;
import org.geotools.feature.FeatureCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeoJsonImporter extends BaseImporter{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    public GeoJsonImporter(RestClient restClient, RestClientConfig clientConfig) {
        super(restClient,clientConfig);
    }

    public void importFeatureCollection(String index,String type,String geoJson){
        if(restClient == null || StringUtils.isEmpty(index) || StringUtils.isEmpty(type) || StringUtils.isEmpty(geoJson))
            return;
        try {
            // The cast assumes the top-level GeoJSON object is a FeatureCollection; a bare Feature
            // or geometry throws ClassCastException, which the catch below logs.
            FeatureCollection fc = (FeatureCollection) GeometryUtils.parseGeoJSON(geoJson);
            importFeatureCollection(index, type, fc, false,0.0,"","");
        } catch (Exception e) {
            logger.error("导入GeoJson数据到elasticsearch时发生异常",e);
        }
    }

    public void importFeatureCollection(String index,String type,InputStream inputStream){
        if(restClient == null || StringUtils.isEmpty(index) || StringUtils.isEmpty(type) || inputStream == null)
            return;
        try {
            byte[] buffer = new byte[2048];
            int readBytes = 0;
            // 先收集全部字节再解码，避免多字节字符被缓冲区边界截断
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads 2048-byte chunks until read returns -1.
            while ((readBytes = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readBytes);
            }
            FeatureCollection fc = (FeatureCollection) GeometryUtils.parseGeoJSON(outputStream.toString("UTF-8"));
            importFeatureCollection(index, type, fc, false,0.0,"","");
        } catch (Exception e) {
            logger.error("导入GeoJson数据到elasticsearch时发生异常",e);
        }
    }
}
