/*
 * Mutable holder for one map tile: its encoded bytes, width and height, type and extension
 * strings, and a free-form metadata map. Every setter except setMetadata returns this for
 * chaining.
 */
package cn.syvatec.gtcc.gis.core.geo;

import java.util.HashMap;
import java.util.Map;

/**
 * 瓦片地图数据
 */
public class TileMapContent {

    /**
     * Stored and returned as the same array reference, with no copy made.
     */
    private byte[] contents;

    private int tileWidth;

    private int tileHeight;

    private String mineType;

    private String extension;

    /**
     * Starts as an empty HashMap, so callers can add entries through getMetadata until setMetadata
     * replaces the map, possibly with null.
     */
    private Map<String, Object> metadata = new HashMap<>();

    public byte[] getContents() {
        return contents;
    }

    public TileMapContent setContents(byte[] contents) {
        this.contents = contents;
        return this;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public TileMapContent setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        return this;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public TileMapContent setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
        return this;
    }

    public String getMineType() {
        return mineType;
    }

    public TileMapContent setMineType(String mineType) {
        this.mineType = mineType;
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public TileMapContent setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }
}
