/* 替换（replacement）：GeoTools 的 CRS 工具，只含本项目调用的成员；工作交给 proj4j。 */
package org.geotools.referencing;

import org.geotools.referencing.crs.Proj4CRS;
import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按 EPSG 代码或 WKT 取得坐标参考系，建立坐标变换
 */
public final class CRS {
    private static final CRSFactory FACTORY = new CRSFactory();
    private static final Pattern TOP_AUTHORITY = Pattern.compile("AUTHORITY\\[\"EPSG\",\\s*\"?(\\d+)\"?\\]\\s*\\]\\s*$");
    private static final Pattern NAME = Pattern.compile("^\\s*(\\w+)\\[\"([^\"]*)\"");
    private static final Pattern SPHEROID = Pattern.compile("SPHEROID\\[\"[^\"]*\",\\s*([-\\d.Ee+]+),\\s*([-\\d.Ee+]+)");
    private static final Pattern PROJECTION = Pattern.compile("PROJECTION\\[\"([^\"]+)\"");
    private static final Pattern PARAMETER = Pattern.compile("PARAMETER\\[\"([^\"]+)\",\\s*([-\\d.Ee+]+)\\]");

    private CRS() {
    }

    /** 如 "EPSG:4490" */
    public static CoordinateReferenceSystem decode(String code) throws FactoryException {
        // Every code is read as EPSG: the prefix is stripped and the EPSG prefix put back, so
        // codes of other authorities that GeoTools accepts end in FactoryException.
        String epsg = code.toUpperCase(Locale.ROOT).replace("EPSG:", "").trim();
        try {
            return Proj4CRS.of(FACTORY.createFromName("EPSG:" + epsg), "EPSG:" + epsg, epsg);
        } catch (RuntimeException e) {
            throw new FactoryException("unknown CRS " + code);
        }
    }

    /** WKT（GEOGCS 或横轴墨卡托、墨卡托的 PROJCS）；带顶层 EPSG 编号时按编号取得 */
    public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
        // A top-level EPSG authority wins and the rest of the WKT is ignored, unlike GeoTools,
        // which parses the text itself.
        Matcher authority = TOP_AUTHORITY.matcher(wkt);
        if (authority.find()) {
            return decode(authority.group(1));
        }
        Matcher name = NAME.matcher(wkt);
        Matcher spheroid = SPHEROID.matcher(wkt);
        if (!name.find() || !spheroid.find()) {
            throw new FactoryException("unsupported WKT: " + wkt);
        }
        double semiMajor = Double.parseDouble(spheroid.group(1));
        double inverseFlattening = Double.parseDouble(spheroid.group(2));
        double semiMinor = inverseFlattening == 0 ? semiMajor : semiMajor * (1 - 1 / inverseFlattening);
        String ellipsoid = " +a=" + semiMajor + " +b=" + semiMinor;
        String params;
        if ("GEOGCS".equals(name.group(1))) {
            params = "+proj=longlat" + ellipsoid + " +no_defs";
        } else {
            Matcher projection = PROJECTION.matcher(wkt);
            String proj = projection.find() ? projection.group(1).toLowerCase(Locale.ROOT) : "";
            Map<String, String> values = new LinkedHashMap<>();
            Matcher parameter = PARAMETER.matcher(wkt);
            while (parameter.find()) {
                values.put(parameter.group(1).toLowerCase(Locale.ROOT), parameter.group(2));
            }
            // A projection name without "mercator" becomes tmerc here, whatever the WKT names,
            // while GeoTools builds the projection the WKT actually gives.
            params = (proj.contains("mercator") && !proj.contains("transverse") ? "+proj=merc" : "+proj=tmerc")
                    + " +lat_0=" + values.getOrDefault("latitude_of_origin", "0")
                    + " +lon_0=" + values.getOrDefault("central_meridian", "0")
                    + " +k=" + values.getOrDefault("scale_factor", "1")
                    + " +x_0=" + values.getOrDefault("false_easting", "0")
                    + " +y_0=" + values.getOrDefault("false_northing", "0") + ellipsoid + " +units=m +no_defs";
        }
        try {
            return Proj4CRS.of(FACTORY.createFromParameters(name.group(2), params), name.group(2), null);
        } catch (RuntimeException e) {
            throw new FactoryException("unsupported WKT: " + wkt);
        }
    }

    public static MathTransform findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) throws FactoryException {
        if (!(source instanceof Proj4CRS) || !(target instanceof Proj4CRS)) {
            throw new FactoryException("no transform between " + source + " and " + target);
        }
        BasicCoordinateTransform transform = new BasicCoordinateTransform(((Proj4CRS) source).getProj4(), ((Proj4CRS) target).getProj4());
        return (x, y) -> {
            try {
                ProjCoordinate out = transform.transform(new ProjCoordinate(x, y), new ProjCoordinate());
                return new double[]{out.x, out.y};
            } catch (RuntimeException e) {
                throw new TransformException("cannot transform " + x + "," + y, e);
            }
        };
    }
}
