/*
 * Holds a serializable copy of one historic process variable from Activiti: its name, type name,
 * value, owning process instance and optional task, with creation and last-update times. It has
 * only getters and setters and no checks. Every field starts as null until a caller sets it.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史流程变量（Activiti 历史变量的副本）
 */
public class HistoricVariableInstance implements Serializable {
    private String id;
    private String variableName;
    private String variableTypeName;
    /**
     * Typed as Object, so readers must cast it using variableTypeName or their own knowledge of
     * the variable.
     */
    private Object value;
    private String processInstanceId;
    /**
     * May stay null, so callers grouping variables by task must allow for variables that belong to
     * no task.
     */
    private String taskId;
    private Date createTime;
    private Date lastUpdatedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableTypeName() {
        return variableTypeName;
    }

    public void setVariableTypeName(String variableTypeName) {
        this.variableTypeName = variableTypeName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }
}
