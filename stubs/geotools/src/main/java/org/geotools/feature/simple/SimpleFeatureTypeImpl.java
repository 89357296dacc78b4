/* 替换（replacement）：GeoTools 的简单要素类型实现。 */
package org.geotools.feature.simple;

import org.geotools.feature.type.Types;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.feature.type.PropertyDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 简单要素类型
 */
public class SimpleFeatureTypeImpl implements SimpleFeatureType {
    private final Name name;
    private final List<Types.AttributeDescriptorImpl> attributes;
    private final String defaultGeometry;

    public SimpleFeatureTypeImpl(Name name, List<Types.AttributeDescriptorImpl> attributes, String defaultGeometry) {
        this.name = name;
        this.attributes = Collections.unmodifiableList(new ArrayList<>(attributes));
        this.defaultGeometry = defaultGeometry;
    }

    @Override
    public Name getName() {
        return name;
    }

    @Override
    public String getTypeName() {
        return name.getLocalPart();
    }

    @Override
    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        GeometryDescriptor geometry = getGeometryDescriptor();
        return geometry == null ? null : geometry.getCoordinateReferenceSystem();
    }

    @Override
    public GeometryDescriptor getGeometryDescriptor() {
        for (Types.AttributeDescriptorImpl attribute : attributes) {
            if (defaultGeometry == null ? attribute.isGeometry() : attribute.getLocalName().equals(defaultGeometry)) {
                return attribute;
            }
        }
        return null;
    }

    @Override
    public List<AttributeDescriptor> getAttributeDescriptors() {
        return new ArrayList<>(attributes);
    }

    @Override
    public Collection<PropertyDescriptor> getDescriptors() {
        return new ArrayList<>(attributes);
    }

    @Override
    public AttributeDescriptor getDescriptor(String name) {
        int index = indexOf(name);
        return index < 0 ? null : attributes.get(index);
    }

    @Override
    public List<AttributeType> getTypes() {
        // Returns the attribute descriptors themselves as the types, whereas GeoTools gives each
        // descriptor's AttributeType; getType(String) does the same.
        return new ArrayList<>(attributes);
    }

    @Override
    public AttributeType getType(String name) {
        int index = indexOf(name);
        return index < 0 ? null : attributes.get(index);
    }

    @Override
    public int getAttributeCount() {
        return attributes.size();
    }

    @Override
    public int indexOf(String name) {
        for (int i = 0; i < attributes.size(); i++) {
            if (attributes.get(i).getLocalName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives package-level access to the stored unmodifiable list; GeoTools' class has no such
     * member.
     */
    List<Types.AttributeDescriptorImpl> attributes() {
        return attributes;
    }
}
