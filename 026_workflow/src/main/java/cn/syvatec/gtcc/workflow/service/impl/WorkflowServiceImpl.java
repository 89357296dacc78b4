/*
 * Adapts the Activiti process engine to the application's WorkflowService. The constructor takes
 * the runtime, task, form, history and repository services from one ProcessEngine, and each method
 * forwards to one or a few engine queries or commands. The start, complete, suspend, activate,
 * delete and form-submit methods run in a transaction that rolls back on any exception; the query
 * methods declare none. Paged methods run a list query at offset page number times page size, run
 * a separate count query, and wrap both in a PageImpl. History lookups read the engine's historic
 * data, so they also see finished tasks and processes, while runtime lookups see only running
 * ones.
 */
package cn.syvatec.gtcc.workflow.service.impl;

import cn.syvatec.gtcc.clients.sec.UserClient;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;
import cn.syvatec.gtcc.utils.BeanUtil;
import cn.syvatec.gtcc.workflow.service.WorkflowService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.form.StartFormData;
import org.activiti.engine.form.TaskFormData;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricActivityInstanceQuery;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WorkflowServiceImpl implements WorkflowService {

    /**
     * The engine services below are all taken from the injected ProcessEngine in the constructor
     * and are not reassigned afterwards.
     */
    private RuntimeService runtimeService;

    private TaskService taskService;

    private FormService formService;

    private ProcessEngine processEngine;

    private HistoryService historyService;

    private RepositoryService repositoryService;

    private UserClient userClient;

    @Autowired
    public WorkflowServiceImpl(ProcessEngine processEngine,
                               UserClient userClient) {
        this.processEngine = processEngine;
        this.runtimeService = processEngine.getRuntimeService();
        this.taskService = processEngine.getTaskService();
        this.formService = processEngine.getFormService();
        this.historyService = processEngine.getHistoryService();
        this.repositoryService = processEngine.getRepositoryService();
        this.userClient = userClient;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProcessInstance startProcessByKey(String workflowKey, Map<String, Object> variables, String businessKey) {
        // Blank covers null, empty and whitespace-only keys; those start the instance with no
        // business key rather than an empty one.
        if (StringUtils.isBlank(businessKey))
            return runtimeService.startProcessInstanceByKey(workflowKey, variables);
        return runtimeService.startProcessInstanceByKey(workflowKey, businessKey, variables);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProcessInstance startProcessById(String processDefinitionId, Map<String, Object> variables, String businessKey) {
        // Same blank-key rule as startProcessByKey, but this starts the exact definition id
        // instead of the latest version of a key.
        if (StringUtils.isBlank(businessKey))
            return runtimeService.startProcessInstanceById(processDefinitionId, variables);
        return runtimeService.startProcessInstanceById(processDefinitionId, businessKey, variables);
    }

    @Override
    public ProcessInstance queryProcess(String processInstanceId) {
        // singleResult returns null when no running instance has this id, which includes instances
        // that have already ended.
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery()
                .processInstanceId(processInstanceId)
                .singleResult();
        return processInstance;
    }

    @Override
    public List<Task> queryTasks(String assignee) {
        // Matches tasks assigned to the user or listing the user as a candidate, newest first.
        List<Task> taskList = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).orderByTaskCreateTime().desc().list();
        return taskList;
    }

    @Override
    public List<Task> queryTasks(String assignee, int page, int size) {
        // page is zero-based: page 2 with size 10 skips 20 tasks and returns at most tasks 21 to
        // 30.
        List<Task> taskList = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).orderByTaskCreateTime().desc().listPage(page * size, size);
        return taskList;
    }

    @Override
    public List<Task> queryTasks(String assignee, String processDefinitionKey, String taskKey) {
        // Ordering is chained before taskDefinitionKey, but the query builder collects criteria in
        // any order, so results still come newest first.
        List<Task> taskList = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).processDefinitionKey(processDefinitionKey).orderByTaskCreateTime().taskDefinitionKey(taskKey).desc().list();

        return taskList;
    }

    @Override
    public Page<Task> queryTasks(String assignee, String processDefinitionKey, String taskKey, Pageable pageable) {
        // The count repeats the same filters without paging, so totalElements covers all matches.
        // The two calls are separate reads and can disagree if tasks change between them.
        List<Task> list = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).processDefinitionKey(processDefinitionKey).taskDefinitionKey(taskKey).orderByTaskCreateTime().desc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
        long count = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).processDefinitionKey(processDefinitionKey).taskDefinitionKey(taskKey).count();
        return new PageImpl(list, pageable, count);
    }

    @Override
    public Page<Task> queryTasks(String assignee, String processDefinitionKey, Pageable pageable) {
        List<Task> list = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).processDefinitionKey(processDefinitionKey).orderByTaskCreateTime().desc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
        // The ordering on the count query has no effect on the number it returns.
        long count = taskService.createTaskQuery().taskCandidateOrAssigned(assignee).processDefinitionKey(processDefinitionKey).orderByTaskCreateTime().desc().count();
        return new PageImpl(list, pageable, count);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void transferProcess(String taskId, Map<String, Object> variables) {
        // 与退回（WorkFlowCoreServiceImpl.turnTransition）锁同一活动：退回时该活动的出线被临时改向
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        // When no task is found, the lock falls back to this service bean and the engine is left
        // to handle the unknown id. Otherwise the lock object is the activity node of the task's
        // deployed definition, found by its task definition key.
        Object activity = task == null ? this : ((ProcessDefinitionEntity) ((RepositoryServiceImpl) repositoryService)
                .getDeployedProcessDefinition(task.getProcessDefinitionId())).findActivity(task.getTaskDefinitionKey());
        // Completion runs under this lock, so the engine does not pick an outgoing path while a
        // rollback is redirecting that activity's transitions.
        synchronized (activity) {
            // Non-empty variables are passed with localScope true, so they are stored on the task
            // rather than on the process instance. A null or empty map completes the task with no
            // variables.
            if (variables != null && !variables.isEmpty())
                taskService.complete(taskId, variables, true);
            else
                taskService.complete(taskId);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void suspendProcessInstance(String processInstanceId) {
        runtimeService.suspendProcessInstanceById(processInstanceId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void activateProcessInstance(String processInstanceId) {
        runtimeService.activateProcessInstanceById(processInstanceId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteProcessInstance(String processInstanceId, String reason) {
        // The reason is recorded as the delete reason in the engine's history.
        runtimeService.deleteProcessInstance(processInstanceId, reason);
    }

    @Override
    public StartFormData getStartFormData(String processDefinitionId) {
        return formService.getStartFormData(processDefinitionId);
    }

    @Override
    public TaskFormData getTaskFormData(String taskId) {
        return formService.getTaskFormData(taskId);
    }

    @Override
    public Object getRenderedTaskFormData(String taskId) {
        // Returns the engine's rendered form as a plain Object; its actual type depends on the
        // configured form engine.
        return formService.getRenderedTaskForm(taskId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProcessInstance submitStartFormData(String processDefinitionId, Map<String, String> properties) {
        // Submitting the start form starts a new instance, with the string properties as its
        // input.
        ProcessInstance processInstance = formService.submitStartFormData(processDefinitionId, properties);
        // 带上流程变量返回
        ProcessInstance withVariables = runtimeService.createProcessInstanceQuery().processInstanceId(processInstance.getId()).includeProcessVariables().singleResult();
        // The runtime query returns null when the instance already reached its end during
        // submission. In that case the instance without loaded variables is returned instead.
        return withVariables != null ? withVariables : processInstance;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProcessInstance startProcessWithForm(String processDefinitionKey, Map<String, String> formProperties) {
        // latestVersion picks the highest deployed version of the key. A deployed definition for
        // the key is a precondition, because its id is read right away.
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey).latestVersion().singleResult();

        // Goes through processEngine rather than the formService field; both come from the same
        // engine.
        return processEngine.getFormService().submitStartFormData(processDefinition.getId(), formProperties);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitTaskFormData(String taskId, Map<String, String> properties) {
        // Submitting the task form also completes the task.
        formService.submitTaskFormData(taskId, properties);
    }

    @Override
    public String findBusinessKeyByHistoryTaskId(String taskId) {
        // History holds both open and completed tasks, so this still works after the task has
        // ended. The task id must exist in history.
        HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        HistoricProcessInstance processInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
        return processInstance.getBusinessKey();
    }

    @Override
    public String findBusinessKeyByTaskId(String taskId) {
        // Only open tasks and running instances are found here, so the task must still be active.
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
        return processInstance.getBusinessKey();
    }

    @Override
    public String findHisBusinessKeyByTaskId(String taskId) {
        HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        // finished() limits the match to ended processes, so a process that is still running
        // yields null.
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).finished().singleResult();
        if (historicProcessInstance != null)
            return historicProcessInstance.getBusinessKey();
        else
            return null;
    }

    @Override
    public Map<String, Object> getProcessVariables(String processInstanceId) {
        // Reads the variables of the live execution, so the instance must still be running.
        Map<String, Object> variables = runtimeService.getVariables(processInstanceId);

        return variables;
    }

    @Override
    public Page<HistoricProcessInstance> findHistoryProcessInstance(String userName, Pageable pageable) {
        // involvedUser matches processes the user took part in, oldest first; the count and the
        // list use the same filters.
        long count = historyService.createHistoricProcessInstanceQuery().involvedUser(userName).orderByProcessInstanceStartTime().asc().count();
        List<HistoricProcessInstance> hpi = historyService.createHistoricProcessInstanceQuery().involvedUser(userName).orderByProcessInstanceStartTime().asc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
        return new PageImpl(hpi, pageable, count);
    }

    @Override
    public Page<HistoricProcessInstance> findResApplyProcess(String state, String role, String userName, Pageable pageable) {
        // role names the process variable to test and userName is its required value. For example,
        // role auditor with user u finds instances whose appState equals state and whose auditor
        // variable equals u.
        long count = historyService.createHistoricProcessInstanceQuery().variableValueEquals("appState", state).variableValueEquals(role, userName).count();
        List<HistoricProcessInstance> hpi = historyService.createHistoricProcessInstanceQuery().variableValueEquals("appState", state).variableValueEquals(role, userName).orderByProcessInstanceStartTime().desc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
        return new PageImpl(hpi, pageable, count);
    }

    @Override
    public List<HistoricProcessInstance> findResApplyProcess(String state, String role, String userName) {
        // Unpaged form of the query above, newest first.
        List<HistoricProcessInstance> hpi = historyService.createHistoricProcessInstanceQuery().variableValueEquals("appState", state).variableValueEquals(role, userName).orderByProcessInstanceStartTime().desc().list();
        return hpi;
    }

    @Override
    public List<HistoricProcessInstance> findResApplyYb(String state, String role, String userName) {
        // Two fixed-state queries on the auditor variable are joined: checked instances first,
        // then turnBack ones. Each part is newest first, and the merged list is not sorted again.
        List<HistoricProcessInstance> hpi = historyService.createHistoricProcessInstanceQuery().variableValueEquals("appState", "checked").variableValueEquals("auditor", userName).orderByProcessInstanceStartTime().desc().list();
        List<HistoricProcessInstance> hpi2 = historyService.createHistoricProcessInstanceQuery().variableValueEquals("appState", "turnBack").variableValueEquals("auditor", userName).orderByProcessInstanceStartTime().desc().list();
        hpi.addAll(hpi2);
        return hpi;
    }

    @Override
    public List<HistoricActivityInstance> findHistoryActiviti(String processInstanceId) {
        // Every activity the instance passed through, including events and gateways, in start
        // order.
        List<HistoricActivityInstance> list = historyService.createHistoricActivityInstanceQuery().processInstanceId(processInstanceId).orderByHistoricActivityInstanceStartTime().asc().list();
        return list;
    }

    @Override
    public List<HistoricTaskInstance> findHistoryTask(String taskAssignee, String processDefinitionKey) {
        // Filters on the actual assignee and orders by task end time, ascending.
        List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).taskAssignee(taskAssignee).orderByHistoricTaskInstanceEndTime().asc().list();
        return list;
    }

    @Override
    public List<HistoricTaskInstance> findHistoryTask(String taskAssignee, String processDefinitionKey, String taskDefinitionKey) {
        // Unlike the two-argument form, this matches the user as a candidate, not as the assignee.
        List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).taskCandidateUser(taskAssignee).taskDefinitionKey(taskDefinitionKey).orderByHistoricTaskInstanceEndTime().asc().list();
        return list;
    }

    @Override
    public Page<HistoricTaskInstance> findHistoryTask(String taskAssignee, String processDefinitionKey, String taskDefinitionKey, boolean finished, Pageable pageable) {
        // true selects completed tasks and false selects open ones; both branches page and count
        // the same way.
        if (finished) {
            List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).taskCandidateUser(taskAssignee).finished().taskDefinitionKey(taskDefinitionKey).finished().orderByHistoricTaskInstanceEndTime().asc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
            long count = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).taskCandidateUser(taskAssignee).finished().taskDefinitionKey(taskDefinitionKey).orderByHistoricTaskInstanceEndTime().asc().count();
            return new PageImpl(list, pageable, count);
        } else {
            List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).unfinished().taskCandidateUser(taskAssignee).taskDefinitionKey(taskDefinitionKey).unfinished().orderByHistoricTaskInstanceEndTime().asc().listPage(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
            long count = historyService.createHistoricTaskInstanceQuery().processDefinitionKey(processDefinitionKey).taskCandidateUser(taskAssignee).unfinished().taskDefinitionKey(taskDefinitionKey).orderByHistoricTaskInstanceEndTime().asc().count();
            return new PageImpl(list, pageable, count);
        }
    }

    @Override
    public List<HistoricTaskInstance> findHistoryTask(String taskAssignee) {
        List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().taskAssignee(taskAssignee).orderByHistoricTaskInstanceEndTime().asc().list();
        return list;
    }

    @Override
    public List<HistoricVariableInstance> findHistoryProcessVariables(String processInstanceId) {
        // Returns all historic variables of the instance, both process-level and task-local.
        List<HistoricVariableInstance> list = historyService.createHistoricVariableInstanceQuery().processInstanceId(processInstanceId).list();
        return list;
    }

    @Override
    public List<HistoricProcessInstance> findHistoryProcess(String taskAssignee, String processDefinitionKey, String taskDefinitionKey) {
        List<HistoricProcessInstance> processInstances = new ArrayList<HistoricProcessInstance>();
        // Looks up one process per matching task, so a process with several matching tasks appears
        // several times, in task end-time order.
        List<HistoricTaskInstance> historicTaskInstances = findHistoryTask(taskAssignee, processDefinitionKey, taskDefinitionKey);
        for (HistoricTaskInstance historicTaskInstance : historicTaskInstances) {
            // includeProcessVariables loads the variable map onto each instance it returns.
            HistoricProcessInstance processInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(historicTaskInstance.getProcessInstanceId()).includeProcessVariables().singleResult();
            processInstances.add(processInstance);
        }
        return processInstances;
    }

    @Override
    public Page<HistoricProcessInstance> findHistoryProcess(String taskAssignee, String processDefinitionKey, String taskDefinitionKey, Pageable pageable) {
        List<HistoricProcessInstance> processInstances = new ArrayList<HistoricProcessInstance>();
        // Pages over completed tasks, so the page size and the total count are counted in tasks,
        // not in distinct processes.
        Page<HistoricTaskInstance> historicTaskInstancePage = findHistoryTask(taskAssignee, processDefinitionKey, taskDefinitionKey, true, pageable);
        for (HistoricTaskInstance historicTaskInstance : historicTaskInstancePage) {
            HistoricProcessInstance processInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(historicTaskInstance.getProcessInstanceId()).includeProcessVariables().singleResult();
            processInstances.add(processInstance);
        }
        return new PageImpl(processInstances, pageable, historicTaskInstancePage.getTotalElements());
    }

    @Override
    public String queryTaskId(String taskKey, String userName, String processId) {
        // Requires exactly one open task matching key, user and instance; singleResult fails when
        // several match.
        return taskService.createTaskQuery().taskDefinitionKey(taskKey).taskCandidateOrAssigned(userName).processInstanceId(processId).singleResult().getId();
    }

    @Override
    public List<HistoricTaskDesc> queryProcessHistory(String processId) {
        // Tasks come newest first and are converted to HistoricTaskDesc by BeanUtil.copyBeanList.
        List<HistoricTaskInstance> historicTaskInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(processId).orderByTaskCreateTime().desc().list();
        List<HistoricTaskDesc> HistoricTaskDescs = BeanUtil.copyBeanList(historicTaskInstances,HistoricTaskDesc.class);
        List<HistoricVariableInstance> historicVariableInstances = historyService.createHistoricVariableInstanceQuery().processInstanceId(processId).list();
        // A null runtime instance means the process is no longer running.
        ProcessInstance rpi = runtimeService.createProcessInstanceQuery().processInstanceId(processId).singleResult();
        // With no task history nothing is added, not even the end row.
        if(HistoricTaskDescs.size() > 0){
            if(rpi == null){
                // The end row goes first, in line with the newest-first order, and has no id.
                HistoricTaskDesc endHis = new HistoricTaskDesc();
                endHis.setName("end");
                HistoricTaskDescs.add(0,endHis);
            }
            for(HistoricTaskDesc historicTaskDesc : HistoricTaskDescs){
                for(HistoricVariableInstance historicVariableInstance : historicVariableInstances){
                    // Operator precedence makes this (id match or process-level variable) and
                    // non-null value. Task-local variables go only to their own task, while
                    // process-level variables, which have a null task id, go to every row, the end
                    // row included.
                    if((historicTaskDesc.getId() != null && historicTaskDesc.getId().equals(historicVariableInstance.getTaskId()) || historicVariableInstance.getTaskId() == null) && historicVariableInstance.getValue() != null){
                        String variableName = historicVariableInstance.getVariableName();
                        // When several variables set one field of a row, the last one met in the
                        // variable list wins.
                        if("appState".equals(variableName)){
                            historicTaskDesc.setAppState(historicVariableInstance.getValue().toString());
                        }else if("appDepartment".equals(variableName)){
                            historicTaskDesc.setAppDepartment(historicVariableInstance.getValue().toString());
                        }else if("appReason".equals(variableName)){
                            historicTaskDesc.setAppReason(historicVariableInstance.getValue().toString());
                        }else if("checkOption".equals(variableName)){
                            historicTaskDesc.setCheckOption(historicVariableInstance.getValue().toString());
                        }else if("applicant".equals(variableName)){
                            historicTaskDesc.setApplicant(historicVariableInstance.getValue().toString());
                        }else if("auditor".equals(variableName)){
                            historicTaskDesc.setAuditor(historicVariableInstance.getValue().toString());
                        }
                    }
                }
            }
        }
        return HistoricTaskDescs;
    }
}
