/*
 * Serves a tile image for a region: the requested tile is fetched from the source tile service
 * while the same tile extent is exported as an image from a region service at the same time. Both
 * results go to the inherited splitImage, source first. The tile's level, row and column are read
 * from the uri path. They are turned into a bounding box and pixel size using the service's
 * tileInfo (lods, origin, tile size). getInfoFromTileUrl fetches that tileInfo once per URL and
 * caches it with a template of export parameters. The region service comes from the resource's
 * capability info or, for a bare URL, from splitConfig by wkid and region level.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.Constant;
import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.config.SplitConfig;
import cn.syvatec.gtcc.gis.aggregate.service.intf.SpAgsTileCapableService;
import cn.syvatec.gtcc.gis.aggregate.utils.UrlUtil;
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

@Service("spAgsTileCapableServiceImpl")
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class SpAgsTileCapableServiceImpl extends BaseSplitServiceImpl implements SpAgsTileCapableService {
    /**
     * Holds, per service URL, the tileInfo, the wkid string and the export parameter template; an
     * entry is filled only after a successful fetch.
     */
    private Map<String, Object> cacheMap = new ConcurrentHashMap<>();

    /**
     * Returns null for any capability type other than sp_ags_tile. Unlike the REST variant, the
     * region request goes to dest.url plus /export, with parameters built from tile metadata. The
     * caller's parameters only feed the source query string.
     */
    @Override
    public FileBean getImageByResourceCapable(String resourceId, CapableType capableType, String uri, Map<String, String> params) {
        if (!capableType.equals(CapableType.sp_ags_tile)) {
            return null;
        }

        Capable capable = capableService.getCapable(resourceId, capableType);
        Map map = (Map) capable.getInfo();
        String regionCode = "";
        // When dynamic is true, the region code comes from the caller's regionCode parameter,
        // which is removed from params; otherwise it comes from dest.value.
        boolean dynamic = MapUtils.getBooleanValue(map, "dynamic", false);
        if (dynamic) {
            regionCode = MapUtils.getString(params, "regionCode");
            params.remove("regionCode");
        }

        Map src = (Map) map.get("src");
        Map dest = (Map) map.get("dest");
        String capableId = "";
        List<Future> futureList = new ArrayList<>();
        String queryString = UrlUtil.mapToQueryString(params);
        capableId = MapUtils.getString(src, "capableId");
        capable = capableService.getCapable(capableId);
        RestCallable callable = new RestCallable(capable.getUrl() + uri + "?" + queryString);
        futureList.add(executorService.submit(callable));

        // Metadata is read from the source capability's URL, because capable now holds the src
        // capability.
        Map<String, Object> info = getInfoFromTileUrl(capable.getUrl());
        Map tileInfo = (LinkedHashMap) info.get("tileInfo");
        List<Map> lods = (List<Map>) tileInfo.get("lods");
        // A uri of the form /tile/3/10/20 splits to arr[2]=3, the index into lods, arr[3]=10, the
        // row, and arr[4]=20, the column. These indexes assume a leading slash and one segment
        // before the level.
        String[] arr = uri.split("/");
        double resolution = MapUtils.getDoubleValue(lods.get(Integer.valueOf(arr[2])), "resolution");
        Map origin = (Map) tileInfo.get("origin");
        // width holds the tileInfo rows and height holds cols. They are passed to getBbox's height
        // and width parameters respectively and written to size as cols,rows, so the horizontal
        // span and the first size value both use cols.
        int width = MapUtils.getIntValue(tileInfo, "rows");
        int height = MapUtils.getIntValue(tileInfo, "cols");
        // The cached template has empty bbox and size; here they are set for this tile on the map
        // returned by cloneMap.
        Map<String, String> paramsInfo = cloneMap((Map<String, String>) info.get("params"));
        paramsInfo.put("bbox", getBbox(origin, resolution, Integer.valueOf(arr[3]), Integer.valueOf(arr[4]), width, height));
        paramsInfo.put("size", height + "," + width);

        String url = MapUtils.getString(dest, "url");
        String layer = MapUtils.getString(dest, "layer", "");
        String field = MapUtils.getString(dest, "field", "");
        String type = MapUtils.getString(dest, "type", "");
        if (!dynamic) {
            regionCode = MapUtils.getString(dest, "value", "");
        }

        paramsInfo = prepareSplit(paramsInfo, layer, field, regionCode, type);
        callable = new RestCallable(url + "/export").setParams(paramsInfo);
        futureList.add(executorService.submit(callable));

        return splitImage(getFutureResult(futureList));
    }

    /**
     * Returns the cached entry for url. Otherwise it posts to url with f=json and stores the
     * reply's tileInfo, the wkid from tileInfo.spatialReference, and an export parameter template.
     * On a non-OK status or any exception, such as a reply lacking tileInfo, it returns null and
     * caches nothing.
     */
    public Map<String, Object> getInfoFromTileUrl(String url) {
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
                    Map tileInfo = (LinkedHashMap) result.get("tileInfo");
                    // The format is lower-cased and kept only if it starts with png: png8 stays
                    // png8, jpg becomes png, and a missing format defaults to png.
                    String imageFormat = MapUtils.getString(tileInfo, "format", "png").toLowerCase();
                    map.put("tileInfo", tileInfo);
                    String wkid = String.valueOf(((LinkedHashMap) tileInfo.get("spatialReference")).get("wkid"));
                    map.put("wkid", wkid);
                    // dpi defaults to 96 when tileInfo has none.
                    String dpi = String.valueOf(MapUtils.getIntValue(tileInfo, "dpi", 96));
                    Map<String, String> params = new HashMap<>(16);
                    params.put("format", imageFormat.startsWith("png") ? imageFormat : "png");
                    params.put("transparent", "true");
                    params.put("dpi", dpi);
                    // bbox and size are placeholders filled per tile. bboxSR and imageSR both use
                    // the service wkid, so the box and the exported image share the tile's spatial
                    // reference.
                    params.put("bbox", "");
                    params.put("size", "");
                    params.put("bboxSR", wkid);
                    params.put("imageSR", wkid);
                    params.put("f", "image");
                    map.put("params", params);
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

    /**
     * Returns the tile extent as minx,miny,maxx,maxy: x grows with col from the origin and y falls
     * with row, and each tile spans resolution times its pixel size. E.g. origin (0,0), resolution
     * 2, row 1, col 2 and 256-pixel tiles give 1024.0,-1024.0,1536.0,-512.0.
     */
    public static String getBbox(Map origin, double resolution, int row, int col, int height, int width) {
        double x = MapUtils.getDoubleValue(origin, "x");
        double y = MapUtils.getDoubleValue(origin, "y");
        double minx = x + (col * resolution * width);
        double maxx = x + ((col + 1) * resolution * width);
        double miny = y - ((row + 1) * resolution * height);
        double maxy = y - (row * resolution * height);

        return minx + "," + miny + "," + maxx + "," + maxy;
    }

    /**
     * Same tile flow for a bare service URL. The regionCode parameter is removed and classified by
     * length, and the region service comes from splitConfig by the source's wkid and that region
     * type.
     */
    @Override
    public FileBean getImageByUrl(String url, String uri, Map<String, String> params) {
        String regionCode = MapUtils.getString(params, "regionCode");
        params.remove("regionCode");
        String regionType = "";
        // Six-digit codes ending in 00 are CITY and other six-digit codes are AREA. Nine-digit
        // CITY or AREA codes are cut to Constant.AREA characters, and other nine-digit codes stay
        // whole as TOWNSHIP. Any other length leaves the type empty.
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
        RestCallable callable = new RestCallable(url + uri + "?" + queryString);
        futureList.add(executorService.submit(callable));

        // The source tile request is already submitted; the metadata of url, not of the region
        // service, decides the bbox and size.
        Map<String, Object> info = getInfoFromTileUrl(url);
        Map tileInfo = (LinkedHashMap) info.get("tileInfo");
        List<Map> lods = (List<Map>) tileInfo.get("lods");
        String[] arr = uri.split("/");
        double resolution = MapUtils.getDoubleValue(lods.get(Integer.valueOf(arr[2])), "resolution");
        Map origin = (Map) tileInfo.get("origin");
        int width = MapUtils.getIntValue(tileInfo, "rows");
        int height = MapUtils.getIntValue(tileInfo, "cols");
        Map<String, String> paramsInfo = cloneMap((Map<String, String>) info.get("params"));
        paramsInfo.put("bbox", getBbox(origin, resolution, Integer.valueOf(arr[3]), Integer.valueOf(arr[4]), width, height));
        paramsInfo.put("size", height + "," + width);

        String wkid = MapUtils.getString(info, "wkid", "");
        // Looks up the SplitRegion by wkid and then region type; its layer, field and type go to
        // prepareSplit, and its url plus /export is the request target.
        SplitConfig.SplitRegion splitRegion = (SplitConfig.SplitRegion) ((Map) splitConfig.getConfig().get(wkid)).get(regionType);
        paramsInfo = prepareSplit(paramsInfo, splitRegion.getLayer(), splitRegion.getField(), regionCode, splitRegion.getType());
        callable = new RestCallable(splitRegion.getUrl() + "/export").setParams(paramsInfo);
        futureList.add(executorService.submit(callable));

        return splitImage(getFutureResult(futureList));
    }
}
