/*
 * Turns a GeoJSON string into a Document of one type: raw JSON, a zipped shapefile, a dwg from a
 * remote converter, a boundary-point text file or an Excel sheet. Any Document can then be
 * uploaded to storage-app to get a download address. The dwg path reuses the shapefile path, and
 * temporary folders under the configured temp path are removed in finally blocks. The text and
 * Excel paths share features, which accepts a collection, a single feature or a bare geometry, and
 * points, which lists polygon vertices ring by ring.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.clients.storage.StorageClient;
import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.service.GeoJson2AnyFileService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import cn.syvatec.gtcc.gis.data.analysis.support.Constant;
import cn.syvatec.gtcc.gis.data.analysis.support.ExcelData;
import cn.syvatec.gtcc.gis.data.analysis.support.ExportExcelUtils;
import cn.syvatec.gtcc.support.Document;
import cn.syvatec.gtcc.support.http.HttpRequest;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.IOUtils;
import org.geotools.referencing.CRS;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * GeoJSON 要素集合写成各种文件，存入 storage-app 后给出下载地址。
 * txt、Excel 为界址点坐标（与 File2GeoJsonServiceImpl 读的格式相同），dwg 交给 custom.shp2CadUrl 的转换服务
 */
@Service
public class GeoJson2AnyFileServiceImpl extends BaseLogger implements GeoJson2AnyFileService {

    @Autowired
    private CustomConfig customConfig;

    @Autowired
    private StorageClient storageClient;

    /**
     * Used to find the storage-app instance whose URI prefixes download links.
     */
    @Autowired
    private DiscoveryClient discoveryClient;

    /**
     * Used only by convertToShp to write the shapefile.
     */
    private final JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    @Override
    public Document convertToGeoJson(String geoJson) {
        return document(Constant.DOTJSON, geoJson.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * shapefile（CGCS2000 地理坐标）的 zip
     */
    @Override
    public Document convertToShp(String geoJson) {
        File folder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            // The zip is read into memory before finally deletes the temporary folder it was
            // written to.
            File zip = jtsGeometryHelper.exportToShp(geoJson, CRS.decode("EPSG:4490"), folder.getAbsolutePath());
            return document(Constant.DOTZIP, Files.readAllBytes(zip.toPath()));
        } catch (Exception e) {
            throw new IllegalStateException("shapefile 导出失败：" + e.getMessage(), e);
        } finally {
            FileUtil.deleteDir(folder);
        }
    }

    /**
     * shapefile 交给 CAD 转换服务，得到 dwg
     */
    @Override
    public Document convertToDwg(String geoJson) {
        if (customConfig.getShp2CadUrl() == null) {
            throw new IllegalStateException("未配置 CAD 转换服务（custom.shp2CadUrl）");
        }
        File folder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            File shp = new File(folder, "shp.zip");
            // convertToShp works in its own temporary folder; its bytes are written here as
            // shp.zip so the converter receives a real file.
            Files.write(shp.toPath(), convertToShp(geoJson).getContent());
            String dwg = HttpRequest.multiPartRequest(customConfig.getShp2CadUrl(), new LinkedHashMap<>(), shp);
            // The response arrives as a String; ISO-8859-1 maps each character from 0 to 255 back
            // to one byte of the same value.
            return document(Constant.DOTDWG, dwg.getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            throw new IllegalStateException("dwg 导出失败：" + e.getMessage(), e);
        } finally {
            FileUtil.deleteDir(folder);
        }
    }

    /**
     * 界址点坐标交换格式：[地块坐标] 下每个要素一个地块，点号,圈号,X(北),Y(东)
     */
    @Override
    public Document convertToTxt(String geoJson) {
        StringBuilder sb = new StringBuilder("[地块坐标]\n");
        int index = 1;
        for (Object o : features(geoJson)) {
            JSONObject feature = (JSONObject) o;
            List<List<Object>> points = points(feature);
            JSONObject properties = feature.getJSONObject("properties");
            Object name = properties == null ? null : properties.get("地块名称");
            // Each feature's header line holds the point count, an empty field, the feature index
            // from 1, the 地块名称 property or empty, then the fixed 面 and @ fields. A bare geometry
            // has no properties and so gets no name.
            sb.append(points.size()).append(",,").append(index++).append(',').append(name == null ? "" : name).append(",面,,,,@\n");
            for (List<Object> point : points) {
                // Each point line holds point number, ring number, X (north) and Y (east), as
                // built by points.
                sb.append(point.get(0)).append(',').append(point.get(1)).append(',').append(point.get(2)).append(',').append(point.get(3)).append('\n');
            }
        }
        return document(Constant.DOTTXT, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 界址点坐标表：点号、圈号、X、Y（多个要素依次排列）
     */
    @Override
    public Document convertToExcel(String geoJson) {
        List<List<Object>> rows = new ArrayList<>();
        for (Object feature : features(geoJson)) {
            // Point numbers restart at J1 for every feature, because points numbers within one
            // feature only.
            rows.addAll(points((JSONObject) feature));
        }
        ExcelData data = new ExcelData();
        data.setName(Constant.DEFAULT_SHEET);
        data.setTitles(Arrays.asList("点号", "圈号", "X", "Y"));
        data.setRows(rows);
        return excel(UUIDGenerator.generate(), Collections.singletonList(data));
    }

    /**
     * 存入 storage-app，返回其下载地址
     */
    @Override
    public String getDownloadUrl(Document document, String fileType) {
        try {
            // The item is built on disk with fileType as its content type, so storageClient can
            // upload it as an ordinary multipart file.
            FileItem item = new DiskFileItemFactory().createItem("file", fileType, false, document.getFileName());
            try (OutputStream out = item.getOutputStream()) {
                out.write(document.getContent());
            }
            Storage[] storages = storageClient.upload(new CommonsMultipartFile(item));
            List<ServiceInstance> instances = discoveryClient.getInstances("storage-app");
            // With no registered storage-app instance the base is empty, leaving a relative path;
            // otherwise the first instance is used. The first stored record's id ends the link.
            String base = instances.isEmpty() ? "" : instances.get(0).getUri().toString();
            return base + "/rest/storage/download/" + storages[0].getId();
        } catch (Exception e) {
            throw new IllegalStateException("文件存储失败：" + e.getMessage(), e);
        }
    }

    /**
     * 各行（键为表头）写成一个工作表
     */
    @Override
    public Document writeExcel(List<Map> dataList) {
        return excel(UUIDGenerator.generate(), Collections.singletonList(sheet(Constant.DEFAULT_SHEET, dataList)));
    }

    /**
     * 每个键一个工作表，文件名为 fileName
     */
    @Override
    public Document writeExcel(Map<String, List> dataMap, String fileName) {
        List<ExcelData> sheets = new ArrayList<>();
        dataMap.forEach((name, rows) -> sheets.add(sheet(name, rows)));
        return excel(fileName, sheets);
    }

    private static ExcelData sheet(String name, List<Map> dataList) {
        ExcelData data = new ExcelData();
        data.setName(name);
        List<String> titles = new ArrayList<>();
        List<List<Object>> rows = new ArrayList<>();
        // Titles are the union of keys over all rows in first-seen order, and a row lacking a key
        // gets null in that column. Example: rows {a,b} and {b,c} give titles a, b, c and cells a,
        // b, null then null, b, c.
        for (Map map : dataList) {
            for (Object key : map.keySet()) {
                if (!titles.contains(String.valueOf(key))) {
                    titles.add(String.valueOf(key));
                }
            }
        }
        for (Map map : dataList) {
            List<Object> row = new ArrayList<>();
            titles.forEach(t -> row.add(map.get(t)));
            rows.add(row);
        }
        data.setTitles(titles);
        data.setRows(rows);
        return data;
    }

    private static Document excel(String name, List<ExcelData> sheets) {
        try {
            return document(name, ".xlsx", IOUtils.toByteArray(new ExportExcelUtils().getExcelIs(sheets, name)));
        } catch (Exception e) {
            throw new IllegalStateException("excel 导出失败：" + e.getMessage(), e);
        }
    }

    private static Document document(String suffix, byte[] content) {
        return document(UUIDGenerator.generate(), suffix, content);
    }

    private static Document document(String name, String suffix, byte[] content) {
        Document document = Document.getDocByName(name + suffix);
        document.setContent(content);
        return document;
    }

    private static JSONArray features(String geoJson) {
        JSONObject json = JSON.parseObject(geoJson);
        // A FeatureCollection yields its own array and a Feature is wrapped alone. Anything else
        // is taken as a bare geometry and wrapped in a Feature without properties.
        if ("FeatureCollection".equals(json.getString("type"))) {
            return json.getJSONArray("features");
        }
        JSONArray features = new JSONArray();
        features.add("Feature".equals(json.getString("type")) ? json : new JSONObject().fluentPut("type", "Feature").fluentPut("geometry", json));
        return features;
    }

    /**
     * 面的各环的点（不含闭合点）：点号 J1…、圈号、X(北)、Y(东)；多面的各面依次编圈号
     */
    private static List<List<Object>> points(JSONObject feature) {
        JSONObject geometry = feature.getJSONObject("geometry");
        JSONArray coordinates = geometry.getJSONArray("coordinates");
        List<JSONArray> polygons = new ArrayList<>();
        // Only Polygon and MultiPolygon are accepted; a MultiPolygon's polygons are flattened so
        // their rings are numbered continuously.
        if ("MultiPolygon".equals(geometry.getString("type"))) {
            coordinates.forEach(p -> polygons.add((JSONArray) p));
        } else if ("Polygon".equals(geometry.getString("type"))) {
            polygons.add(coordinates);
        } else {
            throw new IllegalArgumentException("界址点只支持面：" + geometry.getString("type"));
        }
        List<List<Object>> rows = new ArrayList<>();
        int qh = 0;
        int number = 1;
        for (JSONArray polygon : polygons) {
            for (Object r : polygon) {
                JSONArray ring = (JSONArray) r;
                // Every ring, holes included, gets the next ring number, and point numbers run on
                // across rings. Example: an outer ring of five positions and a hole of four give
                // J1 to J4 in ring 1 and J5 to J7 in ring 2.
                qh++;
                // ring.size() - 1 drops the last position, which GeoJSON rings repeat from the
                // first. X takes coordinate 1 and Y takes coordinate 0, so the northing comes
                // first.
                for (int i = 0; i < ring.size() - 1; i++) {
                    JSONArray xy = ring.getJSONArray(i);
                    rows.add(Arrays.asList("J" + number++, qh, xy.get(1), xy.get(0)));
                }
            }
        }
        return rows;
    }
}
