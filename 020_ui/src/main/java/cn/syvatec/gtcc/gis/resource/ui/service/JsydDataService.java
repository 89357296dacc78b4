/*
 * Declares the one call that returns JsydBpStatModel statistics per xzq code.
 */
package cn.syvatec.gtcc.gis.resource.ui.service;

import cn.syvatec.gtcc.tddc.domain.resource.heatdata.JsydBpStatModel;

import java.util.List;

public interface JsydDataService {

    List<JsydBpStatModel> statByXzq();
}
