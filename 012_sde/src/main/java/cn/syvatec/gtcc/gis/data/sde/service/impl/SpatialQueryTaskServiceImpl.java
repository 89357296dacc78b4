/*
 * Runs spatial and attribute query downloads as background tasks kept in a task table. createJobs
 * saves new tasks and puts them on an in-memory queue. afterPropertiesSet refills that queue from
 * the table at startup, and startJobProcess launches a worker on the injected executor. The worker
 * polls the queue, runs process to produce a stored file, and afterProcess writes a result row and
 * deletes the task row. getTaskResult reads both tables, so a task is pending while only its task
 * row exists and finished once a result row exists.
 */
package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.clients.storage.StorageClient;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.sde.TaskStatusCode;
import cn.syvatec.gtcc.gis.data.sde.config.TempPathConfig;
import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryResult;
import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryTask;
import cn.syvatec.gtcc.gis.data.sde.repo.TaskRepo;
import cn.syvatec.gtcc.gis.data.sde.repo.TaskResultRepo;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialAnalyseService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryTaskService;
import cn.syvatec.gtcc.gis.data.sde.support.BaseLogger;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SpatialQueryTaskServiceImpl extends BaseLogger implements SpatialQueryTaskService, InitializingBean, DisposableBean {
    /**
     * Jackson mapper whose date format is set to yyyy-MM-dd HH:mm:ss in afterPropertiesSet.
     */
    private ObjectMapper mapper = new ObjectMapper();
    /**
     * Unbounded queue shared by createJobs, which puts, and the worker thread, which polls; it is
     * created in afterPropertiesSet, so it is null before that runs.
     */
    private LinkedBlockingQueue<SpatialQueryTask> queue;

    @Autowired
    private TaskRepo taskRepo;

    @Autowired
    private TaskResultRepo taskResultRepo;

    @Autowired
    private ExecutorService executorService;

    @Autowired
    private SpatialAnalyseService spatialAnalyseService;

    @Autowired
    private TempPathConfig tempPathConfig;

    @Autowired
    private StorageClient storageClient;

    /**
     * Absolute form of the configured temp directory, set in afterPropertiesSet; each task writes
     * under a subfolder named by its task id.
     */
    private String tempPath;

    /**
     * Set to true by the worker thread itself when it begins running, not by startJobProcess.
     */
    private boolean jobStart = false;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addTask(SpatialQueryTask task) {
        taskRepo.save(task);
        logger.info("接收到1个下载任务，任务id为" + task.getTaskId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addTasks(List<SpatialQueryTask> taskList) throws InterruptedException {
        for (SpatialQueryTask task : taskList) {
            addTask(task);
        }
    }

    @Override
    public void createJobs(List<SpatialQueryTask> taskList) throws InterruptedException {
        List<SpatialQueryTask> list = new ArrayList<>();
        // Keeps only tasks whose id has no task row, so resubmitting a queued or running task
        // neither saves nor queues it twice; an id whose task already finished has no task row and
        // is accepted again.
        for (SpatialQueryTask task : taskList) {
            if (taskRepo.findOne(task.getTaskId()) == null) {
                list.add(task);
            }
        }
        // Rows are saved before queueing, so any task the worker takes already has a row for
        // afterProcess to delete.
        addTasks(list);
        // put blocks only on a full queue; this queue is unbounded, so it returns at once.
        for (SpatialQueryTask task : list) {
            //塞进内存阻塞队列
            queue.put(task);
        }
    }

    @Override
    public ResultBean getTaskResult(String taskId) {
        ResultBean resultBean = new ResultBean();
        SpatialQueryResult result = taskResultRepo.findOne(taskId);
        SpatialQueryTask task = taskRepo.findOne(taskId);
        // The result row takes priority: with one, the stored status code is reported, with the
        // storage id as data or, when that id is empty, the stored message; a task row alone means
        // RUNNING (waiting or in progress); neither means NOT_FOUND.
        if (result == null && task == null) {
            resultBean.setSuccess(false);
            resultBean.setMessage("该任务不存在");
            resultBean.setCode(TaskStatusCode.NOT_FOUND.getCode());
        } else if (result != null) {
            resultBean.setCode(result.getStatusCode());
            if (StringUtils.isEmpty(result.getStorageId())) {
                resultBean.setMessage(result.getMessage());
            } else {
                resultBean.setData(result.getStorageId());
            }
        } else if (task != null) {
            resultBean.setCode(TaskStatusCode.RUNNING.getCode());
        }

        return resultBean;
    }

    /**
     * Invoked by the containing {@code BeanFactory} on destruction of a bean.
     *
     * @throws Exception in case of shutdown errors. Exceptions will get logged
     *                   but not rethrown to allow other beans to release their resources as well.
     */
    @Override
    public void destroy() throws Exception {
        // Stops the executor from accepting new runnables.
        executorService.shutdown();
    }

    /**
     * Invoked by the containing {@code BeanFactory} after it has set all bean properties
     * and satisfied {@link BeanFactoryAware}, {@code ApplicationContextAware} etc.
     * <p>This method allows the bean instance to perform validation of its overall
     * configuration and final initialization when all bean properties have been set.
     *
     * @throws Exception in the event of misconfiguration (such as failure to set an
     *                   essential property) or if initialization fails for any other reason
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // A relative configured path is resolved against the working directory.
        Path shpUploadLocation = Paths.get(tempPathConfig.getTempFile());
        tempPath = shpUploadLocation.toAbsolutePath().toString();

        // Applies the same date pattern to reading and writing; each with call returns a new
        // config object, so it must be set back on the mapper.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DeserializationConfig dc = mapper.getDeserializationConfig();
        dc= dc.with(df);
        mapper.setConfig(dc);

        SerializationConfig sc = mapper.getSerializationConfig();
        sc = sc.with(df);
        mapper.setConfig(sc);

        // Any task row still in the table has no result yet, because afterProcess deletes the row
        // once the result is saved; so tasks cut off by a restart are queued again.
        queue = new LinkedBlockingQueue<>();
        //程序启动时将数据库中未处理完毕的任务加入队列
        queue.addAll(taskRepo.findAll());
    }

    private ResultBean process(SpatialQueryTask task) {
        ResultBean resultBean = new ResultBean();
        Map<String, Object> resMap = null;
        Path basePath = Paths.get(tempPath).normalize();
        Path taskFolder = basePath.resolve(task.getTaskId()).normalize();
        // Rejects ids that would escape or equal the temp directory: "../x" normalizes outside the
        // base, while "" or "." resolves to the base itself; the worker turns this exception into
        // an ERROR result.
        if (!taskFolder.startsWith(basePath) || taskFolder.equals(basePath)) {
            throw new IllegalArgumentException("任务编号无效：" + task.getTaskId());
        }
        String folderPath = taskFolder.toString();
        // Query type "1" runs a spatial query and "2" an attribute query; columns arrive as a
        // comma-separated string, and an empty string passes null instead of a column list.
        if ("1".equals(task.getQueryType())) {
            resMap = spatialAnalyseService.spatialQueryForDownload(task.getLayerName(),
                    task.getFileName(), StringUtils.isEmpty(task.getColumns()) ? null : task.getColumns().split(","),
                    task.getQueryCriteria(), task.getDataSource(), task.getSpatialType(), task.getSpatialData(), folderPath, 7);
        } else if ("2".equals(task.getQueryType())) {
            resMap = spatialAnalyseService.attributeQueryForDownload(task.getLayerName(),
                    task.getFileName(), StringUtils.isEmpty(task.getColumns()) ? null : task.getColumns().split(","),
                    task.getQueryCriteria(), task.getDataSource(), folderPath);
        }
        // With any other query type resMap stays null and MapUtils falls back to its defaults:
        // storageId "" and isEmpty false, so the task ends as ERROR.
        String storageId = MapUtils.getString(resMap, "id", "");
        boolean isEmpty = MapUtils.getBooleanValue(resMap, "isEmpty", false);
        // An empty query result is reported as NO_DATA even though no storage id exists.
        if (isEmpty) {
            resultBean.setCode(TaskStatusCode.NO_DATA.getCode());
        } else if (StringUtils.isEmpty(storageId)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("获取查询结果失败");
            resultBean.setCode(TaskStatusCode.ERROR.getCode());
        } else {
            resultBean.setCode(TaskStatusCode.SUCCESS.getCode());
        }
        // Data holds the storage id in every branch, possibly empty; afterProcess stores it.
        resultBean.setData(storageId);
        return resultBean;
    }

    /**
     * 任务处理线程
     */
    class TaskProcessRunnable implements Runnable {
        @Override
        public void run() {
            logger.info("任务处理线程已启动");
            jobStart = true;
            SpatialQueryTask task = null;
            ResultBean resultBean = null;
            // Checks every 50 ms until the storage client is injected, before taking any task.
            while (storageClient == null) {
                logger.info("storageClient未初始化，下载任务等待中...");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    logger.error("线程sleep时发生错误", e);
                }
            }
            // Polls instead of a blocking take, sleeping 5 ms each round whether or not a task was
            // found; the loop has no exit.
            while (true) {
                task = queue.poll();
                if (task != null) {
                    try {
                        resultBean = process(task);
                    } catch (Exception e) {
                        logger.error("处理下载任务" + task.getTaskId() + "时发生异常", e);
                        resultBean = new ResultBean();
                        resultBean.setSuccess(false);
                        resultBean.setMessage("处理下载任务时发生异常");
                        resultBean.setCode(TaskStatusCode.ERROR.getCode());
                    }
                    try {
                        afterProcess(task, resultBean);
                    } catch (Exception e) {
                        logger.error("处理下载任务" + task.getTaskId() + "的执行结果时发生异常", e);
                    }
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    logger.error("线程sleep时发生错误", e);
                }
            }
        }
    }

    @Transactional(rollbackFor = Exception.class)
    private void afterProcess(SpatialQueryTask task, ResultBean processResult) {
        SpatialQueryResult spatialQueryResult = new SpatialQueryResult();
        spatialQueryResult.setTaskId(task.getTaskId());
        // A null data value is stored as an empty storage id, which getTaskResult treats as a cue
        // to report the message instead.
        spatialQueryResult.setStorageId(processResult.getData() == null ? "" : String.valueOf(processResult.getData()));
        spatialQueryResult.setStatusCode(processResult.getCode());
        spatialQueryResult.setMessage(processResult.getMessage());
        taskResultRepo.save(spatialQueryResult);
        // 先存结果再删任务：两者之间查询结果不会得到“任务不存在”
        taskRepo.delete(task.getTaskId());
        logger.info("编号为" + task.getTaskId() + "的任务处理结束，处理结果" + spatialQueryResult.toString());
    }

    @Override
    public void startJobProcess() {
        // Skips the launch once the running worker has set the flag.
        if (!jobStart) {
            //若任务处理线程未启动，启动
            logger.info("开始启动任务处理线程");
            executorService.execute(new TaskProcessRunnable());
        }
    }
}
