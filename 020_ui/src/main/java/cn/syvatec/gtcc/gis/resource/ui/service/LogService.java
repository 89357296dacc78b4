package cn.syvatec.gtcc.gis.resource.ui.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 日志分析
 */
@Service
public interface LogService {

    /**
     * 获取时间段内点击次数
     *
     * @Param type gjk
     */
    long commonHistoryNubmer(String gjkId, long start, long end, String type);


    /**
     * 获取时间段内点击详表
     *
     * @Param type gjk
     */
    List<Map<String, String>> commonHistoryByResourceId(String gjk, long start, long end, String type);

    /**
     * 获取热点资源
     *
     * @param size 去前size个
     * @param days 向前推的天数
     */
    List<Map> getHotResource(long size, long days);

    /**
     * 获取年份访问信息
     *
     * @param year
     * @return 访问次数
     */
    long getResourceCountByYear(String year);

    /**
     * 获取每周信息
     *
     * @param week
     * @return 访问次数
     */
    long getResourceCountByWeek(String week);

    /**
     * 获取每周详细信息
     *
     * @param week
     * @return list wjBh, mlBh, wjxzlx
     */
    List<String> getResourceDetailByWeek(String week);

    /**
     * 获取每月详细信息
     *
     * @param year
     * @return list wjBh, mlBh, wjxzlx
     */
    List<String> getResourceDetailByYear(String year);


    /**
     * 获取时间段内指定资源的访问次数
     */
    long getResourceByResourceId(String ResourceId, long start, long end);
}
