package cn.syvatec.gtcc.gis.aggregate.service.intf;

import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;

import java.util.Map;

public interface SplitService {
    /**
     * 获取文件
     * @param url 文件地址
     * @param uri 调用地址
     * @param params 参数
     * @return 文件对象
     */
    FileBean getImageByUrl(String url, String uri, Map<String, String> params);

    /**
     * 获取缓存文件地址
     * @param url  文件地址
     * @param uri 调用地址
     * @param params 参数
     * @return    缓存文件地址
     */
    String getCacheByUrl(String url, String uri, Map<String, String> params);
}
