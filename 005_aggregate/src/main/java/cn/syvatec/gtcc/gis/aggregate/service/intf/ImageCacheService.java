package cn.syvatec.gtcc.gis.aggregate.service.intf;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

import java.util.Map;

/**
 * 缓存服务
 */
public interface ImageCacheService {
    /**
     * 获取缓存文件地址
     * @param resourceId 资源标识
     * @param capableType 能力类型
     * @param uri 静态资源标识
     * @param params 动态参数
     * @return 缓存文件地址
     */
    String getCacheByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params);
}
