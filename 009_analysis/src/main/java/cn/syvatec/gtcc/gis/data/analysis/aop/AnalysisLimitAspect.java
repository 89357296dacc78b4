/*
 * Checks requests to methods marked with AnalysisLimitAnnotation before they run, and rejects
 * users who are not found or whose geometry is too large. The user is resolved from the request's
 * auth header through NoAuthorityClient. A geometry string is taken either from a POST map body or
 * from a parameter named geometry. GISCoreService measures its area, which is compared with the
 * user's own limit or, failing that, the highest role limit. Any failure throws RuntimeException,
 * so the annotated method is never entered.
 */
package cn.syvatec.gtcc.gis.data.analysis.aop;

import cn.syvatec.gtcc.clients.sec.NoAuthorityClient;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.gis.core.util.GeometryUtils;
import cn.syvatec.gtcc.gis.data.analysis.service.GISCoreService;
import cn.syvatec.gtcc.gis.data.analysis.support.RequestUtil;
import cn.syvatec.gtcc.utils.ArrayUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AnalysisLimitAspect {

    private static final Logger log = LoggerFactory.getLogger(AnalysisLimitAspect.class);


    @Autowired
    private NoAuthorityClient noAuthorityClient;
    @Autowired
    private GISCoreService gisCoreService;

    private static final String GEOMETRY = "geometry";
    private static final String POST = "POST";

    @Pointcut("@annotation(cn.syvatec.gtcc.gis.data.analysis.annotation.AnalysisLimitAnnotation)")
    public void analysisLimitAnnotation() {
    }

    @Before("analysisLimitAnnotation()")
    public void doBefore(JoinPoint joinPoint) {
        // The request is read from the current thread's context, so this only works while a
        // servlet request is bound.
        HttpServletRequest request = RequestUtil.getRequest();
        String gtUid = RequestUtil.getAuthHeader(request);
        User userInfo = noAuthorityClient.getUser(gtUid);
        // An unknown user is rejected here, before any geometry is read.
        if(Objects.isNull(userInfo)){
            throw new RuntimeException("权限受限！");
        }
        //读取请求注解参数名称
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String[] parameterNames = methodSignature.getParameterNames();

        // An empty result means no geometry was sent, and then the area check is skipped entirely.
        String geometry = getRequestGeometry(joinPoint.getArgs(), parameterNames, request);
        if (StringUtils.isNotEmpty(geometry)) {
            // The null second argument is passed through to the area calculation unchanged.
            // Example: a limit of 200 and an area of 250 throws, while an area of exactly 200
            // passes.
            double geoArea = gisCoreService.getInaccurateArea(GeometryUtils.parseGeoJSON(geometry), null);
            if (getLimitArea(userInfo) < geoArea) {
                throw new RuntimeException("分析面积超限！");
            }
        }
    }

    /**
     * Resolves the allowed area: a positive per-user value wins, then the largest role value if
     * positive, else 0. Example: user 0 with roles 50 and 200 gives 200. With 0, any geometry of
     * positive area is rejected.
     */
    private double getLimitArea(User userInfo) {
        if (userInfo.getMaxAnalysisArea() > 0) {
            return userInfo.getMaxAnalysisArea();
        }
        Optional<Role> roleMax = userInfo.getRoles().stream().max((r1, r2) -> Double.valueOf(r1.getMaxAnalysisArea()).compareTo(r2.getMaxAnalysisArea()));
        if (roleMax.isPresent() && roleMax.get().getMaxAnalysisArea() > 0) {
            return roleMax.get().getMaxAnalysisArea();
        }
        return 0.0;
    }

    private String getRequestGeometry(Object[] objs, String[] parameterNames, HttpServletRequest request) {
        // A lone Map argument on a POST is treated as the JSON body, and its geometry key defaults
        // to "" when absent.
        if (POST.equalsIgnoreCase(request.getMethod()) && objs.length == 1 && objs[0] instanceof Map) {
            return MapUtils.getString((Map) objs[0], GEOMETRY, "");
        }
        // Otherwise the compiled parameter names are matched, so a parameter literally named
        // geometry is required. Its value is stringified at the same index.
        List lstName = ArrayUtils.convertToList(parameterNames);
        if (lstName.contains(GEOMETRY)) {
            return String.valueOf(objs[lstName.indexOf(GEOMETRY)]);
        }
        return "";
    }
}
