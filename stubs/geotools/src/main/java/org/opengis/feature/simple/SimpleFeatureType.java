/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.simple;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.feature.type.PropertyDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.util.Collection;
import java.util.List;

/**
 * 简单要素类型：有序的属性，其中一个为默认几何
 */
public interface SimpleFeatureType extends FeatureType {

    Name getName();

    String getTypeName();

    CoordinateReferenceSystem getCoordinateReferenceSystem();

    GeometryDescriptor getGeometryDescriptor();

    List<AttributeDescriptor> getAttributeDescriptors();

    Collection<PropertyDescriptor> getDescriptors();

    AttributeDescriptor getDescriptor(String name);

    List<AttributeType> getTypes();

    AttributeType getType(String name);

    int getAttributeCount();

    int indexOf(String name);
}
