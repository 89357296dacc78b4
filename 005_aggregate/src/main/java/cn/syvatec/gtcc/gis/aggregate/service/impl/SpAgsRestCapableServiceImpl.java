/*
 * Serves a map image for a region by sending two requests at once on the inherited executor: one
 * for the source service image and one for a region image from a split service. Both results go to
 * the inherited splitImage, source first. For a resource, the region service comes from the
 * resource's stored capability info. For a bare URL, it comes from splitConfig, keyed by the
 * service's spatial reference wkid and the region level read from the regionCode parameter. The
 * wkid for each URL is fetched once and kept in cacheMap.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.Constant;
import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.config.SplitConfig;
import cn.syvatec.gtcc.gis.aggregate.service.intf.SpAgsRestCapableService;
import cn.syvatec.gtcc.gis.aggregate.utils.UrlUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.apache.commons.collections.MapUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("spAgsRestCapableServiceImpl")
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class SpAgsRestCapableServiceImpl extends BaseSplitServiceImpl implements SpAgsRestCapableService {
    /**
     * Maps a service URL to a map that holds only its wkid string. An entry is added only after a
     * successful fetch, so a failed lookup is tried again on the next call.
     */
    private Map<String, Object> cacheMap = new ConcurrentHashMap<>();

    /**
     * Returns null for any capability type other than sp_ags_rest. The source image comes from the
     * URL of the capability named by src.capableId, plus uri and the caller's parameters as a
     * query string. The region request goes to dest.url plus uri.
     */
    @Override
    public FileBean getImageByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        if (!capableType.equals(CapableType.sp_ags_rest)) {
            return null;
        }

        Capable capable = capableService.getCapable(resourceId, capableType);
        Map map = (Map) capable.getInfo();
        // When info.dynamic is true, the region code comes from the caller's regionCode parameter,
        // which is removed so neither service receives it; otherwise dest.value is used.
        boolean dynamic = MapUtils.getBooleanValue(map, "dynamic", false);
        String regionCode = "";
        if (dynamic) {
            regionCode = MapUtils.getString(params, "regionCode");
            params.remove("regionCode");
        }
        Map src = (Map) map.get("src");
        Map dest = (Map) map.get("dest");
        List<Future> futureList = new ArrayList<>();
        // The query string is built before layers, layerDefs and transparent are removed below, so
        // the source request keeps them and the region request does not.
        String queryString = UrlUtil.mapToQueryString(params);
        String capableId = MapUtils.getString(src, "capableId");
        capable = capableService.getCapable(capableId);
        RestCallable callable = new RestCallable(capable.getUrl() + uri + "?" + queryString);
        futureList.add(executorService.submit(callable));

        String url = MapUtils.getString(dest, "url");
        String layer = MapUtils.getString(dest, "layer", "");
        String field = MapUtils.getString(dest, "field", "");
        String type = MapUtils.getString(dest, "type", "");
        if (!dynamic) {
            regionCode = MapUtils.getString(dest, "value", "");
        }

        params.remove("layers");
        params.remove("layerDefs");
        params.remove("transparent");
        // prepareSplit gets the pruned parameters plus the region layer, field, code and type, and
        // its result becomes the parameter set of the second request.
        params = prepareSplit(params, layer, field, regionCode, type);
        callable = new RestCallable(url + uri).setParams(params);
        futureList.add(executorService.submit(callable));

        // The futures were added source first, region second, and getFutureResult receives them in
        // that list order.
        return splitImage(getFutureResult(futureList));

    }

    /**
     * Renders the resource image and saves it through savePic under a random UUID name with the
     * lower-cased file type as extension; for example, a type named PNG gives a name ending in
     * .png.
     */
    @Override
    public String getCacheByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        FileBean fileBean = getImageByResourceCapable(resourceId, capableType, uri, params);
        String fileName = UUIDGenerator.generate() + "." + fileBean.getFileType().name().toLowerCase();
        return savePic(fileBean.getContent(), fileName);
    }

    /**
     * Same two-request flow as above, but the source is the given service URL. The region service
     * is chosen from splitConfig by that service's wkid and the level of the regionCode parameter,
     * which is removed from params.
     */
    @Override
    public FileBean getImageByUrl(String url, String uri, Map<String, String> params) {
        String regionCode = MapUtils.getString(params, "regionCode");
        params.remove("regionCode");
        String regionType = "";
        // Six-digit codes ending in 00 are CITY and other six-digit codes are AREA, e.g. 320100 is
        // CITY and 320105 is AREA.
        if (regionCode.length() == 6) {
            regionType = regionCode.endsWith("00") ? "CITY" : "AREA";
        } else if (regionCode.length() == 9) {
            if (Utils.judgeRegionLevel(Constant.CITY, regionCode)) {
                regionCode = regionCode.substring(0, Constant.AREA);
                regionType = "CITY";
            } else if (Utils.judgeRegionLevel(Constant.AREA, regionCode)) {
                regionCode = regionCode.substring(0, Constant.AREA);
                regionType = "AREA";
            } else {
                regionType = "TOWNSHIP";
            }
        }

        List<Future> futureList = new ArrayList<>();
        String queryString = UrlUtil.mapToQueryString(params);
        // If the lookup fails, info is null and MapUtils yields an empty wkid.
        Map<String, Object> info = getInfoFromRestUrl(url);
        RestCallable callable = new RestCallable(url + uri + "?" + queryString);
        futureList.add(executorService.submit(callable));

        params.remove("layers");
        params.remove("layerDefs");
        params.remove("transparent");
        String wkid = MapUtils.getString(info, "wkid", "");
        // splitConfig is a two-level map: wkid, then region type, leading to a SplitRegion that
        // gives the url, layer, field and type of the region service.
        SplitConfig.SplitRegion splitRegion = (SplitConfig.SplitRegion) ((Map) splitConfig.getConfig().get(wkid)).get(regionType);
        params = prepareSplit(params, splitRegion.getLayer(), splitRegion.getField(), regionCode, splitRegion.getType());
        callable = new RestCallable(splitRegion.getUrl() + uri).setParams(params);
        futureList.add(executorService.submit(callable));

        return splitImage(getFutureResult(futureList));
    }

    /**
     * Returns the cached wkid map for url. Otherwise it posts to url with f=json, reads
     * spatialReference.wkid from the JSON reply and caches the result. On a non-OK status or any
     * exception, including a reply without spatialReference, it returns null and caches nothing.
     */
    public Map<String, Object> getInfoFromRestUrl(String url) {
        Map<String, Object> map = null;
        if (!cacheMap.containsKey(url)) {
            map = new HashMap<>(16);
            try {
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity httpEntity = new HttpEntity(headers);
                ResponseEntity<String> responseEntity = restTemplate.postForEntity(url + "?f=json", httpEntity, String.class);
                if (responseEntity.getStatusCode() == HttpStatus.OK) {
                    String res = responseEntity.getBody();
                    ObjectMapper objectMapper = new ObjectMapper();
                    Map<String, Object> result = objectMapper.readValue(res, Map.class);
                    // String.valueOf turns a numeric wkid such as 4326 into the string 4326, the
                    // form later used as the splitConfig key.
                    String wkid = String.valueOf(((LinkedHashMap) result.get("spatialReference")).get("wkid"));
                    map.put("wkid", wkid);
                    // containsKey and put are separate steps, so concurrent first calls for one
                    // URL may each fetch, and the later put wins.
                    cacheMap.put(url, map);
                    return map;
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            map = (Map<String, Object>) cacheMap.get(url);
            return map;
        }
    }
}
