/*
 * Holds a serializable copy of one historic activity record from Activiti, filled through its
 * setters and read back through its getters. It has no logic and checks nothing. Its identifiers
 * tie the activity to its process instance, definition, execution and task, and its start time,
 * end time and duration describe when it ran. Every field is null until a caller sets it, so code
 * reading an activity must handle missing end time, duration or task id.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史活动（Activiti 历史活动的副本）
 */
public class HistoricActivityInstance implements Serializable {
    /**
     * Id of the historic activity record itself, kept apart from activityId, which names the
     * activity's node in the process definition.
     */
    private String id;
    private String activityId;
    private String activityName;
    private String activityType;
    private String processInstanceId;
    private String processDefinitionId;
    private String executionId;
    /**
     * Stays null unless the caller copies a task id in, so it cannot be relied on to find a task
     * for every activity.
     */
    private String taskId;
    private String assignee;
    private Date startTime;
    private Date endTime;
    /**
     * Boxed Long rather than long, so an unset duration reads as null instead of a misleading
     * zero.
     */
    private Long durationInMillis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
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
}
