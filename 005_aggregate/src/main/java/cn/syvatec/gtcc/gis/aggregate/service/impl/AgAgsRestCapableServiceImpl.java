/*
 * Serves an ag_ags_rest capability by fanning one image request out to every component capability
 * listed in the composite's info, then merging the images. Each component URL is the component's
 * base URL plus the requested path, checked by resolveUrl, followed by a shared query string. The
 * calls run in parallel on the shared executor, and the base class's getFutureResult and
 * aggregateImage collect and combine them. getCacheByResourceCapable additionally saves the merged
 * image under a random file name.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.service.intf.AgAgsRestCapableService;
import cn.syvatec.gtcc.gis.aggregate.utils.UrlUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class AgAgsRestCapableServiceImpl extends BaseServiceImpl implements AgAgsRestCapableService {

    @Override
    public FileBean getImageByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        if (!capableType.equals(CapableType.ag_ags_rest)) {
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
        // Built once and reused, so every component receives identical query parameters.
        String queryString = UrlUtil.mapToQueryString(params);
        for (Object component : components) {
            capableId = MapUtils.getString((Map)component, "capableId");
            capable = capableService.getCapable(capableId);
            RestCallable callable = new RestCallable(resolveUrl(capable.getUrl(), uri) + "?" + queryString);
            futureList.add(executorService.submit(callable));
        }
        return aggregateImage(getFutureResult(futureList));
    }

    /**
     * Appends uri to baseUrl and accepts the result only when the scheme (ignoring case) and raw
     * authority are unchanged and the normalized path equals the base path or lies below it. For
     * base path /svc/MapServer, uri /export passes, while /../other normalizes to /svc/other and
     * is rejected. Unparseable input also ends in IllegalArgumentException.
     */
    private String resolveUrl(String baseUrl, String uri) {
        String url = baseUrl + uri;
        try {
            URI base = new URI(baseUrl);
            URI target = new URI(url);
            // Paths are rebuilt as path-only URIs so that normalize removes dot segments;
            // defaultString turns a missing path into an empty one.
            String basePath = new URI(null, null, StringUtils.defaultString(base.getPath()), null).normalize().getPath();
            String targetPath = new URI(null, null, StringUtils.defaultString(target.getPath()), null).normalize().getPath();
            // The trailing slash keeps a sibling such as /svc/MapServer2 from matching
            // /svc/MapServer as a prefix.
            String prefix = basePath.endsWith("/") ? basePath : basePath + "/";
            if (StringUtils.equalsIgnoreCase(base.getScheme(), target.getScheme())
                    && StringUtils.equals(base.getRawAuthority(), target.getRawAuthority())
                    && (targetPath.equals(basePath) || targetPath.startsWith(prefix))) {
                return url;
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("uri: " + uri, e);
        }
        throw new IllegalArgumentException("uri: " + uri);
    }

    @Override
    public String getCacheByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        FileBean fileBean = getImageByResourceCapable(resourceId ,capableType , uri, params);
        // The extension is the lower-cased constant name of the file type; a constant PNG would
        // give .png.
        String fileName = UUIDGenerator.generate() + "." + fileBean.getFileType().name().toLowerCase();
        return savePic(fileBean.getContent(), fileName);
    }
}
