/*
 * Constants that label built Mapbox vector tiles with their MIME type and file extension.
 */
package cn.syvatec.gtcc.gis.core.vt;

public class VectorTypes {
    public static final String MAPBOX_VECTOR_TILE_MIME_TYPE = "application/vnd.mapbox-vector-tile";
    public static final String MAPBOX_VECTOR_TILE_EXTENSION = "pbf";
}
