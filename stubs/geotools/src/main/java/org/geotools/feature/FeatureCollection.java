/* 替换（replacement）：GeoTools 的 FeatureCollection，只含本项目调用的成员。 */
package org.geotools.feature;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.type.FeatureType;

/**
 * 要素集合
 */
public interface FeatureCollection<T extends FeatureType, F> {

    /**
     * Not the full GeoTools interface: it has no accepts, contains, subCollection or sort.
     */
    FeatureIterator<F> features();

    T getSchema();

    String getID();

    ReferencedEnvelope getBounds();

    int size();

    boolean isEmpty();

    Object[] toArray();
}
