/* 替换（replacement）：GeoTools 的 SimpleFeatureSource。 */
package org.geotools.data.simple;

import org.opengis.feature.simple.SimpleFeatureType;

import java.io.IOException;

/**
 * 可读取要素的数据源
 */
public interface SimpleFeatureSource {

    /**
     * Lacks GeoTools' filtered getFeatures variants, bounds and count.
     */
    SimpleFeatureCollection getFeatures() throws IOException;

    SimpleFeatureType getSchema();
}
