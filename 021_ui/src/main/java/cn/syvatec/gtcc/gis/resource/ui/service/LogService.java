/*
 * Service contract for queries keyed by resource id. It covers a count and a list over a start and
 * end time window with a type, hot resources in a window, and counts or detail strings per year or
 * week.
 */
package cn.syvatec.gtcc.gis.resource.ui.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface LogService {

    long commonHistoryNubmer(String resourceId, long startTime, long endTime, String type);

    List<Map<String, String>> commonHistoryByResourceId(String resourceId, long startTime, long endTime, String type);

    List<Map> getHotResource(long startTime, long endTime);

    long getResourceCountByYear(String resourceId);

    long getResourceCountByWeek(String resourceId);

    List<String> getResourceDetailByWeek(String resourceId);

    List<String> getResourceDetailByYear(String resourceId);

    /**
     * Unlike the other window queries, this one takes no type argument.
     */
    long getResourceByResourceId(String resourceids, long startTime, long endTime);
}
