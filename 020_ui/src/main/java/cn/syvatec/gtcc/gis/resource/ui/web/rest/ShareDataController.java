/*
 * Exposes shared-data upload, listing and deletion under /rest/share, forwarding each call to the
 * injected share client.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.clients.share.ShareClient;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: 共享数据控制类
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/share")
public class ShareDataController {

    @Autowired
    private ShareClient shareClient;

    /**
     * @Description: 上传文件
     * @Param: [file]
     * @return: java.lang.Object
     */
    @RequestMapping(value = "/uploadFile")
    @ResponseBody
    @CrossOrigin
    public Object upload(@RequestParam("file") MultipartFile file) {
        // The multipart file is handed to the client as received, and the client's result is
        // returned unchanged.
        return shareClient.upload(file);
    }



    /**
     * @Description: 查询共享数据列表
     * @Param: [pageable, name]
     * @return: java.lang.Object
     */
    @RequestMapping(value = "/listFiles")
    @ResponseBody
    @CrossOrigin
    public Object listStorages(Pageable pageable, String name) {
        // Paging is resolved from the request's page parameters, and name is an optional request
        // parameter passed through unchanged as a filter.
        return  shareClient.listStorages(pageable, name);
    }


    /**
     * @Description: 删除文件
     * @Param: [ids]
     * @return: java.lang.Object
     */
    @RequestMapping(value = "/deleteFiles")
    @ResponseBody
    @CrossOrigin
    public Object deleteFiles(@RequestBody List<String> ids) {
        // Deletion is attempted only for a non-empty id list; a null or empty body returns false
        // without calling the client, and otherwise the client's boolean is returned.
        boolean boo = false;
        if(!CollectionUtils.isEmpty(ids)){
            boo = shareClient.deleteFiles(ids);
        }
        return boo;
    }
}
