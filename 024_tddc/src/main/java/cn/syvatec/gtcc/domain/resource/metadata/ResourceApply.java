/*
 * Plain holder for a request to use a resource. It records the requested resource and capability,
 * the requesting user and department, the reason, a status, a process id and a creation date. All
 * of these values are loose strings or a Date with no checks.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 资源申请：申请人、部门、资源与审批状态
 */
public class ResourceApply {
    private String id;
    /**
     * The resource is held by its id string, not as a Resource object, so nothing here checks that
     * the resource exists.
     */
    private String resourceId;
    /**
     * A plain string rather than a Capable reference; its format is set by whatever code fills it.
     */
    private String capable;
    private String username;
    private String department;
    private String reason;
    /**
     * Free text with no set list of values, so code that tests the status must use the same
     * spelling as the code that sets it.
     */
    private String status;
    /**
     * An opaque id string copied in by other code; this class never reads it.
     */
    private String processId;
    /**
     * The getter returns the stored mutable Date itself, not a copy.
     */
    private java.util.Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCapable() {
        return capable;
    }

    public void setCapable(String capable) {
        this.capable = capable;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }
}
