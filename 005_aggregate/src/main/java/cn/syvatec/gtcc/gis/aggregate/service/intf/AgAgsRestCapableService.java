/*
 * Joins the image and image-cache contracts; the aggregate controller calls both through it.
 */
package cn.syvatec.gtcc.gis.aggregate.service.intf;

public interface AgAgsRestCapableService extends ImageService, ImageCacheService {
}
