/*
 * Turns uploaded coordinate files into GeoJSON. The text and Excel readers collect rows as string
 * arrays of point number, ring number, X and Y, and cut them into parcels. Each parcel goes to
 * feature, which builds one Polygon, and featureCollection wraps the list. Zip and dwg uploads are
 * first copied into a temporary folder, handed to Shp2Geojson or the CAD service, and the folder
 * is deleted in finally whether or not conversion succeeds.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.gis.core.geojson.Shp2Geojson;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.service.File2GeoJsonService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import cn.syvatec.gtcc.support.http.HttpRequest;
import cn.syvatec.gtcc.utils.FileUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 坐标文件转为 GeoJSON。txt 为界址点坐标交换格式：[地块坐标] 之后，以 @ 结尾的行开始一个地块
 * （点数,面积,地块号,地块名称,…），其后每行 点号,圈号,X,Y（X 为纵坐标北向，Y 为横坐标东向）；
 * Excel 第一行为表头，各行为 点号、圈号、X、Y；zip 内为 shapefile；dwg 交给 custom.cad2GeoJsonUrl 的转换服务
 */
@Service
public class File2GeoJsonServiceImpl extends BaseLogger implements File2GeoJsonService {

    @Autowired
    private CustomConfig customConfig;

    @Override
    public String getExcelCoordinates(InputStream inputStream) throws Exception {
        // try-with-resources closes the workbook; only the first sheet is read, and row 0 is
        // skipped as the header.
        try (Workbook workbook = WorkbookFactory.create(inputStream)) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            List<JSONObject> features = new ArrayList<>();
            List<String[]> points = new ArrayList<>();
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                // Absent rows and rows without a third cell are skipped; DataFormatter yields each
                // cell as displayed text, which feature parses later.
                if (row != null && row.getCell(2) != null) {
                    String[] point = {formatter.formatCellValue(row.getCell(0)), formatter.formatCellValue(row.getCell(1)),
                            formatter.formatCellValue(row.getCell(2)), formatter.formatCellValue(row.getCell(3))};
                    // 点号重新开始（与本地块首点同号、坐标不同）为下一个地块
                    String[] first = points.isEmpty() ? null : points.get(0);
                    // Example: rows 1,1,10,20 then 2,1,… then 1,1,30,40 start a second parcel at
                    // the third row, but a repeated 1 at 10,20 just closes the first ring and
                    // stays in it.
                    if (first != null && first[0].equals(point[0]) && !(first[2].equals(point[2]) && first[3].equals(point[3]))) {
                        features.add(feature(new LinkedHashMap<>(), points));
                        points = new ArrayList<>();
                    }
                    points.add(point);
                }
            }
            // The last parcel is added after the loop even when no rows were read, which yields a
            // Polygon with no rings.
            features.add(feature(new LinkedHashMap<>(), points));
            return featureCollection(features).toJSONString();
        }
    }

    /**
     * zip 中各 shapefile 的 GeoJSON 要素集合
     */
    @Override
    public Object getZipCoordinates(InputStream inputStream) throws Exception {
        File folder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            File zip = new File(folder, "upload.zip");
            Files.copy(inputStream, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Whatever getFromZipFile returns must be fully built before this returns, since the
            // folder is removed in finally.
            return new Shp2Geojson().getFromZipFile(zip, folder.getAbsolutePath());
        } finally {
            FileUtil.deleteDir(folder);
        }
    }

    @Override
    public String getTextCoordinates(InputStream inputStream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<JSONObject> features = new ArrayList<>();
        boolean inCoordinates = false;
        Map<String, Object> properties = null;
        List<String[]> points = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            // Any [section] line switches state: only [地块坐标] turns parsing on, and a later section
            // turns it off, so its lines are ignored.
            if (line.startsWith("[")) {
                inCoordinates = line.startsWith("[地块坐标]");
            } else if (inCoordinates && line.endsWith("@")) {
                if (properties != null) {
                    features.add(feature(properties, points));
                }
                // Example: 6,2.5,A1,Field,@ gives 面积 2.5, 地块号 A1 and 地块名称 Field; head[0], the
                // point count, is not stored.
                String[] head = line.split(",", -1);
                properties = new LinkedHashMap<>();
                properties.put("面积", head.length > 1 ? head[1] : "");
                properties.put("地块号", head.length > 2 ? head[2] : "");
                properties.put("地块名称", head.length > 3 ? head[3] : "");
                points = new ArrayList<>();
            } else if (inCoordinates && properties != null && !line.isEmpty()) {
                points.add(line.split(","));
            }
        }
        if (properties != null) {
            features.add(feature(properties, points));
        }
        // A file with no parcel header inside [地块坐标] fails here rather than returning an empty
        // collection.
        if (features.isEmpty()) {
            throw new IllegalArgumentException("文件中没有[地块坐标]");
        }
        return featureCollection(features).toJSONString();
    }

    /**
     * dwg 交给 CAD 转换服务，返回其 GeoJSON
     */
    @Override
    public String getDwgCoordinates(InputStream inputStream) throws Exception {
        if (customConfig.getCad2GeoJsonUrl() == null) {
            throw new IllegalStateException("未配置 CAD 转换服务（custom.cad2GeoJsonUrl）");
        }
        File folder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            File dwg = new File(folder, "upload.dwg");
            Files.copy(inputStream, dwg.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Posts the file as multipart with an empty parameter map; whatever multiPartRequest
            // returns is passed straight back.
            return HttpRequest.multiPartRequest(customConfig.getCad2GeoJsonUrl(), new LinkedHashMap<>(), dwg);
        } finally {
            FileUtil.deleteDir(folder);
        }
    }

    @Override
    public Map parseGeoFile(MultipartFile file) {
        throw new UnsupportedOperationException("parseGeoFile");
    }

    /**
     * 一个地块：按圈号成环（最小圈号为外环），坐标为 [Y, X]
     */
    private static JSONObject feature(Map<String, Object> properties, List<String[]> points) {
        // TreeMap orders rings by ring number, so the smallest becomes the outer ring whatever the
        // row order; rows with one number append in file order.
        Map<Integer, JSONArray> rings = new TreeMap<>();
        for (String[] point : points) {
            JSONArray coordinate = new JSONArray();
            // The fourth field goes first and the third second, so row 1,1,3380000,500000 gives
            // [500000.0, 3380000.0]; a non-numeric field throws NumberFormatException and aborts
            // the file.
            coordinate.add(Double.parseDouble(point[3].trim()));
            coordinate.add(Double.parseDouble(point[2].trim()));
            rings.computeIfAbsent(Integer.parseInt(point[1].trim()), k -> new JSONArray()).add(coordinate);
        }
        for (JSONArray ring : rings.values()) {
            // Closes a ring by appending a copy of its first point when the ends differ; JSONArray
            // equality compares contents, so an already closed ring is left alone.
            if (!ring.get(0).equals(ring.get(ring.size() - 1))) {
                ring.add(new JSONArray(new ArrayList<>(ring.getJSONArray(0))));
            }
        }
        JSONObject geometry = new JSONObject(true);
        geometry.put("type", "Polygon");
        // All rings go into a single Polygon; separate outer rings are not split into a
        // MultiPolygon.
        geometry.put("coordinates", new JSONArray(new ArrayList<>(rings.values())));
        JSONObject feature = new JSONObject(true);
        feature.put("type", "Feature");
        feature.put("geometry", geometry);
        feature.put("properties", properties);
        return feature;
    }

    private static JSONObject featureCollection(List<JSONObject> features) {
        JSONObject fc = new JSONObject(true);
        fc.put("type", "FeatureCollection");
        fc.put("features", features);
        return fc;
    }
}
