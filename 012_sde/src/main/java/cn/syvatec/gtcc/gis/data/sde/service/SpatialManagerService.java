package cn.syvatec.gtcc.gis.data.sde.service;

import cn.syvatec.gtcc.gis.data.sde.dao.SpatialDao;

/**
 * SpatialDao管理服务
 */
public interface SpatialManagerService {

    /**
     * 获取SpatialDao
     *
     * @return 返回SpatialDao
     */
    public SpatialDao getSpatialDao();
}
