/* 替换（replacement）：GeoTools 的 DefaultFeatureCollection，只含本项目调用的成员。 */
package org.geotools.feature;

import com.vividsolutions.jts.geom.Envelope;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内存中的要素集合；未给类型时取第一个加入的要素的类型
 */
public class DefaultFeatureCollection implements SimpleFeatureCollection {
    private final String id;
    private SimpleFeatureType schema;
    private final List<SimpleFeature> features = new ArrayList<>();

    public DefaultFeatureCollection() {
        this(null, null);
    }

    public DefaultFeatureCollection(String id, SimpleFeatureType schema) {
        this.id = id;
        this.schema = schema;
    }

    public boolean add(SimpleFeature feature) {
        if (schema == null) {
            schema = feature.getFeatureType();
        }
        // Every feature is kept in insertion order, duplicates included, whereas GeoTools keys its
        // contents by feature ID, returns false for an ID already present and iterates in ID
        // order.
        return features.add(feature);
    }

    @Override
    public SimpleFeatureIterator features() {
        Iterator<SimpleFeature> iterator = new ArrayList<>(features).iterator();
        return new SimpleFeatureIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public SimpleFeature next() {
                return iterator.next();
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public SimpleFeatureType getSchema() {
        return schema;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public ReferencedEnvelope getBounds() {
        Envelope envelope = new Envelope();
        for (SimpleFeature feature : features) {
            if (feature.getBounds() != null) {
                envelope.expandToInclude(feature.getBounds());
            }
        }
        return new ReferencedEnvelope(envelope, schema == null ? null : schema.getCoordinateReferenceSystem());
    }

    @Override
    public int size() {
        return features.size();
    }

    @Override
    public boolean isEmpty() {
        return features.isEmpty();
    }

    @Override
    public Object[] toArray() {
        return features.toArray();
    }
}
