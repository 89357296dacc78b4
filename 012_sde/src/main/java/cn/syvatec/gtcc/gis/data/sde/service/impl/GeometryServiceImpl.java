/*
 * Chooses coordinate reference systems and layer region fields for the spatial service, all from
 * RegionsConfig and one shared JTSGeometryHelper. getCRSByRegionCode scans the configured prefix
 * map, keeps the longest prefix that starts the region code, and falls back to EPSG:4490.
 * getCrsByCoordX derives a three-degree zone number from an X value and offsets it into the EPSG
 * range that starts at 4513.
 */
package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.gis.core.analyze.LayerRegion;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.sde.config.RegionsConfig;
import cn.syvatec.gtcc.gis.data.sde.service.GeometryService;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 坐标系与行政区：按行政区代码取 regions.crs 中最长匹配前缀的坐标系，按 X 坐标取 CGCS2000 三度带
 */
@Service
public class GeometryServiceImpl implements GeometryService {
    /** CGCS2000 地理坐标系 */
    private static final String DEFAULT_CRS = "EPSG:4490";
    /** CGCS2000 三度带第 25 带（带号加在 X 坐标前），第 25 至 45 带为 EPSG:4513 至 4533 */
    private static final int FIRST_ZONE = 25;
    private static final int FIRST_ZONE_EPSG = 4513;

    @Autowired
    private RegionsConfig regionsConfig;

    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    @Override
    public CoordinateReferenceSystem getCRSByRegionCode(String regionCode) {
        String crs = null;
        // Starts below every possible prefix length, so the first matching entry always replaces
        // the initial null.
        int matched = -1;
        Map<Object, Object> crsMap = regionsConfig.getCrs();
        if (crsMap != null && regionCode != null) {
            for (Map.Entry<Object, Object> entry : crsMap.entrySet()) {
                String prefix = String.valueOf(entry.getKey());
                // Example: code 420106 with keys 42 and 4201 picks 4201, because length 4 beats 2.
                // For prefixes of equal length, the one met first in map iteration order stays.
                if (regionCode.startsWith(prefix) && prefix.length() > matched) {
                    crs = String.valueOf(entry.getValue());
                    matched = prefix.length();
                }
            }
        }
        // A missing map, a null region code or no matching prefix all lead to the default CRS.
        return crs == null ? getDefaultCrs() : jtsGeometryHelper.parseUndefineSR(crs);
    }

    @Override
    public LayerRegion getLayerRegion(String layerName) {
        // A layer absent from the fields map gets an empty region field, not null.
        return new LayerRegion(layerName, MapUtils.getString(regionsConfig.getFields(), layerName, ""));
    }

    /**
     * X 为经度时按经度取带（中央经线 3 的倍数），为带号加在前面的投影 X 时取其带号
     */
    @Override
    public CoordinateReferenceSystem getCrsByCoordX(double coordX) {
        // Longitude 117.3 gives round(39.1) = 39; projected X 39500000 gives 39 too; either way
        // 4513 + 39 - 25 = 4527. Values up to 180 count as longitude, larger ones as zone-prefixed
        // X.
        int zone = coordX <= 180 ? (int) Math.round(coordX / 3) : (int) (coordX / 1000000);
        return jtsGeometryHelper.getCRSBySRID(String.valueOf(FIRST_ZONE_EPSG + zone - FIRST_ZONE));
    }

    @Override
    public CoordinateReferenceSystem getDefaultCrs() {
        return jtsGeometryHelper.parseUndefineSR(DEFAULT_CRS);
    }
}
