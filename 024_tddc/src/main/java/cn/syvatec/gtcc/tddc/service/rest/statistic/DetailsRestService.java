/*
 * Declares five POST endpoints under /resource-statistic/rest, each taking the whole request body
 * as one untyped Map with no declared keys.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface DetailsRestService {


    @PostMapping("/resource-statistic/rest/edtosd/dlxx")
    List edtosDlxx(@RequestBody Map params);

    /**
     * The add, edit and delete update paths return Object, so the response shape is left
     * undeclared.
     */
    @PostMapping("/resource-statistic/rest/update/delete")
    Object deleteDzgx(@RequestBody Map params);

    @PostMapping("/resource-statistic/rest/getdata/dldm")
    Object getDldm(@RequestBody Map params);

    @PostMapping("/resource-statistic/rest/update/add")
    Object addDzgx(@RequestBody Map params);

    @PostMapping("/resource-statistic/rest/update/edit")
    Object editDzgx(@RequestBody Map params);
}
