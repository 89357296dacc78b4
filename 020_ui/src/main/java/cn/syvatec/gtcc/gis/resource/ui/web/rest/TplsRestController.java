/*
 * REST endpoints under /rest/tpls that hand template reads, saves, lookups and role links to
 * TplClient, mostly returning its result unchanged. The two list queries instead pass the client's
 * templates through getAllTpls, which sorts them by region code and reduces each to a map of a few
 * fields. RegionManagerClient is used only there, to turn each region code into a region name.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtc.clients.RegionManagerClient;
import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.clients.gis.tpl.TplClient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest/tpls")
public class TplsRestController {
    //region tpl:
    private final TplClient tplClient;
    private final RegionManagerClient regionManagerClient;

    @Autowired
    public TplsRestController(TplClient tplClient, RegionManagerClient regionManagerClient){
        this.tplClient = tplClient;
        this.regionManagerClient = regionManagerClient;
    }

    @GetMapping("/all")
    public List<Tpl> fetchAll(){
        return tplClient.fetchAll();
    }


    @PostMapping("/save")
    public Tpl saveTplConfig(@RequestBody Tpl tpl){
        return tplClient.saveTplConfig(tpl);
    }

    @GetMapping("/find/{id}")
    public Tpl getOne(@PathVariable String id){
        return  tplClient.getOne(id);
    }

    /**
     * Without an HTTP method this mapping accepts any method, and a request without regionCode
     * passes null to the client.
     */
    @RequestMapping("/queryTplListByRegionCode")
    public List<Tpl> queryTplListByRegionCode(@RequestParam(name = "regionCode", required = false) String regionCode){
        return tplClient.queryTplListByRegionCode(regionCode);
    }

    @GetMapping("/query/queryAllTpls")
    public List<Map> queryAllTpls() {
        return getAllTpls(tplClient.fetchAll());
    }

    /**
     * 查询所有模板信息（除去content内容）
     * @return
     */
    @GetMapping("/query/queryAllTplsExceptContent")
    public List<Map> queryAllTplsExceptContent() {
        // Shares getAllTpls with queryAllTpls, so both return the same map fields and differ only
        // in which client call loads the templates.
        return getAllTpls(tplClient.fetchAllExceptContent());
    }


    @RequestMapping("/queryTplRoleRefsByTplId/{tplId}")
    public List<String> queryMenuRoleRefsByMenuId(@PathVariable(name = "tplId") String tplId){
        return tplClient.queryTplRoleRefsByTplId(tplId);
    }


    @RequestMapping("/associate/associateTplAndRoles")
    public Object associateTplAndRoles(@RequestParam(name = "tplId") String tplId,
                                                @RequestParam(name = "roleIds[]", required = false) String[] roles){
        try{
            return tplClient.associateTplAndRoles(tplId, roles);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 模板信息转为map集合，如若请求地域的regionManulaClient不可用，得到的regionName默认为""
     * @param tplList
     * @return
     */
    private List<Map> getAllTpls(List<Tpl> tplList){
        // Sorts the caller's list in place, nulls first, then natural String order, so codes [B,
        // null, A] become [null, A, B].
        tplList.sort(Comparator.comparing(Tpl::getRegionCode, Comparator.nullsFirst(Comparator.naturalOrder())));
		List<Map> mapList = new ArrayList<>();
        for (Tpl tpl : tplList) {
            String regionName = "";
			Map map = new HashMap<>(16);
			map.put("id", tpl.getId());
			map.put("title", tpl.getTitle());
            //处理regionClient不能用
			try{
                // A null region makes getName throw NullPointerException; that is caught below
                // too, leaving regionName as "".
                regionName = regionManagerClient.findRegionByCode(tpl.getRegionCode()).getName();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The "regionCode" key holds the region name, not the code.
            map.put("regionCode", regionName);
			map.put("createAt", tpl.getCreateAt());
            map.put("sr", tpl.getSr());
			mapList.add(map);
		}
		return mapList;
	}


    @RequestMapping("/queryTplbyRoleIdAndSr")
    String queryTplbyRoleIdAndSr(@RequestParam(name = "roleId") String roleId ,
                                 @RequestParam(name = "sr") String sr){
        // Both parameters are required, so Spring rejects a request missing either before this
        // runs.
        return tplClient.queryTplbyRoleIdAndSr(roleId,sr);
    }

    //endregion
}
