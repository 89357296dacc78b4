/*
 * Unchecked, so methods throwing it need not declare it; it carries only a message.
 */
package cn.syvatec.gtcc.gis.core.tile;

/**
 * 请求与切片网格不一致
 */
public class GridMismatchException extends RuntimeException {

    public GridMismatchException(String message) {
        super(message);
    }
}
