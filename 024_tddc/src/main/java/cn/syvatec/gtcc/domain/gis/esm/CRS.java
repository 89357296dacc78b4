/*
 * Models the crs member of a GeoJSON object as a type plus a free map of properties.
 */
package cn.syvatec.gtcc.domain.gis.esm;

import java.util.Map;

/**
 * GeoJSON 的坐标参考系：按名称（name，如 EPSG:4490）或按 WKT（value）
 */
public class CRS {

    /**
     * The constants are lowercase so that name() yields exactly the strings name and value used as
     * the JSON type.
     */
    public enum Type {
        name, value
    }

    private Type type;
    private Map<String, Object> properties;

    public CRS() {
    }

    public CRS(Type type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    /** 类型名：name 或 value */
    public String getType() {
        // Returns the constant's name as a String rather than the enum, and null when no type has
        // been set.
        return type == null ? null : type.name();
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
