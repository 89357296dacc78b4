package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.data.search.ImportDataTask;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

/**
 * 数据导入任务管理
 */
public interface ImportTaskService {
    /**
     * 添加导入的数据任务
     * @param task 任务实体
     * @return 操作结果
     */
    ResultBean addTask(ImportDataTask task);

    /**
     * 任务业务处理的方法
     * @param task 任务实体
     * @return 操作结果
     */
    ResultBean process(ImportDataTask task);

    /**
     * 启动任务处理
     */
    void startJobProcess();
}
