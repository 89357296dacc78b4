/*
 * Declares a Feign client whose methods become HTTP calls to the service registered as
 * "gis-featureService", with every path prefixed by /featureService. The calls cover layer
 * metadata (CRS, columns, column types, stats), attribute and spatial queries, and the insert,
 * update and delete of features; most take a layerName and a dataSource that select the target
 * layer. Each response body is decoded into a raw Map, so callers must know which keys the remote
 * service returns. No state is kept between calls.
 */
package cn.syvatec.gtcc.tddc.service.clients.gis.data.featureservice;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "gis-featureService")
@RequestMapping(value = "/featureService")
public interface FeatureServiceClient {
    @GetMapping("/urls")
    Map getUrls();

    @GetMapping(value = "/layerCrs")
    Map getLayerCRS(@RequestParam(name = "layerName") String layerName,
                    @RequestParam(name = "dataSource") String dataSource);

    /**
     * The three query overloads are told apart only by their parameter lists; returnGeometry is a
     * primitive, so it is always sent and its defaultValue never takes effect on this side.
     */
    @PostMapping(value = "/queryByAttr")
    Map query(@RequestParam(name = "layerName") String layerName,
              @RequestParam(name = "where") String where,
              @RequestParam(name = "columns", required = false) String[] columns,
              @RequestParam(name = "returnGeometry", defaultValue = "true") boolean returnGeometry,
              @RequestParam(name = "dataSource") String dataSource);

    /**
     * The whole map is serialized as the JSON request body, so the spatial criteria travel as its
     * keys rather than as query parameters.
     */
    @PostMapping(value = "/queryBySpatial")
    Map query(@RequestBody Map map);

    @PostMapping(value = "/queryByAttrAndSpatial")
    Map query(@RequestParam(name = "layerName") String layerName,
              @RequestParam(name = "wkt") String wkt,
              @RequestParam(name = "where") String where,
              @RequestParam(name = "columns", required = false) String[] columns,
              @RequestParam(name = "dataSource") String dataSource,
              @RequestParam(name = "filterMethod") int filterMethod);

    @GetMapping(value = "/layerColumns")
    Map getLayerColumns(@RequestParam(name = "layerName") String layerName,
                        @RequestParam(name = "dataSource") String dataSource);

    /**
     * Although these are POSTs, every argument, including columns, travels as a request parameter
     * and not in the body.
     */
    @PostMapping(value = "/insert")
    Map insert(@RequestParam(name = "layerName") String layerName,
               @RequestParam(name = "columns") String columns,
               @RequestParam(name = "dataSource") String dataSource);

    @PostMapping(value = "/update")
    Map update(@RequestParam(name = "layerName") String layerName,
               @RequestParam(name = "primaryKey") String primaryKey,
               @RequestParam(name = "columns") String columns,
               @RequestParam(name = "dataSource") String dataSource);

    @PostMapping(value = "/delete")
    Map delete(@RequestParam(name = "layerName") String layerName,
               @RequestParam(name = "primaryKey") String primaryKey,
               @RequestParam(name = "dataSource") String dataSource);

    @GetMapping(value = "/layerColumnsType")
    Map getLayerColumnsType(@RequestParam(name = "layerName") String layerName,
                            @RequestParam(name = "dataSource") String dataSource);

    /**
     * Unlike most calls here, this one is keyed by user and layer, with no dataSource.
     */
    @GetMapping(value = "/checkLayer")
    Map checkLayer(@RequestParam(name = "user") String user,
                   @RequestParam(name = "layerName") String layerName);


    @GetMapping(value = "/attStates")
    Map getQueryTableStats(@RequestParam("layerName") String layerName,
                           @RequestParam(value = "where", required = false) String where,
                           @RequestParam("dataSource") String dataSource);
}
