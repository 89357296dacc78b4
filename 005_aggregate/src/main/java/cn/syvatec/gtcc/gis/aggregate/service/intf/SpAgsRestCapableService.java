/*
 * Joins the image and image-cache contracts into one type with no members of its own.
 */
package cn.syvatec.gtcc.gis.aggregate.service.intf;

public interface SpAgsRestCapableService extends ImageService, ImageCacheService {
}
