/*
 * Feign client for map templates on resource-tpl under /rest/tpl. Templates can be fetched by id,
 * all at once, or without their content, and filtered by region. Their links to roles can be read
 * in either direction.
 */
package cn.syvatec.gtcc.clients.gis.tpl;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 地图模板服务 resource-tpl
 */
@FeignClient(name = "resource-tpl", path = "/rest/tpl")
public interface TplClient {

    /**
     * The id is placed in the URL path rather than in the query string.
     */
    @GetMapping("/find/{id}")
    Tpl getOne(@PathVariable("id") String id);

    @PostMapping("/save")
    Tpl saveTplConfig(@RequestBody Tpl tpl);

    @GetMapping("/all")
    List<Tpl> fetchAll();

    /**
     * The ExceptContent variants leave out template content, giving lighter lists.
     */
    @GetMapping("/allExceptContent")
    List<Tpl> fetchAllExceptContent();

    @PostMapping("/queryTplListByRegionCode")
    List<Tpl> queryTplListByRegionCode(@RequestParam(name = "regionCode", required = false) String regionCode);

    /**
     * Returns plain string ids for one template's roles; queryTplRoleRefsByRoleId below is the
     * reverse lookup.
     */
    @PostMapping("/query/queryTplRoleRefsByTplId")
    List<String> queryTplRoleRefsByTplId(@RequestParam("tplId") String tplId);

    @PostMapping("/query/queryTplRoleRefsByRoleId")
    List<String> queryTplRoleRefsByRoleId(@RequestParam("roleId") String roleId);

    /**
     * ids is a list sent as request parameters on a GET.
     */
    @GetMapping("/queryTplsByIdExceptContent")
    List<Tpl> queryTplsByIdExceptContent(@RequestParam("ids") List<String> ids);

    /**
     * The parameter name is literally roleIds[] with the brackets, so the server must read that
     * exact name; the parameter is optional.
     */
    @PostMapping("/associate/associateTplAndRoles")
    String associateTplAndRoles(@RequestParam("tplId") String tplId, @RequestParam(name = "roleIds[]", required = false) String[] roleIds);

    /**
     * Returns the raw String reply for a role and an sr value.
     */
    @PostMapping("/queryTplbyRoleIdAndSr")
    String queryTplbyRoleIdAndSr(@RequestParam("roleId") String roleId, @RequestParam("sr") String sr);
}
