/* 替换（replacement）：GeoTools 的 SimpleFeatureIterator。 */
package org.geotools.data.simple;

import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

/**
 * 简单要素的迭代器
 */
public interface SimpleFeatureIterator extends FeatureIterator<SimpleFeature> {
}
