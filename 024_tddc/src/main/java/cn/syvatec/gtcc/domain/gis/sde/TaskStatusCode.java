/*
 * Gives each download task state a fixed string code.
 */
package cn.syvatec.gtcc.domain.gis.sde;

/**
 * 下载任务的状态码
 */
public enum TaskStatusCode {
    /**
     * Codes are strings shaped like HTTP statuses, e.g. RUNNING.getCode() returns "202".
     */
    SUCCESS("200"), RUNNING("202"), NO_DATA("204"), NOT_FOUND("404"), ERROR("500");

    private final String code;

    TaskStatusCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
