/*
 * Marks a type that exposes a title string through getTitle.
 */
package cn.syvatec.gtcc.tddc.domain.core;

public interface Title {
    String getTitle();
}
