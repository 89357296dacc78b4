/* 替换（replacement）：以 proj4j 实现的 GeoTools 坐标参考系。 */
package org.geotools.referencing.crs;

import org.locationtech.proj4j.datum.Ellipsoid;
import org.locationtech.proj4j.proj.Projection;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;

import java.util.Locale;

/**
 * proj4j 坐标参考系的包装：地理坐标系或投影坐标系，WKT 由其参数生成
 */
public class Proj4CRS implements CoordinateReferenceSystem {
    protected final org.locationtech.proj4j.CoordinateReferenceSystem crs;
    protected final String name;
    protected final String epsg;

    Proj4CRS(org.locationtech.proj4j.CoordinateReferenceSystem crs, String name, String epsg) {
        this.crs = crs;
        this.name = name;
        this.epsg = epsg;
    }

    /** 按 proj4j 坐标系建立地理或投影坐标系，epsg 可为 null */
    public static CoordinateReferenceSystem of(org.locationtech.proj4j.CoordinateReferenceSystem crs, String name, String epsg) {
        return "longlat".equals(crs.getProjection().getName()) ? new Geographic(crs, name, epsg) : new Projected(crs, name, epsg);
    }

    public org.locationtech.proj4j.CoordinateReferenceSystem getProj4() {
        return crs;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toWKT() {
        return geogcs() + authority();
    }

    String geogcs() {
        Ellipsoid e = crs.getDatum().getEllipsoid();
        double flattening = 1 - Math.sqrt(1 - e.getEccentricitySquared());
        double inverse = flattening == 0 ? 0 : 1 / flattening;
        // A projected CRS names its GEOGCS as GCS_ plus the ellipsoid name, not its real base CRS
        // name.
        return String.format(Locale.ROOT, "GEOGCS[\"%s\",DATUM[\"%s\",SPHEROID[\"%s\",%s,%s]],PRIMEM[\"Greenwich\",0.0],"
                        + "UNIT[\"degree\",0.017453292519943295]", this instanceof Geographic ? name : "GCS_" + e.getName(),
                crs.getDatum().getName(), e.getName(), e.getEquatorRadius(), inverse);
    }

    String authority() {
        return (epsg == null ? "" : ",AUTHORITY[\"EPSG\",\"" + epsg + "\"]") + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on proj4j parameter strings, so names and EPSG codes are ignored,
        // unlike GeoTools, whose equals also compares that metadata.
        return o instanceof Proj4CRS && crs.getParameterString().equals(((Proj4CRS) o).crs.getParameterString());
    }

    @Override
    public int hashCode() {
        return crs.getParameterString().hashCode();
    }

    @Override
    public String toString() {
        return toWKT();
    }

    static class Geographic extends Proj4CRS implements GeographicCRS {
        Geographic(org.locationtech.proj4j.CoordinateReferenceSystem crs, String name, String epsg) {
            super(crs, name, epsg);
        }
    }

    static class Projected extends Proj4CRS implements ProjectedCRS {
        Projected(org.locationtech.proj4j.CoordinateReferenceSystem crs, String name, String epsg) {
            super(crs, name, epsg);
        }

        @Override
        public GeographicCRS getBaseCRS() {
            return new Geographic(crs.createGeographic(), "GCS_" + crs.getDatum().getEllipsoid().getName(), null);
        }

        @Override
        public String toWKT() {
            Projection p = crs.getProjection();
            // Projections other than tmerc and merc keep their proj4j short name in PROJECTION
            // instead of an OGC WKT name.
            String projection = "tmerc".equals(p.getName()) ? "Transverse_Mercator" : "merc".equals(p.getName()) ? "Mercator_1SP" : p.getName();
            return String.format(Locale.ROOT, "PROJCS[\"%s\",%s],PROJECTION[\"%s\"],PARAMETER[\"central_meridian\",%s],"
                            + "PARAMETER[\"latitude_of_origin\",%s],PARAMETER[\"scale_factor\",%s],PARAMETER[\"false_easting\",%s],"
                            + "PARAMETER[\"false_northing\",%s],UNIT[\"m\",1.0]", name, geogcs(), projection,
                    round(p.getProjectionLongitudeDegrees()), round(p.getProjectionLatitudeDegrees()), p.getScaleFactor(),
                    p.getFalseEasting(), p.getFalseNorthing()) + authority();
        }

        private static double round(double degrees) {
            return Math.round(degrees * 1e9) / 1e9;
        }
    }
}
