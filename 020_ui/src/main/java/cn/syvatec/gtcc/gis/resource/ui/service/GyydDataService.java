package cn.syvatec.gtcc.gis.resource.ui.service;

import cn.syvatec.gtcc.tddc.domain.resource.heatdata.GyydStatModel;

import java.util.List;

public interface GyydDataService {

    List<GyydStatModel> statByXzq();
}
