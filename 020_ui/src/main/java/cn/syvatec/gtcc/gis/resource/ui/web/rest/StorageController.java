/*
 * Serves an upload form view and a multipart upload endpoint under /resource/storage. Before each
 * file is sent, test builds a fixed chain of nested folders, and the innermost folder's id becomes
 * the file's node id. Each file then becomes one multipart upload with fixed client, space and
 * owner values, and the results keep the order of the files.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtc.storage.clients.v1.StorageClient;
import cn.syvatec.gtc.storage.domain.dto.MultipartDto;
import cn.syvatec.gtc.storage.domain.dto.StorageDto;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: 存储
 */
@Controller
@RequestMapping("/resource/storage")
public class StorageController {

    @Autowired
    private StorageClient storageClient;

    @GetMapping("/upload")
    public String uploadForm() {
        // Returns the view name upload rather than a response body, because the class is a plain
        // Controller.
        return "upload";
    }

    /**
     * @Description: 上传文件
     * @Param: [files]
     * @return: StorageDto[]
     */
    @RequestMapping(value = "/uploadFile")
    @ResponseBody
    @CrossOrigin
    public StorageDto[] upload(@RequestParam("file") MultipartFile[] files) {
        // The result array matches the input in length and order, and i tracks the slot for each
        // file.
        StorageDto[] storages = new StorageDto[files.length];
        int i = 0;
        for (MultipartFile file : files) {
            MultipartDto multipartDto = new MultipartDto();
            multipartDto.setName(file.getName());
            multipartDto.setOriginalFilename(file.getOriginalFilename());
            multipartDto.setContentType(file.getContentType());
            multipartDto.setSize(file.getSize());
            // Calls test once per file, so the folder chain is requested again for every upload.
            multipartDto.setNodeId(test().getId());
            multipartDto.setClientId("contentsId");
            multipartDto.setSpaceCode("contents");
            multipartDto.setOwner("contents");
            try {
                // If reading the bytes throws, the exception is dropped and the upload proceeds
                // without data set.
                multipartDto.setData(file.getBytes());
            } catch (IOException e) {
            }
            storages[i] = storageClient.multipartUpload(multipartDto);
            i++;
        }
        return  storages;
    }

    /**
     * Creates a root folder and three nested folders beneath it, each using the id of the folder
     * just created as its parent, and returns the deepest one.
     */
    public StorageDto test() {
        StorageDto root = storageClient.createRootFolder("contentsId", "contents", "contentsFile", "contents");
        StorageDto parent = storageClient.createFolder("contentsId", "contents", root.getId(), "2019", "contents");
        StorageDto child1 = storageClient.createFolder("contentsId", "contents", parent.getId(), "12", "contents");
        StorageDto child2 = storageClient.createFolder("contentsId", "contents", child1.getId(), "28", "contents");
       return child2;
    }

}
