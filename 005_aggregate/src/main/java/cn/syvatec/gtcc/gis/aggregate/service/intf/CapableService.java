package cn.syvatec.gtcc.gis.aggregate.service.intf;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

/** 资源能力服务
 * 能够处理资源能力信息，根据参数返回响应的信息
 */
public interface CapableService {
    /**
     * 获取资源能力信息(仅用于内部使用)
     * @param uuid 资源标识
     * @param capableType 能力类型
     * @return 能力信息
     */
    Capable getCapable(String uuid, CapableType capableType);
    /**
     * 获取资源能力信息(仅用于内部使用)
     * @param uuid 资源标识
     * @return 能力信息
     */
    Capable getCapable(String uuid);
}
