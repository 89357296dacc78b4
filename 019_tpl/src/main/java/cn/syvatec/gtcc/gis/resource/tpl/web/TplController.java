/*
 * Exposes the template service over REST under /rest/tpl, with cross-origin requests allowed. Each
 * endpoint forwards its path variables, query parameters or JSON body to a single TplService call
 * and returns that call's result as the response body. Lookups by id and full listings use GET.
 * Region, role-link, role-association and role/sr queries are mapped to POST, /page accepts any
 * method, and deletion is a GET on /delete/{id}.
 */
package cn.syvatec.gtcc.gis.resource.tpl.web;

import cn.syvatec.gtcc.gis.resource.tpl.service.TplService;
import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/rest/tpl")
public class TplController {

    final TplService tplService;

    @Autowired
    public TplController(TplService tplService) {
        this.tplService = tplService;
    }

    @GetMapping(value = "/find/{id}")
    public Tpl getOne(@PathVariable String id) {
        return tplService.find(id);
    }

    @GetMapping(value = "/queryTplByIdExceptContent")
    Tpl queryTplByIdExceptContent(@RequestParam("id") String id) {
        return tplService.queryTplByIdExceptContent(id);
    }

    @GetMapping(value = "/queryTplsByIdExceptContent")
    List<Tpl> queryTplsByIdExceptContent(@RequestParam("ids") List<String> ids) {
        return tplService.queryTplsByIdExceptContent(ids);
    }

    @PostMapping(value = "/save")
    public Tpl saveTplConfig(@RequestBody Tpl tpl) {
        // A null body is not passed to the service; the endpoint throws a RuntimeException
        // instead.
        if (tpl != null) {
            return tplService.save(tpl);
        }
        throw new RuntimeException("模板保存失败!");
    }

    @GetMapping(value = "/all")
    public List<Tpl> fetchAll() {
        List<Tpl> tplList = tplService.findAll();
        return tplList;
    }

    @GetMapping(value = "/allExceptContent")
    public List<Tpl> fetchAllExceptContent() {
        List<Tpl> tplList = tplService.findAllExceptContent();
        return tplList;
    }

    @RequestMapping(value = "/page")
    public Page<Tpl> getPage(Pageable pageable) {
        return tplService.findPage(pageable);
    }

    @GetMapping(value = "/delete/{id}")
    public boolean delete(@PathVariable String id) {
        return tplService.delete(id);
    }

    @PostMapping(value = "/queryTplListByRegionCode")
    List<Tpl> queryTplListByRegionCode(@RequestParam(name = "regionCode", required = false)String regionCode) {
        return tplService.queryTplListByRegionCode(regionCode);
    }

    @PostMapping(value = "/query/queryTplRoleRefsByTplId")
    List<String> queryTplRoleRefsByTplId(@RequestParam(name="tplId")String tplId) {
        return tplService.queryTplRoleRefsByTplId(tplId);
    }

    @PostMapping(value = "/query/queryTplRoleRefsByRoleId")
    List<String> queryTplRoleRefsByRoleId(@RequestParam(name="roleId")String roleId) {
        return tplService.queryTplRoleRefsByRoleId(roleId);
    }

    @PostMapping(value = "/associate/associateTplAndRoles")
    public String associateTplAndRoles(@RequestParam(name = "tplId")String tplId, @RequestParam(name = "roleIds[]", required = false)String[] roles) {
        return tplService.associateTplAndRoles(tplId,roles);
    }

    @PostMapping(value = "/queryTplbyId/{roleId}/{sr}/{regionCode}")
    List<Tpl> queryTplbyId(@PathVariable(name = "roleId")String roleId, @PathVariable(name = "sr")String sr, @PathVariable(name = "regionCode")String regionCode){
        return tplService.queryTplbyId(roleId, sr, regionCode);
    }

    @PostMapping(value = "/queryTplbyRoleIdAndSr")
    String queryTplbyRoleIdAndSr(@RequestParam(name = "roleId")String roleId, @RequestParam(name = "sr")String sr){
        return tplService.queryTplbyRoleIdAndSr(roleId, sr);
    }
}
