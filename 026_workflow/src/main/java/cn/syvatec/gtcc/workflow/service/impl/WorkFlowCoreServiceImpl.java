/*
 * Wraps Activiti's repository and task services for three jobs: creating an empty editor model,
 * deploying a saved model, and completing a task so that the process moves on to a chosen
 * activity. createModel stores a canvas JSON as the model's editor source. deployModel later reads
 * that source back, converts it to a BpmnModel and then to BPMN XML, deploys it, and links the
 * model to the new deployment. turnTransition works on the engine's deployed process definition
 * and rewires one activity's outgoing transitions only for the length of a single complete call.
 */
package cn.syvatec.gtcc.workflow.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.ActivitiObjectNotFoundException;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.Model;
import org.activiti.engine.task.Task;
import org.springframework.stereotype.Service;

/**
 * 流程模型的创建与部署，以及任务退回（跳转到流程中指定的活动）
 */
@Service
public class WorkFlowCoreServiceImpl {

    private final RepositoryService repositoryService;

    private final TaskService taskService;

    /**
     * Jackson's ObjectMapper can be shared between threads once configured, so one instance serves
     * every call.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    public WorkFlowCoreServiceImpl(RepositoryService repositoryService, TaskService taskService) {
        this.repositoryService = repositoryService;
        this.taskService = taskService;
    }

    /**
     * 创建一个空白模型（Activiti Modeler 的画布），供流程设计器编辑
     */
    public Model createModel(String name, String key) {
        ObjectNode editorNode = objectMapper.createObjectNode();
        editorNode.put("id", "canvas");
        editorNode.put("resourceId", "canvas");
        editorNode.putObject("stencilset").put("namespace", "http://b3mn.org/stencilset/bpmn2.0#");
        // BpmnJsonConverter later reads properties.process_id as the process id, so the key
        // becomes the deployed process key.
        editorNode.putObject("properties").put("process_id", key).put("name", name);

        ObjectNode metaInfo = objectMapper.createObjectNode();
        metaInfo.put("name", name);
        metaInfo.put("revision", 1);
        metaInfo.put("description", "");

        Model model = repositoryService.newModel();
        model.setName(name);
        model.setKey(key);
        model.setMetaInfo(metaInfo.toString());
        // saveModel must come first, because it gives the model the id that the editor source is
        // attached to.
        repositoryService.saveModel(model);
        repositoryService.addModelEditorSource(model.getId(), editorNode.toString().getBytes(StandardCharsets.UTF_8));
        return model;
    }

    /**
     * 把模型转为 BPMN 并部署
     */
    public Deployment deployModel(String processName, String modelId) {
        Model model = repositoryService.getModel(modelId);
        byte[] source = repositoryService.getModelEditorSource(modelId);
        // Both the model and its editor bytes are required. A model saved without editor source is
        // rejected here as not found.
        if (model == null || source == null) {
            throw new ActivitiObjectNotFoundException("模型不存在：" + modelId, Model.class);
        }
        JsonNode editorNode;
        try {
            editorNode = objectMapper.readTree(source);
        } catch (IOException e) {
            throw new ActivitiException("模型内容无法解析：" + modelId, e);
        }
        BpmnModel bpmnModel = new BpmnJsonConverter().convertToBpmnModel(editorNode);
        // The model goes from editor JSON to a BpmnModel and then to BPMN XML, read as UTF-8 text.
        String bpmn = new String(new BpmnXMLConverter().convertToXML(bpmnModel), StandardCharsets.UTF_8);
        // The .bpmn20.xml suffix is what makes the engine parse the resource as a process
        // definition. The deployment name and the file name both come from processName, not from
        // the model's name.
        Deployment deployment = repositoryService.createDeployment().name(processName)
                .addString(processName + ".bpmn20.xml", bpmn).deploy();
        // The model is saved again so that it records the deployment it produced.
        model.setDeploymentId(deployment.getId());
        repositoryService.saveModel(model);
        return deployment;
    }

    /**
     * 完成任务并使流程流向指定的活动（如退回到之前的节点）：临时把当前活动的出线改为指向目标活动；
     * 改动的是引擎共用的流程定义，同一活动上的其他完成（WorkflowServiceImpl.transferProcess）锁同一活动
     */
    public void turnTransition(String taskId, String activityId, Map<String, Object> variables) throws Exception {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        if (task == null) {
            throw new ActivitiObjectNotFoundException("任务不存在：" + taskId, Task.class);
        }
        // The cast to RepositoryServiceImpl is what exposes the deployed definition with its
        // activity graph. Any other RepositoryService implementation makes this cast throw
        // ClassCastException.
        ProcessDefinitionEntity definition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) repositoryService)
                .getDeployedProcessDefinition(task.getProcessDefinitionId());
        ActivityImpl current = definition.findActivity(task.getTaskDefinitionKey());
        // The target is looked up in the same definition as the task, so only activities of that
        // process can be jumped to.
        ActivityImpl target = definition.findActivity(activityId);
        if (target == null) {
            throw new ActivitiObjectNotFoundException("流程中没有该活动：" + activityId, ActivityImpl.class);
        }
        // The rewiring, the complete call and the restore all run while holding current's monitor.
        // Other code that locks the same activity object therefore sees only the original
        // transitions.
        synchronized (current) {
            // The original transitions are copied before the list is cleared, so they can be put
            // back afterwards.
            List<PvmTransition> original = new ArrayList<>(current.getOutgoingTransitions());
            current.getOutgoingTransitions().clear();
            // createOutgoingTransition adds the new transition to current's outgoing list, so it
            // becomes the only way out of current.
            TransitionImpl turn = current.createOutgoingTransition();
            turn.setDestination(target);
            try {
                // complete leaves current through the temporary transition and moves the process
                // into target, with the given variables.
                taskService.complete(taskId, variables);
            } finally {
                // setDestination also registered turn as one of target's incoming transitions;
                // removing it leaves target's incoming list as it was.
                target.getIncomingTransitions().remove(turn);
                current.getOutgoingTransitions().clear();
                current.getOutgoingTransitions().addAll(original);
            }
        }
    }
}
