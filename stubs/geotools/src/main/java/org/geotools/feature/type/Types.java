/* 替换（replacement）：GeoTools 内部的名称、属性类型与属性描述的实现。 */
package org.geotools.feature.type;

import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.util.Objects;

/**
 * 名称、属性类型与属性描述的实现
 */
public final class Types {

    private Types() {
    }

    public static Name name(String localPart) {
        return new NameImpl(localPart);
    }

    public static AttributeDescriptorImpl descriptor(String name, Class<?> binding, CoordinateReferenceSystem crs) {
        return new AttributeDescriptorImpl(new NameImpl(name), binding, crs);
    }

    static final class NameImpl implements Name {
        private final String localPart;

        NameImpl(String localPart) {
            this.localPart = localPart;
        }

        @Override
        public String getLocalPart() {
            return localPart;
        }

        /**
         * Only local parts are compared; GeoTools names also carry a namespace that takes part in
         * equality.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Name && Objects.equals(localPart, ((Name) o).getLocalPart());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(localPart);
        }

        @Override
        public String toString() {
            return localPart;
        }
    }

    /**
     * 属性描述，同时就是其属性类型；几何属性带坐标参考系
     */
    public static final class AttributeDescriptorImpl implements GeometryDescriptor, AttributeType {
        private final Name name;
        private final Class<?> binding;
        private final CoordinateReferenceSystem crs;

        AttributeDescriptorImpl(Name name, Class<?> binding, CoordinateReferenceSystem crs) {
            this.name = name;
            this.binding = binding;
            this.crs = crs;
        }

        @Override
        public Name getName() {
            return name;
        }

        @Override
        public String getLocalName() {
            return name.getLocalPart();
        }

        @Override
        public AttributeType getType() {
            return this;
        }

        @Override
        public Class<?> getBinding() {
            return binding;
        }

        @Override
        public CoordinateReferenceSystem getCoordinateReferenceSystem() {
            return crs;
        }

        /**
         * Every descriptor here implements GeometryDescriptor, so only this binding test tells
         * geometry apart, whereas in GeoTools only geometry attributes are GeometryDescriptors.
         */
        public boolean isGeometry() {
            return com.vividsolutions.jts.geom.Geometry.class.isAssignableFrom(binding);
        }
    }
}
