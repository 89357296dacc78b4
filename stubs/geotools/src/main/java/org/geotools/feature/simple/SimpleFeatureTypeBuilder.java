/* 替换（replacement）：GeoTools 的 SimpleFeatureTypeBuilder，只含本项目调用的成员。 */
package org.geotools.feature.simple;

import org.geotools.feature.type.Types;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.FeatureTypeFactory;
import org.opengis.feature.type.Name;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐个添加属性，建立简单要素类型；未指定坐标参考系的几何属性使用 setCRS 的坐标参考系
 */
public class SimpleFeatureTypeBuilder {
    private static final FeatureTypeFactory FACTORY = new FeatureTypeFactory() {
    };

    private Name name = Types.name("Feature");
    private CoordinateReferenceSystem crs;
    private String defaultGeometry;
    private final List<Types.AttributeDescriptorImpl> attributes = new ArrayList<>();

    public void setName(String name) {
        this.name = Types.name(name);
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void init(SimpleFeatureType type) {
        attributes.clear();
        name = type.getName();
        crs = type.getCoordinateReferenceSystem();
        defaultGeometry = type.getGeometryDescriptor() == null ? null : type.getGeometryDescriptor().getLocalName();
        // Only the stub's SimpleFeatureTypeImpl passes this cast, while GeoTools accepts any
        // SimpleFeatureType here.
        attributes.addAll(((SimpleFeatureTypeImpl) type).attributes());
    }

    public void setCRS(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public void add(String name, Class<?> binding) {
        add(name, binding, null);
    }

    public void add(String name, Class<?> binding, CoordinateReferenceSystem crs) {
        attributes.add(Types.descriptor(name, binding, crs));
    }

    public AttributeDescriptor get(String name) {
        int index = indexOf(name);
        return index < 0 ? null : attributes.get(index);
    }

    /** 替换同名属性的描述 */
    public void set(String name, AttributeDescriptor descriptor) {
        int index = indexOf(name);
        if (index >= 0) {
            attributes.set(index, (Types.AttributeDescriptorImpl) descriptor);
        }
    }

    public AttributeDescriptor remove(String name) {
        int index = indexOf(name);
        return index < 0 ? null : attributes.remove(index);
    }

    public void setDefaultGeometry(String name) {
        this.defaultGeometry = name;
    }

    public FeatureTypeFactory getFeatureTypeFactory() {
        return FACTORY;
    }

    /**
     * Unlike GeoTools, no first geometry attribute is chosen when no default geometry was set, and
     * the builder is not reset afterwards, so its attributes carry into the next build.
     */
    public SimpleFeatureType buildFeatureType() {
        List<Types.AttributeDescriptorImpl> built = new ArrayList<>();
        for (Types.AttributeDescriptorImpl attribute : attributes) {
            built.add(attribute.isGeometry() && attribute.getCoordinateReferenceSystem() == null
                    ? Types.descriptor(attribute.getLocalName(), attribute.getBinding(), crs) : attribute);
        }
        String geometry = defaultGeometry != null && indexOf(defaultGeometry) >= 0 ? defaultGeometry : null;
        return new SimpleFeatureTypeImpl(name, built, geometry);
    }

    private int indexOf(String name) {
        for (int i = 0; i < attributes.size(); i++) {
            if (attributes.get(i).getLocalName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
