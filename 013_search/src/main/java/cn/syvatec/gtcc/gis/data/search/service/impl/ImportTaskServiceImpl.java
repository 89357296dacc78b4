/*
 * Runs data-import tasks that load shapefiles or SDE table rows into a search index. addTask
 * stores a task in the repository and in the task index, then puts it on a bounded in-memory
 * queue. A single long-running worker, submitted to the injected executor by startJobProcess,
 * polls that queue and calls process for each task. process checks the target index and prepares
 * it by import mode. It then imports from a downloaded ZIP, a local file or folder, or SDE in
 * objectid batches, and reports total and imported counts in a ResultBean. After each task the
 * worker deletes it from the repository and writes its final status, plus the index's count and
 * size, back; at startup any tasks still in the repository are reloaded into the queue.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.clients.gis.sde.SdeClient;
import cn.syvatec.gtcc.domain.gis.data.search.ImportDataTask;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.data.search.common.exception.NormalException;
import cn.syvatec.gtcc.gis.data.search.config.SdeQueryConfig;
import cn.syvatec.gtcc.gis.data.search.config.UploadConfig;
import cn.syvatec.gtcc.gis.data.search.dao.TaskRepo;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;
import cn.syvatec.gtcc.gis.data.search.service.intf.ImportTaskService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexViewService;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.ZipUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.SerializationConfig;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Spring lifecycle hooks carry the setup: afterPropertiesSet must run before addTask or the
 * worker touch the queue, and destroy shuts down the executor the worker runs on.
 */
@Service
public class ImportTaskServiceImpl extends BaseServiceImpl implements ImportTaskService,
        InitializingBean, DisposableBean {

    /**
     * Bounded by uploadConfig's queue capacity and created in afterPropertiesSet; addTask fills it
     * with blocking puts, startup recovery fills it with add, and the worker drains it with
     * non-blocking polls.
     */
    private LinkedBlockingQueue<ImportDataTask> queue;

    @Autowired
    private ExecutorService executorService;

    @Autowired
    private UploadConfig uploadConfig;

    @Autowired
    private IndexViewService indexViewService;

    @Autowired
    private IndexService indexService;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private TaskRepo taskRepo;

    @Autowired
    private SdeClient sdeClient;

    @Autowired
    private SdeQueryConfig sdeQueryConfig;

    /**
     * shp文件上传路径
     */
    private Path shpUploadLocation = null;

    //任务处理线程是否已启动
    private boolean jobStart = false;

    /**
     * Compared with the task's fileType in process; any other value, including null, gets the
     * unsupported-type failure.
     */
    private final String SHP_FILE_TYPE = "shapefile";

    private final String SDE_FILE_TYPE = "sde";

    private final Logger logger=LoggerFactory.getLogger(this.getClass());

    /**
     * Persists the task first, then indexes its JSON in the task index under its taskId, and only
     * then queues it. Both caught exceptions are rethrown as NormalException, and rollbackFor
     * makes that roll the transaction back. put blocks while the queue is full, so a caller can
     * wait here until the worker takes a task. The returned bean is the document-add result, not
     * the import result.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultBean addTask(ImportDataTask importDataTask){
        ResultBean resultBean = new ResultBean();
        //第一步：保存任务
        taskRepo.save(importDataTask);
        try {
            // Serialises with the mapper whose date format afterPropertiesSet sets to yyyy-MM-dd
            // HH:mm:ss.
            String json = mapper.writeValueAsString(importDataTask);
            resultBean =
                    documentService.add(restClientConfig.getTask(),"doc", importDataTask.getTaskId(), json);
            //第二步：将任务放入队列
            queue.put(importDataTask);
        } catch (InterruptedException e) {
            logger.error("创建任务时发生错误",e);
            throw new NormalException("创建任务时发生错误");
        } catch (JsonProcessingException e) {
            logger.error("创建任务时发生错误",e);
            throw new NormalException("创建任务时发生错误");
        }
        return resultBean;
    }

    /**
     * Performs one import synchronously on the calling thread and reports failures in the returned
     * bean instead of throwing, except where a callee throws. An early return leaves the index as
     * the earlier steps left it.
     */
    @Override
    public ResultBean process(ImportDataTask importDataTask){

        ResultBean resultBean = new ResultBean();
        if(importDataTask == null){
            resultBean.setSuccess(false);
            resultBean.setMessage("任务不能为空");
            return resultBean;
        }
        String fileType = importDataTask.getFileType();
        String fileUrl = importDataTask.getFileUrl();
        String importType = importDataTask.getImportType();
        String name = importDataTask.getIndex();
        resultBean = indexService.checkIndexExist(name);
        if(!resultBean.isSuccess()){
            return resultBean;
        }
        // The cast relies on checkIndexExist putting a Boolean in data when it succeeds; a null
        // there would throw on unboxing.
        boolean exist = (Boolean)resultBean.getData();
        if(!exist){
            resultBean.setSuccess(false);
            resultBean.setMessage("index不存在");
            return resultBean;
        }

        //导入模式0：先清空索引再导入；导入模式1：更新view中的状态
        if("0".equals(importDataTask.getImportMode())){
            // Mode 0 clears the index through the view service before importing, and mode 1 sets
            // status 1 on the view document for this index. Any other mode skips both and keeps
            // the successful existence-check bean, so the import still runs.
            resultBean = indexViewService.deleteThenAdd(name);
        }else if("1".equals(importDataTask.getImportMode())){
            resultBean = documentService.updatePartial(restClientConfig.getView(),"doc",importDataTask.getIndex(),"{\"status\":1}");
        }
        if(!resultBean.isSuccess()){
            return resultBean;
        }

        int total = 0;
        int count = 0;

        // For shapefiles, an importType other than 0 or 1 imports nothing and returns the bean
        // from the import-mode step unchanged.
        if(SHP_FILE_TYPE.equals(fileType)){
            //importType为0时，将网络上的ZIP文件下载并解压到临时目录，再从该目录中读取shp文件
            if("0".equals(importType)) {
                // The index name plus a yyyyMMddHHmmss stamp names both the ZIP and its unzip
                // folder, so tasks for the same index started in different seconds do not share
                // temporary files.
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                String dateString = formatter.format(currentTime);
                //本地的临时文件
                String zipFileName = name+dateString+".zip";
                String unzipFolder = name+dateString;
                List<File> files = null;
                // Resolved from configuration on first use and kept for later tasks.
                if(shpUploadLocation==null){
                    shpUploadLocation = Paths.get(uploadConfig.getShapefile());
                }
                String tempPath = shpUploadLocation.toAbsolutePath().toString();
                try {
                    files= downloadAndUnzip(fileUrl,tempPath,zipFileName,unzipFolder);
                }catch (Exception e){
                    logger.error("数据下载或解压时发生错误",e);
                    resultBean.setSuccess(false);
                    resultBean.setMessage("数据下载或解压时发生错误");
                    return resultBean;
                }
                // Per-file counts are merged. On failure the map's message is put in front of the
                // count text, as in "msg，共计120条数据，实际导入80条".
                Map<String,Object> result = importFiles(files.toArray(new File[files.size()]),importDataTask);
                total = MapUtils.getIntValue(result,"total",0);
                count = MapUtils.getIntValue(result,"count",0);
                resultBean.setSuccess(MapUtils.getBooleanValue(result,"success",true));
                resultBean.setMessage((resultBean.isSuccess()?"":MapUtils.getString(result,"message","")+"，")+"共计"+total+"条数据，实际导入"+count+"条");
                // The temporary ZIP and folder are removed whether the import succeeded or not.
                // They are not removed when download or unzip threw, because that path has already
                // returned. A failed delete is only logged.
                if(!FileUtil.deleteDir(new File(tempPath+ File.separator+zipFileName))){
                    logger.warn("删除ZIP文件时可能存在错误");
                }
                if(!FileUtil.deleteDir(new File(tempPath+File.separator+unzipFolder))){
                    logger.warn("删除ZIP解压文件夹时可能存在错误");
                }
            }else if("1".equals(importType)){
                //如果importType是1，可能导入一个shp文件，也可能导入一个或多个shp文件所在的文件夹
                try {
                    File pfile = new File(fileUrl);
                    //导入的是一个shp文件
                    if(pfile.isFile()){
                        // The extension is taken from the last dot, so only a lower-case .shp is
                        // imported; a path with no dot makes substring throw, and the catch below
                        // turns that into the generic failure. Any other file imports nothing and
                        // reports zero counts.
                        if(".shp".equals(fileUrl.substring(fileUrl.lastIndexOf(".")))){
                            resultBean = indexService.importShpData(name, "doc",
                                    pfile,importDataTask.isSimplify(),importDataTask.getDistanceTolerance(),importDataTask.getTitleField(),importDataTask.getXzqField());
                            if(resultBean.isSuccess()){
                                Map<String,Object> result = (Map<String,Object>)resultBean.getData();
                                total = MapUtils.getIntValue(result,"total",0);
                                count = MapUtils.getIntValue(result,"count",0);
                            }
                        }
                    }else{
                        //导入的是文件夹
                        File[] files = pfile.listFiles();
                        // listFiles gives null for a path that is neither a file nor a listable
                        // directory, so importFiles throws and the catch handles it. A failed file
                        // is rethrown as NormalException into the same catch, so its own message
                        // is only logged.
                        Map<String,Object> result = importFiles(files,importDataTask);
                        total = MapUtils.getIntValue(result,"total",0);
                        count = MapUtils.getIntValue(result,"count",0);
                        if(!MapUtils.getBooleanValue(result,"success",true)){
                            throw new NormalException(MapUtils.getString(result,"message"));
                        }
                    }
                }catch (Exception e){
                    logger.error("导入数据时发生错误",e);
                    resultBean.setSuccess(false);
                    resultBean.setMessage("导入数据时时发生错误");
                    return resultBean;
                }
                // Also reached after a failed single-file import, whose bean keeps success false
                // but has its message replaced by the counts.
                resultBean.setMessage("共计"+total+"条数据，实际导入"+count+"条");
            }
        }else if(SDE_FILE_TYPE.equals(fileType)){
            String dataSource = importDataTask.getDataSource();
            String tableName = importDataTask.getTableName();
            String wheres = importDataTask.getWheres();
            Map<String,Object> status = null;
            try {
                // attStates is expected to supply the minimum and maximum objectid and the row
                // count. An exception is only logged, so it gets the same reply as a null or
                // unsuccessful map.
                status = sdeClient.attStates(tableName, wheres, dataSource);
            }catch (Exception e){
                logger.error("读取SDE表状态时发生错误",e);
            }
            if(status==null||!MapUtils.getBooleanValue(status,"success",true)){
                resultBean.setSuccess(false);
                resultBean.setMessage("读取SDE表状态时发生错误");
                return resultBean;
            }
            long maxObjectId = MapUtils.getLongValue(status,"max",0l);
            long minObjectId = MapUtils.getLongValue(status,"min",0l);
            total = MapUtils.getIntValue(status,"count",0);
            long id = minObjectId;
            // The caller's filter is joined to each id range with and, e.g. "type=1" becomes
            // "type=1 and  objectid>=1 and objectid<1001".
            if(StringUtils.isNotEmpty(wheres)){
                wheres = wheres+" and ";
            }else{
                wheres = "";
            }
            FeatureCollection featureCollection = null;
            int errCount = 0;
            int limit = sdeQueryConfig.getLimitSize();
            // With min 1, max 2500 and limit 1000 the batches are [1,1001), [1001,2001) and
            // [2001,2501). The ids are only bounds, so gaps in objectid just make batches smaller.
            while(id<=maxObjectId){
                featureCollection = null;
                //查询范围：id <= ObjectId < end
                long end = id+limit;
                //修正最后一次结束是的ID上限
                if(end > maxObjectId){
                    // Keeps the last range ending just past the maximum id, so that row is still
                    // included.
                    end = maxObjectId + 1;
                }
                try {
                    featureCollection =
                            sdeClient.query(tableName,wheres+String.format(ID_RANGE_FORMAT,id,end), null, true, dataSource);
                }catch(Exception e){
                    logger.error("调用SDE查询数据时发生错误",e);
                    // A failed batch is retried from the same id with half the limit, e.g. 1000
                    // then 500. The third failure in a row ends the task with that exception's
                    // message.
                    if(++errCount > 2){
                        resultBean.setSuccess(false);
                        resultBean.setMessage(e.getMessage());
                        return resultBean;
                    }
                    limit = limit / 2;
                    continue;
                }
                //一次查询成功，则清零错误计数
                errCount = 0;
                // id moves on by the limit that just succeeded, which may be a halved one, and
                // only then is the limit restored. On the clamped last batch this moves id past
                // maxObjectId and ends the loop.
                id +=limit;
                //重置为默认查询数目
                limit = sdeQueryConfig.getLimitSize();
                // A failed batch import ends the task with that bean; rows indexed by earlier
                // batches stay in the index.
                ResultBean resultBean1 = indexService.importFeatureCollection(name, "doc", featureCollection,
                                            importDataTask.isSimplify(),importDataTask.getDistanceTolerance(),importDataTask.getTitleField(),importDataTask.getXzqField());
                if(!resultBean1.isSuccess()){
                    return resultBean1;
                }
                count += MapUtils.getIntValue((Map<String,Object>)resultBean1.getData(),"count",0);
                //每导入一批数据之后线程睡眠一段时间
                try {
                    // Waits 100 ms between batches; an interrupt is only logged and the loop
                    // continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    logger.error("线程sleep时发生错误",e);
                }
            }
            // total comes from the SDE row count and count is the sum of per-batch counts, so the
            // two can differ.
            resultBean.setMessage("共计"+total+"条数据，实际导入"+count+"条");
        }else {
            resultBean.setSuccess(false);
            resultBean.setMessage("暂不支持导入该类型数据");
        }
        return resultBean;
    }

    /**
     * Half-open objectid range for one SDE batch; the leading space keeps it apart from the
     * caller's filter.
     */
    private final String ID_RANGE_FORMAT = " objectid>=%d and objectid<%d";

    /**
     * Imports each regular .shp file directly in the array, without going into subfolders, and
     * sums total and count only from successful calls. Once a call fails, the guard skips every
     * remaining file, and the map gets success false and that call's message. A successful run
     * returns only total and count, so callers read success with a default of true.
     */
    private Map<String,Object> importFiles(File[] files,ImportDataTask importDataTask){
        ResultBean resultBean = new ResultBean();
        int total = 0;
        int count = 0;
        Map<String,Object> result = null;
        for(File file : files){
            String fileName = file.getName();
            if(resultBean.isSuccess()&&file.isFile()&&fileName.endsWith(".shp")){
                resultBean = indexService.importShpData(importDataTask.getIndex(), "doc",
                        file,importDataTask.isSimplify(),importDataTask.getDistanceTolerance(),importDataTask.getTitleField(),importDataTask.getXzqField());
                if(resultBean.isSuccess()){
                    result = (Map<String,Object>)resultBean.getData();
                    total += MapUtils.getIntValue(result,"total",0);
                    count += MapUtils.getIntValue(result,"count",0);
                }
            }
        }
        result = new HashMap<String,Object>();
        result.put("total",total);
        result.put("count",count);
        if(!resultBean.isSuccess()){
            result.put("success",false);
            result.put("message",resultBean.getMessage());
        }
        return result;
    }

    /**
     * Called by Spring when the bean is destroyed. shutdown stops new submissions to the executor
     * that startJobProcess uses.
     */
    @Override
    public void destroy() throws Exception {
        executorService.shutdown();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Sets the mapper's date format for both reading and writing, so task dates are written
        // and read as yyyy-MM-dd HH:mm:ss.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DeserializationConfig dc = mapper.getDeserializationConfig();
        dc = dc.with(df);
        mapper.setConfig(dc);
        SerializationConfig sc = mapper.getSerializationConfig();
        sc = sc.with(df);
        mapper.setConfig(sc);
        // addAll inserts with add, which throws IllegalStateException if the repository holds more
        // tasks than the capacity, and that stops bean initialisation. Reloaded tasks are queued
        // again but are not written again to the task index.
        queue = new LinkedBlockingQueue<ImportDataTask>(uploadConfig.getQueueCapacity());
        //从ES内读取任务来恢复jvm重启后未完成的上传任务
        queue.addAll(taskRepo.findAll());
    }

    /**
     * Worker loop with no exit. It polls without blocking and sleeps 5 ms each pass. A task stays
     * in the repository until this loop finishes it, which is what lets afterPropertiesSet replay
     * queued or interrupted work after a restart.
     */
    class TaskProcessRunnable implements Runnable{

        @Override
        public void run() {
            logger.info("任务处理线程已启动");
            // Set here rather than in startJobProcess, so it only becomes true once the worker
            // thread is actually running.
            jobStart = true;
            //从任务队列中取出任务执行
            ImportDataTask task = null;
            ResultBean resultBean = null;
            String json = "";
            while(true){
                task = queue.poll();
                if(task!=null){
                    // Any exception from process becomes a failure bean, so one bad task does not
                    // end the loop.
                    try{
                        resultBean = process(task);
                    }catch(Exception e){
                        logger.error("处理任务时发生错误",e);
                        resultBean = new ResultBean();
                        resultBean.setSuccess(false);
                        resultBean.setMessage("处理任务时发生错误");
                    }
                    try{
                        // The task is removed even when processing failed; only a failed delete
                        // leaves it to be replayed at startup.
                        taskRepo.delete(task.getTaskId());
                    }catch(Exception e){
                        logger.error("删除任务时发生异常，任务在系统启动时会被重新执行",e);
                    }
                    //更新任务状态
                    task.setUpdateDate(new Date());
                    // Status 2 is written whether the import succeeded or failed; only the message
                    // tells them apart.
                    task.setTaskStatus(2);
                    task.setMessage(resultBean.getMessage());
                    try {
                        json = mapper.writeValueAsString(task);
                        documentService.update(restClientConfig.getTask(),"doc",task.getTaskId(),json);
                    } catch (JsonProcessingException e) {
                        logger.error("JSON转换发生错误",e);
                    }
                    //任务完成时将view索引的状态设置为有效
                    try{
                        // Builds a partial update such as {"status":2,"count":120,"size":4096}
                        // from the index's current document count and size. It runs after every
                        // task, failed ones included.
                        json = "{\"status\":"+ 2 +",\"count\":"+indexService.getCount(task.getIndex(),"doc")+",\"size\":"+indexService.getIndexSize(task.getIndex())+"}";
                        documentService.updatePartial(restClientConfig.getView(),"doc",task.getIndex(),json);
                    }catch (Exception e){
                        logger.error("导入数据后更新view中状态、数据量等信息时发生异常");
                    }
                    logger.info("编号为"+task.getTaskId()+"的任务处理结束，执行结果："+resultBean.getMessage());
                }
                try {
                    // The 5 ms pause keeps the empty-queue poll from spinning; an interrupt is
                    // logged and the loop goes on.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    logger.error("线程sleep时发生错误",e);
                }
            }
        }
    }

    /***
     * 从url指定的地址上下载zip文件并解压缩到本地
     */
    public List<File> downloadAndUnzip(String urlString, String savePath, String saveFileName, String unzipFolderName) throws Exception{

        //解压到本地的目录
        File unzipFolder = null;
        List<File> files = null;
        // Downloads to savePath/saveFileName, creates savePath/unzipFolderName if it is missing,
        // and extracts the ZIP there. It returns the file list that ZipUtil reports, and any
        // failure propagates to process.
        File zipFile = FileUtil.downloadFile(urlString,savePath,saveFileName);
        unzipFolder = new File(savePath+ File.separator+unzipFolderName);
        if(!unzipFolder.exists()){
            unzipFolder.mkdirs();
        }
        files = ZipUtil.upzipFile(zipFile,savePath+File.separator+unzipFolderName);
        return files;
    }

    @Override
    public void startJobProcess() {
        // Submits one worker only while jobStart is false; the flag is set once that worker starts
        // running.
        if(!jobStart){
            logger.info("开始启动任务处理线程");
            executorService.execute(new TaskProcessRunnable());
        }
    }

}
