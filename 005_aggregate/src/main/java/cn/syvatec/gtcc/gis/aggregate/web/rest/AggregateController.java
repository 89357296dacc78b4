/*
 * Serves aggregate results for a resource and capability type named in the path, passing the rest
 * of the path and the query parameters to a capability service. An empty sub-path returns the
 * capability's own info as JSON. For ag_ags_rest, f chooses between raw image bytes and a JSON
 * href built from this server's address and the cache path the service returns. For ag_wms, only
 * image formats are served.
 */
package cn.syvatec.gtcc.gis.aggregate.web.rest;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.service.intf.AgAgsRestCapableService;
import cn.syvatec.gtcc.gis.aggregate.service.intf.AgWmsCapableService;
import cn.syvatec.gtcc.gis.aggregate.service.intf.CapableService;

import java.util.Arrays;
import java.util.Map;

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
@RequestMapping("/rest/aggregate")
public class AggregateController extends BaseController {
    @Autowired
    private CapableService capableService;
    @Autowired
    private AgAgsRestCapableService agAgsRestCapableService;
    @Autowired
    private AgWmsCapableService agWmsCapableService;

    @GetMapping("/{resourceId}/{capableType}/**")
    public ResponseEntity getAggregateResult(HttpServletRequest request, @PathVariable("resourceId") String resourceId, @PathVariable("capableType") String capableType, @RequestParam Map<String, String> params) {
        String uri = request.getRequestURI();
        String[] us = uri.split("/");
        // Drops the first five segments of the raw URI and rejoins the rest with a leading slash
        // each: /rest/aggregate/r1/ag_wms/a/b becomes /a/b, and /rest/aggregate/r1/ag_wms becomes
        // empty. The fixed index assumes the URI begins at /rest/aggregate with no context path in
        // front.
        uri = StringUtils.collectionToDelimitedString(Arrays.asList(us).subList(5, us.length), "", "/", "");
        // Throws IllegalArgumentException unless the segment is the exact name of a CapableType
        // constant.
        CapableType type = CapableType.valueOf(capableType);
        if (StringUtils.isEmpty(uri)) {
            return new ResponseEntity(capableService.getCapable(resourceId, type).getInfo(), getHeaders("json"), HttpStatus.OK);
        }
        ResponseEntity responseEntity = null;
        if (type.equals(CapableType.ag_ags_rest)) {
            // f defaults to json and is matched case-insensitively; any other value matches
            // neither case and leaves responseEntity null.
            String f = MapUtils.getString(params, "f", "json");
            switch (f.toLowerCase()) {
                case TYPE_IMAGE: {
                    FileBean fileBean = agAgsRestCapableService.getImageByResourceCapable(resourceId, type, uri, params);
                    responseEntity = new ResponseEntity(fileBean.getContent(), getHeaders(fileBean.getFileType().name()), HttpStatus.OK);
                    break;
                }
                case TYPE_JSON: {
                    // The cache service receives f=image in place of the caller's json, and the
                    // request's parameter map itself is changed.
                    params.put(PARAM_F, TYPE_IMAGE);
                    String cachePath = agAgsRestCapableService.getCacheByResourceCapable(resourceId, type, uri, params);
                    responseEntity = new ResponseEntity(getCacheJson(request.getScheme(), request.getServerName(), request.getServerPort() + cachePath), getHeaders(TYPE_JSON), HttpStatus.OK);
                    break;

                }
            }
        } else if (type.equals(CapableType.ag_wms)) {
            // format defaults to image/png; a format not starting with image, such as text/xml,
            // leaves responseEntity null, as do types other than ag_ags_rest and ag_wms.
            String format = MapUtils.getString(params, "format", "image/png");
            if (format.startsWith("image")) {
                FileBean fileBean = agWmsCapableService.getImageByResourceCapable(resourceId, type, uri, params);
                responseEntity = new ResponseEntity(fileBean.getContent(), getHeaders(fileBean.getFileType().name()), HttpStatus.OK);
            }
        }
        return responseEntity;
    }


}
