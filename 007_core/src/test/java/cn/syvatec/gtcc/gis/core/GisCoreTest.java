/*
 * Tests the core GIS module without a Spring context. They cover shapefile write and read-back
 * through Geojson2Shp and Shp2Geojson, CRS parsing and reprojection in JTSGeometryHelper,
 * BaseConverter's GeoJSON and SDE row conversions, and BoundingBox. PARCELS is the shared fixture,
 * and the TemporaryFolder rule gives each test a fresh directory that is removed afterwards.
 */
package cn.syvatec.gtcc.gis.core;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.domain.gis.sde.LayerRegionC;
import cn.syvatec.gtcc.gis.core.analyze.LayerRegion;
import cn.syvatec.gtcc.gis.core.geo.BoundingBox;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.geojson.Geojson2Shp;
import cn.syvatec.gtcc.gis.core.geojson.Shp2Geojson;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.utils.ZipUtil;
import com.alibaba.fastjson.JSON;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.client.SeShape;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.referencing.CRS;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.feature.simple.SimpleFeature;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GisCoreTest {
    /**
     * Two parcels in degrees. The first is the unit square 117–118 / 36–37 with a 0.2×0.2 hole, so
     * its area is 1 − 0.04 = 0.96. The second is the triangle (118,36), (119,36), (119,37). Text,
     * integer and decimal properties cover the three dbf field kinds, and together the parcels
     * span the box 117,36,119,37.
     */
    static final String PARCELS = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[117,36],[118,36],[118,37],[117,37],[117,36]],"
            + "[[117.2,36.2],[117.2,36.4],[117.4,36.4],[117.4,36.2],[117.2,36.2]]]},\"properties\":{\"NAME\":\"水田\",\"CODE\":11,\"AREA\":1.5}},"
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[118,36],[119,36],[119,37],[118,36]]]},"
            + "\"properties\":{\"NAME\":\"旱地\",\"CODE\":13,\"AREA\":2.25}}]}";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    final JTSGeometryHelper helper = new JTSGeometryHelper();

    private File writeParcels(File dir) throws Exception {
        // Written under EPSG:4490 with GBK attribute text; the path of the .shp is built from the
        // base name.
        assertTrue(new Geojson2Shp(CRS.decode("EPSG:4490")).exportShape(PARCELS, dir.getAbsolutePath(), "parcels", "GBK"));
        return new File(dir, "parcels.shp");
    }

    @Test
    public void shapefileIsWrittenAndReadBack() throws Exception {
        // "out/nested" does not exist beforehand, so the writer has to create it.
        File shp = writeParcels(new File(temp.getRoot(), "out/nested"));
        for (String extension : new String[]{".shx", ".dbf", ".prj", ".cpg"}) {
            assertTrue(extension, new File(shp.getParentFile(), "parcels" + extension).exists());
        }

        FeatureCollection read = new Shp2Geojson().getFromShpFile(shp);
        assertEquals(2, read.getFeatures().size());
        Feature first = read.getFeatures().get(0);
        assertEquals("水田", first.getProperties().get("NAME"));
        assertEquals(11, ((Number) first.getProperties().get("CODE")).intValue());
        assertEquals(1.5, ((Number) first.getProperties().get("AREA")).doubleValue(), 1e-9);
        // The geometry goes through fastjson text and back through the helper, so what is checked
        // is the GeoJSON geometry, and the hole must be subtracted: 1 − 0.04.
        Geometry polygon = (Geometry) helper.readUnTypeGeoJSON(JSON.toJSONString(first.getGeometry()));
        assertEquals(1.0 - 0.04, polygon.getArea(), 1e-9);
        assertTrue(String.valueOf(read.getCrs().getProperties().get("value")).contains("4490"));
        // Order is minx, miny, maxx, maxy, taken over both features.
        assertEquals(Arrays.asList(117.0, 36.0, 119.0, 37.0), read.getBbox());
    }

    @Test
    public void zippedShapefileBecomesGeoJson() throws Exception {
        File shp = writeParcels(temp.newFolder("zip"));
        File zip = new File(temp.getRoot(), "parcels.zip");
        // Every file in the output folder goes into one zip, which is unpacked into a separate
        // folder; one shapefile inside gives one collection.
        ZipUtil.zipFile(zip.getAbsolutePath(), shp.getParentFile().listFiles());
        List<FeatureCollection> collections = new Shp2Geojson().getFromZipFile(zip, temp.newFolder("unzip").getAbsolutePath());
        assertEquals(1, collections.size());
        // The GBK-encoded name of the second feature must survive the zip round trip.
        assertEquals("旱地", collections.get(0).getFeatures().get(1).getProperties().get("NAME"));
        assertTrue(new Shp2Geojson().getGeoJsonFromShpFile(shp).contains("\"NAME\":\"旱地\""));
    }

    @Test
    public void knownPointIsReprojectedAndBack() throws Exception {
        Point point = (Point) helper.readWKT("POINT (120 30)");
        Geometry mercator = helper.project(point, CRS.decode("EPSG:4326"), CRS.decode("EPSG:3857"));
        // Web Mercator x is R·λ: 6378137 × 120·π/180 = 13358338.895; y is R·ln tan(π/4 + φ/2) for
        // φ = 30°, which is 3503549.844.
        assertEquals(13358338.895, mercator.getCoordinate().x, 1e-3);
        assertEquals(3503549.844, mercator.getCoordinate().y, 1e-3);

        // Both parse paths are used: "4490" as a bare code and "EPSG:4549" as a name. The point
        // lies on the central meridian of 4549 (120, checked in a later test), so it maps to the
        // false easting 500000.
        Geometry gk = helper.project(point, helper.parseUndefineSR("4490"), helper.parseUndefineSR("EPSG:4549"));
        assertEquals(500000.0, gk.getCoordinate().x, 1e-3);
        // Removing the AUTHORITY clauses makes the target come from plain WKT through
        // getCRSByWKTString; the round trip must return to (120, 30) within 1e-9.
        Geometry back = helper.project(gk, helper.getCRSByWKTString(CRS.decode("EPSG:4549").toWKT().replaceAll(",AUTHORITY\\[[^]]*\\]", "")),
                helper.getCRSBySRID("4490"));
        assertEquals(120.0, back.getCoordinate().x, 1e-9);
        assertEquals(30.0, back.getCoordinate().y, 1e-9);
    }

    @Test
    public void geoJsonTextBecomesObjectsWithIntegerCoordinatesAndNamedCrs() throws Exception {
        BaseConverter converter = new BaseConverter();
        // A named crs member is inserted right after "type"; the integer coordinates such as 117
        // must still read as numbers.
        FeatureCollection fc = converter.convertToFeatureCollection(
                PARCELS.replace("{\"type\":\"FeatureCollection\",", "{\"type\":\"FeatureCollection\",\"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4490\"}},"));
        SimpleFeatureCollection features = converter.convertToSimpleFeatureCollection(fc);
        assertEquals(2, features.size());
        // The named crs ends up on the schema of the converted collection.
        assertEquals("EPSG:4490", features.getSchema().getCoordinateReferenceSystem().getName());
        SimpleFeature feature = features.features().next();
        assertEquals("水田", feature.getAttribute("NAME"));
        assertEquals(0.96, ((Geometry) feature.getDefaultGeometry()).getArea(), 1e-9);
        // toJson and fromJson must round-trip both features.
        assertEquals(2, FeatureCollection.fromJson(fc.toJson()).getFeatures().size());
        assertEquals(1.0, converter.convertToJtsGeometry("{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[1,0],[1,1],[0,1],[0,0]]]}").getArea(), 1e-9);
    }

    @Test
    public void sdeRowBecomesFeatureWithEveryPart() throws Exception {
        // Two parts, each a closed ring given as a flat list of x,y pairs: (0,0) (1,0) (1,1) (0,0)
        // and (5,5) (6,5) (6,6) (5,5).
        SeShape shape = new SeShape(264, new double[][][]{{{0, 0, 1, 0, 1, 1, 0, 0}}, {{5, 5, 6, 5, 6, 6, 5, 5}}});
        SeRow row = new SeRow(new SeColumnDefinition[]{new SeColumnDefinition("OBJECTID", 2), new SeColumnDefinition("DLMC", 5),
                new SeColumnDefinition("SHAPE", 8)}, new Object[]{7, "水田", shape});
        BaseConverter converter = new BaseConverter();
        Feature feature = converter.convertToFeature(row);
        assertEquals("水田", feature.getProperties().get("DLMC"));
        // Two parts give a MultiPolygon with two polygon coordinate entries.
        assertEquals("MultiPolygon", feature.getGeometry().getType());
        assertEquals(2, feature.getGeometry().getCoordinates().size());
        // The map form holds a JTS geometry under "geometry" and the plain column values under
        // "properties".
        Map<String, Object> map = converter.convertToMap(row, true);
        assertEquals(2, ((MultiPolygon) map.get("geometry")).getNumGeometries());
        assertEquals(7, ((Map) map.get("properties")).get("OBJECTID"));
    }

    @Test
    public void geometryListsAndLayerRegionAndBoundingBox() throws Exception {
        BaseConverter converter = new BaseConverter();
        String collection = converter.listToGeometryCollection(Arrays.asList("{\"type\":\"Point\",\"coordinates\":[1,2]}",
                "{\"type\":\"LineString\",\"coordinates\":[[0,0],[3,4]]}"));
        assertTrue(collection.startsWith("{\"type\":\"GeometryCollection\""));
        assertEquals(2, converter.convertToListMap(converter.convertToFeatureCollection(PARCELS)).size());

        LayerRegion region = new LayerRegion(new LayerRegionC("DLTB", "XZQDM", CRS.decode("EPSG:4549").toWKT()));
        assertTrue(region.getSourceLayerCRS().toWKT().contains("PARAMETER[\"central_meridian\",120.0]"));

        BoundingBox box = new BoundingBox(0, 0, 10, 10);
        assertTrue(box.intersects(new BoundingBox(5, 5, 15, 15)));
        // The overlap of (0,0)-(10,10) and (5,5)-(15,15) is (5,5)-(10,10); the assertion relies on
        // BoundingBox comparing by value.
        assertEquals(new BoundingBox(5, 5, 10, 10), box.intersection(new BoundingBox(5, 5, 15, 15)));
        assertEquals("Polygon", box.toGeoJSON().getGeometry().getType());
    }

    @Test
    public void helperReadsValidatesAndExports() throws Exception {
        assertTrue(helper.readUnTypeGeoJSON(PARCELS) instanceof org.geotools.feature.FeatureCollection);
        // The ring crosses itself at (1,1), so the polygon is invalid.
        String bowtie = "{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[2,2],[2,0],[0,2],[0,0]]]}";
        assertFalse(helper.findTopoError(bowtie).isEmpty());
        // The buffered result only has to be valid; its shape is not checked.
        assertTrue(helper.doTopologyValidation((Geometry) helper.readUnTypeGeoJSON(bowtie)).isValid());
        assertEquals("POINT (1.5 1)", helper.getGeometryCenter(helper.readWKT("POLYGON ((0 0, 3 0, 3 2, 0 2, 0 0))")).toText());
        // Coordinates are written as doubles, e.g. 1.0 and 2.0, not 1 and 2.
        assertTrue(helper.wkt2GeoJson("POINT (1 2)").contains("\"coordinates\":[1.0,2.0]"));

        File zip = helper.exportToShp(PARCELS, CRS.decode("EPSG:4490"), temp.getRoot().getAbsolutePath());
        // The exported zip is unpacked to check that it holds a .shp and a readable .prj.
        List<File> files = ZipUtil.upzipFile(zip, temp.newFolder("export").getAbsolutePath());
        assertTrue(files.stream().anyMatch(f -> f.getName().endsWith(".shp")));
        assertNotNull(new String(Files.readAllBytes(files.stream().filter(f -> f.getName().endsWith(".prj")).findFirst().get().toPath())));
    }
}
