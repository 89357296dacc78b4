package cn.syvatec.gtcc.stubs.cad;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 替身（stand-in）：CAD 转换服务（CAD 系统，不在本项目中）。图纸用 DXF 文本的多段线（LWPOLYLINE）代替 dwg：
 * /shp2Cad 把 zip 中 shapefile 的面、线写成多段线（面的每个环为闭合多段线）；/cad2GeoJson 把多段线读回 GeoJSON
 * （闭合的为面，其余为线）。
 */
@SpringBootApplication
@RestController
public class CadConverterStubApp {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) {
        SpringApplication.run(CadConverterStubApp.class, args);
    }

    @PostMapping("/shp2Cad")
    public String shp2Cad(@RequestParam MultipartFile file) throws IOException {
        StringBuilder dxf = new StringBuilder("0\nSECTION\n2\nENTITIES\n");
        for (Geometry geometry : readShapefile(file.getBytes())) {
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                Geometry part = geometry.getGeometryN(i);
                if (part instanceof Polygon) {
                    Polygon polygon = (Polygon) part;
                    polyline(dxf, polygon.getExteriorRing(), true);
                    for (int r = 0; r < polygon.getNumInteriorRing(); r++) {
                        polyline(dxf, polygon.getInteriorRingN(r), true);
                    }
                } else if (part instanceof LineString) {
                    polyline(dxf, (LineString) part, false);
                }
            }
        }
        return dxf.append("0\nENDSEC\n0\nEOF\n").toString();
    }

    @PostMapping("/cad2GeoJson")
    public String cad2GeoJson(@RequestParam MultipartFile file) throws IOException {
        String[] lines = new String(file.getBytes(), StandardCharsets.UTF_8).split("\r?\n");
        ObjectNode fc = MAPPER.createObjectNode().put("type", "FeatureCollection");
        ArrayNode features = fc.putArray("features");
        for (int i = 0; i + 1 < lines.length; i += 2) {
            if (!"0".equals(lines[i].trim()) || !"LWPOLYLINE".equals(lines[i + 1].trim())) {
                continue;
            }
            boolean closed = false;
            ArrayNode points = MAPPER.createArrayNode();
            for (i += 2; i + 1 < lines.length && !"0".equals(lines[i].trim()); i += 2) {
                String code = lines[i].trim();
                String value = lines[i + 1].trim();
                if ("70".equals(code)) {
                    closed = (Integer.parseInt(value) & 1) == 1;
                } else if ("10".equals(code)) {
                    points.addArray().add(Double.parseDouble(value));
                } else if ("20".equals(code)) {
                    ((ArrayNode) points.get(points.size() - 1)).add(Double.parseDouble(value));
                }
            }
            i -= 2;
            ObjectNode feature = features.addObject().put("type", "Feature");
            feature.putObject("properties");
            ObjectNode geometry = feature.putObject("geometry");
            if (closed) {
                points.add(points.get(0));
                geometry.put("type", "Polygon").putArray("coordinates").add(points);
            } else {
                geometry.put("type", "LineString").set("coordinates", points);
            }
        }
        return MAPPER.writeValueAsString(fc);
    }

    private static void polyline(StringBuilder dxf, LineString line, boolean closed) {
        Coordinate[] coordinates = line.getCoordinates();
        int count = closed ? coordinates.length - 1 : coordinates.length;
        dxf.append("0\nLWPOLYLINE\n8\n0\n90\n").append(count).append("\n70\n").append(closed ? 1 : 0).append('\n');
        for (int i = 0; i < count; i++) {
            dxf.append("10\n").append(coordinates[i].x).append("\n20\n").append(coordinates[i].y).append('\n');
        }
    }

    /** zip 中第一个 shapefile 的几何 */
    private static List<Geometry> readShapefile(byte[] zip) throws IOException {
        Path dir = Files.createTempDirectory("cad");
        File shp = null;
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = dir.resolve(new File(entry.getName()).getName()).toFile();
                Files.copy(in, file.toPath());
                if (file.getName().toLowerCase().endsWith(".shp")) {
                    shp = file;
                }
            }
        }
        List<Geometry> geometries = new ArrayList<>();
        if (shp != null) {
            ShapefileDataStore store = new ShapefileDataStore(shp.toURI().toURL());
            SimpleFeatureIterator iterator = store.getFeatureSource(store.getTypeNames()[0]).getFeatures().features();
            while (iterator.hasNext()) {
                geometries.add((Geometry) iterator.next().getDefaultGeometry());
            }
            iterator.close();
            store.dispose();
        }
        return geometries;
    }
}
