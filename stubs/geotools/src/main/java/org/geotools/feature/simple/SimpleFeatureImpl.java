/* 替换（replacement）：GeoTools 的简单要素实现。 */
package org.geotools.feature.simple;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import org.opengis.feature.IllegalAttributeException;
import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单要素
 */
public class SimpleFeatureImpl implements SimpleFeature {
    private final String id;
    private final SimpleFeatureType type;
    private final Object[] values;

    public SimpleFeatureImpl(String id, SimpleFeatureType type, List<Object> values) {
        this.id = id;
        this.type = type;
        this.values = Arrays.copyOf(values.toArray(), type.getAttributeCount());
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public SimpleFeatureType getFeatureType() {
        return type;
    }

    @Override
    public SimpleFeatureType getType() {
        return type;
    }

    @Override
    public Object getAttribute(String name) {
        int index = type.indexOf(name);
        return index < 0 ? null : values[index];
    }

    @Override
    public Object getAttribute(int index) {
        return values[index];
    }

    @Override
    public void setAttribute(String name, Object value) {
        int index = type.indexOf(name);
        if (index < 0) {
            throw new IllegalAttributeException("no attribute " + name);
        }
        values[index] = value;
    }

    @Override
    public List<Object> getAttributes() {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Override
    public Object getDefaultGeometry() {
        GeometryDescriptor geometry = type.getGeometryDescriptor();
        return geometry == null ? null : getAttribute(geometry.getLocalName());
    }

    @Override
    public void setDefaultGeometry(Object geometry) {
        GeometryDescriptor descriptor = type.getGeometryDescriptor();
        if (descriptor == null) {
            throw new IllegalAttributeException("feature type has no geometry");
        }
        setAttribute(descriptor.getLocalName(), geometry);
    }

    @Override
    public Property getProperty(String name) {
        if (type.indexOf(name) < 0) {
            return null;
        }
        Name propertyName = type.getDescriptor(name).getName();
        Object value = getAttribute(name);
        // The property holds the value read at call time and does not follow later setAttribute
        // calls, unlike the live attribute GeoTools returns.
        return new Property() {
            @Override
            public Name getName() {
                return propertyName;
            }

            @Override
            public Object getValue() {
                return value;
            }
        };
    }

    @Override
    public Property getProperty(Name name) {
        return getProperty(name.getLocalPart());
    }

    /**
     * Only the default geometry counts and a feature without one gives null, whereas GeoTools
     * returns a referenced envelope over every geometry attribute, empty rather than null.
     */
    @Override
    public Envelope getBounds() {
        Object geometry = getDefaultGeometry();
        return geometry instanceof Geometry ? ((Geometry) geometry).getEnvelopeInternal() : null;
    }
}
