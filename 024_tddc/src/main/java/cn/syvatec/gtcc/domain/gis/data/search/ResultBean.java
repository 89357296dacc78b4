/*
 * Wraps a response with a success flag, message, code and payload.
 */
package cn.syvatec.gtcc.domain.gis.data.search;

/**
 * 通用返回结果：是否成功、提示信息、状态码、数据
 */
public class ResultBean {
    /**
     * Starts true, so a caller only needs to set it to mark a failure; a bean filled with data
     * alone reports success.
     */
    private boolean success = true;
    private String message;
    private String code;
    /**
     * data is typed Object, so any payload can be carried and readers must cast it.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
