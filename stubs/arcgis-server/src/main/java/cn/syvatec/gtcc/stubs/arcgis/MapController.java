/*
 * Every lookup matches only services of type MapServer, and a missing folder means the root folder
 * "/". The export, tile and WMS handlers ignore the requested extent, level, row and column,
 * unlike ArcGIS, which draws only the requested area.
 */
package cn.syvatec.gtcc.stubs.arcgis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：ArcGIS Server 的地图服务（MapServer 信息、export、切片）和 WMS GetMap。
 * 服务的范围为同名要素服务中要素的外包矩形（没有要素时取设置的 extent）。不渲染地图：返回所请求大小和格式的纯色图，颜色由服务名决定。
 */
@RestController
public class MapController {
    private static final int TILE_SIZE = 256;
    private static final double[] RESOLUTIONS = {0.703125, 0.3515625, 0.17578125, 0.087890625, 0.0439453125};

    final ArcgisProperties properties;
    final FeatureController featureController;

    public MapController(ArcgisProperties properties, FeatureController featureController) {
        this.properties = properties;
        this.featureController = featureController;
    }

    /** 服务信息，路径为 /arcgis/rest/services/[{folder}/]{name}/MapServer */
    @RequestMapping({"/arcgis/rest/services/{name}/MapServer", "/arcgis/rest/services/{folder}/{name}/MapServer"})
    public ResponseEntity<Map<String, Object>> info(@PathVariable(required = false) String folder, @PathVariable String name) {
        ArcgisProperties.Service service = find(folder, name);
        if (service == null) {
            return new ResponseEntity<>(AdminController.error(404, "Service not found."), HttpStatus.NOT_FOUND);
        }
        Map<String, Object> spatialReference = new LinkedHashMap<>();
        spatialReference.put("wkid", service.getWkid());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mapName", service.getName());
        info.put("spatialReference", spatialReference);
        // 范围取同名要素服务的要素，没有时取设置
        info.put("fullExtent", featureController.extent(service));
        info.put("initialExtent", featureController.extent(service));
        info.put("singleFusedMapCache", service.isTiled());
        if (service.isTiled()) {
            List<Map<String, Object>> lods = new ArrayList<>();
            for (int level = 0; level < RESOLUTIONS.length; level++) {
                Map<String, Object> lod = new LinkedHashMap<>();
                lod.put("level", level);
                lod.put("resolution", RESOLUTIONS[level]);
                lod.put("scale", RESOLUTIONS[level] * 96 / 0.0254 * 111319.49);
                lods.add(lod);
            }
            Map<String, Object> origin = new LinkedHashMap<>();
            origin.put("x", -180.0);
            origin.put("y", 90.0);
            Map<String, Object> tileInfo = new LinkedHashMap<>();
            tileInfo.put("rows", TILE_SIZE);
            tileInfo.put("cols", TILE_SIZE);
            tileInfo.put("dpi", 96);
            tileInfo.put("format", "PNG32");
            tileInfo.put("origin", origin);
            tileInfo.put("spatialReference", spatialReference);
            tileInfo.put("lods", lods);
            info.put("tileInfo", tileInfo);
        }
        return ResponseEntity.ok(info);
    }

    @RequestMapping({"/arcgis/rest/services/{name}/MapServer/export", "/arcgis/rest/services/{folder}/{name}/MapServer/export"})
    public ResponseEntity<byte[]> export(@PathVariable(required = false) String folder, @PathVariable String name,
                                         @RequestParam(defaultValue = "400,400") String size,
                                         @RequestParam(defaultValue = "png") String format) throws IOException {
        String[] wh = size.split(",");
        // The bbox, f and other export parameters are ignored, so the image is always returned
        // directly, even where ArcGIS would answer f=json with a JSON description.
        return image(find(folder, name), Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim()), format);
    }

    @RequestMapping({"/arcgis/rest/services/{name}/MapServer/tile/{level}/{row}/{col}",
            "/arcgis/rest/services/{folder}/{name}/MapServer/tile/{level}/{row}/{col}"})
    public ResponseEntity<byte[]> tile(@PathVariable(required = false) String folder, @PathVariable String name) throws IOException {
        ArcgisProperties.Service service = find(folder, name);
        // A level beyond the five listed LODs still gets a tile, because the level, row and column
        // are never read.
        return image(service != null && service.isTiled() ? service : null, TILE_SIZE, TILE_SIZE, "png");
    }

    /** WMS：/arcgis/services/[{folder}/]{name}/MapServer/WMSServer?request=GetMap */
    @RequestMapping({"/arcgis/services/{name}/MapServer/WMSServer", "/arcgis/services/{folder}/{name}/MapServer/WMSServer"})
    public ResponseEntity<byte[]> wms(@PathVariable(required = false) String folder, @PathVariable String name,
                                      HttpServletRequest request) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        request.getParameterMap().forEach((k, v) -> params.put(k.toLowerCase(), v[0]));
        if (!"GetMap".equalsIgnoreCase(params.get("request"))) {
            // Any other request, GetCapabilities included, gets a plain-text 400 here, whereas an
            // ArcGIS WMS serves GetCapabilities and reports errors as XML service exceptions.
            return ResponseEntity.badRequest().body("only GetMap is served".getBytes());
        }
        String format = params.getOrDefault("format", "image/png");
        return image(find(folder, name), Integer.parseInt(params.getOrDefault("width", "256")),
                Integer.parseInt(params.getOrDefault("height", "256")), format.substring(format.indexOf('/') + 1));
    }

    private ArcgisProperties.Service find(String folder, String name) {
        String f = folder == null ? "/" : folder;
        return properties.getServices().stream()
                .filter(s -> s.getFolder().equals(f) && s.getName().equals(name) && "MapServer".equals(s.getType()))
                .findFirst().orElse(null);
    }

    private ResponseEntity<byte[]> image(ArcgisProperties.Service service, int width, int height, String format) throws IOException {
        if (service == null) {
            return new ResponseEntity<>("Service not found.".getBytes(), HttpStatus.NOT_FOUND);
        }
        boolean jpeg = format.toLowerCase().startsWith("jp");
        BufferedImage image = new BufferedImage(width, height, jpeg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(service.getName().hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpeg" : "png", bytes);
        return ResponseEntity.ok().contentType(jpeg ? MediaType.IMAGE_JPEG : MediaType.IMAGE_PNG).body(bytes.toByteArray());
    }
}
