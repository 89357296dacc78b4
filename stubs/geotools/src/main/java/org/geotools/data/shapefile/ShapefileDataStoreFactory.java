/* 替换（replacement）：GeoTools 的 ShapefileDataStoreFactory，只含 createNewDataStore。 */
package org.geotools.data.shapefile;

import java.io.Serializable;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 按参数 url（.shp 地址）和 charset（.dbf 编码）建立 shapefile 数据源；不建空间索引
 */
public class ShapefileDataStoreFactory {

    /**
     * Only url and charset are read; GeoTools also honours its other parameters, such as spatial
     * index creation.
     */
    public ShapefileDataStore createNewDataStore(Map<String, Serializable> params) {
        ShapefileDataStore store = new ShapefileDataStore((URL) params.get("url"));
        Object charset = params.get("charset");
        if (charset != null) {
            store.setCharset(charset instanceof Charset ? (Charset) charset : Charset.forName(String.valueOf(charset)));
        }
        return store;
    }
}
