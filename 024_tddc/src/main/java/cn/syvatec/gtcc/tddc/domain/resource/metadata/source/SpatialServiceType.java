/*
 * Lists the kinds of spatial service. Each constant has a display title and reports its enum name
 * as its type code.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Title;
import cn.syvatec.gtcc.tddc.domain.core.Type;

/**
 * 空间服务类型
 *
 */
public enum SpatialServiceType implements Title, Type {

    AGS_REST("ArcGIS动态服务"),
    AGS_TILE("ArcGIS静态切片"),
    AGS_FEATURE("ArcGIS要素服务"),
    AGS_VECTOR_TILE("ArcGIS矢量切片服务"),
    WMS("WMS服务"),
    WFS("WFS服务"),
    WCS("WCS服务"),
    /**
     * The type code is "WFS_T", with an underscore, while the title spells it "WFS-T服务", so a code
     * comparison must use the underscore form.
     */
    WFS_T("WFS-T服务"),
    WMTS("WMTS服务"),
    WPS("WPS服务"),
    GEO_PROCESS("GEO_PROCESS服务"),
    CSW("CSW服务"),
    GML("地理标记语言"),
    KML("KML"),
    MERGE("MERGE聚合服务"),
    SPLIT("SPLIT拆分服务"),
    VECTOR_TILE("VT矢量切片"),
    GEOJSON("GeoJSON");

    private String title;

    SpatialServiceType(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns name(), so for example AGS_VECTOR_TILE gives "AGS_VECTOR_TILE".
     */
    @Override
    public String getType() {
        return name();
    }
}
