/*
 * Contract for gathering named features with geometry and attributes, then building them into one
 * tile's content.
 */
package cn.syvatec.gtcc.gis.core.vt;

import cn.syvatec.gtcc.gis.core.geo.TileMapContent;

import com.vividsolutions.jts.geom.Geometry;

import java.util.Map;

public interface VectorTileBuilder {

    void addFeature(String featureName, String featureId, Geometry geometry, Map<String, Object> attributes);

    TileMapContent build();
}
