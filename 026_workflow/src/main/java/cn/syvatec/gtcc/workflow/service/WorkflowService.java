package cn.syvatec.gtcc.workflow.service;

import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;

import java.util.List;
import java.util.Map;

import org.activiti.engine.form.StartFormData;
import org.activiti.engine.form.TaskFormData;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 工作流服务接口
 *
 */
public interface WorkflowService {


    /**
     * 根据流程定义key启动流程实例
     *
     * @param processDefinitionKey
     * @param variables
     * @param businessKey
     * @return
     */
    ProcessInstance startProcessByKey(String processDefinitionKey, Map<String, Object> variables, String businessKey);


    /**
     * 根据流程定义id启动流程实例
     *
     * @param processDefinitionId
     * @param variables
     * @param businessKey
     * @return
     */
    ProcessInstance startProcessById(String processDefinitionId, Map<String, Object> variables, String businessKey);

    /**
     * 查询流程实例
     *
     * @param processInstanceId
     * @return
     */
    ProcessInstance queryProcess(String processInstanceId);


    /**
     * 某人所有任务
     *
     * @param userId
     * @return
     */
    List<Task> queryTasks(String userId);


    /**
     * @param userId
     * @param firstResult
     * @param maxResults
     * @return
     */
    List<Task> queryTasks(String userId, int firstResult, int maxResults);

    /**
     * @param userId
     * @param processDefinitionKey
     * @param pageable
     * @return
     */
    Page<Task> queryTasks(String userId, String processDefinitionKey, Pageable pageable);


    /**
     * 某人某流程定义的所有任务
     *
     * @param userId
     * @param processDefinitionKey
     * @return
     */
    List<Task> queryTasks(String userId, String processDefinitionKey, String businessKey);

    /**
     * 某人某流程的部分任务
     *
     * @param userId
     * @param processDefinitionKey
     * @param pageable
     * @return
     */
    Page<Task> queryTasks(String userId, String processDefinitionKey, String businessKey, Pageable pageable);

    /**
     * 流程移交
     *
     * @param userId
     * @param params
     */
    void transferProcess(String userId, Map<String, Object> params);

    /**
     * 流程实例挂起
     *
     * @param processInstanceId
     */
    void suspendProcessInstance(String processInstanceId);

    /**
     * 流程实例激活
     *
     * @param processInstanceId
     */
    void activateProcessInstance(String processInstanceId);

    /**
     * 删除流程实例
     *
     * @param processInstanceId
     */
    void deleteProcessInstance(String processInstanceId, String deleteReason);


    /**
     * 获取启动表单数据（流程已启动则不能调用此方法得到表单属性）
     *
     * @param processDefinitionId
     * @return
     */
    StartFormData getStartFormData(String processDefinitionId);

    /**
     * 获取任务表单数据
     *
     * @param taskId
     * @return
     */
    TaskFormData getTaskFormData(String taskId);

    /**
     * 获取渲染后的任务表单数据
     *
     * @param taskId
     * @return
     */
    Object getRenderedTaskFormData(String taskId);

    /**
     * 提交启动表单数据
     *
     * @param processDefinitionId
     * @param formProperties
     * @return
     */
    ProcessInstance submitStartFormData(String processDefinitionId, Map<String, String> formProperties);


    /**
     * 直接启动流程
     *
     * @param processDefinitionId
     * @param formProperties
     * @return
     */
    ProcessInstance startProcessWithForm(String processDefinitionId, Map<String, String> formProperties);

    /**
     * 提交任务表单数据
     *
     * @param taskId
     * @param formProperties
     */
    void submitTaskFormData(String taskId, Map<String, String> formProperties);

    /**
     * 根据任务id获取业务主键
     *
     * @param taskId
     * @return
     */
    String findBusinessKeyByTaskId(String taskId);

    /**
     * 根据历史任务id获取业务主键
     *
     * @param taskId
     * @return
     */
    String findBusinessKeyByHistoryTaskId(String taskId);

    /**
     * 根据任务id获取历史业务主键
     *
     * @param taskId
     * @return
     */
    String findHisBusinessKeyByTaskId(String taskId);

    /**
     * 获取流程变量值
     *
     * @return
     */
    Map<String, Object> getProcessVariables(String processInstanceId);

    /**
     * 流程历史查询,不区分当前用户
     *
     * @param userId
     * @return
     */
    Page<HistoricProcessInstance> findHistoryProcessInstance(String userId, Pageable pageable);

    /**
     * 流程历史查询,不区分当前用户
     *
     * @param userId
     * @param pageable
     * @return
     */
    Page<HistoricProcessInstance> findResApplyProcess(String userId, String businessKey, String status, Pageable pageable);

    /**
     * 流程实例id查询待办
     *
     * @param userId
     * @param processInstanceId
     * @param taskDefinitionKeys
     * @return
     */
    List<HistoricProcessInstance> findResApplyProcess(String userId, String processInstanceId, String taskDefinitionKeys);

    List<HistoricProcessInstance> findResApplyYb(String userId, String processInstanceId, String taskDefinitionKeys);

    /**
     * 历史活动查询,某个流程实例
     *
     * @param processInstanceId
     * @return
     */
    List<HistoricActivityInstance> findHistoryActiviti(String processInstanceId);

    /**
     * 查询某人的历史任务
     *
     * @param userId
     * @return
     */
    List<HistoricTaskInstance> findHistoryTask(String userId);

    List<HistoricTaskInstance> findHistoryTask(String processInstanceId, String businessKey);

    List<HistoricTaskInstance> findHistoryTask(String processInstanceId, String businessKey, String TaskDefinitionKey);

    /**
     * 查询某人的历史任务
     *
     * @param finished true：查询历史
     * @param userId
     * @param businessKey
     * @return
     */
    Page<HistoricTaskInstance> findHistoryTask(String processInstanceId, String businessKey, String userId, boolean finished, Pageable pageable);


    /**
     * 获取历史流程变量
     *
     * @param processInstanceId
     * @return
     */
    List<HistoricVariableInstance> findHistoryProcessVariables(String processInstanceId);

    /**
     * 获取已完成流程实例
     *
     * @param userId
     * @param businessKey
     * @param processInstanceId
     * @return
     */
    List<HistoricProcessInstance> findHistoryProcess(String userId, String businessKey, String processInstanceId);

    /**
     * 获取已完成流程实例
     *
     * @param userId
     * @param businessKey
     * @param processInstanceId
     * @param page
     * @return
     */
    Page<HistoricProcessInstance> findHistoryProcess(String userId, String businessKey, String processInstanceId, Pageable page);

    /**
     * 根据业务id，流程key，节点key查询taskId
     *
     * @param businessKey
     * @param processKey
     * @param taskDefinitionKey
     * @return
     */
    String queryTaskId(String businessKey, String processKey, String taskDefinitionKey);


    /**
     * 根据业务id查询流程节点处理历史
     * @param businessKey
     * @return
     */
    List<HistoricTaskDesc> queryProcessHistory(String businessKey);
}
