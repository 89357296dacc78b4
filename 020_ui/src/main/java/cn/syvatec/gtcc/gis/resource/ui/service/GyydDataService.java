/*
 * Declares the one call that returns GyydStatModel statistics per xzq code.
 */
package cn.syvatec.gtcc.gis.resource.ui.service;

import cn.syvatec.gtcc.domain.resource.heatdata.GyydStatModel;

import java.util.List;

public interface GyydDataService {

    List<GyydStatModel> statByXzq();
}
