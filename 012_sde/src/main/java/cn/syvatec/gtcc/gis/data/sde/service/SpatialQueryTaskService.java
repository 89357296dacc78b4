/*
 * Declares adding SpatialQueryTask records one at a time or in batches, creating jobs from them,
 * starting job processing and fetching a task's ResultBean by id.
 */
package cn.syvatec.gtcc.gis.data.sde.service;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryTask;

import java.util.List;

/**
 * 地籍空间分析任务服务
 *
 */
public interface SpatialQueryTaskService {
    void addTask(SpatialQueryTask task);

    /**
     * Unlike addTask, the batch and job methods declare InterruptedException, which callers must
     * catch or pass on.
     */
    void addTasks(List<SpatialQueryTask> tasks) throws InterruptedException;

    void createJobs(List<SpatialQueryTask> tasks) throws InterruptedException;

    ResultBean getTaskResult(String taskId);

    void startJobProcess();
}
