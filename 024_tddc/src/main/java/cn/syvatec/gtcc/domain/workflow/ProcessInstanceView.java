/*
 * A serializable view of a process instance whose setters all return this, so a caller can fill it
 * in one chain. It holds identifiers, a name and description, a business key and a variable map.
 * It does no checks and derives no values.
 */
package cn.syvatec.gtcc.domain.workflow;

import java.io.Serializable;
import java.util.Map;

/**
 * 流程实例视图
 */
public class ProcessInstanceView implements Serializable {
    private String id;
    private String name;
    private String description;
    private String businessKey;
    /**
     * The property keeps the lowercase i in its field and accessor names, so anything that maps by
     * property name must use processDefinitionid.
     */
    private String processDefinitionid;
    private String processDefinitionKey;
    /**
     * Stored as given, not copied: the getter returns the very map passed to the setter.
     */
    private Map<String, Object> variables;

    public String getId() {
        return id;
    }

    public ProcessInstanceView setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProcessInstanceView setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ProcessInstanceView setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public ProcessInstanceView setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
        return this;
    }

    public String getProcessDefinitionid() {
        return processDefinitionid;
    }

    public ProcessInstanceView setProcessDefinitionid(String processDefinitionid) {
        this.processDefinitionid = processDefinitionid;
        return this;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public ProcessInstanceView setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
        return this;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public ProcessInstanceView setVariables(Map<String, Object> variables) {
        this.variables = variables;
        return this;
    }
}
