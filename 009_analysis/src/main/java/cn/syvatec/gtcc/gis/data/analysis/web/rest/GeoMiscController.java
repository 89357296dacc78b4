/*
 * Serves REST endpoints under /gis/misc that check topology, compute area, reproject, export and
 * convert geometry, and read coordinates from uploaded files. Geometry work goes to gisCoreService
 * or to the JTS helper and geo service returned by gisManager. File conversions go to
 * file2GeoJsonService and geoJson2AnyFileService. The three Excel download endpoints share
 * exportTansfer for building the document. Temporary folders come from customConfig's temp path
 * and are deleted in a finally block. Most handlers rethrow failures as RuntimeException or
 * JSONMessageException carrying only the cause's localized message.
 */
package cn.syvatec.gtcc.gis.data.analysis.web.rest;

import cn.syvatec.gtcc.domain.gis.data.analysis.DocumentTransfer;
import cn.syvatec.gtcc.gis.core.exception.JSONMessageException;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.model.BMarkGeometry;
import cn.syvatec.gtcc.gis.data.analysis.service.ExportService;
import cn.syvatec.gtcc.gis.data.analysis.service.File2GeoJsonService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISCoreService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISManager;
import cn.syvatec.gtcc.gis.data.analysis.service.GeoJson2AnyFileService;
import cn.syvatec.gtcc.gis.data.analysis.support.ExportExcelUtils;
import cn.syvatec.gtcc.gis.data.analysis.support.Util;
import cn.syvatec.gtcc.support.BaseController;
import cn.syvatec.gtcc.support.Document;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.vividsolutions.jts.geom.Geometry;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.FileCopyUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds no request state of its own, so the same instance can serve concurrent requests; every
 * handler works only on its arguments and the injected services.
 */
@RestController
@CrossOrigin
@RequestMapping(value = "/gis/misc")
@Api(value = "用于图形面积、拓扑检查等方法", description = "用于图形面积、拓扑检查等方法", tags = "gis-Misc-Api")
public class GeoMiscController extends BaseController {


    /**
     * Used for topology checks in geoTopoCheck and project, for area in geoArea and for GeoJSON
     * validation in checkGeoJson.
     */
    private final GISCoreService gisCoreService;

    private final ExportService exportService;

    private final File2GeoJsonService file2GeoJsonService;

    /**
     * Supplies the base temp path under which exportShp and the base64 parseGeoFile create their
     * per-request folders.
     */
    private final CustomConfig customConfig;

    /**
     * Injected by field after construction, unlike the four constructor-injected services, so the
     * constructor must not touch it; it provides both getJtsGeometry() and getGeoService().
     */
    @Autowired
    private GISManager gisManager;

    /**
     * Builds Document objects from GeoJSON or Excel data and turns them into download URLs.
     */
    @Autowired
    private GeoJson2AnyFileService geoJson2AnyFileService;

    @Autowired
    public GeoMiscController(GISCoreService gisCoreService, ExportService exportService, File2GeoJsonService file2GeoJsonService, CustomConfig customConfig) {
        this.gisCoreService = gisCoreService;
        this.exportService = exportService;
        this.file2GeoJsonService = file2GeoJsonService;
        this.customConfig = customConfig;
    }

    /**
     * Returns whatever findTopoError produces; project treats an empty result as meaning no
     * topology error, so callers can do the same.
     */
    @PostMapping(value = "/geoCheck")
    public String geoTopoCheck(@RequestBody String geometry) {
        try {
            return gisCoreService.findTopoError(geometry);
        } catch (Exception e) {
            // Only the localized message is carried into the new exception, so the original type
            // and stack trace are not attached to it.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    /**
     * Same check as geoCheck but run through the JTS helper from gisManager, and failures surface
     * as JSONMessageException instead of RuntimeException.
     */
    @PostMapping("/geoCheckfc")
    public String test(@RequestBody String geometry) {
        try {
            return gisManager.getJtsGeometry().findTopoError(geometry);
        } catch (Exception ex) {
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    @PostMapping(value = "/geoArea")
    public double geoArea(@RequestBody String geometry, @RequestParam(defaultValue = "4490") String crs) {
        try {
            return gisCoreService.getGeoArea(
                    gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry),
                    gisManager.getJtsGeometry().parseUndefineSR(crs));
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @RequestMapping(value = "/project")
    public void project(@RequestParam("geometry") String geometry, @RequestParam("inSR") String inSR, @RequestParam("outSR") String outSR, HttpServletResponse response) {
        try {
            // Topology is checked on the raw string before any parsing, so an invalid shape is
            // rejected with its error text and never reprojected.
            String topoErrInfo = gisCoreService.findTopoError(geometry);
            if (!StringUtils.isEmpty(topoErrInfo)) {
                throw new RuntimeException(topoErrInfo);
            } else {
                // readUnTypeGeoJSON may return a Geometry, a FeatureCollection or a SimpleFeature,
                // and the branches below pick the matching projection and serializer.
                Object geo = gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry);
                CoordinateReferenceSystem in = gisManager.getJtsGeometry().parseUndefineSR(inSR);
                CoordinateReferenceSystem out = gisManager.getJtsGeometry().parseUndefineSR(outSR);
                //判断输入数据是单个图形还是要素数据
                if (geo instanceof Geometry) {
                    // A bare geometry uses the typed project overload and is written back with
                    // toGeoJSON. The feature branch uses the Object overload and toFeatureJSON so
                    // that attributes are kept.
                    Geometry g = gisManager.getJtsGeometry().project((Geometry) geo, in, out);
                    result(gisManager.getJtsGeometry().toGeoJSON(g), response);
                } else if (geo instanceof FeatureCollection || geo instanceof SimpleFeature) {
                    Object feature = gisManager.getJtsGeometry().project(geo, in, out);
                    result(gisManager.getJtsGeometry().toFeatureJSON(feature), response);
                } else {
                    throw new RuntimeException("geometry don't support");
                }
            }
        } catch (Exception e) {
            // Also catches the topology message thrown above, so the client still receives that
            // text, wrapped again.
            throw new RuntimeException(e.getLocalizedMessage());
        }

    }

    @RequestMapping(value = "/export")
    public void analysisExport(@RequestBody String params, HttpServletResponse response) {
        try {
            InputStream inputStream;
            // The type field chooses the generator, while each generator gets the whole raw params
            // string rather than the parsed object. For example, {"type":"YFK",...} goes to
            // getYfkExcel, and any type not listed goes through getListExcelData and then
            // getExcelIs with that type. A missing type makes the string switch throw
            // NullPointerException, which the catch below rewraps.
            JSONObject jsonObject = JSON.parseObject(params);
            switch (jsonObject.getString("type")) {
                case "CZDZZH":
                    inputStream = new ExportExcelUtils().getDzzhExcel(params);
                    break;
                case "GDZLDB":
                    inputStream = new ExportExcelUtils().getGdzldbExcel(params);
                    break;
                case "YFK":
                    //压覆矿
                    inputStream = new ExportExcelUtils().getYfkExcel(params);
                    break;
                default:
                    //其余图形分析
                    inputStream = new ExportExcelUtils().getExcelIs(exportService.getListExcelData(params), jsonObject.getString("type"));
                    break;
            }
            // Headers are set before the body is copied. The file name is URL-encoded as UTF-8 so
            // that its non-ASCII characters survive in the header.
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode("分析结果导出.xlsx", "utf-8"));
            response.setContentLength(inputStream.available());
            FileCopyUtils.copy(inputStream, response.getOutputStream());
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @PostMapping(value = "/exportTansfer/excel")
    public DocumentTransfer exportTansfer(@RequestParam("data") String data, @RequestParam(value = "tplName", required = false) String tplName) {
        try {
            Document document;
            if (Util.isNull(tplName)) {
                document = geoJson2AnyFileService.writeExcel(JSON.parseObject(data, List.class));
            } else {
                document = geoJson2AnyFileService.writeExcel(JSON.parseObject(data, Map.class), tplName);
            }
            return new DocumentTransfer(document.getFileName(), document.getContent());
        } catch (Exception ex) {
            throw new JSONMessageException("excel导出异常！");
        }
    }


    @PostMapping(value = "/export/excel")
    public void export(@RequestParam("data") String data, @RequestParam(value = "tplName", required = false) String tplName, HttpServletResponse response) {
        try {
            DocumentTransfer documentTransfer = exportTansfer(data, tplName);
            // sendFile is given the content in memory, so nothing is written to disk here.
            sendFile(new ByteArrayInputStream(documentTransfer.getContent()), response, documentTransfer.getFileName());
        } catch (Exception ex) {
            // Failures from exportTansfer already carry its fixed message, so the rewrapped text
            // is that same message.
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    @RequestMapping(value = "/export/excel/url")
    public Map exportExcelUrl(@RequestParam("data") String data, @RequestParam(value = "tplName", required = false) String tplName) {
        try {
            DocumentTransfer documentTransfer = exportTansfer(data, tplName);
            Map map = Maps.newHashMap();
            // A Document is rebuilt from the file name and then given the bytes, because
            // getDownloadUrl takes a Document. The response shape with fileUrl and fileName
            // matches geoJson2AnyFile.
            Document document = Document.getDocByName(documentTransfer.getFileName());
            document.setContent(documentTransfer.getContent());
            map.put("fileUrl", geoJson2AnyFileService.getDownloadUrl(document, "application/vnd.ms-excel"));
            map.put("fileName", documentTransfer.getFileName());
            return result(map);
        } catch (Exception ex) {
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    @RequestMapping(value = "/export/shp")
    public void exportShp(@RequestParam("geometry") String geometry, @RequestParam(value = "sr", required = false) String sr, HttpServletResponse response) {
        FileInputStream inputStream = null;
        File shpFile;
        // Created before the try so that the finally block can always delete it, whichever branch
        // ran.
        File tempFolder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            // The sr parameter is optional. When it is present it is parsed into a CRS for the
            // export; otherwise the overload without a CRS is used.
            if (!Utils.isNull(sr)) {
                shpFile = gisManager.getJtsGeometry().exportToShp(geometry, gisManager.getJtsGeometry().parseUndefineSR(sr), tempFolder.getAbsolutePath());
            } else {
                shpFile = gisManager.getJtsGeometry().exportToShp(geometry, tempFolder.getAbsolutePath());
            }
            // The export call returns a File without any guarantee that it was written, so its
            // existence is checked before it is streamed.
            if (!shpFile.exists()) {
                throw new RuntimeException("shp.export.error:file not found");
            }
            inputStream = new FileInputStream(shpFile);
            sendStream(inputStream, response, shpFile.getName());
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        } finally {
            // The stream is closed before the folder is deleted so that the file is not held open
            // during deletion. A close failure is only logged, so deletion still runs.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ex) {
                logger.error(ex.getLocalizedMessage());
            }
            FileUtil.deleteDir(tempFolder);
        }
    }

    @RequestMapping(value = "/parseGeoFile")
    public String parseGeoFile(@RequestParam(value = "file") MultipartFile file) {
        try {
            //通过文件后缀判断文件类型
            String suffix = Util.getSuffix(file);
            switch (suffix) {
                case "txt":
                    return file2GeoJsonService.getTextCoordinates(file.getInputStream());
                case "zip":
                    // The zip parser returns an object that is serialized here with fastjson,
                    // while the other parsers already return strings.
                    return JSON.toJSONString(file2GeoJsonService.getZipCoordinates(file.getInputStream()));
                case "xls":
                case "xlsx":
                    return file2GeoJsonService.getExcelCoordinates(file.getInputStream());
                case "dwg":
                    return file2GeoJsonService.getDwgCoordinates(file.getInputStream());
                default:
                    throw new RuntimeException("暂未支持该类型文件");
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @PostMapping(value = "/geoJson2AnyFile/{type}")
    public Map geoJson2AnyFile(@RequestBody String geoJson, @PathVariable(name = "type") String type) {
        // The path variable picks both the converter and the MIME type given to getDownloadUrl. An
        // unknown type is rejected before any conversion, so document is never null past the
        // switch.
        String mimeType = "";
        Document document = null;
        // There is no try here, so exceptions from the converters reach the caller unchanged
        // rather than rewrapped.
        switch (type) {
            case "geojson":
                document = geoJson2AnyFileService.convertToGeoJson(geoJson);
                mimeType = "application/json";
                break;
            case "shp":
                document = geoJson2AnyFileService.convertToShp(geoJson);
                mimeType = "application/zip";
                break;
            case "dwg":
                document = geoJson2AnyFileService.convertToDwg(geoJson);
                mimeType = "application/x-autocad";
                break;
            case "excel":
                document = geoJson2AnyFileService.convertToExcel(geoJson);
                mimeType = "application/vnd.ms-excel";
                break;
            case "txt":
                document = geoJson2AnyFileService.convertToTxt(geoJson);
                mimeType = "text/plain";
                break;
            default:
                throw new JSONMessageException("暂未支持该类型文件导出！");
        }
        Map map = Maps.newHashMap();
        map.put("fileUrl", geoJson2AnyFileService.getDownloadUrl(document, mimeType));
        map.put("fileName", document.getFileName());
        return result(map);
    }

    /****
     * 采用base64的形式传递文件，处理成前端能直接用的坐标值
     */
    @PostMapping(value = "/parseGeoFile2")
    String parseGeoFile(@RequestBody Map map) {
        // Expects fileBytes as a base64 string and fileName, whose suffix chooses the parser, in
        // the same way as the multipart version.
        String fileBytes = MapUtils.getString(map, "fileBytes");
        String fileName = MapUtils.getString(map, "fileName");
        if (fileName != null) {
            //只保留文件名部分，防止路径穿越
            fileName = new File(fileName).getName();
        }
        //创建临时目录存储解码后的文件
        File folderPath = FileUtil.createTempDir(customConfig.getTempPath());
        FileUtil.base64ToFile(fileBytes, folderPath.getPath(), fileName);
        // Rebuilds the same path that base64ToFile was told to write to, from the folder and the
        // stripped name.
        File actualFile = new File(folderPath + File.separator + fileName);
        // Try-with-resources closes the stream before the finally block runs, so the file is
        // released before its folder is deleted.
        try (InputStream inputStream = new FileInputStream(actualFile)) {
            //通过文件后缀判断文件类型
            String suffix = Util.getSuffix(fileName);
            switch (suffix) {
                case "txt":
                    return file2GeoJsonService.getTextCoordinates(inputStream);
                case "zip":
                    return JSON.toJSONString(file2GeoJsonService.getZipCoordinates(inputStream));
                case "xls":
                case "xlsx":
                    return file2GeoJsonService.getExcelCoordinates(inputStream);
                case "dwg":
                    return file2GeoJsonService.getDwgCoordinates(inputStream);
                default:
                    throw new RuntimeException("暂未支持该类型文件");
            }
        } catch (Exception ex) {
            // Prefixes every failure, including the unsupported-suffix one, with a fixed label
            // ahead of the cause's message.
            throw new RuntimeException("坐标解析异常：" + ex.getLocalizedMessage());
        } finally {
            //删除临时目录
            FileUtil.deleteDir(folderPath);
        }
    }


    @PostMapping("/checkGeoJson")
    public Map checkGeoJson(@RequestBody Map map) {
        try {
            // Unlike the other handlers, a failure is returned as a fail(...) body instead of
            // being thrown.
            return result(gisCoreService.checkGeoJSON(map));
        } catch (Exception ex) {
            return fail(ex.getLocalizedMessage());
        }
    }

    @ApiOperation(value = "bMarkInsert", tags = "界址点接口", notes = "界址点数据插入")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "layerName", value = "图层名称", paramType = "query",required = true),
            @ApiImplicitParam(name = "bMarkGeometries", value = "界址点对象集合Json", paramType = "query",required = true),
            @ApiImplicitParam(name = "check", value = "是否检查拓扑", paramType = "query",required = true),
            @ApiImplicitParam(name = "dataSource", value = "数据源", paramType = "query")
    })
    @PostMapping(value = "/bMarkInsert")
    public Map bMarkInsert(@RequestParam(name = "layerName") String layerName,
                           @RequestParam(name = "bMarkGeometries") String bMarkGeometriesStr,
                           @RequestParam(name = "check", defaultValue = "false") boolean check,
                           @RequestParam(name = "dataSource") String dataSource) throws Exception {
        // The query parameter holds a JSON array of BMarkGeometry. Assert.notNull throws
        // IllegalArgumentException when parsing yields null, before anything reaches the geo
        // service.
        List<BMarkGeometry> bMarkGeometries = JSONArray.parseArray(bMarkGeometriesStr, BMarkGeometry.class);
        Assert.notNull(bMarkGeometries, "bMarkGeometry is wrong!");
        // layerName, the check flag (false when omitted) and dataSource are passed straight to the
        // insert, which decides whether topology is checked.
        return result(gisManager.getGeoService().insert(layerName, bMarkGeometries, check,dataSource));
    }

    @ApiOperation(value = "bMarkUpdate", tags = "界址点接口", notes = "界址点数据更新")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "layerName", value = "图层名称", paramType = "query",required = true),
            @ApiImplicitParam(name = "where", value = "更新数据条件", paramType = "query",required = true),
            @ApiImplicitParam(name = "bMarkGeometry", value = "界址点对象Json",paramType = "query",required = true),
            @ApiImplicitParam(name = "dataSource", paramType = "query", value = "数据源")
    })
    @PostMapping(value = "/bMarkUpdate")
    public Map bMarkUpdate(@RequestParam(name = "layerName") String layerName,
                           @RequestParam(name = "where") String where,
                           @RequestParam(name = "bMarkGeometry") String bMarkGeometryStr,
                           @RequestParam(name = "dataSource",required = false) String dataSource) throws Exception {
        // Parses a single object, not an array. The where string is passed to the geo service
        // unchanged, and dataSource may be null here.
        BMarkGeometry bMarkGeometry = JSONObject.parseObject(bMarkGeometryStr, BMarkGeometry.class);
        Assert.notNull(bMarkGeometry, "bMarkGeometry is wrong!");
        return result(gisManager.getGeoService().update(layerName, where, bMarkGeometry,dataSource));
    }

    @ApiOperation(value = "bMarksToGeoJSON", tags = "界址点接口", notes = "转换界址点对象集合为FeatureCollection")
    @ApiImplicitParam(name = "bMarkGeos", value = "界址点对象集合", allowMultiple = true, dataType = "BMarkGeometry",required = true)
    @PostMapping(value = "/bMarksToGeoJSON")
    public Map bMarkToGeoJSON(@RequestBody List<BMarkGeometry> bMarkGeos) throws Exception {
        // Takes a JSON array body and returns one collection. The overload below takes a single
        // object under a different path and returns one feature.
        Assert.notNull(bMarkGeos, "界址点对象不能为空！");
        return result(gisManager.getGeoService().toGeoJSON(bMarkGeos));
    }

    @ApiOperation(value = "bMarkToGeoJSON", tags = "界址点接口", notes = "转换界址点对象为Feature")
    @ApiImplicitParam(name = "bMarkGeo", value = "界址点对象", dataType = "BMarkGeometry",required = true)
    @PostMapping(value = "/bMarkToGeoJSON")
    public Map bMarkToGeoJSON(@RequestBody BMarkGeometry bMarkGeo) throws Exception {
        // Both overloads share the Java name bMarkToGeoJSON but are told apart by their mapped
        // paths and parameter types.
        Assert.notNull(bMarkGeo, "界址点对象不能为空！");
        return result(gisManager.getGeoService().toGeoJSON(bMarkGeo));
    }

    @ApiOperation(value = "geoJson2BMark", notes = "geoJSON转换为BMarkGeometry对象")
    @ApiImplicitParam(name = "geoJson", value = "geoJson, not featureCollection",required = true)
    @PostMapping(value = "/geoJson2BMark")
    public Map geoJson2BMark(@RequestBody String geoJson) throws Exception {
        Assert.notNull(geoJson, "geoJson不能为空！");
        // The body must be a single GeoJSON geometry or feature; collections go to fc2BMark
        // instead.
        return result(gisManager.getGeoService().geoJson2BMark(geoJson));
    }

    @ApiOperation(value = "fc2Bmarks", tags = "界址点接口", notes = "featureCollection转换为BMarkGeometry对象集合")
    @ApiImplicitParam(name = "featureCollection", value = "geoJson featureCollection",required = true)
    @PostMapping(value = "/fc2BMark")
    public Map fc2BMark(@RequestBody String featureCollection) throws Exception {
        Assert.notNull(featureCollection, "featureCollection不能为空！");
        // Returns a list of BMarkGeometry, one per feature in the collection.
        return result(gisManager.getGeoService().fc2BMark(featureCollection));
    }

    @ApiOperation(value = "界址点面积计算", tags = "界址点接口", notes = "计算界址点图形对象的面积")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "bMarkGeometry", value = "界址点对象Json", paramType = "query",required = true),
            @ApiImplicitParam(name = "inSR", value = "图形坐标系", paramType = "query",required = true)
    })
    @PostMapping(value = "/bMarkArea")
    public Map getBMarkArea(
            @RequestParam(name = "bMarkGeometry") String bMarkGeometryStr,
            @RequestParam(name = "inSR") String inSR) throws Exception {
        // Parses in two steps, to a JSONObject and then to BMarkGeometry. inSR is passed on as a
        // raw string, whereas geoArea parses its CRS in the controller.
        BMarkGeometry bMarkGeometry = JSONObject.toJavaObject(JSON.parseObject(bMarkGeometryStr), BMarkGeometry.class);
        Assert.notNull(bMarkGeometry, "bMarkGeometry is wrong!");
        return result(gisManager.getGeoService().getBMarkArea(bMarkGeometry, inSR));
    }

}
