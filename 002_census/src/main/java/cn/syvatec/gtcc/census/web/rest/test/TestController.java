/*
 * Declares GET endpoints under /rest/v1/service and describes them for Swagger through @Api and
 * @ApiOperation, so they appear in the generated API documentation. Every handler binds its query
 * parameters and returns null, so each call ends with an empty response body; the class holds no
 * state and uses no other beans.
 */
package cn.syvatec.gtcc.census.web.rest.test;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The tags value groups all seven operations of this controller under one heading in the Swagger
 * UI.
 */
@Api(value = "TestController", tags = "数据服务接口")
@RestController
@RequestMapping("/rest/v1/service")
public class TestController {

    /**
     * Both parameters are optional, so a request without any of them is still accepted.
     */
    @ApiOperation("查询服务")
    @GetMapping(value = "/query")
    public Object query(
            @RequestParam(value = "xzqdm", required = false) String xzqdm,
            @RequestParam(name = "nf", required = false) String nf
    ) {
        return null;
    }

    /**
     * All four parameters are optional; the handler returns null whatever values are sent.
     */
    @ApiOperation("相交分析服务")
    @GetMapping(value = "/intersect")
    public Object intersect(
            @RequestParam(value = "layerName", required = false) String layerName,
            @RequestParam(value = "geometry", required = false) String geometry,
            @RequestParam(value = "outFields", required = false) String outFields,
            @RequestParam(value = "dataSource", required = false) String dataSource
    ) {
        return null;
    }

    /**
     * geometry and distance are required: leaving either out, or sending a distance that does not
     * parse as a number, makes Spring reject the request with a 400 before the handler runs; unit
     * falls back to "kilometers" when absent.
     */
    @ApiOperation("缓冲区分析服务")
    @GetMapping(value = "/buffer")
    public Object geoBuffer(
            @RequestParam(name = "geometry") String geometry,
            @RequestParam(name = "distance") double distance,
            @RequestParam(name = "unit", defaultValue = "kilometers") String unit
    ) {
        return null;
    }

    /**
     * Takes the same geometry, distance and unit parameters, with the same binding rules, as the
     * buffer endpoint; the trend, identify and download endpoints below do the same.
     */
    @ApiOperation("城市画像服务")
    @GetMapping(value = "/portrait")
    public Object portrait(
            @RequestParam(name = "geometry") String geometry,
            @RequestParam(name = "distance") double distance,
            @RequestParam(name = "unit", defaultValue = "kilometers") String unit
    ) {
        return null;
    }


    @ApiOperation("土地利用变化趋势服务")
    @GetMapping(value = "/trend")
    public Object trend(
            @RequestParam(name = "geometry") String geometry,
            @RequestParam(name = "distance") double distance,
            @RequestParam(name = "unit", defaultValue = "kilometers") String unit
    ) {
        return null;
    }

    @ApiOperation("地物智能识别服务")
    @GetMapping(value = "/identify")
    public Object identify(
            @RequestParam(name = "geometry") String geometry,
            @RequestParam(name = "distance") double distance,
            @RequestParam(name = "unit", defaultValue = "kilometers") String unit
    ) {
        return null;
    }

    /**
     * As with the other handlers, null is returned whatever parameters are sent.
     */
    @ApiOperation("数据下载服务")
    @GetMapping(value = "/download")
    public Object download(
            @RequestParam(name = "geometry") String geometry,
            @RequestParam(name = "distance") double distance,
            @RequestParam(name = "unit", defaultValue = "kilometers") String unit
    ) {
        return null;
    }
}
