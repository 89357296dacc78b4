/*
 * Wraps an integer SRID as a value object; equality and hashing use only the SRID, so new
 * SRS(4326) equals EPSG_4326.
 */
package cn.syvatec.gtcc.gis.core.geo;

public class SRS {
    public static final SRS EPSG_4326 = new SRS(4326);
    public static final SRS EPSG_4490 = new SRS(4490);
    public static final SRS EPSG_3857 = new SRS(3857);
    public static final SRS EPSG_900913 = new SRS(900913);

    private int srid;

    public SRS(int srid) {
        this.srid = srid;
    }

    public int getSrid() {
        return srid;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false.
        if (obj instanceof SRS && this.srid == ((SRS) obj).srid) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the SRID itself keeps hashCode consistent with equals.
        return srid;
    }
}
