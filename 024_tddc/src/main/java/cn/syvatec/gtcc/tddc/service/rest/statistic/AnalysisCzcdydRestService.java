/*
 * Declares Spring MVC GET endpoints under /resource-statistic/rest/analysis/czcgkyd. Each one
 * binds query parameters to String arguments and returns an Object whose shape the implementing
 * class decides. Every endpoint needs xzqdm, and @RequestParam defaults to required, so a request
 * missing any declared parameter is rejected before an implementation runs.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface AnalysisCzcdydRestService {
    /**
     * The sdl/xzqdm, sdl and sdl/czcxx mappings take the same xzqdm and nf pair and differ only in
     * path.
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl/xzqdm")
    Object analysisCzcgkydsdlByxzqdm(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(value = "nf") String nf);


    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl")
    Object analysisCzcgkydsdl(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(value = "nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl/czcxx")
    Object analysisCzcgkydsdlxx(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(value = "nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/xzqdm")
    Object analysisCzcdydfbzkbyxzqdm(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(value = "nf") String nf);

    /**
     * Takes the two parameters lcnf and lrnf instead of nf, and both are required.
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/lllx")
    Object analysisCzcdydlllx(@RequestParam(value = "xzqdm") String xzqdm,
                              @RequestParam(value = "lcnf") String lcnf,
                              @RequestParam(value = "lrnf") String lrnf);

    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/lnbh")
    Object analysisCzcdydjnbhqs(@RequestParam(value = "xzqdm") String xzqdm,
                            @RequestParam(value = "nf") String nf);


    /**
     * Takes only xzqdm, with no nf parameter.
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sjnf")
    Object analysisCzcdydnf(@RequestParam(value = "xzqdm") String xzqdm);
}
