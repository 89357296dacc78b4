/*
 * Builds an ArcSDE coordinate system from WKT. GEOGCS text gives a geographic system, and PROJCS
 * text gives a projected system paired with the GEOGCS block cut out of it.
 */
package cn.syvatec.gtcc.gis.core.util;

import com.esri.sde.sdk.pe.PeCoordinateSystem;
import com.esri.sde.sdk.pe.PeGeographicCS;
import com.esri.sde.sdk.pe.PeProjectedCS;
import com.esri.sde.sdk.pe.PeProjectionException;

/**
 * WKT 到 ArcSDE 投影引擎坐标系
 */
public class SRTransformations {

    /**
     * PROJCS 为投影坐标系（带其中的 GEOGCS），GEOGCS 为地理坐标系
     */
    public static PeCoordinateSystem getCoordinateSystem(String wkt) throws PeProjectionException {
        String text = wkt == null ? "" : wkt.trim();
        if (text.startsWith("GEOGCS[")) {
            return new PeGeographicCS(text);
        }
        int geogcs = text.indexOf("GEOGCS[");
        if (!text.startsWith("PROJCS[") || geogcs < 0) {
            throw new PeProjectionException("不能识别的坐标系：" + wkt);
        }
        int depth = 0;
        int end = -1;
        // Counts brackets from the [ after GEOGCS to find the ] that closes its block; in
        // GEOGCS[A[B]] depth goes 1, 2, 1, 0, and end lands just past the last ].
        for (int i = geogcs + "GEOGCS".length(); i < text.length() && end < 0; i++) {
            depth += text.charAt(i) == '[' ? 1 : text.charAt(i) == ']' ? -1 : 0;
            end = depth == 0 ? i + 1 : -1;
        }
        // end stays -1 when the brackets never balance, as in truncated text.
        if (end < 0) {
            throw new PeProjectionException("不能识别的坐标系：" + wkt);
        }
        return new PeProjectedCS(text, new PeGeographicCS(text.substring(geogcs, end)));
    }
}
