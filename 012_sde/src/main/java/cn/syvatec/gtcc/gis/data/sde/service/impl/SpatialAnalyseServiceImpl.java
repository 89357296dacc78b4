/*
 * Builds zipped shapefile downloads from layer queries and checks whether an area of interest lies
 * inside an administrative boundary. Spatial downloads parse a GeoJSON payload, query the layer
 * once per geometry through SpatialQueryService, merge the hits without repeating an OBJECTID, and
 * pass the merged collection to getDownloadFile. Attribute downloads query with a where clause
 * alone. getDownloadFile writes shapefile parts under folderPath, zips them, uploads the zip
 * through StorageClient, returns its id and name, and deletes the local files. The array overloads
 * repeat the single-layer path once per layer name, while inBound works on its own with query
 * results and JTS geometry tests.
 */
package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.clients.storage.StorageClient;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.geojson.Geojson2Shp;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.core.util.GeometryUtils;
import cn.syvatec.gtcc.gis.core.util.ShapefileUtil;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialAnalyseService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryService;
import cn.syvatec.gtcc.gis.data.sde.support.BaseLogger;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.ZipUtil;

import com.google.common.collect.Lists;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Service
public class SpatialAnalyseServiceImpl extends BaseLogger implements SpatialAnalyseService {
    @Autowired
    private SpatialQueryService spatialQueryService;
    @Autowired
    private StorageClient storageClient;

    /**
     * Used only by inBound, for GeoJSON parsing, splitting a feature collection into geometries
     * and reprojection.
     */
    JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    /**
     * spatialType decides how the parsed payload is read: "shapeFileSpatial" expects a
     * DefaultFeatureCollection and "regionCodeSpatial" a GeometryCollection. Any other value
     * returns an empty map. On success the map holds isEmpty plus the id and name from
     * getDownloadFile. If a step throws, the error is logged and the map may lack isEmpty.
     */
    @Override
    public Map<String, Object> spatialQueryForDownload(String layerName, String fileName, String[] columns, String where, String dataSource, String spatialType, String spatialData, String folderPath, int filterMethod) {

        Map<String, Object> resMap = new HashMap<>(5);
        BaseConverter baseConverter = new BaseConverter();
        // 解析geojson得到对应几何体
        Object geoCollection = GeometryUtils.parseGeoJSON(spatialData);

        //按空间数据类型分别查询
        if (StringUtils.equals(spatialType, "shapeFileSpatial")) {
            try {

                DefaultFeatureCollection tempFeatureCollection;
                // If the payload did not parse to a DefaultFeatureCollection, this cast throws.
                // The catch below logs it, and the method returns the still-empty map.
                SimpleFeatureCollection simpleFeatureCollection = (DefaultFeatureCollection) geoCollection;

                SimpleFeatureIterator iterator = simpleFeatureCollection.features();

                List objectIds = Lists.newArrayList();
                DefaultFeatureCollection featureCollection = new DefaultFeatureCollection();

                while (iterator.hasNext()) {
                    SimpleFeature sf = iterator.next();
                    Geometry geo = (Geometry) sf.getDefaultGeometry();
                    // Each feature's default geometry is sent as WKT. A non-empty where selects
                    // the overload that also applies the attribute condition.
                    String wkt = geo.toString();

                    if (StringUtils.isNotEmpty(where)) {
                        tempFeatureCollection = spatialQueryService.queryToJts(layerName, wkt, where, columns, dataSource, filterMethod);
                    } else {
                        tempFeatureCollection = spatialQueryService.queryToJts(layerName, wkt, columns, dataSource, filterMethod);
                    }
                    mergeFeatureCollection(featureCollection, objectIds, tempFeatureCollection);
                }
                iterator.close();
                // Only a non-empty merged result is exported. Otherwise isEmpty is true and no
                // file is produced.
                if (featureCollection.size()>0) {
                    resMap = getDownloadFile(featureCollection, layerName, fileName, dataSource, folderPath);
                    resMap.put("isEmpty", false);
                }else {
                    resMap.put("isEmpty", true);
                }
            } catch (Exception e) {
                logger.error("使用featureCollection进行空间查询时发生错误", e);
            }
        }

        if (StringUtils.equals(spatialType, "regionCodeSpatial")) {
            try {


                // Each member of the collection is queried separately, so a region made of three
                // parts costs three queries, and their results are merged by OBJECTID.
                GeometryCollection geometryCollection = (GeometryCollection) geoCollection;

                DefaultFeatureCollection featureCollection = new DefaultFeatureCollection();
                List objectIds = Lists.newArrayList();
                for (int i = 0; i < geometryCollection.getNumGeometries(); i++) {
                    String wkt = geometryCollection.getGeometryN(i).toText();

                    DefaultFeatureCollection tempFeatureCollection;
                    if (StringUtils.isNotEmpty(where)) {
                        tempFeatureCollection = spatialQueryService.queryToJts(layerName, wkt, where, columns, dataSource, filterMethod);
                    } else {
                        tempFeatureCollection = spatialQueryService.queryToJts(layerName, wkt, columns, dataSource, filterMethod);
                    }
                    mergeFeatureCollection(featureCollection, objectIds, tempFeatureCollection);
                }

                if (featureCollection != null && featureCollection.size() > 0) {
                    resMap = getDownloadFile(featureCollection, layerName, fileName, dataSource, folderPath);
                    resMap.put("isEmpty", false);
                }else {
                    resMap.put("isEmpty", true);
                }

            } catch (Exception e) {
                logger.error("使用geometry进行空间查询时发生错误", e);
            }
        }

        return resMap;
    }

    /**
     * Adds features from tempFeatureCollection into featureCollection, skipping any whose OBJECTID
     * is already in objectIds; the list is updated in place so it carries across calls. Example: a
     * first polygon returns ids 1 and 2 and a second returns 2 and 3, giving 1, 2, 3. A null
     * OBJECTID counts as a value too, so only the first null-id feature is kept. Lookups scan the
     * list, so cost grows with the square of the hit count.
     */
    private void mergeFeatureCollection(DefaultFeatureCollection featureCollection, List objectIds, DefaultFeatureCollection tempFeatureCollection) {
        if (tempFeatureCollection != null && tempFeatureCollection.size() > 0) {

            SimpleFeatureIterator iterator = tempFeatureCollection.features();
            while (iterator.hasNext()) {
                SimpleFeature sff = iterator.next();
                Object sffObjectId = sff.getAttribute("OBJECTID");
                if (!objectIds.contains(sffObjectId)) {
                    objectIds.add(sffObjectId);
                    featureCollection.add(sff);
                }
            }
            iterator.close();
        }
    }

    @Override
    public List<Map<String, Object>> spatialQueryForDownload(String[] layerName, String[] fileNames, String[] columns, Map<String, Object> whereMap, String dataSource, String spatialType, String featureCollection, String folderPath, int filterMethod) {
        List<Map<String, Object>> resList = new ArrayList<>();
        // fileNames is read at the same index as layerName, so it must be at least as long.
        // whereMap is keyed by layer name, a missing key becomes "", and that selects the query
        // without an attribute condition. The same columns and spatial payload are reused for
        // every layer.
        int len = layerName.length;
        for (int i = 0; i < len; i++) {
            resList.add(spatialQueryForDownload(layerName[i], fileNames[i], columns, MapUtils.getString(whereMap, layerName[i], ""), dataSource, spatialType, featureCollection, folderPath, filterMethod));
        }
        return resList;
    }

    @Override
    public Map<String, Object> attributeQueryForDownload(String layerName, String fileName, String[] columns, String where, String dataSource, String folderPath) {
        Map<String, Object> resMap = new HashMap<>(5);
        boolean isEmpty = false;
        // hasGeo is true so the exported shapefile carries geometries.
        DefaultFeatureCollection featureCollection = spatialQueryService.queryToJts(layerName, where, columns, true, dataSource);
        if (featureCollection != null && featureCollection.size() > 0) {
            resMap = getDownloadFile(featureCollection, layerName, fileName, dataSource, folderPath);
        }else {
            isEmpty = true;
        }
        // When getDownloadFile returns early, for example on a rejected file name, the map carries
        // only isEmpty=false.
        resMap.put("isEmpty", isEmpty);
        return resMap;
    }

    @Override
    public List<Map<String, Object>> attributeQueryForDownload(String[] layerName, String[] fileNames, String[] columns, Map<String, Object> whereMap, String dataSource, String folderPath) {
        List<Map<String, Object>> resList = new ArrayList<>();
        int len = layerName.length;
        for (int i = 0; i < len; i++) {
            resList.add(attributeQueryForDownload(layerName[i], fileNames[i], columns, MapUtils.getString(whereMap, layerName[i], ""), dataSource, folderPath));
        }
        return resList;
    }


    /**
     * Produces the uploadable zip for one collection and returns a map with the Storage id and
     * name, or an empty map when the name is rejected, copying fails or the upload returns
     * nothing.
     */
    Map<String, Object> getDownloadFile(DefaultFeatureCollection featureCollection, String aLayerName, String fileName, String dataSource, String folderPath) {
        Map<String, Object> resMap = new HashMap<>(5);
        // An empty fileName falls back to the layer name, e.g. fileName "" on layer ROAD yields
        // ROAD.zip.
        String zipFileName = StringUtils.isEmpty(fileName) ? aLayerName : fileName;
        // The name becomes part of the folder and zip paths, so it is checked before any path is
        // built.
        if (!isPlainFileName(zipFileName)) {
            logger.error("文件名不合法: " + zipFileName);
            return resMap;
        }
        // 获取字段类型
        Map<String, Object> layerColumnsType = spatialQueryService.getLayerColumnsType(aLayerName, dataSource);

        // Shapefile parts go into a subfolder named after the zip, and the zip is written beside
        // it as <subfolder>.zip.
        String shpFolderPath = folderPath + File.separator + zipFileName;
        File shpFolder = new File(shpFolderPath);
        if (!shpFolder.exists()) {
            shpFolder.mkdirs();
        }
        CoordinateReferenceSystem coordinateReferenceSystem = spatialQueryService.getLayerCRS(aLayerName, dataSource);
        Geojson2Shp geojson2Shp = new Geojson2Shp(coordinateReferenceSystem);
        try {
            geojson2Shp.exportShape(featureCollection, shpFolderPath, zipFileName, "utf-8", layerColumnsType);
        } catch (IOException e) {
            logger.error("导出shapefile出现错误", e);
        }


        // The files the utility lists for zipFileName are zipped, then the subfolder is removed
        // and only the zip remains.
        List<File> fileList = ShapefileUtil.listIncludedFiles(shpFolderPath, zipFileName);
        String zipPath = shpFolderPath + ".zip";
        ZipUtil.zipFile(zipPath, fileList);

        FileUtil.deleteDir(shpFolder);


        File file = new File(zipPath);
        // A 16-byte threshold with a null repository makes the item keep anything larger in a
        // temporary file in the default temp directory.
        FileItemFactory factory = new DiskFileItemFactory(16, null);
        FileItem fileItem = factory.createItem("file", "application/zip", true, zipFileName + ".zip");
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            OutputStream os = fileItem.getOutputStream();
            IOUtils.copy(fileInputStream, os);
            // The stream is closed before the item is wrapped, so the full zip content is written
            // when CommonsMultipartFile reads it.
            os.close();
        } catch (IOException e) {
            logger.error("文件流copy时发生错误", e);
            return resMap;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception ex) {
                logger.error(ex.getLocalizedMessage());
            }
        }

        try {
            MultipartFile multi = new CommonsMultipartFile(fileItem);
            Storage[] storage = storageClient.upload(multi);

            // Only the first returned Storage is reported. An empty or null array leaves id and
            // name out of the map.
            if (ArrayUtils.isNotEmpty(storage)) {
                resMap.put("id", storage[0].getId());
                resMap.put("name", storage[0].getName());
            }
        } catch (Exception e) {
            logger.error("上传文件到Storage过程中发生错误", e);
        }

        // The zip and then the whole folderPath are deleted. In the array overloads the next layer
        // recreates the subfolder through mkdirs above.
        FileUtil.deleteDir(file);
        FileUtil.deleteDir(new File(folderPath));


        return resMap;
    }

    /**
     * Accepts a single path segment only. "parcels" passes, while "", ".", "..", "a/b" and "a\b"
     * fail. The File.getName check rejects anything the platform would split into a parent and a
     * name.
     */
    private static boolean isPlainFileName(String name) {
        return StringUtils.isNotEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && new File(name).getName().equals(name);
    }

    /**
     * Every exception, including the parameter and geometry-type errors thrown here, is caught
     * below and rethrown as a new RuntimeException carrying only the message.
     */
    @Override
    public boolean inBound(Map params) {
        try {
            String layerName = MapUtils.getString(params, "layerName");
            String pLayerName = MapUtils.getString(params, "pLayerName");
            String dataSource = MapUtils.getString(params, "dataSource");

            String geometry = MapUtils.getString(params, "geometry");
            String where = MapUtils.getString(params, "where");
            String fieldName = MapUtils.getString(params, "fieldName");
            // Missing or non-numeric values read as 0. An areaTolerance of 0 or less turns off the
            // area check and leaves only the intersection test.
            double areaTolerance = MapUtils.getDoubleValue(params, "areaTolerance");
            double geoArea = MapUtils.getDoubleValue(params, "geoArea");
            String defaultSr = MapUtils.getString(params, "defaultSr");

            // pLayerName, areaTolerance, geoArea and defaultSr are not part of this check, so they
            // may be absent.
            if (StringUtils.isEmpty(layerName) || StringUtils.isEmpty(pLayerName) || StringUtils.isEmpty(dataSource)
                    || StringUtils.isEmpty(geometry) || StringUtils.isEmpty(where) || StringUtils.isEmpty(fieldName)) {
                throw new RuntimeException("参数缺失！");
            }

            // The parsed result is treated as either a DefaultFeatureCollection or a
            // SimpleFeature. Any other type ends in the "geometry参数有误" error below.
            Object geoObject = jtsGeometryHelper.readUnTypeGeoJSON(geometry);

            // 获取行政区代码对应几何体
            FeatureCollection featureCollection = spatialQueryService.query(layerName, where, null, true, dataSource);
            // Only the first feature returned by the where clause serves as the boundary, so the
            // condition should match a single region.
            if (featureCollection == null || featureCollection.getFeatures().size() <= 0) {
                return false;
            }
            BaseConverter baseConverter = new BaseConverter();
            Geometry xzqGeometry = baseConverter.convertToJtsGeometry(((Feature) featureCollection.getFeatures().get(0)).getGeometry());

            if (geoObject instanceof DefaultFeatureCollection) {
                List<Geometry> geometries = jtsGeometryHelper.featureCollectionToListGeometry((DefaultFeatureCollection) geoObject);
                double intersectArea = 0;
                // 判断几何体相交
                for (Geometry geom : geometries) {
                    // One part that misses the boundary is enough to return false.
                    if (!xzqGeometry.intersects(geom)) {
                        return false;
                    } else {
                        // 计算相交面积
                        if (areaTolerance > 0) {
                            // Each intersection is reprojected from defaultSr to the CRS that
                            // getCrsByGeoPoint picks for that part, and then measured. The parts
                            // are summed.
                            Geometry tempGeo = jtsGeometryHelper.project(xzqGeometry.intersection(geom), jtsGeometryHelper.parseUndefineSR(defaultSr),
                                    spatialQueryService.getCrsByGeoPoint(geom));
                            intersectArea += tempGeo.getArea();
                        }
                    }
                }
                // geoArea minus the inside area is the part outside the boundary. Example: geoArea
                // 1000, inside 950 and tolerance 30 gives 50 > 30, so false. With a tolerance of
                // 60 the result is true.
                if (areaTolerance > 0 && geoArea - intersectArea > areaTolerance) {
                    return false;
                } else {
                    return true;
                }

            } else if (geoObject instanceof SimpleFeature) {
                // A single feature gets the same intersection and area test as one part of a
                // collection.
                Geometry geom = (Geometry) ((SimpleFeature) geoObject).getDefaultGeometry();
                double intersectArea = 0;
                if (!xzqGeometry.intersects(geom)) {
                    return false;
                } else {
                    // 计算相交面积
                    if (areaTolerance > 0) {
                        Geometry tempGeo = jtsGeometryHelper.project(xzqGeometry.intersection(geom), jtsGeometryHelper.parseUndefineSR(defaultSr),
                                spatialQueryService.getCrsByGeoPoint(geom));
                        intersectArea = tempGeo.getArea();
                    }
                }
                if (areaTolerance > 0 && geoArea - intersectArea > areaTolerance) {
                    return false;
                } else {
                    return true;
                }
            } else {
                throw new RuntimeException("geometry参数有误！");
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getLocalizedMessage());
        }
    }
}
