/*
 * Unchecked exception that carries only a message, no cause.
 */
package cn.syvatec.gtcc.gis.data.search.common.exception;

public class NormalException extends RuntimeException {

    public NormalException(String message) {
        super(message);
    }
}
