/* 替换（replacement）：GeoTools 的 ShapefileDataStore，只含本项目调用的成员；.dbf 交给 javadbf，几何用 JTS。 */
package org.geotools.data.shapefile;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.Puntal;
import com.vividsolutions.jts.geom.Lineal;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一个 shapefile（.shp/.shx/.dbf/.prj）：读出全部要素，或按要素类型写出
 */
public class ShapefileDataStore {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    private final File shp;
    private Charset charset = StandardCharsets.ISO_8859_1;
    private SimpleFeatureType schema;
    private CoordinateReferenceSystem crs;

    public ShapefileDataStore(URL url) {
        try {
            this.shp = new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void createSchema(SimpleFeatureType type) {
        // This only remembers the type and writes nothing until features are added, whereas
        // GeoTools writes empty .shp, .shx, .dbf and .prj files at once.
        this.schema = type;
    }

    public void forceSchemaCRS(CoordinateReferenceSystem crs) {
        // This takes effect only at the next write, whereas GeoTools rewrites the .prj
        // immediately.
        this.crs = crs;
    }

    public String[] getTypeNames() {
        return new String[]{baseName()};
    }

    public SimpleFeatureStore getFeatureSource(String typeName) {
        // The type name is ignored, so any name returns a store for this file, whereas GeoTools
        // throws an IOException for a name it does not hold.
        return new Store();
    }

    /**
     * The body is empty because each read and write opens and closes its own files, so nothing is
     * held between calls.
     */
    public void dispose() {
    }

    private String baseName() {
        String name = shp.getName();
        return name.substring(0, name.lastIndexOf('.'));
    }

    private File sibling(String extension) {
        File exact = new File(shp.getParentFile(), baseName() + extension);
        File upper = new File(shp.getParentFile(), baseName() + extension.toUpperCase());
        return !exact.exists() && upper.exists() ? upper : exact;
    }

    /** 数据源：读时一次读入全部要素；写时按事务提交写出 */
    private class Store implements SimpleFeatureStore {
        private Transaction transaction;

        @Override
        public void setTransaction(Transaction transaction) {
            // Only a DefaultTransaction defers writing, and any other transaction makes
            // addFeatures write at once. GeoTools, by contrast, defers under every transaction
            // except AUTO_COMMIT.
            this.transaction = transaction;
        }

        @Override
        public SimpleFeatureType getSchema() {
            // This is null unless createSchema was called on this instance, whereas GeoTools reads
            // the schema from the files.
            return schema;
        }

        @Override
        public SimpleFeatureCollection getFeatures() throws IOException {
            // The whole file is read into memory on every call, whereas GeoTools streams features
            // from disk.
            return read();
        }

        @Override
        public List<String> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> features) throws IOException {
            List<SimpleFeature> list = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            FeatureIterator<SimpleFeature> iterator = features.features();
            try {
                while (iterator.hasNext()) {
                    SimpleFeature feature = iterator.next();
                    list.add(feature);
                    ids.add(feature.getID());
                }
            } finally {
                iterator.close();
            }
            // Each write rewrites .shp, .shx and .dbf with this batch alone, so features already
            // in the file are lost, as are earlier batches committed in the same transaction.
            // GeoTools appends instead and returns newly assigned feature ids rather than the
            // incoming ones.
            if (transaction instanceof DefaultTransaction) {
                ((DefaultTransaction) transaction).register(() -> write(list));
            } else {
                write(list);
            }
            return ids;
        }
    }

    // ---------------------------------------------------------------- 读

    private SimpleFeatureCollection read() throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(shp.toPath()));
        // Taking the code modulo 10 folds the Z and M shape types onto the 2D ones, and readShape
        // reads only X and Y, so Z and M values are lost here, whereas GeoTools keeps Z.
        int shapeType = buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(32) % 10;
        List<Geometry> geometries = new ArrayList<>();
        int position = 100;
        while (position + 8 <= buffer.limit()) {
            int length = buffer.order(ByteOrder.BIG_ENDIAN).getInt(position + 4) * 2;
            buffer.order(ByteOrder.LITTLE_ENDIAN).position(position + 8);
            geometries.add(readShape(buffer));
            position += 8 + length;
        }

        CoordinateReferenceSystem prjCrs = null;
        File prj = sibling(".prj");
        if (prj.exists()) {
            try {
                prjCrs = CRS.parseWKT(new String(Files.readAllBytes(prj.toPath()), StandardCharsets.UTF_8).trim());
            } catch (FactoryException e) {
                prjCrs = null;
            }
        }

        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName(baseName());
        builder.setCRS(prjCrs);
        builder.add("the_geom", shapeType == 1 ? Point.class : shapeType == 8 ? MultiPoint.class
                : shapeType == 3 ? MultiLineString.class : shapeType == 5 ? MultiPolygon.class : Geometry.class);
        List<Object[]> records = new ArrayList<>();
        File dbf = sibling(".dbf");
        if (dbf.exists()) {
            try (InputStream in = new FileInputStream(dbf)) {
                DBFReader reader = new DBFReader(in, charset);
                for (int i = 0; i < reader.getFieldCount(); i++) {
                    DBFField field = reader.getField(i);
                    builder.add(field.getName(), binding(field));
                }
                for (Object[] row = reader.nextRecord(); row != null; row = reader.nextRecord()) {
                    records.add(row);
                }
            }
        }
        builder.setDefaultGeometry("the_geom");
        SimpleFeatureType type = builder.buildFeatureType();
        DefaultFeatureCollection collection = new DefaultFeatureCollection(baseName(), type);
        for (int i = 0; i < geometries.size(); i++) {
            SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(type);
            featureBuilder.add(geometries.get(i));
            Object[] row = i < records.size() ? records.get(i) : new Object[0];
            for (int f = 1; f < type.getAttributeCount(); f++) {
                featureBuilder.add(value(f - 1 < row.length ? row[f - 1] : null, type.getTypes().get(f).getBinding()));
            }
            collection.add(featureBuilder.buildFeature(baseName() + "." + (i + 1)));
        }
        return collection;
    }

    private static Class<?> binding(DBFField field) {
        switch (field.getType()) {
            case NUMERIC:
            case LONG:
                if (field.getDecimalCount() > 0) {
                    return Double.class;
                }
                return field.getLength() < 10 ? Integer.class : field.getLength() < 19 ? Long.class : BigDecimal.class;
            case FLOATING_POINT:
            case DOUBLE:
                return Double.class;
            case DATE:
                return Date.class;
            case LOGICAL:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    private static Object value(Object raw, Class<?> binding) {
        if (raw instanceof Number) {
            Number number = (Number) raw;
            return binding == Integer.class ? Integer.valueOf(number.intValue()) : binding == Long.class ? Long.valueOf(number.longValue())
                    : binding == Double.class ? Double.valueOf(number.doubleValue()) : raw;
        } else if (raw instanceof String) {
            return ((String) raw).trim();
        }
        return raw;
    }

    private static Geometry readShape(ByteBuffer b) {
        int type = b.getInt() % 10;
        switch (type) {
            case 0:
                return null;
            case 1:
                return FACTORY.createPoint(new Coordinate(b.getDouble(), b.getDouble()));
            case 8: {
                b.position(b.position() + 32);
                Coordinate[] points = new Coordinate[b.getInt()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new Coordinate(b.getDouble(), b.getDouble());
                }
                return FACTORY.createMultiPoint(points);
            }
            default: {
                b.position(b.position() + 32);
                int numParts = b.getInt();
                int numPoints = b.getInt();
                int[] starts = new int[numParts + 1];
                for (int i = 0; i < numParts; i++) {
                    starts[i] = b.getInt();
                }
                starts[numParts] = numPoints;
                Coordinate[] all = new Coordinate[numPoints];
                for (int i = 0; i < numPoints; i++) {
                    all[i] = new Coordinate(b.getDouble(), b.getDouble());
                }
                List<Coordinate[]> parts = new ArrayList<>();
                for (int i = 0; i < numParts; i++) {
                    Coordinate[] part = new Coordinate[starts[i + 1] - starts[i]];
                    System.arraycopy(all, starts[i], part, 0, part.length);
                    parts.add(part);
                }
                return type == 3 ? lines(parts) : polygons(parts);
            }
        }
    }

    private static Geometry lines(List<Coordinate[]> parts) {
        LineString[] lines = new LineString[parts.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = FACTORY.createLineString(parts.get(i));
        }
        return FACTORY.createMultiLineString(lines);
    }

    /** 顺时针环为外环，逆时针环为其所在外环的洞 */
    private static Geometry polygons(List<Coordinate[]> rings) {
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        List<LinearRing> orphans = new ArrayList<>();
        for (Coordinate[] ring : rings) {
            LinearRing linearRing = FACTORY.createLinearRing(ring);
            if (CGAlgorithms.isCCW(ring)) {
                orphans.add(linearRing);
            } else {
                shells.add(linearRing);
                holes.add(new ArrayList<>());
            }
        }
        for (LinearRing hole : orphans) {
            boolean placed = false;
            for (int i = 0; i < shells.size() && !placed; i++) {
                if (FACTORY.createPolygon(shells.get(i), null).contains(hole.getStartPoint())) {
                    holes.get(i).add(hole);
                    placed = true;
                }
            }
            if (!placed) {
                shells.add(hole);
                holes.add(new ArrayList<>());
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) {
            polygons[i] = FACTORY.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        }
        return FACTORY.createMultiPolygon(polygons);
    }

    // ---------------------------------------------------------------- 写

    private void write(List<SimpleFeature> features) throws IOException {
        String geometryName = schema.getGeometryDescriptor().getLocalName();
        int shapeType = shapeType(schema.getGeometryDescriptor().getType().getBinding(), features, geometryName);
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        Envelope bounds = new Envelope();
        int offset = 50;
        for (int i = 0; i < features.size(); i++) {
            Geometry geometry = (Geometry) features.get(i).getAttribute(geometryName);
            byte[] content = shapeContent(geometry, shapeType);
            if (geometry != null) {
                bounds.expandToInclude(geometry.getEnvelopeInternal());
            }
            ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(content.length / 2);
            records.write(header.array());
            records.write(content);
            index.write(ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putInt(offset).putInt(content.length / 2).array());
            offset += 4 + content.length / 2;
        }
        try (OutputStream out = new FileOutputStream(shp)) {
            out.write(fileHeader(50 + records.size() / 2, shapeType, bounds));
            records.writeTo(out);
        }
        try (OutputStream out = new FileOutputStream(sibling(".shx"))) {
            out.write(fileHeader(50 + index.size() / 2, shapeType, bounds));
            index.writeTo(out);
        }
        writeDbf(features, geometryName);
        CoordinateReferenceSystem prjCrs = crs != null ? crs : schema.getCoordinateReferenceSystem();
        if (prjCrs != null) {
            Files.write(sibling(".prj").toPath(), prjCrs.toWKT().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int shapeType(Class<?> binding, List<SimpleFeature> features, String geometryName) {
        Class<?> type = binding;
        if (type == Geometry.class && !features.isEmpty() && features.get(0).getAttribute(geometryName) != null) {
            type = features.get(0).getAttribute(geometryName).getClass();
        }
        if (Point.class.isAssignableFrom(type)) {
            return 1;
        } else if (Puntal.class.isAssignableFrom(type)) {
            return 8;
        } else if (Lineal.class.isAssignableFrom(type)) {
            return 3;
        }
        return 5;
    }

    private static byte[] fileHeader(int lengthInWords, int shapeType, Envelope bounds) {
        ByteBuffer b = ByteBuffer.allocate(100);
        b.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, lengthInWords);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, shapeType);
        if (!bounds.isNull()) {
            b.putDouble(36, bounds.getMinX()).putDouble(44, bounds.getMinY()).putDouble(52, bounds.getMaxX()).putDouble(60, bounds.getMaxY());
        }
        return b.array();
    }

    private static byte[] shapeContent(Geometry geometry, int shapeType) {
        if (geometry == null || geometry.isEmpty()) {
            return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array();
        }
        if (shapeType == 1) {
            Coordinate c = geometry.getCoordinate();
            return ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putDouble(c.x).putDouble(c.y).array();
        }
        List<Coordinate[]> parts = new ArrayList<>();
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            Geometry part = geometry.getGeometryN(i);
            if (part instanceof Polygon) {
                Polygon polygon = (Polygon) part;
                parts.add(oriented(polygon.getExteriorRing().getCoordinates(), false));
                for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                    parts.add(oriented(polygon.getInteriorRingN(h).getCoordinates(), true));
                }
            } else {
                parts.add(part.getCoordinates());
            }
        }
        int numPoints = parts.stream().mapToInt(p -> p.length).sum();
        Envelope e = geometry.getEnvelopeInternal();
        if (shapeType == 8) {
            ByteBuffer b = ByteBuffer.allocate(40 + 16 * numPoints).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(8).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY()).putInt(numPoints);
            parts.forEach(p -> {
                for (Coordinate c : p) {
                    b.putDouble(c.x).putDouble(c.y);
                }
            });
            return b.array();
        }
        ByteBuffer b = ByteBuffer.allocate(44 + 4 * parts.size() + 16 * numPoints).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(shapeType).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY());
        b.putInt(parts.size()).putInt(numPoints);
        int start = 0;
        for (Coordinate[] part : parts) {
            b.putInt(start);
            start += part.length;
        }
        for (Coordinate[] part : parts) {
            for (Coordinate c : part) {
                b.putDouble(c.x).putDouble(c.y);
            }
        }
        return b.array();
    }

    /** shapefile 外环顺时针，洞逆时针 */
    private static Coordinate[] oriented(Coordinate[] ring, boolean counterClockwise) {
        if (CGAlgorithms.isCCW(ring) == counterClockwise) {
            return ring;
        }
        Coordinate[] reversed = new Coordinate[ring.length];
        for (int i = 0; i < ring.length; i++) {
            reversed[i] = ring[ring.length - 1 - i];
        }
        return reversed;
    }

    private void writeDbf(List<SimpleFeature> features, String geometryName) throws IOException {
        List<AttributeType> attributes = new ArrayList<>();
        List<DBFField> fields = new ArrayList<>();
        for (AttributeType attribute : schema.getTypes()) {
            if (attribute.getName().getLocalPart().equals(geometryName) || Geometry.class.isAssignableFrom(attribute.getBinding())) {
                continue;
            }
            String name = attribute.getName().getLocalPart();
            DBFField field = new DBFField();
            field.setName(name.length() > 10 ? name.substring(0, 10) : name);
            Class<?> binding = attribute.getBinding();
            if (Number.class.isAssignableFrom(binding)) {
                boolean integral = binding == Integer.class || binding == Long.class || binding == Short.class || binding == Byte.class;
                field.setType(DBFDataType.NUMERIC);
                field.setLength(integral ? 18 : 24);
                field.setDecimalCount(integral ? 0 : 10);
            } else if (Date.class.isAssignableFrom(binding)) {
                field.setType(DBFDataType.DATE);
            } else if (binding == Boolean.class) {
                field.setType(DBFDataType.LOGICAL);
            } else {
                field.setType(DBFDataType.CHARACTER);
                field.setLength(254);
            }
            attributes.add(attribute);
            fields.add(field);
        }
        try (OutputStream out = new FileOutputStream(sibling(".dbf"))) {
            DBFWriter writer = new DBFWriter(out, charset);
            writer.setFields(fields.toArray(new DBFField[0]));
            for (SimpleFeature feature : features) {
                Object[] row = new Object[attributes.size()];
                for (int i = 0; i < row.length; i++) {
                    Object value = feature.getAttribute(attributes.get(i).getName().getLocalPart());
                    row[i] = fields.get(i).getType() == DBFDataType.CHARACTER && value != null ? String.valueOf(value) : value;
                }
                writer.addRecord(row);
            }
            writer.close();
        }
    }
}
