package cn.syvatec.gtcc.gis.aggregate.utils;

/**
 * 图片类型，名称即 ImageIO 的格式名
 */
public enum FileType {
    PNG, JPEG, GIF, BMP
}
