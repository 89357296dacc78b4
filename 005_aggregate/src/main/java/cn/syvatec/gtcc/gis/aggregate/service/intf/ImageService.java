package cn.syvatec.gtcc.gis.aggregate.service.intf;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;

import java.util.Map;

public interface ImageService {

    /**
     * 获取图片
     * @param resourceId 资源标识
     * @param capableType 能力类型
     * @param uri 静态资源标识
     * @param params 动态参数
     * @return 返回文件对象
     */
    FileBean getImageByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params);
}
