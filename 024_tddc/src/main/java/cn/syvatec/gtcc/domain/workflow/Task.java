/*
 * Holds a serializable copy of an open Activiti task, filled and read through getters and setters
 * only. Its ids link the task to its process instance, execution and definition node. The owner
 * and assignee, create and due dates, priority and form key describe how it is shown and worked.
 * Nothing is checked or derived, and every object field is null until set.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Date;

/**
 * 待办任务（Activiti 任务的副本）
 */
public class Task implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Primitive int, so an unset priority reads as 0 rather than null, unlike the boxed fields in
     * the historic classes.
     */
    private int priority;
    private String owner;
    private String assignee;
    private String processInstanceId;
    private String executionId;
    private String processDefinitionId;
    /**
     * Key of the task's node in the process definition, shared by every task created from that
     * node.
     */
    private String taskDefinitionKey;
    private Date createTime;
    /**
     * Null when no due date was copied in.
     */
    private Date dueDate;
    /**
     * Carries the form key string as is; nothing here resolves it to a form.
     */
    private String formKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getTaskDefinitionKey() {
        return taskDefinitionKey;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }
}
