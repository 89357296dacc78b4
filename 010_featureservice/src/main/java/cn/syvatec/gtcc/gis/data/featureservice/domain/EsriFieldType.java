/*
 * Maps an Esri field type name to a Java class name, returned as an Object that holds a String.
 */
package cn.syvatec.gtcc.gis.data.featureservice.domain;

import java.util.Date;

/**
 * Esri 字段类型对应的 Java 类名（供 Class.forName 使用）
 */
public class EsriFieldType {

    /**
     * OID and Integer both map to Integer, and Blob and Raster both give the JVM name of byte[],
     * which is "[B". Any unlisted type falls back to String, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static Object getJavaType(String esriFieldType) {
        switch (esriFieldType) {
            case "esriFieldTypeOID":
            case "esriFieldTypeInteger":
                return Integer.class.getName();
            case "esriFieldTypeSmallInteger":
                return Short.class.getName();
            case "esriFieldTypeDouble":
                return Double.class.getName();
            case "esriFieldTypeSingle":
                return Float.class.getName();
            case "esriFieldTypeDate":
                return Date.class.getName();
            case "esriFieldTypeGeometry":
                return "com.vividsolutions.jts.geom.Geometry";
            case "esriFieldTypeBlob":
            case "esriFieldTypeRaster":
                return byte[].class.getName();
            default:
                return String.class.getName();
        }
    }
}
