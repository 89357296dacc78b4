/*
 * Holds a serializable copy of one historic task from Activiti, filled and read only through
 * getters and setters. Its ids link the task to its process instance, definition and execution.
 * taskDefinitionKey names the task's node in the definition. The start, claim and end times and
 * the duration give its timeline. HistoricTaskDesc extends this class, so changes to fields or
 * accessors here carry over to it.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史任务（Activiti 历史任务的副本）
 */
public class HistoricTaskInstance implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Owner and assignee are stored separately and never compared here; a task may have one, both
     * or neither.
     */
    private String owner;
    private String assignee;
    private String processInstanceId;
    private String processDefinitionId;
    private String executionId;
    /**
     * Key of the task's node in the process definition; unlike id, it is the same for every task
     * created from that node.
     */
    private String taskDefinitionKey;
    private Date startTime;
    /**
     * Null when no claim time was copied, for example for a task that was assigned without being
     * claimed.
     */
    private Date claimTime;
    private Date endTime;
    /**
     * Boxed Long, so an unset duration reads as null instead of zero.
     */
    private Long durationInMillis;
    private String deleteReason;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getTaskDefinitionKey() {
        return taskDefinitionKey;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(Date claimTime) {
        this.claimTime = claimTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getDurationInMillis() {
        return durationInMillis;
    }

    public void setDurationInMillis(Long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public void setDeleteReason(String deleteReason) {
        this.deleteReason = deleteReason;
    }
}
