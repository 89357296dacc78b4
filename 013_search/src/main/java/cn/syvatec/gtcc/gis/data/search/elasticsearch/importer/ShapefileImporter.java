/*
 * Opens a shapefile through GeoTools and reads the features of its first type name, decoding
 * attribute text with the charset named in the sibling .cpg file. It passes them with the caller's
 * simplify, tolerance, title-field and region-field settings to the inherited
 * importFeatureCollection. The outcome comes back in a ResultBean: the import result becomes its
 * data, while a missing file or any exception sets success to false and carries a message. Once
 * created, the data store is disposed on every path.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.importer;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;

import org.elasticsearch.client.RestClient;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导入shapefile文件到elasticsearch
 *
 */
public class ShapefileImporter extends BaseImporter{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    public ShapefileImporter(RestClient restClient, RestClientConfig clientConfig) {
        super(restClient, clientConfig);
    }

    public ResultBean importShapefile(String index, String type, String filePath, boolean simplify, double distanceTolerance, String titleField, String xzqField) {
        ResultBean resultBean = new ResultBean();
        File file;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            resultBean.setSuccess(false);
            resultBean.setMessage(e.getMessage());
            return resultBean;
        }
        resultBean = importShapefile(index, type, file, simplify, distanceTolerance, titleField, xzqField);
        return resultBean;
    }

    public ResultBean importShapefile(String index, String type, File file, boolean simplify, double distanceTolerance, String titleField, String xzqField) {
        ResultBean resultBean = new ResultBean();
        // The file must not be null: exists() is called outside the try, so a null file throws
        // instead of producing a failed ResultBean.
        if (!file.exists()) {
            resultBean.setSuccess(false);
            resultBean.setMessage("文件不存在");
            return resultBean;
        }
        ShapefileDataStore shpDataStore = null;
        try {
            shpDataStore = new ShapefileDataStore(file.toURI().toURL());
            // The charset is set before the feature source is obtained, so attribute strings are
            // decoded with it rather than the store's default.
            shpDataStore.setCharset(getShpCharset(file));
            // Only the first type name is imported.
            String typeName = shpDataStore.getTypeNames()[0];
            SimpleFeatureSource featureSource = null;
            featureSource = shpDataStore.getFeatureSource(typeName);
            SimpleFeatureCollection result = featureSource.getFeatures();

            resultBean.setData(importFeatureCollection(index, type, result, simplify, distanceTolerance, titleField, xzqField));
        } catch (Exception e) {
            logger.error("导入shapefile文件发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage(e.getMessage());
            return resultBean;
        } finally {
            if (shpDataStore != null) {
                shpDataStore.dispose();
            }
        }
        return resultBean;
    }

    /**
     * 获取shapefile编码
     * @param shpFile
     * @return
     */
    private Charset getShpCharset(File shpFile) {
        String cpgFileUrl = shpFile.getPath();
        // Drops the last four characters on the assumption of a ".shp" suffix, so
        // "/data/roads.shp" becomes "/data/roads.cpg"; a path shorter than four characters throws,
        // and the caller's catch turns that into a failed ResultBean.
        cpgFileUrl = cpgFileUrl.substring(0, cpgFileUrl.length() - 4) + ".cpg";
        File cpgFile = new File(cpgFileUrl);
        if (!cpgFile.exists()) {
            // A shapefile without a .cpg file is read as GBK.
            return Charset.forName("gbk");
        }
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(cpgFileUrl));
            String s = null;
            // Lines are joined without separators and trimmed later, so a file containing "UTF-8"
            // plus a newline yields "UTF-8".
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
        } catch (Exception e) {
            logger.error("获取shp字符集时发生错误", e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.error("关闭cpg文件读取流时发生错误", e);
                }
            }
        }
        try {
            // If reading failed the text may be empty or partial; an empty or unknown name makes
            // forName throw, and the catch falls back to GBK.
            return Charset.forName(result.toString().trim());
        } catch (Exception e) {
            logger.error("无法识别的shp字符集: " + result, e);
            return Charset.forName("gbk");
        }
    }

}
