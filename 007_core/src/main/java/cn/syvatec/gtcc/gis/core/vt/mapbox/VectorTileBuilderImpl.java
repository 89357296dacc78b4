/*
 * Encodes features into a Mapbox vector tile: the constructor sizes the encoder from the tile
 * rectangle, addFeature hands each feature to it, and build encodes the result and wraps the bytes
 * with tile size, MIME type and extension.
 */
package cn.syvatec.gtcc.gis.core.vt.mapbox;

import cn.syvatec.gtcc.gis.core.geo.TileMapContent;
import cn.syvatec.gtcc.gis.core.vt.VectorTileBuilder;
import cn.syvatec.gtcc.gis.core.vt.VectorTypes;

import com.vividsolutions.jts.geom.Geometry;

import java.awt.Rectangle;
import java.util.Map;

import no.ecc.vectortile.VectorTileEncoder;
import no.ecc.vectortile.VectorTileEncoderNoClip;

public class VectorTileBuilderImpl implements VectorTileBuilder {

    private VectorTileEncoder encoder;

    private int width;
    private int height;

    public VectorTileBuilderImpl(Rectangle tileSize) {
        width = tileSize.width;
        height = tileSize.height;
        // 裁剪缓冲区为瓦片范围的 1/32
        int extent = Math.max(height, width);
        // The longer side becomes the extent, so a 512x256 tile gives an extent of 512 and a clip
        // buffer of 512 / 32 = 16.
        int clipBuf = extent / 32;
        encoder = new VectorTileEncoderNoClip(extent, clipBuf, false);
    }

    @Override
    public void addFeature(String featureName, String featureId, Geometry geometry, Map<String, Object> attributes) {
        encoder.addFeature(featureName, attributes, geometry);

    }

    @Override
    public TileMapContent build() {
        byte[] contents = encoder.encode();
        // Width and height keep the rectangle's own sides, not the square extent used for
        // encoding.
        return new TileMapContent().setContents(contents)
                .setTileWidth(width).setTileHeight(height)
                .setMineType(VectorTypes.MAPBOX_VECTOR_TILE_MIME_TYPE)
                .setExtension(VectorTypes.MAPBOX_VECTOR_TILE_EXTENSION);
    }
}
