/* 替换（replacement）：GeoTools 的 FeatureIterator。 */
package org.geotools.feature;

/**
 * 要素集合的迭代器，用完需 close
 */
public interface FeatureIterator<F> extends AutoCloseable {

    boolean hasNext();

    F next();

    @Override
    void close();
}
