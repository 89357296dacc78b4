/*
 * Spring MVC controller under /workflow that exposes Activiti workflow operations over HTTP. Most
 * handlers make a single call to WorkflowService and return the result as the response body.
 * Engine objects are copied into the cn.syvatec domain beans with BeanUtil.copyBeanList, or with
 * copyBeanPage when the endpoint is paged. Model creation, model deployment and jumping a task to
 * another activity go through WorkFlowCoreServiceImpl instead. The collaborators are injected once
 * through the constructor, and no handler keeps state of its own between requests.
 */
package cn.syvatec.gtcc.workflow.web;

import cn.syvatec.gtcc.domain.workflow.HistoricActivityInstance;
import cn.syvatec.gtcc.domain.workflow.HistoricProcessInstance;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskInstance;
import cn.syvatec.gtcc.domain.workflow.HistoricVariableInstance;
import cn.syvatec.gtcc.domain.workflow.ProcessInstanceView;
import cn.syvatec.gtcc.domain.workflow.Task;
import cn.syvatec.gtcc.utils.BeanUtil;
import cn.syvatec.gtcc.workflow.service.WorkflowService;
import cn.syvatec.gtcc.workflow.service.impl.WorkFlowCoreServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Model;
import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * used to expose rest api for activiti
 */
@Controller
@RequestMapping("/workflow")
public class WorkflowController {

    private WorkflowService workflowService;

    private WorkFlowCoreServiceImpl workFlowCoreService;

    private RepositoryService repositoryService;

    /**
     * Constructor injection sets all three collaborators once, when Spring creates the controller,
     * and nothing reassigns them afterwards.
     */
    @Autowired
    public WorkflowController(WorkflowService workflowService, RepositoryService repositoryService, WorkFlowCoreServiceImpl workFlowCoreService) {
        this.workflowService = workflowService;
        this.repositoryService = repositoryService;
        this.workFlowCoreService = workFlowCoreService;
    }

    @RequestMapping(value = {"/", "/index"})
    public String index() {
        return "index";
    }

    /**
     * 通过流程定义创建一个流程
     *
     * @param key          流程key
     * @param variables    流程变量
     * @param businessKey  业务key，若无可以传null
     * @return 流程id
     */
    @RequestMapping(value = "/process/key/{key}/start", method = RequestMethod.POST)
    @ResponseBody
    public String createProcessByKey(@PathVariable String key,
                                     @RequestBody Map variables,
                                     @RequestParam(required = false) String businessKey) {
        // Only the id of the started instance goes back to the client, as the plain response body.
        // When the businessKey query parameter is absent, null is passed through to the service.
        return workflowService.startProcessByKey(key, variables, businessKey).getId();
    }

    /**
     * 通过流程定义创建一个流程
     *
     * @param id           流程id
     * @param variables    流程变量
     * @param businessKey  业务key，若无可以传null
     * @return 流程id
     */
    @RequestMapping("/process/id/{id}/start")
    @ResponseBody
    public String startProcessById(@PathVariable String id,
                                   @RequestBody Map variables,
                                   @RequestParam(required = false) String businessKey){
        // Unlike the key-based start, this mapping sets no HTTP method, so any method matches. The
        // body is still required by @RequestBody's default, so a request without one fails before
        // the service is called.
        return workflowService.startProcessById(id, variables, businessKey).getId();
    }

    /**
     * 获得待办任务
     * @param assignee
     * @return
     */
    @RequestMapping("/task/list")
    @ResponseBody
    public List<Task> getTaskList(@RequestParam String assignee, Pageable pageable){
        // The first of three getTaskList overloads, each bound to a different path. This one
        // passes the page number and size separately and returns a plain List, so the client gets
        // no total count. The engine tasks are copied into domain Task beans.
        return BeanUtil.copyBeanList(workflowService.queryTasks(assignee, pageable.getPageNumber(), pageable.getPageSize()), Task.class);
    }

    /**
     * 根据业务key暨工程名获取任务列表
     * @param assignee
     * @return
     */
    @RequestMapping("/task/list/{processDefinitionKey}")
    @ResponseBody
    public Page<Task> getTaskList(@RequestParam String assignee, @PathVariable String processDefinitionKey, Pageable pageable){
        // The service returns an engine page for the assignee, restricted to one process
        // definition key. copyBeanPage rebuilds it as a page of Task copies for the same pageable,
        // so the page metadata reaches the client.
        return BeanUtil.copyBeanPage(workflowService.queryTasks(assignee, processDefinitionKey, pageable), pageable, Task.class);
    }

    /**
     * 根据工程名称，以及节点名称获取任务列表
     * @param assignee
     * @return
     */
    @GetMapping("/task/list/{processDefinitionKey}/{taskKey}")
    @ResponseBody
    public List<Task> getTaskList(@RequestParam String assignee, @PathVariable String processDefinitionKey, @PathVariable(name = "taskKey") String taskKey){
        // No paging here: every task matching the assignee, process definition key and task key is
        // returned in one list.
        return BeanUtil.copyBeanList(workflowService.queryTasks(assignee, processDefinitionKey, taskKey) , Task.class);
    }

    /**
     * Paged counterpart of the endpoint above, with the same three filters and the Pageable passed
     * through to the service.
     */
    @GetMapping("/task/page/{processDefinitionKey}/{taskKey}")
    @ResponseBody
    public Page<Task> getTaskPage(@RequestParam String assignee, @PathVariable String processDefinitionKey, @PathVariable(name = "taskKey") String taskKey, Pageable pageable){
        return BeanUtil.copyBeanPage(workflowService.queryTasks(assignee, processDefinitionKey, taskKey, pageable) , pageable, Task.class);
    }


    /**
     * 任务委派
     * @param taskId
     * @param variables
     */
    @PostMapping("/process/transfer")
    @ResponseBody
    public void transferProcess(@RequestParam String taskId,
                                @RequestBody Map variables) {
        // Passes the task id and the JSON body of variables to the service. No result is returned,
        // so the client only sees whether the call succeeded.
        workflowService.transferProcess(taskId, variables);
    }
    /**
     * 挂起流程实例
     *
     * @param processInstanceId 实例id
     */
    @RequestMapping("/process/suspend/{processInstanceId}")
    @ResponseBody
    public void suspendProcessInstance(@PathVariable String processInstanceId) {
        // The mapping sets no HTTP method, so a plain GET to this path also suspends the instance.
        workflowService.suspendProcessInstance(processInstanceId);
    }

    /**
     * 激活流程实例
     *
     * @param processInstanceId 实例id
     */
    @RequestMapping("/process/active/{processInstanceId}")
    @ResponseBody
    public void activateProcessInstance(@PathVariable String processInstanceId) {
        // Reverses the suspend endpoint above, and likewise accepts any HTTP method.
        workflowService.activateProcessInstance(processInstanceId);
    }

    /**
     * 删除流程实例
     *
     * @param processInstanceId 实例id
     * @param reason            删除原因
     */
    @RequestMapping("/process/delete/{processInstanceId}")
    @ResponseBody
    public void deleteProcess(@PathVariable String processInstanceId,
                              @RequestParam String reason) {
        // reason is a required query parameter, so a delete request without it is rejected before
        // the service runs.
        workflowService.deleteProcessInstance(processInstanceId, reason);
    }

    /**
     * 获得流程实例变量
     *
     * @param processInstanceId 流程实例id
     * @return 获得流程变量
     */
    @RequestMapping("/rest/process/variables/{processInstanceId}")
    @ResponseBody
    public Map<String, Object> getProcessVariables(@PathVariable String processInstanceId) {
        // The variable map is serialized as a JSON object keyed by variable name.
        return workflowService.getProcessVariables(processInstanceId);
    }

    /**
     * 根据taskId获取流程实例的businessKey
     *
     * @param taskId 任务id
     * @return 获得businessKey
     */
    @GetMapping("/rest/process/businessKey/taskId")
    @ResponseBody
    public String findBusinessKeyByTaskId(@RequestParam(name = "taskId") String taskId) {
        // GET-only lookup through an active task id. The two endpoints below resolve the key
        // through history task ids instead.
        return workflowService.findBusinessKeyByTaskId(taskId);
    }

    /**
     * 根据taskId获取流程实例的businessKey
     *
     * @param taskId 任务id
     * @return 获得businessKey
     */
    @RequestMapping("/rest/process/businessKey/hisTaskId")
    @ResponseBody
    public String findBusinessKeyByHistoryTaskId(@RequestParam(name = "taskId") String taskId) {
        // Same query parameter name as the GET lookup above, but the service looks the key up
        // through the history task id, and the mapping accepts any HTTP method.
        return workflowService.findBusinessKeyByHistoryTaskId(taskId);
    }

    /**
     * 根据taskId获取流程实例的businessKey
     *
     * @param taskId 任务id
     * @return 获得businessKey
     */
    @RequestMapping("/rest/hisprocess/businessKey/hisTaskId")
    @ResponseBody
    public String findHisBusinessKeyByTaskId(String taskId) {
        // taskId has no annotation. As a simple type, Spring binds it from the request parameter
        // of the same name, and it is null when absent.
        return workflowService.findHisBusinessKeyByTaskId(taskId);
    }

    /**
     * 获得流程参数
     *
     * @param processDefinitionId 流程id
     */
    @RequestMapping("/rest/start/formData/{processDefinitionId}")
    @ResponseBody
    public List getStartFormData(@PathVariable String processDefinitionId){
        // Only the form property list of the start form is returned, not the whole form data
        // object.
        return workflowService.getStartFormData(processDefinitionId).getFormProperties();
    }
    /**
     * 获得流程参数
     *
     * @param taskId 任务id
     */
    @RequestMapping("/rest/task/formData/{taskId}")
    @ResponseBody
    public List getTaskFormData(@PathVariable String taskId){
        // Only the property list of the task form is returned, as in the start-form endpoint
        // above.
        return workflowService.getTaskFormData(taskId).getFormProperties();
    }
    /**
     * 获得流程参数
     *
     * @param taskId 任务id
     */
    @RequestMapping("/rest/task/rendered/formData/{taskId}")
    @ResponseBody
    public Object getRenderedTaskFormData(@PathVariable String taskId){
        // The rendered form is returned as whatever object the service produces, typed as Object
        // here.
        return workflowService.getRenderedTaskFormData(taskId);
    }

    /**
     * 提交流程参数
     *
     * @param processDefinitionId 流程id
     * @param variables                   参数
     * @return 流程对象
     */
    @RequestMapping("/startFormData/submit")
    @ResponseBody
    public Map<String,Object> submitStartFormData(@RequestParam String processDefinitionId,
                                 @RequestBody Map variables){
    // Starts an instance from the submitted form values. It returns the new instance's process
    // variables, not its id as the start endpoints do.
    return workflowService.submitStartFormData(processDefinitionId,variables).getProcessVariables();
    }

    /**
     * 提交流程参数
     *
     * @param taskId    任务id
     * @param variables 参数
     */
    @RequestMapping("/taskFormData/submit")
    @ResponseBody
    public void submitTaskFormData(@RequestParam String taskId,
                                   @RequestBody Map variables){
        // Submits the form values for the task and returns nothing.
        workflowService.submitTaskFormData(taskId,variables);
    }

    /**
     * 查询历史流程列表
     *
     * @param userName 用户名
     * @return 流程实例列表
     */
    @RequestMapping(value = "/rest/historyProcessInstance")
    @ResponseBody
    public Page<HistoricProcessInstance> findHistoryProcessInstance(@RequestParam(name = "userName") String userName, Pageable pageable) {
        // Historic process instances for userName, one page at a time, copied into the domain
        // HistoricProcessInstance.
        return BeanUtil.copyBeanPage(workflowService.findHistoryProcessInstance(userName, pageable),pageable,HistoricProcessInstance.class);
    }

    /**
     * 查询历史活动
     *
     * @param processInstanceId 流程实例ID
     * @return 历史活动实例List
     */
    @RequestMapping("/rest/find/historyActiviti/{processInstanceId}")
    @ResponseBody
    public List<HistoricActivityInstance> findHistoryActiviti(@PathVariable String processInstanceId) {
        // Historic activities of one instance, copied into domain beans.
        return BeanUtil.copyBeanList(workflowService.findHistoryActiviti(processInstanceId), HistoricActivityInstance.class);
    }
    /**
     * 查询历史任务
     * @param taskAssignee 用户名
     * @return 历史任务实例List
     */
    @RequestMapping("/rest/find/historyTask")
    @ResponseBody
    public List<HistoricTaskInstance> findHistoryTask(@RequestParam String taskAssignee) {
        // Historic tasks of one assignee across all process definitions, unpaged.
        return BeanUtil.copyBeanList(workflowService.findHistoryTask(taskAssignee), HistoricTaskInstance.class);
    }

    /**
     * 查询历史任务
     *
     * @param processDefinitionKey 流程定义key
     * @param taskAssignee 用户名
     * @return 历史任务实例List
     */
    @RequestMapping("/rest/find/historyTask/{processDefinitionKey}")
    @ResponseBody
    public List<HistoricTaskInstance> findHistoryTask(@RequestParam String taskAssignee, @PathVariable String processDefinitionKey) {
       // Same as above, limited to one process definition key.
       return BeanUtil.copyBeanList(workflowService.findHistoryTask(taskAssignee, processDefinitionKey), HistoricTaskInstance.class);
    }
    /**
     * 查询历史任务
     * @param taskAssignee
     * @param processDefinitionKey
     * @param taskDefinitionKey
     * @param finished
     * @return
     */
    @RequestMapping("/rest/find/historyTask/withKey")
    @ResponseBody
    public Page<HistoricTaskInstance> findHistoryTask(@RequestParam String taskAssignee,
                                             @RequestParam String processDefinitionKey,
                                             @RequestParam String taskDefinitionKey,
                                             @RequestParam boolean finished,
                                             Pageable pageable){
        // Paged history query on all four filters. The required finished flag is passed through
        // unchanged to choose which tasks the service returns.
        return BeanUtil.copyBeanPage(workflowService.findHistoryTask(taskAssignee,processDefinitionKey,taskDefinitionKey,finished,pageable),pageable,HistoricTaskInstance.class);
    }

    /**
     * 查询历史流程参数
     *
     * @param processInstanceId 流程实例ID
     * @return 历史参数变量List
     */
    @RequestMapping("/rest/find/historyProcessVariables/{processInstanceId}")
    @ResponseBody
    public List<HistoricVariableInstance> findHistoryProcessVariables(@PathVariable String processInstanceId) {

        // Historic variables of the instance, copied into domain beans.
        return BeanUtil.copyBeanList(workflowService.findHistoryProcessVariables(processInstanceId), HistoricVariableInstance.class);
    }

    @RequestMapping("/create/model")
    public void createModel(@RequestParam("name") String name,
                            @RequestParam("key") String key, HttpServletRequest request, HttpServletResponse response) {

        try {
            // The service creates the model from the given name and key. Its id is needed to open
            // it in the modeler.
            Model modelData = workFlowCoreService.createModel(name, key);
            // The context path is prefixed so the redirect still reaches modeler.html when the
            // application is not deployed at the root path.
            response.sendRedirect(request.getContextPath() + "/modeler.html?modelId=" + modelData.getId());
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the client gets an empty response and no
            // redirect.
            e.printStackTrace();
        }

    }
    @RequestMapping("/deploy/model")
    @ResponseBody
    public String deployModel(@RequestParam String processName,@RequestParam String modelId){
        // Deploys the model under processName and returns the id of the resulting deployment.
        return workFlowCoreService.deployModel(processName,modelId).getId();
    }
    @PostMapping("/turnBack")
    @ResponseBody
    public void turnBack(@RequestParam String taskId, @RequestParam String activityId,
                         @RequestBody Map variables){
        try {
            // Moves the task to the activity with activityId, using the variables from the body.
            workFlowCoreService.turnTransition(taskId,activityId,variables);
        } catch (Exception e) {
            e.printStackTrace();
            // Checked exceptions from the core service are wrapped here, so the failure reaches
            // Spring as an error response instead of being swallowed as in createModel.
            throw new RuntimeException(e);
        }
    }
    @GetMapping("/find/history/process")
    @ResponseBody
    public Page<ProcessInstanceView> findHistoryProcess(@RequestParam String taskAssignee, @RequestParam String processDefinitionKey, @RequestParam String taskDefinitionKey, Pageable pageable){
        // The engine's HistoricProcessInstance is written fully qualified because the domain class
        // with the same simple name is imported.
        Page<org.activiti.engine.history.HistoricProcessInstance> processInstances =  workflowService.findHistoryProcess(taskAssignee,processDefinitionKey,taskDefinitionKey,pageable);
        List<ProcessInstanceView> processInstanceViews = new ArrayList<>();
        // Each engine instance is mapped by hand into a ProcessInstanceView rather than through
        // BeanUtil. The view also carries process variables, which are set explicitly below.
        for (org.activiti.engine.history.HistoricProcessInstance processInstance : processInstances) {
            ProcessInstanceView processInstanceView = new ProcessInstanceView();

            // The setters return the view itself, which is what makes the chained calls possible.
            processInstanceView
                    .setBusinessKey(processInstance.getBusinessKey())
                    .setDescription(processInstance.getDescription())
                    .setId(processInstance.getId())
                    .setName(processInstance.getName())
                    .setProcessDefinitionid(processInstance.getProcessDefinitionId())
                    .setProcessDefinitionKey(processInstance.getProcessDefinitionKey())
                    .setVariables(processInstance.getProcessVariables());

            processInstanceViews.add(processInstanceView);
        }
        // The total comes from the engine page, so the client sees the full result count even
        // though this page holds only the mapped elements.
        return new PageImpl<ProcessInstanceView>(processInstanceViews,pageable,processInstances.getTotalElements());
    }

    @GetMapping("/res/apply/process")
    @ResponseBody
    public Page<HistoricProcessInstance> findResApplyProcess(@RequestParam String state, @RequestParam String role, @RequestParam String userName, Pageable pageable){

        // Paged search filtered by state, role and userName, copied into the domain
        // HistoricProcessInstance.
        return BeanUtil.copyBeanPage(workflowService.findResApplyProcess(state, role ,userName,pageable), pageable, HistoricProcessInstance.class);
    }

    @GetMapping("/res/applyYb")
    @ResponseBody
    public List<HistoricProcessInstance> applyYb(@RequestParam  String role, @RequestParam  String userName){
        // An empty string is always passed as the state argument, so only role and userName come
        // from the request.
        return BeanUtil.copyBeanList(workflowService.findResApplyYb("",role,userName), HistoricProcessInstance.class);
    }

    @GetMapping("/res/findResApplyProcess")
    @ResponseBody
    public List<HistoricProcessInstance> findResApplyProcess(@RequestParam String state,@RequestParam String role, @RequestParam String userName){
        // Unpaged overload of findResApplyProcess on a different path, returning every match as a
        // list.
        return BeanUtil.copyBeanList(workflowService.findResApplyProcess(state,role,userName), HistoricProcessInstance.class);
    }

    @GetMapping("/query/taskId")
    @ResponseBody
    public String queryTaskId(@RequestParam String taskKey,  @RequestParam String userName, @RequestParam String processId){
        // Returns the task id the service finds for the task key, user name and process id, as the
        // plain response body.
        return workflowService.queryTaskId(taskKey,userName,processId);
    }

    @GetMapping("/find/history/processHistory")
    @ResponseBody
    public List<HistoricTaskDesc> queryProcessHistory(@RequestParam String processId){
        // The service already returns domain HistoricTaskDesc objects, so no BeanUtil copy is made
        // here.
        return workflowService.queryProcessHistory(processId);
    }

}
