/*
 * Unchecked exception whose getMessage returns the text passed to its constructor.
 */
package cn.syvatec.gtcc.gis.core.exception;

public class JSONMessageException extends RuntimeException {

    private String msg;

    public JSONMessageException(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
