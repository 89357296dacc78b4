/* 替换（replacement）：GeoTools 的 SimpleFeatureCollection。 */
package org.geotools.data.simple;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * 简单要素的集合
 */
public interface SimpleFeatureCollection extends FeatureCollection<SimpleFeatureType, SimpleFeature> {

    /**
     * Overrides only features(); GeoTools' interface also narrows subCollection and sort.
     */
    @Override
    SimpleFeatureIterator features();
}
