/*
 * Writes a feature collection out as a shapefile on disk, and accepts a domain FeatureCollection,
 * a GeoJSON string or a GeoTools SimpleFeatureCollection. The first two kinds are turned into JSON
 * and then parsed with the inherited convertToSimpleFeatureCollection, so every call ends in the
 * SimpleFeatureCollection overload. That overload rebuilds the schema when needed, writes the
 * features inside one transaction and, after a commit, writes a .cpg file that names the charset.
 * The crs field is read only when the collection's own schema carries no coordinate system.
 */
package cn.syvatec.gtcc.gis.core.geojson;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import com.vividsolutions.jts.geom.Geometry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.DefaultTransaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.AttributeTypeBuilder;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.feature.IllegalAttributeException;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * shp导出
 */
public class Geojson2Shp extends BaseConverter {

    /**
     * Shape文件坐标系，要素集合没有坐标系时使用此坐标系，如果也为空则默认为WGS84
     */
    private CoordinateReferenceSystem crs;

    /**
     * Leaves crs null, so a schema without a coordinate system is written as WGS84.
     */
    public Geojson2Shp() {
    }

    /**
     * 初始化构造函数
     *
     * @param crs Shape文件坐标系
     */
    public Geojson2Shp(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }


    public CoordinateReferenceSystem getCrs() {
        return crs;
    }

    public void setCrs(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    /**
     * 导出shp文件
     *
     * @param featureCollection 要素集合
     * @param path              导出的shp文件的路径
     * @param name              导出的shp文件的名称
     * @param charSet           shp文件字段的编码格式
     * @param fieldMapping      对字段重新指定类型  fieldMapping<field,type> type为字段的数据类型 ：如 <"fid",String.class.getName>
     * @return
     */
    public boolean exportShape(FeatureCollection featureCollection, String path, String name, String charSet, Map<String, Object> fieldMapping) {
        // The collection goes through a round trip: it is turned into GeoJSON text here and parsed
        // back into GeoTools features.
        return this.exportShape(featureCollection.toJson(), path, name, charSet, fieldMapping);
    }

    /**
     * 导出shp文件
     *
     * @param featureCollection 要素集合
     * @param path              导出的shp文件的路径
     * @param name              导出的shp文件的名称
     * @param charSet           shp文件字段的编码格式
     * @return
     */
    public boolean exportShape(FeatureCollection featureCollection, String path, String name, String charSet) {
        return this.exportShape(featureCollection.toJson(), path, name, charSet, null);
    }

    /**
     * 导出shp文件
     *
     * @param geoJSON      geoJSON格式字符串
     * @param path         导出的shp文件的路径
     * @param name         导出的shp文件的名称
     * @param charSet      shp文件字段的编码格式
     * @param fieldMapping 对字段重新指定类型  fieldMapping<field,type> type为字段的数据类型 ：如 <"fid",String.class.getName>
     * @return
     */
    public boolean exportShape(String geoJSON, String path, String name, String charSet, Map<String, Object> fieldMapping) {
        try {
            // An IOException from parsing or writing is printed and turned into a false result
            // instead of being thrown.
            return this.exportShape(this.convertToSimpleFeatureCollection(geoJSON), path, name, charSet, fieldMapping);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 导出shp文件
     *
     * @param geoJSON geoJSON格式字符串
     * @param path    导出的shp文件的路径
     * @param name    导出的shp文件的名称
     * @param charSet shp文件字段的编码格式
     * @return
     */
    public boolean exportShape(String geoJSON, String path, String name, String charSet) {
        return this.exportShape(geoJSON, path, name, charSet, null);
    }

    /**
     * 导出shp文件
     *
     * @param collection   线、面、点或者混合类型的要素集合
     * @param path         导出的shp文件的路径
     * @param fileName     导出的shp文件的名称
     * @param charSet      shp文件字段的编码格式
     * @param fieldMapping 对字段重新指定类型  fieldMapping<field,type> type为字段的数据类型 ：如 <"fid",String.class.getName>
     * @return
     * @throws IOException
     * @throws IllegalAttributeException
     */
    public boolean exportShape(SimpleFeatureCollection collection, String path, String fileName, String charSet, Map<String, Object> fieldMapping) throws IOException, IllegalAttributeException {
        // The upper-cased name is used in three places: the store parameter, Charset.forName and
        // the .cpg file, so all three agree. A null charSet fails here.
        charSet = charSet.toUpperCase();
        //shp文件的类型，用于最终创建的根据要素的类型创建的Shp文件的类型
        SimpleFeatureType type = (SimpleFeatureType) collection.getSchema();

        CoordinateReferenceSystem crs = type.getCoordinateReferenceSystem();
        //是否需要创建新的类型
        boolean needRebuild = (fieldMapping != null && fieldMapping.isEmpty() == false) || type.getType("the_geom") == null;
        // A missing CRS also forces a rebuild, so that the new type can carry the fallback
        // coordinate system: first the instance field, then WGS84.
        if (crs == null) {
            needRebuild = true;
            if (this.crs != null) {
                crs = this.crs;
            } else {
                crs = DefaultGeographicCRS.WGS84;
            }
        }
        SimpleFeatureType newType = type;
        // Maps a geometry class to the feature type that is used for features of that class. It
        // starts with one entry: the schema's declared geometry binding paired with the written
        // type.
        Map<Class, SimpleFeatureType> typeMap = new HashMap<Class, SimpleFeatureType>(5);
        if (needRebuild) {
            SimpleFeatureTypeBuilder typeBuilder = createFeatureTypeBuilder(type, crs, fieldMapping);
            newType = typeBuilder.buildFeatureType();
        }
        typeMap.put(type.getGeometryDescriptor().getType().getBinding(), newType);
        DefaultTransaction transaction = new DefaultTransaction("create");
        //用于存放shp文件的文件夹路径
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        //用于存放创建出来的shp文件，相当于要创建出来的Shp文件
        File shp = new File(path + File.separator + fileName + ".shp");
        if (!shp.exists()) {
            shp.createNewFile();
        }

        ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();
        Map<String, Serializable> params = new HashMap<String, Serializable>(3);
        // Besides the file URL, the store is asked to build a spatial index and to encode the DBF
        // attributes with the chosen charset.
        params.put("url", shp.toURI().toURL());
        params.put("create spatial index", Boolean.TRUE);
        params.put("charset", charSet);

        ShapefileDataStore dataStore = (ShapefileDataStore) dataStoreFactory.createNewDataStore(params);
        // Forcing the CRS after createSchema makes the written .prj match the rebuilt type,
        // including a fallback CRS chosen above.
        dataStore.createSchema(newType);
        dataStore.forceSchemaCRS(newType.getCoordinateReferenceSystem());
        dataStore.setCharset(Charset.forName(charSet));


        // A shapefile store exposes a single type, so the first name is the only one.
        String typeName = dataStore.getTypeNames()[0];
        SimpleFeatureSource featureSource = dataStore.getFeatureSource(typeName);
        SimpleFeatureStore featureStore = (SimpleFeatureStore) featureSource;
        // Binding the store to the transaction defers the writes until commit, so a failure can
        // roll them back.
        featureStore.setTransaction(transaction);
        // When the schema changed, each feature is copied into a new collection of the new type,
        // and the original ID of each one is kept.
        if (needRebuild) {
            DefaultFeatureCollection newFeatureCollection = new DefaultFeatureCollection(collection.getID(), newType);
            SimpleFeatureIterator iterator = collection.features();
            SimpleFeatureBuilder featureBuilder = null;
            while (iterator.hasNext()) {
                SimpleFeature sf = iterator.next();
                Geometry geo = (Geometry) sf.getDefaultGeometry();
                // The lookup uses the geometry's concrete class. For example, a declared binding
                // of Polygon matches Polygon features. A schema that declares Geometry misses for
                // each concrete class, so a type is built from the feature's own type and cached
                // for later features.
                SimpleFeatureType featureType = typeMap.get(geo.getClass());
                if (featureType == null) {
                    featureType = createFeatureTypeBuilder(sf.getFeatureType(), crs, fieldMapping).buildFeatureType();
                    typeMap.put(geo.getClass(), featureType);
                }

                featureBuilder = new SimpleFeatureBuilder(featureType);
                // Values are added in the order of the attributes of the written type. Each one is
                // fetched by name from the source feature, and "the_geom" takes the feature's
                // default geometry whatever its original attribute name was.
                for (AttributeType attributeType : newType.getTypes()) {
                    if (attributeType.getName().getLocalPart().equals("the_geom")) {
                        featureBuilder.add(geo);
                    } else {
                        featureBuilder.add(sf.getProperty(attributeType.getName()).getValue());
                    }
                }
                newFeatureCollection.add(featureBuilder.buildFeature(sf.getID()));
            }
            collection = newFeatureCollection;
        }

        try {
            // The .cpg file is written only after a successful commit. Any exception rolls the
            // transaction back and returns false, and the finally block always closes the
            // transaction.
            featureStore.addFeatures(collection);
            transaction.commit();
            createCpgFile(path, fileName, charSet);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            transaction.rollback();

            return false;
        } finally {
            transaction.close();
        }
    }

    /**
     * 创建新的featureType，主要是对字段的类型做了处理，将objectType用真实的类型代替
     *
     * @param featureType  要素类型
     * @param crs          Shape文件坐标系
     * @param fieldMapping 字段类型的映射集合 key-->字段名，value-->字段类型的名字，或class
     * @return 要素类型构造类
     */
    private SimpleFeatureTypeBuilder createFeatureTypeBuilder(SimpleFeatureType featureType, CoordinateReferenceSystem crs, Map<String, Object> fieldMapping) {
        // init copies every attribute and setting of the source type. The steps below then replace
        // only what must change.
        SimpleFeatureTypeBuilder featureTypeBuilder = new SimpleFeatureTypeBuilder();
        featureTypeBuilder.init(featureType);
        featureTypeBuilder.setName(featureType.getName());
        //设置几何图形
        if (featureTypeBuilder.get("the_geom") == null) {
            // The new "the_geom" keeps the original geometry binding and takes the chosen CRS.
            featureTypeBuilder.add("the_geom", featureType.getGeometryDescriptor().getType().getBinding(), crs);
            featureTypeBuilder.setDefaultGeometry("the_geom");

            //删除默认的名字,位置重新排到最后
            featureTypeBuilder.remove(featureType.getGeometryDescriptor().getName().getLocalPart());
        }
        // The CRS is set on the builder as a whole as well, so the built type reports it even when
        // "the_geom" already existed.
        featureTypeBuilder.setCRS(crs);
        List<AttributeType> attributeTypeList = featureType.getTypes();
        AttributeTypeBuilder attributeTypeBuilder = new AttributeTypeBuilder(featureTypeBuilder.getFeatureTypeFactory());
        //类型为Object的字段统一转换为String类型
        for (AttributeType attributeType : attributeTypeList) {
            String fieldName = attributeType.getName().getLocalPart();
            // Only attributes bound exactly to java.lang.Object are replaced. The replacement
            // keeps the field name and uses a String binding, which the shapefile writer can
            // store.
            if ("java.lang.Object".equals(attributeType.getBinding().getName())) {
                attributeTypeBuilder.setBinding(String.class);
                attributeTypeBuilder.setName(fieldName);
                featureTypeBuilder.set(fieldName, attributeTypeBuilder.buildDescriptor(fieldName));
            }
        }
        //重新构建一些属性
        if (fieldMapping != null) {
            reBuildType(featureTypeBuilder, attributeTypeBuilder, fieldMapping);
        }
        return featureTypeBuilder;
    }

    /**
     * 重新修改type的类型
     *
     * @param featureTypeBuilder  要素类型构造类
     * @param attributeTypeBuilder
     * @param fieldMapping       字段类型的映射集合 key-->字段名，value-->字段类型的名字，或class
     */
    private void reBuildType(SimpleFeatureTypeBuilder featureTypeBuilder, AttributeTypeBuilder attributeTypeBuilder, Map<String, Object> fieldMapping) {
        // A mapping key that names no attribute is ignored. So is a field whose binding is
        // Geometry itself or a supertype of it. A field bound to a concrete geometry class such as
        // Polygon is still retyped.
        for (Map.Entry<String, Object> entry : fieldMapping.entrySet()) {
            String key = entry.getKey();
            AttributeDescriptor descriptor = featureTypeBuilder.get(key);
            if (descriptor != null && descriptor.getType().getBinding().isAssignableFrom(Geometry.class) == false) {
                try {
                    // A class name that cannot be loaded is logged and the field falls back to
                    // String instead of failing the export.
                    attributeTypeBuilder.setBinding(getFieldClass(fieldMapping, key));
                } catch (ClassNotFoundException e) {
                    logger.error("字段类型不存在", e);
                    attributeTypeBuilder.setBinding(String.class);
                }
                attributeTypeBuilder.setName(key);
                featureTypeBuilder.set(key, attributeTypeBuilder.buildDescriptor(key));
            }
        }
    }

    /**
     * 通过反射创建类
     *
     * @param fieldMapping 字段类型的映射集合 key-->字段名，value-->字段类型的名字，或class
     * @param key          字段名
     * @return
     * @throws ClassNotFoundException
     */
    private Class<?> getFieldClass(Map<String, Object> fieldMapping, String key) throws ClassNotFoundException {
        Object value = fieldMapping.get(key);
        // A mapping value may be a Class, which is used directly, or anything else, whose string
        // form is loaded by name, such as "java.lang.Integer". A null value becomes "null", fails
        // to load and so ends up as String.
        if (value instanceof Class) {
            return (Class<?>) value;
        }
        return Class.forName(String.valueOf(value));
    }

    /**
     * 创建shp的cpg文件
     *
     * @param path    导出的shp文件的路径
     * @param name    导出的shp文件的名称
     * @param charSet shp文件字段的编码格式
     */
    private void createCpgFile(String path, String name, String charSet) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // The .cpg file sits next to the .shp with the same base name and holds only the
            // charset name, such as "UTF-8".
            File file = new File(path + File.separator + name + ".cpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened with append set to false, so a second export to the same name replaces the
            // earlier content.
            fw = new FileWriter(file, false);
            bw = new BufferedWriter(fw);
            bw.write(charSet);
            bw.flush();
        } catch (IOException e) {
            // Errors here are only printed, so exportShape still reports success even if the .cpg
            // file could not be written.
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
