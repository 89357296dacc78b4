package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Resource;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）resource-core：调用方用到的接口
 */
@RestController
public class ResourceCoreController {

    @Autowired
    CapableRepo capableRepo;
    @Autowired
    DictRepo dictRepo;
    @Autowired
    ResourceRepo resourceRepo;

    /** 资源某一能力的服务地址；资源或能力不存在时 404 */
    @GetMapping("/gw/res/{id}/{capableType}/url")
    public ResponseEntity<String> capableUrl(@PathVariable String id, @PathVariable CapableType capableType) {
        Capable capable = capableRepo.findFirstByResourceIdAndType(id, capableType);
        if (capable == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        return ResponseEntity.ok(capable.getUrl());
    }

    @GetMapping("/dict/findValueByKey")
    public Dict findValueByKey(@RequestParam String key) {
        return dictRepo.findFirstByDictKey(key);
    }

    @GetMapping("/dict/findDefaultDicts")
    public List<Dict> findDefaultDicts(@RequestParam String parentId) {
        return dictRepo.findByParentIdOrderByWeight(parentId);
    }

    /** 资源及其能力；资源不存在时为空 */
    @GetMapping("/resource/queryResourceById")
    public ResourceView queryResourceById(@RequestParam String id) {
        Resource resource = resourceRepo.findOne(id);
        if (resource == null) {
            return null;
        }
        ResourceView view = new ResourceView();
        view.setId(resource.getId());
        view.setTitle(resource.getName());
        view.setCapables(capableRepo.findByResourceIdOrderById(id).stream().map(capable -> {
            CapableView capableView = new CapableView();
            capableView.setId(capable.getId());
            capableView.setType(capable.getType());
            capableView.setUrl(capable.getUrl());
            capableView.setInfo(capable.getInfo());
            return capableView;
        }).collect(Collectors.toList()));
        return view;
    }
}
