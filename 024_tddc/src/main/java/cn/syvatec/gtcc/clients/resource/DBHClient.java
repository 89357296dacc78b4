/*
 * Feign client for resource-dbh under /rest/dbh. It lists the tables of a database, saves a
 * database record, and fetches a list of maps for an id and a parameter string.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;
import cn.syvatec.gtcc.domain.resource.metadata.source.TableInfo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 数据库资源（resource-dbh）
 */
@FeignClient(name = "resource-dbh", path = "/rest/dbh")
public interface DBHClient {

    /**
     * POSTs the whole DataBase as JSON, not just its id.
     */
    @PostMapping("/query/table")
    List<TableInfo> getTablesByDB(@RequestBody DataBase dataBase);

    @PostMapping("/get/list")
    List<Map> getMapList(@RequestParam("id") String id, @RequestParam("paramString") String paramString);

    /**
     * Saves through the same DataBase body and returns an untyped reply.
     */
    @PostMapping("/save/dataBase")
    Object tableCon(@RequestBody DataBase dataBase);
}
