/*
 * Marks an ImageService subtype that adds no members of its own.
 */
package cn.syvatec.gtcc.gis.aggregate.service.intf;

public interface SpAgsTileCapableService extends ImageService {
}
