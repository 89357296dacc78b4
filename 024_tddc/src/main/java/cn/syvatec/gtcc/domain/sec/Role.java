/*
 * Plain serializable holder for one role: an id, a name, an alias, an enabled flag and a maximum
 * analysis area.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 角色
 */
public class Role implements Serializable {
    private String id;
    private String name;
    private String alias;
    /**
     * A new Role starts enabled; it stays disabled only if false is set explicitly.
     */
    private boolean enabled = true;
    /**
     * A primitive double that reads 0.0 when never set; no unit is defined here.
     */
    private double maxAnalysisArea;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getMaxAnalysisArea() {
        return maxAnalysisArea;
    }

    public void setMaxAnalysisArea(double maxAnalysisArea) {
        this.maxAnalysisArea = maxAnalysisArea;
    }
}
