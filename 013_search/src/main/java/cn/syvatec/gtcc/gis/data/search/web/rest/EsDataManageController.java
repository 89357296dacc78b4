/*
 * Queues data-import jobs for the index named in the path: importFromWeb accepts shapefile or sde
 * sources, and importFromLocal accepts only shapefiles. Both read their options from the query map
 * with MapUtils defaults and validate the source fields. They then ask IndexService whether the
 * index exists, fill an ImportDataTask, and hand it to ImportTaskService.addTask. On success, the
 * ResultBean's data is replaced by the generated task id. The two paths differ in the file types
 * they accept and in the importType they set: "0" for web and "1" for local.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.domain.gis.data.search.ImportDataTask;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.data.search.common.utils.IpUtil;
import cn.syvatec.gtcc.gis.data.search.service.intf.ImportTaskService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexService;
import cn.syvatec.gtcc.utils.UUIDGenerator;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据管理相关接口
 */
@RestController
@RequestMapping("/es/{name}")
public class EsDataManageController extends BaseController{
    @Autowired
    private IndexService indexService;

    @Autowired
    private ImportTaskService importTaskService;

    /**
     * Every task id starts with this, followed by a string derived from the host IP and a UUID.
     */
    private static final String PREFIX_JOB = "job_";

    /**
     * These constants name query parameters, and MapUtils looks them up by exact, case-sensitive
     * key.
     */
    private final String FILE_URL = "fileurl";

    private final String FILE_TYPE = "filetype";

    private final String SHP_FILE_TYPE = "shapefile";

    private final String SDE_FILE_TYPE = "sde";

    private final String COMMENT = "comment";

    private final String TITLE_FIELD = "titleField";

    private final String XZQ_FIELD = "xzqField";

    private final String IMPORT_MODE = "importMode";

    private final String SIMPLIFY = "simplify";

    private final String DISTANCE_TOLERANCE = "distanceTolerance";

    /**
     * 导入指定的文件，包括shp文件和sde文件
     * @return 导入的结果，成功后将返回导入的唯一id
     */
    @GetMapping("/importweb")
    public ResultBean importFromWeb(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        ResultBean resultBean = new ResultBean();
        // A missing filetype defaults to shapefile. A value other than shapefile or sde passes all
        // three checks below, and its task gets only the common fields.
        String fileType = MapUtils.getString(params,FILE_TYPE,SHP_FILE_TYPE);
        String fileUrl = MapUtils.getString(params,FILE_URL, "");
        String dataSource = MapUtils.getString(params,"dataSource", "");
        String tableName = MapUtils.getString(params,"tableName", "");
        String wheres = MapUtils.getString(params,"wheres", "");

        // The required source fields depend on the type: shapefile needs fileurl, while sde needs
        // both dataSource and tableName. wheres is optional and defaults to "".
        if (SHP_FILE_TYPE.equals(fileType) && StringUtils.isEmpty(fileUrl)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("资源地址不能为空");
            return resultBean;
        }

        if (SDE_FILE_TYPE.equals(fileType) && StringUtils.isEmpty(dataSource)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("数据源不能为空");
            return resultBean;
        }

        if (SDE_FILE_TYPE.equals(fileType) && StringUtils.isEmpty(tableName)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("表名不能为空");
            return resultBean;
        }

        // 判断索引是否存在， 不存在的话缺少这个索引无法导入
        resultBean = indexService.checkIndexExist(name);
        if (resultBean.isSuccess()) {
            boolean exists = (boolean) resultBean.getData();
            if (!exists) {
                resultBean.setSuccess(false);
                resultBean.setMessage("索引不存在");
                return resultBean;
            }else {
                // 创建任务
                ImportDataTask task = new ImportDataTask();
                task.setIndex(name);
                task.setFileType(fileType);
                // Only the chosen source's fields are copied, so an sde task carries no fileUrl
                // and a shapefile task carries no table.
                if (SHP_FILE_TYPE.equals(fileType)) {
                    task.setFileUrl(fileUrl);
                } else if (SDE_FILE_TYPE.equals(fileType)) {
                    task.setDataSource(dataSource);
                    task.setTableName(tableName);
                    task.setWheres(wheres);
                }
                task.setComment(MapUtils.getString(params,COMMENT, ""));
                task.setTitleField(MapUtils.getString(params,TITLE_FIELD, ""));
                task.setXzqField(MapUtils.getString(params,XZQ_FIELD, ""));
                // Defaults are importMode "0", simplify false and distanceTolerance 0.0. MapUtils
                // also falls back to the default when a value can't be converted; for example,
                // distanceTolerance=abc gives 0.0, and simplify is true only for the string "true"
                // in any case.
                task.setImportMode(MapUtils.getString(params,IMPORT_MODE, "0"));
                // Distinguishes tasks from this endpoint ("0") from those made by importFromLocal
                // ("1").
                task.setImportType("0");
                task.setSimplify(MapUtils.getBooleanValue(params,SIMPLIFY, false));
                task.setDistanceTolerance(MapUtils.getDoubleValue(params,DISTANCE_TOLERANCE, 0d));
                String host = IpUtil.getLocalIP();
                task.setHost(host);
                // The host IP is stored on the task and also folded into its id, so ids from
                // different hosts differ in that part as well as in the UUID.
                String taskId = PREFIX_JOB + IpUtil.getStrFromIp(host) + UUIDGenerator.generate();
                task.setTaskId(taskId);
                // A single Date is used so the create and update times start out equal.
                Date date = new Date();
                task.setCreateDate(date);
                task.setUpdateDate(date);

                // A failure here must be written into the bean explicitly. That bean still holds
                // the index check's success flag and Boolean data, so otherwise it would report
                // success.
                try{
                    resultBean = importTaskService.addTask(task);
                } catch (Exception e) {
                    resultBean.setSuccess(false);
                    resultBean.setMessage("创建任务时发生错误");
                }

                // data becomes the task id only on success. A failed bean keeps whatever data
                // addTask or the index check left in it.
                if (resultBean.isSuccess()) {
                    resultBean.setData(taskId);
                }
                return resultBean;
            }
        }

        // Reached only when checkIndexExist itself reports failure, and its bean is returned
        // unchanged with its own message.
        return resultBean;
    }

    /**
     * 导入指定的本地shp文件
     * @return 导入的结果，成功后将返回导入的唯一id
     */
    @GetMapping("/importlocal")
    public ResultBean importFromLocal(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        ResultBean resultBean = new ResultBean();
        String fileType = MapUtils.getString(params,FILE_TYPE,SHP_FILE_TYPE);
        String fileUrl = MapUtils.getString(params,FILE_URL, "");

        // 本地只做shp文件的导入
        if (!SHP_FILE_TYPE.equals(fileType)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("本地导入只支持shapefile");
            return resultBean;
        }

        if (StringUtils.isEmpty(fileUrl)) {
            resultBean.setSuccess(false);
            resultBean.setMessage("fileurl不能为空");
            return resultBean;
        }

        // 判断索引是否存在， 不存在的话将无法导入
        resultBean = indexService.checkIndexExist(name);
        if (resultBean.isSuccess()) {
            boolean exists = (boolean) resultBean.getData();
            if (!exists) {
                resultBean.setSuccess(false);
                resultBean.setMessage("索引不存在");
                return resultBean;
            }else {
                // 创建任务
                ImportDataTask task = new ImportDataTask();
                task.setIndex(name);
                // Reads filetype again, but by this point it can only be shapefile.
                task.setFileType(MapUtils.getString(params,FILE_TYPE,SHP_FILE_TYPE));
                task.setFileUrl(fileUrl);
                task.setComment(MapUtils.getString(params,COMMENT, ""));
                task.setTitleField(MapUtils.getString(params,TITLE_FIELD, ""));
                task.setXzqField(MapUtils.getString(params,XZQ_FIELD, ""));
                task.setImportMode(MapUtils.getString(params,IMPORT_MODE, "0"));
                // "1" separates local imports from the web path's "0". Id generation, timestamps
                // and error handling match importFromWeb.
                task.setImportType("1");
                task.setSimplify(MapUtils.getBooleanValue(params,SIMPLIFY, false));
                task.setDistanceTolerance(MapUtils.getDoubleValue(params,DISTANCE_TOLERANCE, 0d));
                String host = IpUtil.getLocalIP();
                task.setHost(host);
                String taskId = PREFIX_JOB + IpUtil.getStrFromIp(host) + UUIDGenerator.generate();
                task.setTaskId(taskId);
                Date date = new Date();
                task.setCreateDate(date);
                task.setUpdateDate(date);

                try{
                    resultBean = importTaskService.addTask(task);
                } catch (Exception e) {
                    resultBean.setSuccess(false);
                    resultBean.setMessage("创建任务时发生错误");
                }

                if (resultBean.isSuccess()) {
                    resultBean.setData(taskId);
                }
                return resultBean;
            }
        }

        return resultBean;
    }



}
