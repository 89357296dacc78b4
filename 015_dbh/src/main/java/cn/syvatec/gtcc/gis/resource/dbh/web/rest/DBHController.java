/*
 * Exposes HTTP endpoints under /rest/dbh, each handing its input to the injected DBHService and
 * returning the service's result. Table listing and saving take a DataBase JSON body. The page and
 * list queries take a table id and a JSON condition string, which is parsed into a Map before the
 * service call.
 */
package cn.syvatec.gtcc.gis.resource.dbh.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;
import cn.syvatec.gtcc.gis.resource.dbh.service.DBHService;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据库查询接口
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/dbh")
public class DBHController  {

    @Autowired
    private DBHService dbhService;

    /**
     * 获取数据库中的表
     * @param dataBase
     * @return
     */
    @RequestMapping("/query/table")
    public List getTablesByDB(@RequestBody DataBase dataBase){
        List list=dbhService.getTablesByDB(dataBase);
        return list;
    }

    /**
     * 保存数据库信息
     * @param dataBase
     * @return
     */
    @RequestMapping("/save/dataBase")
    public DataBase tableCon(@RequestBody DataBase dataBase){
        DataBase dataBaseInfo=dbhService.saveDataBase(dataBase);
        return dataBaseInfo;
    }

    /**
     * 分页获取数据
     * @param id 表id
     * @param paramString 参数
     * @return
     */
    @RequestMapping(value = "/get/page")
    public Page<Map> getPageList(@RequestParam(name = "id")String id, @RequestParam(name = "paramString")String paramString, Pageable pageable){
        // paramString must hold a JSON object; for example {"NAME":"a"} becomes a Map with key
        // NAME and value a, which is passed on with the id and paging.
        Map paramMap=(Map) JSON.parseObject(paramString, Map.class);
        Page<Map> list=dbhService.getPageListByCon(id,paramMap,pageable);
        return list;
    }

    /**
     * 获取数据list
     * @param id 表id
     * @param paramString 参数
     * @return
     */
    @RequestMapping(value = "/get/list")
    public List<Map> getMapList(@RequestParam(name = "id")String id, @RequestParam(name = "paramString")String paramString){
        // Parses the conditions as the paged query does, but the service returns every matching
        // row as a List rather than one Page.
        Map paramMap=(Map) JSON.parseObject(paramString, Map.class);
        List<Map> list=dbhService.getMapListByCon(id,paramMap);
        return list;
    }

    @RequestMapping("/index")
    public void index(){
        String paramString="{\"NAME\":\"新建ces.txt\"}";
        // PageRequest page numbers start at zero, so page 1 with size 10 asks for rows 11 to 20.
        Pageable pageable=new PageRequest(1,10);
        // The returned Page is not used, so this endpoint sends an empty response body.
        getPageList("4028818b5ffcf88c015ffcfa6abc0000",paramString,pageable);
    }
}
