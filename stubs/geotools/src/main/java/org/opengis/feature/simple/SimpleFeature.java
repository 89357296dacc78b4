/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.simple;

import org.opengis.feature.Property;
import org.opengis.feature.type.Name;
import com.vividsolutions.jts.geom.Envelope;

import java.util.List;

/**
 * 简单要素：编号、类型和按类型顺序的属性值
 */
public interface SimpleFeature {

    String getID();

    SimpleFeatureType getFeatureType();

    SimpleFeatureType getType();

    Object getAttribute(String name);

    Object getAttribute(int index);

    void setAttribute(String name, Object value);

    List<Object> getAttributes();

    Object getDefaultGeometry();

    void setDefaultGeometry(Object geometry);

    Property getProperty(String name);

    Property getProperty(Name name);

    /** 默认几何的范围，没有几何时为 null */
    Envelope getBounds();
}
