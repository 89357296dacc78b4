/* 替换（replacement）：GeoTools 的 SimpleFeatureBuilder，只含本项目调用的成员。 */
package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型中属性的顺序逐个添加值，建立简单要素
 */
public class SimpleFeatureBuilder {
    private final SimpleFeatureType type;
    private final List<Object> values = new ArrayList<>();

    public SimpleFeatureBuilder(SimpleFeatureType type) {
        this.type = type;
    }

    public void add(Object value) {
        values.add(value);
    }

    /**
     * Values are not converted to their bindings and a null id stays null, unlike GeoTools, which
     * generates one.
     */
    public SimpleFeature buildFeature(String id) {
        SimpleFeature feature = new SimpleFeatureImpl(id, type, values);
        values.clear();
        return feature;
    }
}
