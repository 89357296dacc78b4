/*
 * Marks a type that exposes a type string through getType.
 */
package cn.syvatec.gtcc.tddc.domain.core;

public interface Type {
    String getType();
}
