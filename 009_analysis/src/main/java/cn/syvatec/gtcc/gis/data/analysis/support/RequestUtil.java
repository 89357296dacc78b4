/*
 * Gives static access to the current servlet request through Spring's thread-bound request
 * context, and reads the "gt_uid" header as the required caller identity.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RequestUtil {

    private static final Logger log = LoggerFactory.getLogger(RequestUtil.class);

    private RequestUtil() {
    }

    public static HttpServletRequest getRequest() {
        // This works only on a thread bound to a web request, because the holder returns null
        // elsewhere.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    /**
     * 鉴权
     * @param request
     * @return
     */
    public static String getAuthHeader(HttpServletRequest request) {
        String authHeader = request.getHeader("gt_uid");
        // StringUtils.isEmpty rejects both a missing header and an empty value, but a
        // whitespace-only value passes.
        if (StringUtils.isEmpty(authHeader)) {
            throw new RuntimeException("权限受限！");
        }
        return authHeader;
    }
}
