/*
 * Holds a serializable copy of one historic process instance from Activiti, filled and read only
 * through plain getters and setters. Its fields record who started the instance and when, where it
 * started and ended, how long it ran, and why it was deleted. It also carries the process
 * variables as a map. No field is checked or derived, so each one is null until a caller sets it.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 历史流程实例（Activiti 历史流程实例的副本）
 */
public class HistoricProcessInstance implements Serializable {
    private String id;
    private String name;
    /**
     * Links the process instance to a record of the application's own data, independent of the
     * workflow engine's ids.
     */
    private String businessKey;
    private String processDefinitionId;
    private Date startTime;
    private Date endTime;
    /**
     * Boxed Long, so an instance whose duration was never copied reads as null rather than zero.
     */
    private Long durationInMillis;
    private String startUserId;
    private String startActivityId;
    private String endActivityId;
    private String deleteReason;
    /**
     * The setter stores the given map itself and the getter returns that same map, so changes a
     * caller makes to it show up in this object and in any other holder of that map.
     */
    private Map<String, Object> processVariables;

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

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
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

    public String getStartUserId() {
        return startUserId;
    }

    public void setStartUserId(String startUserId) {
        this.startUserId = startUserId;
    }

    public String getStartActivityId() {
        return startActivityId;
    }

    public void setStartActivityId(String startActivityId) {
        this.startActivityId = startActivityId;
    }

    public String getEndActivityId() {
        return endActivityId;
    }

    public void setEndActivityId(String endActivityId) {
        this.endActivityId = endActivityId;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public void setDeleteReason(String deleteReason) {
        this.deleteReason = deleteReason;
    }

    public Map<String, Object> getProcessVariables() {
        return processVariables;
    }

    public void setProcessVariables(Map<String, Object> processVariables) {
        this.processVariables = processVariables;
    }
}
