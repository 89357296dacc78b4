/*
 * Lists in one enum the kinds of capability a resource can have, such as service protocols, file
 * formats, media types and flags.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata;

/**
 * 资源支持的能力类型（服务类型、文件格式等）
 *
 */
public enum CapableType {
    /**
     * The constants are lowercase, and Enum.valueOf matches names exactly, so a lookup needs the
     * same spelling, e.g. "wfs_t" and not "WFS_T".
     */
    ags_rest, ags_tile, ags_feature,  ags_vector_tile, geo_process, wms, wfs, wfs_t, wcs, wmts, wps, csw, gml, kml, tms, vector_tile, geojson, topojson, file_gdb, shape_file, mdb, img, mpk, tpk, cad,
    json, xml, dataBase, pdf, txt, doc, docx, xlsx, xls, csv, html, js, css, zip, bmp, gif, jpg, svg, tif, png, mp3, ogg, wav, mid, m3u, mp4, mov, mpg, avi, swf,
    thematic_map, es_indexed,
    ag_ags_rest, ag_wms, sp_ags_tile, sp_ags_rest, sp_wms,
    proxy, noProxy,
    t1, t2, t3, t4, t5, t6, t7, t8, t9, t10
}
