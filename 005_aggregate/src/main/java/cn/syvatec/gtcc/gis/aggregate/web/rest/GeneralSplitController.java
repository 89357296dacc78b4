/*
 * Proxies split-service requests for a resource's capability. The capability is looked up by
 * resource id and type, and its URL, the remaining path and the query parameters go to one of two
 * SplitService beans chosen by name. ags_rest requests, and ags_tile requests whose path ends in
 * export, use the REST split service, where f chooses image bytes or a JSON href to the cache
 * path. Other ags_tile requests use the tile split service, and every other type returns null.
 */
package cn.syvatec.gtcc.gis.aggregate.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.service.intf.CapableService;
import cn.syvatec.gtcc.gis.aggregate.service.intf.SplitService;

import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest/gsc")
public class GeneralSplitController extends BaseController {
    @Autowired
    private CapableService capableService;
    /**
     * Both fields have type SplitService, so the bean name decides which implementation each one
     * receives.
     */
    @Resource(name = "spAgsTileCapableServiceImpl")
    private SplitService spAgsTileCapableService;
    @Resource(name = "spAgsRestCapableServiceImpl")
    private SplitService spAgsRestCapableService;
    /**
     * Returned unchanged when the path has nothing after the capability type.
     */
    private final String DEFAULT_JSON = "{status:\"ok\"}";

    @GetMapping("/{resourceId}/{capableType}/**")
    public ResponseEntity getSplitResult(HttpServletRequest request, @PathVariable("resourceId") String resourceId, @PathVariable("capableType") String capableType, @RequestParam Map<String, String> params) {
        String uri = request.getRequestURI();
        String[] us = uri.split("/");
        // Uses the same five-segment cut as the aggregate controller:
        // /rest/gsc/r1/ags_tile/MapServer/tile/3/2/1 leaves /MapServer/tile/3/2/1.
        uri = StringUtils.collectionToDelimitedString(Arrays.asList(us).subList(5, us.length), "", "/", "");
        CapableType type = CapableType.valueOf(capableType);
        if (StringUtils.isEmpty(uri)) {
            return new ResponseEntity(DEFAULT_JSON, getHeaders(TYPE_JSON), HttpStatus.OK);
        }
        // The lookup runs before routing, so even types that no branch handles still query the
        // capability service.
        Capable capable = capableService.getCapable(resourceId, type);
        // True for any path ending in the text export, in any case, such as /MapServer/Export.
        boolean beExport = uri.toLowerCase().endsWith("export");

        ResponseEntity responseEntity = null;
        if (type.equals(CapableType.ags_rest) || (type.equals(CapableType.ags_tile) && beExport)) {
            String f = MapUtils.getString(params, "f", "json");
            switch (f.toLowerCase()) {
                case TYPE_IMAGE: {
                    FileBean fileBean = spAgsRestCapableService.getImageByUrl(capable.getUrl(), uri, params);
                    responseEntity = new ResponseEntity(fileBean.getContent(), getHeaders(fileBean.getFileType().name()), HttpStatus.OK);
                    break;
                }
                case TYPE_JSON: {
                    // As in the aggregate controller, the cache service receives f=image, and the
                    // href carries the cache path in its port slot.
                    params.put(PARAM_F, TYPE_IMAGE);
                    String cachePath = spAgsRestCapableService.getCacheByUrl(capable.getUrl(), uri, params);
                    responseEntity = new ResponseEntity(getCacheJson(request.getScheme(), request.getServerName(), request.getServerPort() + cachePath), getHeaders(TYPE_JSON), HttpStatus.OK);
                    break;

                }
            }
        } else if (type.equals(CapableType.ags_tile) && !beExport) {
            FileBean fileBean = spAgsTileCapableService.getImageByUrl(capable.getUrl(), uri, params);
            responseEntity = new ResponseEntity(fileBean.getContent(), getHeaders(fileBean.getFileType().name()), HttpStatus.OK);
        }
        return responseEntity;
    }
}
