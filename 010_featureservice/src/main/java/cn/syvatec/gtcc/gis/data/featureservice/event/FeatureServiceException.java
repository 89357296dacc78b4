/*
 * Unchecked exception for feature-service failures that pairs an operation kind with a reason and
 * builds its message from both on each call. Constructors store either a plain message or a JSON
 * error turned into text by formateError.
 */
package cn.syvatec.gtcc.gis.data.featureservice.event;

import com.alibaba.fastjson.JSONObject;

/**
 * @ClassName FeatureServiceException
 * @Description 要素服务异常
 **/
public class FeatureServiceException extends RuntimeException {

    public enum Method {
        QUERY("查询"),
        INSERT("新增"),
        UPDATE("更新"),
        DELETE("删除"),
        SPATIAL_QUERY("空间查询"),
        GET_SPATIAL_REFERENCE("获取空间参考"),
        DETECT_LAYER("检查图层"),
        STATISTICS("属性统计"),
        GEOJSON_TO_ESRI_TYPE("获取EsriJSON类型");

        Method(String methodType) {
            this.methodType = methodType;
        }

        /**
         * Display label read by getMessage.
         */
        private final String methodType;
    }


    private Method method;
    private String msg;
    /**
     * 异常日志
     * @param method
     * @param message
     */
    public FeatureServiceException(Method method, String message) {
        this.method = method;
        this.msg = message;
    }

    /**
     * 异常日志
     * @param method
     * @param error
     */
    public FeatureServiceException(Method method, JSONObject error) {
        this.method = method;
        this.msg = formateError(error);
    }

    /**
     * 格式化错误信息
     * @param error
     * @return
     */
    public static String formateError(JSONObject error){
        // A null error gives an empty reason instead of the text "null".
        if (error == null) {
            return "";
        }
        return error.toString();
    }

    @Override
    public String getMessage() {
        // Built from the fields, not passed to the superclass. For example, QUERY with reason
        // "timeout" gives 操作【查询】异常，异常原因【timeout】.
        return "操作【" + method.methodType + "】异常，异常原因【" + msg + "】";
    }
}
