/*
 * Feign client for the resource catalog on resource-core under /catalog. It covers browsing root
 * and child catalogs, lookups by id, type or template, edits through a Catalog body or loose
 * parameters, and links between catalogs and resources or map templates. Many replies are Object
 * or a raw Map, so callers receive Jackson's generic maps and lists. Reads and most writes use GET
 * with query parameters; only saveCatalog and copyCatalogs POST a body.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.resource.dto.resource.CatalogView;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import java.util.List;
import java.util.Map;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 资源目录（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/catalog")
public interface CatalogClient {

    /**
     * Filters by type, whereas findAllRootCatalog below filters by parentId.
     */
    @RequestMapping(value = "/findRootCatalog", method = RequestMethod.GET)
    Object findRootCatalog(@RequestParam(value = "type", required = false) String type);

    @RequestMapping(value = "/findAllRootCatalog", method = RequestMethod.GET)
    Object findAllRootCatalog(@RequestParam(value = "parentId", required = false) String parentId);

    /**
     * The groups come back as a raw Map with no declared key or value type.
     */
    @RequestMapping(value = "/findRootCatalogGroups", method = RequestMethod.GET)
    Map findRootCatalogGroups();

    @RequestMapping(value = "/getDataDownloadCatalogGroups", method = RequestMethod.GET)
    Map getDataDownloadCatalogGroups();

    @RequestMapping(value = "/findChildCatalog", method = RequestMethod.GET)
    Object findChildCatalog(@RequestParam(value = "id", required = false) String id);

    /**
     * Returns typed CatalogView lists, unlike the Object replies of findChildCatalog and the root
     * lookups.
     */
    @RequestMapping(value = "/findByParentId", method = RequestMethod.GET)
    List<CatalogView> findByParentId(@RequestParam(value = "parentId", required = false) String parentId);

    @RequestMapping(value = "/findAllCatalogByType", method = RequestMethod.GET)
    List<CatalogView> findAllCatalogByType(@RequestParam(value = "type", required = false) String type);

    /**
     * A raw List, so its elements are whatever Jackson builds from the reply.
     */
    @RequestMapping(value = "/findParentByChild", method = RequestMethod.GET)
    List findParentByChild(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/findCatalogById", method = RequestMethod.GET)
    Catalog findCatalogById(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/saveCatalog", method = RequestMethod.POST)
    Object saveCatalog(@RequestBody Catalog catalog);

    /**
     * Returns a catalog's references as plain strings.
     */
    @RequestMapping(value = "/findCatRefList", method = RequestMethod.GET)
    List<String> findCatRefList(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/deleteRef", method = RequestMethod.GET)
    Object deleteRef(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/deleteCatalog", method = RequestMethod.GET)
    Object deleteCatalog(@RequestParam(value = "id", required = false) String id);

    /**
     * Eight loose parameters stand in for a Catalog body. isAdd is a primitive boolean, so it is
     * always sent even though it is marked optional.
     */
    @RequestMapping(value = "/saveCatalogParams", method = RequestMethod.GET)
    Object saveCatalogParams(@RequestParam(value = "parentId", required = false) String parentId, @RequestParam(value = "parentType", required = false) String parentType, @RequestParam(value = "catalogId", required = false) String catalogId, @RequestParam(value = "catalogType", required = false) String catalogType, @RequestParam(value = "catalogTitle", required = false) String catalogTitle, @RequestParam(value = "catalogRemark", required = false) String catalogRemark, @RequestParam(value = "isAdd", required = false) boolean isAdd, @RequestParam(value = "dicId", required = false) String dicId);

    @RequestMapping(value = "/deleteCatalogByType", method = RequestMethod.GET)
    Object deleteCatalogByType(@RequestParam(value = "type", required = false) String type);

    /**
     * resourceIds is an array sent as a request parameter. replace is a primitive boolean, so it
     * is always sent.
     */
    @RequestMapping(value = "/associateCatalogAndResources", method = RequestMethod.GET)
    Object associateCatalogAndResources(@RequestParam(value = "catalogId", required = false) String catalogId, @RequestParam(value = "resourceIds", required = false) String[] resourceIds, @RequestParam(value = "replace", required = false) boolean replace);

    /**
     * Takes the same catalogId and resourceIds pair, but without replace.
     */
    @RequestMapping(value = "/removeCatalogAndResources", method = RequestMethod.GET)
    Object removeCatalogAndResources(@RequestParam(value = "catalogId", required = false) String catalogId, @RequestParam(value = "resourceIds", required = false) String[] resourceIds);

    /**
     * Counts keyed by string, with values decoded as Integer.
     */
    @RequestMapping(value = "/getSourcesCountByType", method = RequestMethod.GET)
    Map<String, Integer> getSourcesCountByType();

    /**
     * The node array and type go as query parameters on a GET; MenuClient.updateMenu takes the
     * same pair.
     */
    @RequestMapping(value = "/updateCatalog", method = RequestMethod.GET)
    Object updateCatalog(@RequestParam(value = "nodeArr", required = false) String[] nodeArr, @RequestParam(value = "type", required = false) String type);

    /**
     * ids is one string here rather than a list, so the caller joins the ids in the form the
     * server reads.
     */
    @RequestMapping(value = "/findCatalogIdsByIds", method = RequestMethod.GET)
    List<Catalog> findCatalogIdsByIds(@RequestParam(value = "ids", required = false) String ids);

    /**
     * The copy takes a raw Map body, so its keys are not checked at compile time.
     */
    @RequestMapping(value = "/copyCatalogs", method = RequestMethod.POST)
    Object copyCatalogs(@RequestBody Map params);

    /**
     * Does for templates what associateCatalogAndResources does for resources: it takes a
     * catalogId, tplIds and an always-sent replace flag.
     */
    @RequestMapping(value = "/saveCatTplRef", method = RequestMethod.GET)
    Object saveCatTplRef(@RequestParam(value = "catalogId", required = false) String catalogId, @RequestParam(value = "tplIds", required = false) String[] tplIds, @RequestParam(value = "replace", required = false) boolean replace);

    /**
     * Template links can be read from both ends: the templates of a catalog here, and the catalogs
     * of a template below.
     */
    @RequestMapping(value = "/findTplsByCatalogId", method = RequestMethod.GET)
    List<Tpl> findTplsByCatalogId(@RequestParam(value = "catalogId", required = false) String catalogId);

    @RequestMapping(value = "/findCatalogsByTplId", method = RequestMethod.GET)
    List<Catalog> findCatalogsByTplId(@RequestParam(value = "tplId", required = false) String tplId);
}
