/*
 * Reads shapefiles with GeoTools and turns them into FeatureCollection objects or GeoJSON strings,
 * taking a zip archive at a URL, a local zip, a single .shp file or a folder of them. Zip input is
 * downloaded or unpacked into a uniquely named temporary location under downloadPath, each
 * extracted .shp is converted, and the temporary files are deleted afterwards. Every route ends in
 * getSimpleFeatureCollectionFromShpFile, which copies features into memory and, when simplify is
 * set, applies Douglas-Peucker simplification with distanceTolerance; both fields apply to every
 * conversion made by one instance.
 */
package cn.syvatec.gtcc.gis.core.geojson;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.ZipUtil;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;

/**
 * shp转geoJSON
 */
public class Shp2Geojson extends BaseConverter {

    /**
     * 是否需要简化shape文件的几何图形
     */
    private boolean simplify = false;
    /**
     * 简化时的距离公差
     */
    private double distanceTolerance = 0.0D;

    /**
     * Leaves simplify false and the tolerance at 0, so geometries are passed through unchanged.
     */
    public Shp2Geojson() {
    }

    /**
     * 构造函数，初始化是否需要简化shape文件的几何图形与简化时距离公差。
     *
     * @param simplify          boolean
     * @param distanceTolerance double
     */
    public Shp2Geojson(boolean simplify, double distanceTolerance) {
        this.simplify = simplify;
        this.distanceTolerance = distanceTolerance;
    }

    public boolean isSimplify() {
        return simplify;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * Shp2Geojson().setSimplify(true).setDistanceTolerance(0.001).
     */
    public Shp2Geojson setSimplify(boolean simplify) {
        this.simplify = simplify;
        return this;
    }

    public double getDistanceTolerance() {
        return distanceTolerance;
    }

    public Shp2Geojson setDistanceTolerance(double distanceTolerance) {
        this.distanceTolerance = distanceTolerance;
        return this;
    }


    /**
     * 根据shp文件压缩包的url转换为FeatureCollection集合
     *
     * @param url          shp文件压缩包的url
     * @param downloadPath 临时下载存放的路径
     * @return
     */
    public List<FeatureCollection> getFromZipUrl(String url, String downloadPath) {
        Date currentTime = new Date();
        String dateString = formatter.format(currentTime);
        // A random UUID plus the current time keeps names unique, so concurrent downloads into the
        // same downloadPath do not overwrite each other.
        String name = UUID.randomUUID().toString();
        String zipFileName = name + dateString + ".zip";
        File zipFile = FileUtil.downloadFile(url, downloadPath, zipFileName);
        List<FeatureCollection> list = getFromZipFile(zipFile, downloadPath);
        // The zip can be removed here because the features were already copied into memory.
        if (zipFile.exists()) {
            FileUtil.deleteDir(zipFile);
        }
        return list;
    }

    /**
     * 解zipFile包shp文件,并将解压出来的文件生成映射成FeatureCollection集合
     *
     * @param zipFile      压缩文件
     * @param downloadPath 解压缩文件到临时目录
     * @return
     */
    public List<FeatureCollection> getFromZipFile(File zipFile, String downloadPath) {
        Date currentTime = new Date();
        // A new SimpleDateFormat per call avoids sharing one instance, since SimpleDateFormat is
        // not thread-safe; the stamp is 14 digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);

        String unzipFolderName = UUID.randomUUID().toString() + dateString;
        List<File> files = null;
        // Each call extracts into its own folder, so parallel calls never mix files.
        String unzipFolderPath = downloadPath + File.separator + unzipFolderName;
        try {
            files = unzip(zipFile, unzipFolderPath);
        } catch (Exception e) {
            // An extraction failure yields null rather than an empty list, so callers must check
            // for both.
            return null;
        }
        List<FeatureCollection> list = new ArrayList<FeatureCollection>();
        for (File file : files) {
            // Only .shp files are converted; the data store reads the companion files beside each
            // one from the same folder.
            if (file.isFile() && ".shp".equals(getFileSuffix(file.getName()))) {
                list.add(getFromShpFile(file));
            }
        }

        // Deleting the extracted files is possible only after all conversions, and works because
        // each collection is held in memory.
        File unzipFolder = new File(unzipFolderPath);
        if (unzipFolder.exists()) {
            FileUtil.deleteDir(unzipFolder);
        }
        return list;
    }


    /**
     * 解zipFile包shp文件,并将解压出来的文件生成geoJSON格式的字符串
     *
     * @param zipFile      压缩文件
     * @param downloadPath 解压缩文件到临时目录
     * @return
     */
    public List<String> getGeoJsonFromZipFile(File zipFile, String downloadPath) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);

        String unzipFolderName = UUID.randomUUID().toString() + dateString;
        List<File> files = null;
        String unzipFolderPath = downloadPath + File.separator + unzipFolderName;
        try {
            files = unzip(zipFile, unzipFolderPath);
        } catch (Exception e) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (File file : files) {
            if (file.isFile() && ".shp".equals(getFileSuffix(file.getName()))) {
                // A file that fails to convert adds an empty string, so the list still has one
                // entry per .shp file.
                list.add(getGeoJsonFromShpFile(file));
            }
        }

        File unzipFolder = new File(unzipFolderPath);
        if (unzipFolder.exists()) {
            FileUtil.deleteDir(unzipFolder);
        }
        return list;
    }

    /**
     * 通过shp文件或者包含shp文件的文件夹转换成FeatureCollection集合
     *
     * @param path shp文件或者包含shp文件的文件夹路径
     * @return
     */
    public List<FeatureCollection> getFromPath(String path) {
        File file = new File(path);
        List<FeatureCollection> list = new ArrayList<FeatureCollection>();
        if (file.isFile()) {
            if (".shp".equals(getFileSuffix(file.getName()))) {

                list.add(getFromShpFile(file));
            }
        } else {
            // Only direct children are scanned, not subfolders; listFiles returns null for a
            // missing path or an I/O error, which gives an empty list.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && ".shp".equals(getFileSuffix(f.getName()))) {
                        list.add(getFromShpFile(f));
                    }
                }
            }
        }
        return list;
    }

    /**
     * 将shp文件转换为SimpleFeatureCollection
     *
     * @param shpFile shp文件
     * @return SimpleFeatureCollection
     */
    public SimpleFeatureCollection getSimpleFeatureCollectionFromShpFile(File shpFile) {
        // Any other suffix gives null, which then reaches getFromShpFile and
        // getGeoJsonFromShpFile.
        if (!".shp".equals(getFileSuffix(shpFile.getName()))) {
            return null;
        }
        ShapefileDataStore shpDataStore = null;
        try {
            shpDataStore = new ShapefileDataStore(shpFile.toURI().toURL());
            // The charset controls how attribute text in the .dbf is decoded.
            shpDataStore.setCharset(getShpCharset(shpFile));
            // A shapefile store exposes a single feature type, so the first name is the one to
            // read.
            String typeName = shpDataStore.getTypeNames()[0];
            SimpleFeatureSource featureSource = null;
            featureSource = shpDataStore.getFeatureSource(typeName);
            // 先读入内存：数据源在 finally 中释放后不能再读
            SimpleFeatureCollection source = featureSource.getFeatures();
            DefaultFeatureCollection fc = new DefaultFeatureCollection(source.getID(), source.getSchema());
            // Copying into a DefaultFeatureCollection detaches the result from the store disposed
            // in the finally block.
            SimpleFeatureIterator features = source.features();
            while (features.hasNext()) {
                fc.add(features.next());
            }
            // Closing the iterator releases the shapefile reader before dispose.
            features.close();
            //Simplify
            if (simplify) {
                // Features are edited in place inside fc; points and multipoints are skipped
                // because only polygonal and linear types are simplified.
                SimpleFeatureIterator iterator = fc.features();
                while (iterator.hasNext()) {
                    SimpleFeature sf = iterator.next();
                    Geometry geo = (Geometry) sf.getDefaultGeometry();
                    if (geo != null && geo.getNumPoints() > 0) {
                        if (geo instanceof Polygon || geo instanceof MultiPolygon
                                || geo instanceof LineString || geo instanceof MultiLineString) {
                            DouglasPeuckerSimplifier simplifier = new DouglasPeuckerSimplifier(geo);
                            simplifier.setDistanceTolerance(distanceTolerance);
                            Geometry simplifyResultGeometry = simplifier.getResultGeometry();
                            // A result with no points is discarded, e.g. a small polygon collapsed
                            // by a large tolerance keeps its original geometry.
                            if (simplifyResultGeometry != null && simplifyResultGeometry.getNumPoints() > 0) {
                                sf.setDefaultGeometry(simplifyResultGeometry);
                            }
                        }
                    }
                }
            }
            return fc;
        } catch (Exception e) {
            // Any read or simplification error is reported as null, with no exception reaching the
            // caller.
            return null;
        } finally {
            if (shpDataStore != null) {
                // Runs on success and on failure, releasing file handles so the extracted folder
                // can later be deleted.
                shpDataStore.dispose();
            }
        }
    }

    /**
     * 生成shape文件到geoJSON格式的字符串
     *
     * @param shpFile shp文件
     * @return geoJSON格式的字符串，转换失败时为空字符串
     */
    public String getGeoJsonFromShpFile(File shpFile) {
        String json = "";
        try {
            SimpleFeatureCollection fc = getSimpleFeatureCollectionFromShpFile(shpFile);
            // The first feature decides whether bounds and CRS are written for the whole
            // collection; a null or empty collection throws here, and the catch leaves json as "".
            SimpleFeature firstFeature = (SimpleFeature) fc.toArray()[0];
            fjson.setEncodeFeatureCollectionBounds(firstFeature.getBounds() == null ? false : true);
            fjson.setEncodeFeatureCollectionCRS(firstFeature.getFeatureType().getCoordinateReferenceSystem() == null ? false : true);
            json = fjson.toString(fc);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 生成shape文件到FeatureCollection映射的对象
     *
     * @param shpFile shp文件
     * @return FeatureCollection
     */
    public FeatureCollection getFromShpFile(File shpFile) {
        // Shares the simplify and tolerance settings with every other conversion made by this
        // instance.
        return convertToFeatureCollection(getSimpleFeatureCollectionFromShpFile(shpFile));
    }

    private List<File> unzip(File zipFile, String unzipFolderPath) {
        File unzipFolder = new File(unzipFolderPath);
        if (!unzipFolder.exists()) {
            // The target folder is created first so ZipUtil can write into it.
            unzipFolder.mkdirs();
        }
        return ZipUtil.upzipFile(zipFile, unzipFolderPath);
    }
}
