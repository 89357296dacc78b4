/*
 * Serves an ag_wms capability by sending a GetMap request to every component WMS capability of a
 * composite and merging the returned images. combineUrl rebuilds each component URL by merging the
 * component's own query parameters with the caller's. The requests run in parallel on the shared
 * executor, and the base class then collects the results and combines them.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.service.intf.AgWmsCapableService;
import cn.syvatec.gtcc.gis.aggregate.utils.UrlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class AgWmsCapableServiceImpl extends BaseServiceImpl implements AgWmsCapableService {
    private final String DEFAULT_WMS_VERSION = "1.1.0";

    /**
     * Lower-case parameter names that a component URL keeps when it already sets them, so the
     * caller cannot replace its service, layers or styles.
     */
    private final List<String> KEYS_NOT_BE_CHANGED = Arrays.asList(new String[]{"service", "layers", "styles"});

    @Override
    public FileBean getImageByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        if (!capableType.equals(CapableType.ag_wms)) {
            return null;
        }

        Capable capable = capableService.getCapable(resourceId, capableType);
        Map info = (Map) capable.getInfo();
        List components = (List) info.get("components");

        if (components == null || components.size() <= 0) {
            return null;
        }

        String capableId = "";
        List<Future> futureList = new ArrayList<>();
        for (Object component : components) {
            capableId = MapUtils.getString((Map) component, "capableId");
            capable = capableService.getCapable(capableId);
            RestCallable callable = new RestCallable(combineUrl(capable.getUrl(), params));
            futureList.add(executorService.submit(callable));
        }
        return aggregateImage(getFutureResult(futureList));
    }

    /**
     * 将被代理的url与参数进行整合
     *
     * @param url 被代理的url
     * @param params 代理时的参数
     * @return
     */
    private String combineUrl(String url, Map<String, String> params) {
        String targetUrl = UrlUtil.getUrlPath(url);
        Map<String, String> targetParams = UrlUtil.getUrlParams(url);
        Map<String, String> newParams = new HashMap<>(16);
        // Keys are lower-cased so that, for example, LAYERS in the component URL and layers from
        // the caller collide instead of both being sent.
        for (Map.Entry<String, String> entry : targetParams.entrySet()) {
            newParams.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey().toLowerCase();
            String value = entry.getValue();
            // For every other key the caller's value wins. For these three keys the caller's value
            // is used only when the component URL lacks the key.
            if (newParams.containsKey(key) && KEYS_NOT_BE_CHANGED.contains(key)) {
                continue;
            }
            newParams.put(key, value);
        }

        /* 强制参数 */
        newParams.put("transparent", "true");
        newParams.put("request", "GetMap");
        newParams.put("version", DEFAULT_WMS_VERSION);

        return targetUrl + "?" + UrlUtil.mapToQueryString(newParams);
    }
}
