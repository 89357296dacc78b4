/*
 * Shared string constants for one URL root, a wildcard path pattern under it, and two cache names.
 */
package cn.syvatec.gtcc.gis.resource.proxy;

public class Constant {
    public static final String RESOURCE = "resp";
    public static final String RESOURCE_ROOT = "/" + RESOURCE;
    public static final String RESOURCE_PATH = RESOURCE_ROOT + "/**";
    public static final String RESOURCE_CACHE_NAME = "rcUrls";
    public static final String USER_CACHE_NAME = "user";



}
