/*
 * An ImageService subtype that the aggregate controller injects to serve ag_wms images.
 */
package cn.syvatec.gtcc.gis.aggregate.service.intf;

public interface AgWmsCapableService extends ImageService {
}
