/* 替换（replacement）：GeoTools 的 AttributeTypeBuilder，只含本项目调用的成员。 */
package org.geotools.feature;

import org.geotools.feature.type.Types;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.FeatureTypeFactory;

/**
 * 建立一个属性描述
 */
public class AttributeTypeBuilder {
    private Class<?> binding = String.class;

    public AttributeTypeBuilder(FeatureTypeFactory factory) {
    }

    public void setBinding(Class<?> binding) {
        this.binding = binding;
    }

    /**
     * The name is ignored in this stub, while GeoTools keeps it as the attribute type's name.
     */
    public void setName(String name) {
    }

    public AttributeDescriptor buildDescriptor(String name) {
        return Types.descriptor(name, binding, null);
    }
}
