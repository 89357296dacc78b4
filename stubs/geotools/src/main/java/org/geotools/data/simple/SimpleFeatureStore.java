/* 替换（replacement）：GeoTools 的 SimpleFeatureStore。 */
package org.geotools.data.simple;

import org.geotools.data.Transaction;
import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.io.IOException;
import java.util.List;

/**
 * 可写入要素的数据源；在事务提交时写出
 */
public interface SimpleFeatureStore extends SimpleFeatureSource {

    /**
     * Has no removeFeatures, modifyFeatures or getTransaction, unlike GeoTools.
     */
    void setTransaction(Transaction transaction);

    List<String> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> features) throws IOException;
}
