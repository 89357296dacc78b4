/*
 * Numeric codes 0 to 2 mark index creation, import start and import end. Task import type and mode
 * use the string codes "0" and "1", so compare them with equals.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant;

public class NormalConstant {

    public static final int VIEW_INDEX_CREATE = 0;

    public static final int VIEW_IMPORT_START = 1;

    public static final int VIEW_IMPORT_END = 2;

    public static final String TASK_IMPORT_TYPE_WEB = "0";

    public static final String TASK_IMPORT_TYPE_FILESYSTEM = "1";

    public static final String TASK_IMPORT_MODE_NEW = "0";

    public static final String TASK_IMPORT_MODE_ADD = "1";

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

}
