/*
 * Static helpers for JTS geometries with no shared state: one turns a topology validation error
 * into a small JSON string, returning null when the geometry is valid, and the other returns the
 * geometry as-is when it is already valid and simple, otherwise a Douglas-Peucker simplification
 * at the given tolerance.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import com.alibaba.fastjson.JSON;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.operation.valid.IsValidOp;
import com.vividsolutions.jts.operation.valid.TopologyValidationError;
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier;

import java.util.HashMap;
import java.util.Map;

/**
 * gis要素工具
 */
public class GeosUtils {
    public static enum GeoFileType {
        txt, xml, zip, xls, dwg
    }

    /**
     * 校验Geometry要素合法性
     *
     * @param geometry
     * @return 合法返回null，否则返回非法信息
     */
    public static String validGeometry(Geometry geometry) {
        IsValidOp isValidOp = new IsValidOp(geometry);
        TopologyValidationError error = isValidOp.getValidationError();
        // 合法
        if (error == null) {
            return null;
        }
        // The map carries the error type code and its text, and fastjson serialises it to a
        // two-key JSON object with keys "type" and "msg".
        Map r = new HashMap();
        r.put("type", error.getErrorType());
        r.put("msg", error.toString());
        return JSON.toJSONString(r);
    }

    /**
     * 图形简化
     *
     * @param geometry
     * @param precision
     */
    public static Geometry simplify(Geometry geometry, double precision) {
        // Only geometries failing either check are simplified, so the precision argument is
        // ignored for valid simple input.
        if (geometry.isValid() && geometry.isSimple()) {
            return geometry;
        } else {
            return DouglasPeuckerSimplifier.simplify(geometry, precision);
        }

    }
}
