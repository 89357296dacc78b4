/*
 * Returns per-region statistics for one of two data kinds chosen by a path segment, and looks up a
 * single region feature by its code. The statistics come from two services, and the feature lookup
 * goes through the search attribute client.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.gis.resource.ui.service.GyydDataService;
import cn.syvatec.gtcc.gis.resource.ui.service.JsydDataService;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsAttributeQueryClient;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping(value = "/rest/heat" )
public class HeatDataController {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final GyydDataService gyydDataService;
    private final JsydDataService jsydDataService;
    private final EsAttributeQueryClient esAttrQueryClient;

    @Autowired
    public HeatDataController(GyydDataService gyydDataService,
                              JsydDataService jsydDataService,
                              EsAttributeQueryClient esAttributeQueryClient) {
        this.gyydDataService = gyydDataService;
        this.jsydDataService = jsydDataService;
        this.esAttrQueryClient = esAttributeQueryClient;
    }

    @RequestMapping(value = "/{type}", method = {RequestMethod.POST, RequestMethod.GET})
    public Map getGyydStatData(@PathVariable String type, HttpServletResponse response) {
        // This wildcard CORS header is written on the response directly, in addition to the
        // class-level @CrossOrigin.
        response.setHeader( "Access-Control-Allow-Origin", "*" );
        Map ret = Maps.newHashMap();
        try {
            // A type other than gyyd or jsyd (compared ignoring case) leaves this list empty, so
            // /rest/heat/other still succeeds with {"type":"other","data":[]}.
            List data = Lists.newArrayList();
            if ("gyyd".equalsIgnoreCase(type)) {
                data = gyydDataService.statByXzq();
            } else if ("jsyd".equalsIgnoreCase(type)) {
                data = jsydDataService.statByXzq();
            }
            ret.put("type", type);
            ret.put("data", data);
            return ret;
        } catch (Exception e) {
            // The failure is logged together with the requested type, then rethrown carrying only
            // its message.
            logger.error("fetch [{}] data error[ {} ] ", type, e.getLocalizedMessage());
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @RequestMapping(value = "/geo", method = {RequestMethod.POST, RequestMethod.GET})
    public Feature geoByXzq(@RequestParam String xzqdm) {
        // Looks up xzqdm as the single value of field XZQDM in index xzq_c. Only the first match
        // is returned, and no match, or a null list, yields an empty Feature rather than null.
        List<Feature> features = esAttrQueryClient.inQuery("XZQDM", new String[] {xzqdm}, "xzq_c");
        if (features != null && features.size() > 0) {
            return features.get(0);
        } else {
            return new Feature();
        }
    }
}
