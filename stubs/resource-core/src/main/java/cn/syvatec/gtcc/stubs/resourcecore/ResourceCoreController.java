package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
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

    @RequestMapping("/dict/findDictByDicId")
    public Dict findDictByDicId(@RequestParam String id) {
        return dictRepo.findOne(id);
    }

    /** type 即字典项的 key */
    @RequestMapping("/dict/findDictByType")
    public Dict findDictByType(@RequestParam String type) {
        return dictRepo.findFirstByDictKey(type);
    }

    @RequestMapping("/dict/findRootDicts")
    public List<Dict> findRootDicts() {
        return dictRepo.findByParentIdOrderByWeight(null);
    }

    /** isAdd 时在上级（dictParentId，或 key 为 parentDictKey 的项）下新建，否则修改 dictId */
    @RequestMapping("/dict/saveDictParams")
    public Dict saveDictParams(@RequestParam(required = false) String dictParentId, @RequestParam(required = false) String dictId,
                               @RequestParam(required = false) String dictKey, @RequestParam(required = false) String dictValue,
                               @RequestParam(required = false) String dictTitle, @RequestParam boolean isAdd,
                               @RequestParam(required = false) String parentDictKey) {
        Dict dict = isAdd ? new Dict() : dictRepo.findOne(dictId);
        if (isAdd) {
            Dict parent = dictParentId == null && parentDictKey != null ? dictRepo.findFirstByDictKey(parentDictKey) : null;
            dict.setParentId(parent != null ? parent.getId() : dictParentId);
            dict.setWeight(dictRepo.findByParentIdOrderByWeight(dict.getParentId()).size());
        }
        dict.setDictKey(dictKey);
        dict.setValue(dictValue);
        dict.setTitle(dictTitle);
        return dictRepo.save(dict);
    }

    /** 连同下级 */
    @RequestMapping("/dict/deleteDict")
    public boolean deleteDict(@RequestParam String id) {
        for (Dict child : dictRepo.findByParentIdOrderByWeight(id)) {
            deleteDict(child.getId());
        }
        dictRepo.delete(id);
        return true;
    }

    /** nodeArr 为同级字典项的新顺序 */
    @RequestMapping("/dict/updateDict")
    public boolean updateDict(@RequestParam String[] nodeArr, @RequestParam(required = false) String type) {
        for (int i = 0; i < nodeArr.length; i++) {
            Dict dict = dictRepo.findOne(nodeArr[i]);
            dict.setWeight(i);
            dictRepo.save(dict);
        }
        return true;
    }
}
