/*
 * Marks a type that exposes a URL string through getUrl.
 */
package cn.syvatec.gtcc.tddc.domain.core;

public interface Url {
    String getUrl();
}
