/*
 * Describes one step of a process's history: a copied historic task plus the application and
 * review values recorded at that step. It adds only plain string fields with getters and setters.
 * The inherited fields keep the meaning they have in HistoricTaskInstance, and every added field
 * stays null until a caller fills it.
 */
package cn.syvatec.gtcc.domain.workflow;

/**
 * 流程历史的一步：历史任务及该步的申请、审核变量
 */
public class HistoricTaskDesc extends HistoricTaskInstance {
    /**
     * Like every field added here, a plain string with no check on its content or on its link to
     * the inherited task fields.
     */
    private String appState;
    private String appDepartment;
    private String appReason;
    private String checkOption;
    private String applicant;
    private String auditor;

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public String getAppDepartment() {
        return appDepartment;
    }

    public void setAppDepartment(String appDepartment) {
        this.appDepartment = appDepartment;
    }

    public String getAppReason() {
        return appReason;
    }

    public void setAppReason(String appReason) {
        this.appReason = appReason;
    }

    public String getCheckOption() {
        return checkOption;
    }

    public void setCheckOption(String checkOption) {
        this.checkOption = checkOption;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }
}
