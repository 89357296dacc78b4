/*
 * Answers Portal and GeoAnalytics calls by changing the ArcgisProperties service list and the
 * FeatureController feature maps that MapController also reads. Jobs never queue here: submitJob
 * finishes the whole analysis before it replies, so a job is already succeeded when first polled.
 * GeoAnalytics, by contrast, runs jobs in the background through submitted and executing states.
 * Uploaded items and job results are kept only in this controller's in-memory maps.
 */
package cn.syvatec.gtcc.stubs.arcgis;

import com.vividsolutions.jts.geom.Geometry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.JTS;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 替身（stand-in）：ArcGIS Portal 与 GeoAnalytics Server。Portal：generateToken（同站点管理员）、addItem（shapefile 的 zip 存在内存）、
 * publish（发布为 Hosted 要素服务）。GP 服务（任务提交即同步执行）：JoinFeatures 取目标图层中与关联图层相交的要素，发布为 Hosted 服务；
 * IntersectAll 把两个 Hosted 图层求交，交集投影到所在的 CGCS2000 3 度带后写入数据库 sde 的表 {表名}2363（2364、2365 为空表）。
 * 管理接口可删除 Hosted 服务。
 */
@RestController
public class GaController {
    private static final String HOSTED = "Hosted";

    final AdminController admin;
    final FeatureController featureController;
    final ArcgisProperties properties;
    final Map<String, byte[]> items = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> jobs = new ConcurrentHashMap<>();

    @Value("${arcgis.ga.jdbc-url:jdbc:mysql://localhost:3306/gtcc?useUnicode=true&characterEncoding=utf-8&useSSL=false}")
    String jdbcUrl;
    @Value("${arcgis.ga.username:gtcc}")
    String username;
    @Value("${arcgis.ga.password:gtcc}")
    String password;

    public GaController(AdminController admin, FeatureController featureController, ArcgisProperties properties) {
        this.admin = admin;
        this.featureController = featureController;
        this.properties = properties;
    }

    @RequestMapping("/arcgis/sharing/rest/generateToken")
    public Map<String, Object> generateToken(@RequestParam String username, @RequestParam String password,
                                             @RequestParam(defaultValue = "60") int expiration) {
        return admin.generateToken(username, password, expiration);
    }

    @RequestMapping("/arcgis/sharing/rest/content/users/{user}/addItem")
    public Map<String, Object> addItem(@RequestParam MultipartFile file) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        // Only the file bytes are kept; the user in the path and the item type, title and other
        // addItem parameters are ignored.
        items.put(id, file.getBytes());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("id", id);
        return result;
    }

    /**
     * 把 shapefile 发布为 Hosted/{publishParameters.name} 要素服务
     */
    @RequestMapping("/arcgis/sharing/rest/content/users/{user}/publish")
    public Map<String, Object> publish(@RequestParam String itemID, @RequestParam String publishParameters,
                                       HttpServletRequest request) throws IOException {
        byte[] zip = items.get(itemID);
        if (zip == null) {
            return Collections.singletonMap("services", Collections.singletonList(AdminController.error(404, "Item does not exist.")));
        }
        String name = new com.fasterxml.jackson.databind.ObjectMapper().readTree(publishParameters).path("name").asText();
        List<Map<String, Object>> features = readShapefile(zip);
        // The geometry type is taken from the first feature alone, and a shapefile with no
        // features is published as polygons.
        host(name, features, features.isEmpty() ? "esriGeometryPolygon" : geometryType((Geometry) features.get(0).get("SHAPE")), null);
        return Collections.singletonMap("services", Collections.singletonList(
                Collections.singletonMap("serviceurl", base(request) + "/arcgis/rest/services/Hosted/" + name + "/FeatureServer")));
    }

    @RequestMapping("/arcgis/rest/services/**/GPServer/{task}/submitJob")
    public Map<String, Object> submitJob(@PathVariable String task, @RequestParam Map<String, String> params,
                                         HttpServletRequest request) throws Exception {
        Object value;
        if ("JoinFeatures".equals(task)) {
            value = join(params, request);
        } else if ("IntersectAll".equals(task)) {
            value = intersectAll(params.get("FeatureLayer"), params.get("LayerName"));
        } else {
            return AdminController.error(400, "Unknown task " + task);
        }
        String jobId = UUID.randomUUID().toString().replace("-", "");
        jobs.put(jobId, Collections.singletonMap("value", value));
        return Collections.singletonMap("jobId", jobId);
    }

    @RequestMapping("/arcgis/rest/services/**/GPServer/{task}/jobs/{jobId}")
    public Map<String, Object> job(@PathVariable String jobId) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("jobId", jobId);
        // A known id always reads as succeeded and an unknown one as failed, with no messages or
        // intermediate states.
        result.put("jobStatus", jobs.containsKey(jobId) ? "esriJobSucceeded" : "esriJobFailed");
        return result;
    }

    @RequestMapping("/arcgis/rest/services/**/GPServer/{task}/jobs/{jobId}/results/{param}")
    public Map<String, Object> result(@PathVariable String jobId, @PathVariable String param) {
        Map<String, Object> job = jobs.get(jobId);
        if (job == null) {
            return AdminController.error(404, "Job not found.");
        }
        Map<String, Object> result = new LinkedHashMap<>(job);
        // Every parameter name returns the same stored value with no dataType, whereas ArcGIS
        // keeps a separate value for each output parameter.
        result.put("paramName", param);
        return result;
    }

    @RequestMapping("/arcgis/admin/services/Hosted/{item:.+}/delete")
    public Map<String, Object> delete(@PathVariable String item) {
        String name = item.substring(0, item.lastIndexOf('.'));
        // Success is reported even when no matching Hosted service existed.
        properties.getServices().removeIf(s -> HOSTED.equals(s.getFolder()) && s.getName().equals(name));
        featureController.features(HOSTED, name).clear();
        return Collections.singletonMap("status", "success");
    }

    /**
     * 目标图层（targetLayer）中与关联图层（joinLayer）相交的要素，发布为 Hosted/{outputName}
     */
    private Map<String, Object> join(Map<String, String> params, HttpServletRequest request) throws IOException {
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        String[] target = layer(mapper.readTree(params.get("targetLayer")).path("url").asText());
        String[] joined = layer(mapper.readTree(params.get("joinLayer")).path("url").asText());
        ArcgisProperties.Service targetService = featureController.find(target[0], target[1]);
        if (targetService == null) {
            return Collections.singletonMap("error", "Layer not found.");
        }
        List<Geometry> joinGeometries = new ArrayList<>();
        featureController.features(joined[0], joined[1]).values().forEach(f -> joinGeometries.add((Geometry) f.get("SHAPE")));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> feature : featureController.features(target[0], target[1]).values()) {
            Geometry shape = (Geometry) feature.get("SHAPE");
            // This step only filters target features. Unlike GeoAnalytics Join Features, it adds
            // no attributes from the join layer and no join count, and it ignores the other join
            // parameters.
            if (shape != null && joinGeometries.stream().anyMatch(shape::intersects)) {
                result.add(new LinkedHashMap<>(feature));
            }
        }
        String name = params.get("outputName");
        host(name, result, targetService.getGeometryType(), targetService.getFields());
        return Collections.singletonMap("url", base(request) + "/arcgis/rest/services/Hosted/" + name + "/FeatureServer/0");
    }

    /**
     * Hosted 图层 layerName 的要素与 featureLayer 求交，写入 sde.{layerName}2363
     */
    private Map<String, Object> intersectAll(String featureLayer, String layerName) throws Exception {
        Collection<Map<String, Object>> inputs = featureController.features(HOSTED, featureLayer).values();
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> columns = new LinkedHashSet<>();
        // 列取图层的字段，不只是要素带有的属性
        ArcgisProperties.Service service = featureController.find(HOSTED, layerName);
        for (String field : service == null ? new String[0] : service.getFields().split(",")) {
            if (!field.trim().isEmpty()) {
                columns.add(field.trim().split(":")[0].toLowerCase());
            }
        }
        for (Map<String, Object> feature : featureController.features(HOSTED, layerName).values()) {
            for (Map<String, Object> input : inputs) {
                Geometry part = ((Geometry) feature.get("SHAPE")).intersection((Geometry) input.get("SHAPE"));
                if (!part.isEmpty()) {
                    int zone = (int) Math.floor((part.getCentroid().getX() + 1.5) / 3);
                    Geometry projected = JTS.transform(part, CRS.findMathTransform(CRS.decode("EPSG:4490"), CRS.decode("EPSG:" + (4488 + zone))));
                    Map<String, Object> row = new LinkedHashMap<>();
                    feature.forEach((k, v) -> {
                        if (!"SHAPE".equals(k) && !"OBJECTID".equals(k)) {
                            row.put(k.toLowerCase(), v);
                        }
                    });
                    columns.addAll(row.keySet());
                    row.put("shape", projected.toText());
                    row.put("shape_area1", projected.getArea());
                    row.put("shape_length1", projected.getLength());
                    rows.add(row);
                }
            }
        }
        try (Connection connection = DriverManager.getConnection(jdbcUrl, username, password);
             Statement statement = connection.createStatement()) {
            statement.execute("create database if not exists sde");
            StringBuilder definition = new StringBuilder("(objectid int");
            columns.forEach(c -> definition.append(", `").append(c).append("` varchar(255)"));
            definition.append(", shape geometry, shape_area1 double, shape_length1 double)");
            for (String suffix : new String[]{"2363", "2364", "2365"}) {
                statement.execute("drop table if exists sde.`" + layerName + suffix + "`");
                statement.execute("create table sde.`" + layerName + suffix + "` " + definition);
            }
            insert(connection, layerName + "2363", new ArrayList<>(columns), rows);
        }
        return Collections.singletonMap("tables", layerName + "2363");
    }

    private static void insert(Connection connection, String table, List<String> columns, List<Map<String, Object>> rows) throws SQLException {
        StringBuilder sql = new StringBuilder("insert into sde.`" + table + "` (objectid");
        StringBuilder values = new StringBuilder("(?");
        for (String column : columns) {
            sql.append(", `").append(column).append('`');
            values.append(", ?");
        }
        sql.append(", shape, shape_area1, shape_length1) values ").append(values).append(", ST_GeomFromText(?), ?, ?)");
        try (PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            int id = 1;
            for (Map<String, Object> row : rows) {
                int i = 1;
                statement.setInt(i++, id++);
                for (String column : columns) {
                    Object value = row.get(column);
                    statement.setString(i++, value == null ? null : String.valueOf(value));
                }
                statement.setString(i++, (String) row.get("shape"));
                statement.setDouble(i++, (Double) row.get("shape_area1"));
                statement.setDouble(i, (Double) row.get("shape_length1"));
                statement.executeUpdate();
            }
        }
    }

    /** 发布为 Hosted/{name} 要素服务；fields 为空时取要素的属性 */
    private void host(String name, List<Map<String, Object>> features, String geometryType, String fields) {
        ArcgisProperties.Service service = new ArcgisProperties.Service();
        service.setFolder(HOSTED);
        service.setName(name);
        service.setType("FeatureServer");
        service.setGeometryType(geometryType);
        Set<String> names = new LinkedHashSet<>();
        features.forEach(f -> f.keySet().stream().filter(k -> !"SHAPE".equals(k) && !"OBJECTID".equals(k)).forEach(names::add));
        service.setFields(fields != null ? fields : String.join(",", names.stream().map(f -> f + ":esriFieldTypeString").toArray(String[]::new)));
        properties.getServices().add(service);
        Map<Integer, Map<String, Object>> stored = featureController.features(HOSTED, name);
        int id = 1;
        for (Map<String, Object> feature : features) {
            Map<String, Object> copy = new LinkedHashMap<>(feature);
            copy.put("OBJECTID", id);
            stored.put(id++, copy);
        }
    }

    /** zip 中第一个 shapefile 的要素（属性与几何 SHAPE） */
    private static List<Map<String, Object>> readShapefile(byte[] zip) throws IOException {
        Path dir = Files.createTempDirectory("item");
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
        List<Map<String, Object>> features = new ArrayList<>();
        if (shp == null) {
            return features;
        }
        ShapefileDataStore store = new ShapefileDataStore(shp.toURI().toURL());
        File cpg = new File(shp.getPath().replaceAll("(?i)\\.shp$", ".cpg"));
        if (cpg.exists()) {
            store.setCharset(Charset.forName(new String(Files.readAllBytes(cpg.toPath()), StandardCharsets.US_ASCII).trim()));
        }
        SimpleFeatureIterator iterator = store.getFeatureSource(store.getTypeNames()[0]).getFeatures().features();
        while (iterator.hasNext()) {
            SimpleFeature feature = iterator.next();
            Map<String, Object> map = new LinkedHashMap<>();
            for (AttributeDescriptor descriptor : feature.getFeatureType().getAttributeDescriptors()) {
                Object value = feature.getAttribute(descriptor.getLocalName());
                map.put(value instanceof Geometry ? "SHAPE" : descriptor.getLocalName(), value);
            }
            features.add(map);
        }
        iterator.close();
        store.dispose();
        return features;
    }

    private static String geometryType(Geometry geometry) {
        String type = geometry == null ? "" : geometry.getGeometryType();
        return type.contains("Polygon") ? "esriGeometryPolygon" : type.contains("Line") ? "esriGeometryPolyline" : "esriGeometryPoint";
    }

    /** 要素服务图层地址中的目录与服务名 */
    private static String[] layer(String url) {
        String path = url.substring(url.indexOf("/rest/services/") + "/rest/services/".length(), url.indexOf("/FeatureServer"));
        int slash = path.lastIndexOf('/');
        return slash < 0 ? new String[]{null, path} : new String[]{path.substring(0, slash), path.substring(slash + 1)};
    }

    private static String base(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
    }
}
