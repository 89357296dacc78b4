/*
 * Declares seven HTTP GET mappings under the prefix /resource-statistic/rest/ectddc/, each path
 * ending in an excel segment, with the bodies left to whatever class implements the interface. All
 * seven share one request contract: xzqdm, nf and the boolean sfdz are required query parameters,
 * while jb, sjly, sjdw and cgly are optional. No state is shared and no call order is needed; each
 * request is handled on its own, and the declared return type Object leaves the response shape to
 * the implementation.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description:    三调相关
 */
public interface StatisticEctddcRestService {

    /**
     * Two query keys differ from their Java names: jb binds to zoomLev and sjdw binds to sjdwsj.
     * Renaming a Java parameter leaves the URL unchanged, but changing the string in the
     * annotation breaks existing callers. Because zoomLev and sjly are boxed Integer, an absent jb
     * or sjly arrives as null rather than 0.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/tdlyxzyj/excel")
    Object getSSjTdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                  @RequestParam(name = "jb", required = false) Integer zoomLev,
                                  @RequestParam(name = "sjly", required = false) Integer sjly,
                                  @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                  @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * Since sfdz is required and primitive, Spring rejects a request that omits it or sends a
     * value it cannot convert to boolean before this method runs.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/tdlyxz/excel")
    Object getSSjTdlyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                @RequestParam(name = "jb",required = false) Integer zoomLev,
                                @RequestParam(name = "sjly",required = false) Integer sjly,
                                @RequestParam(name = "sjdw",required = false) String sjdwsj,
                                @RequestParam(name = "cgly",required = false) String cgly);

    /**
     * This path differs from the tdlyxzyj mapping only by its qs suffix. Both paths must stay
     * distinct, because Spring refuses to register two handlers for the same GET path.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/tdlyxzyjqs/excel")
    Object getSSjTdlyxzyjQsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                    @RequestParam(name = "jb", required = false) Integer zoomLev,
                                    @RequestParam(name = "sjly", required = false) Integer sjly,
                                    @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                    @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * nf is bound as a String, so binding does no numeric check on it, and any text is passed
     * through to the implementation.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/tdlyxzyjsdl/excel")
    Object getSSjTdlyxzyjSdlForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                     @RequestParam(name = "jb", required = false) Integer zoomLev,
                                     @RequestParam(name = "sjly", required = false) Integer sjly,
                                     @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                     @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * Omitting cgly or sjdw leaves that argument null, so the implementation has to allow for null
     * in both.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/yjjbntxz/excel")
    Object getSSjYjjbntxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                  @RequestParam(name = "jb", required = false) Integer zoomLev,
                                  @RequestParam(name = "sjly", required = false) Integer sjly,
                                  @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                  @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The parameter list is identical to yjjbntxz, so callers choose between the two endpoints by
     * path alone.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/yjjbntxznew/excel")
    Object getSSjYjjbntxzNewForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                     @RequestParam(name = "jb", required = false) Integer zoomLev,
                                     @RequestParam(name = "sjly", required = false) Integer sjly,
                                     @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                     @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * Like its siblings, this mapping accepts both jb and sjly as optional integers, so text in
     * either that cannot be converted is rejected at binding.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/yjjbnthd/excel")
    Object getSSjYjjbnthdForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                  @RequestParam(name = "jb", required = false) Integer zoomLev,
                                  @RequestParam(name = "sjly", required = false) Integer sjly,
                                  @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                  @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * This is the last of the seven mappings, and it repeats the shared parameter contract
     * unchanged.
     */
    @GetMapping(value = "/resource-statistic/rest/ectddc/gdpdjb/excel")
    Object getSSjGdpdjbForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf,
                                @RequestParam(name = "jb", required = false) Integer zoomLev,
                                @RequestParam(name = "sjly", required = false) Integer sjly,
                                @RequestParam(name = "sjdw", required = false) String sjdwsj,
                                @RequestParam(name = "cgly", required = false) String cgly);

}
