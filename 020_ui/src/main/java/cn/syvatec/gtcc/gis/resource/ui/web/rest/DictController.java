/*
 * Serves a hierarchical data dictionary under /rest/dict, mostly by passing each call through to
 * DictClient. The controller adds two things: a key-uniqueness check before adding an entry, and a
 * recursive tree of label/value maps for a dictionary type. The tree is built with one
 * findDefaultDicts call per node, starting from the entry that findDictByType resolves. Error
 * handling differs between endpoints. Some catch, print the stack trace and return null or "fail",
 * while the lookup-only ones let exceptions reach the caller.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.clients.resource.DictClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest/dict")
public class DictController {

    @Autowired
    private DictClient dictClient;

    /**
     * 查询根目录所有内容
     */
    @RequestMapping("/findRootDicts")
    public Object findRootDicts(){
        return dictClient.findRootDicts();
    }

    /**
     * 保存数据字典，新增时若key已存在则返回false
     */
    @RequestMapping("saveDictParams")
    public Object saveDict(@RequestParam(name = "dictParentId", required = false) String dictParentId, @RequestParam(name = "dictId", required = false) String dictId,
                           @RequestParam(name = "dictKey", required = false) String dictKey, @RequestParam(name = "dictValue", required = false) String dictValue,
                           @RequestParam(name = "dictTitle", required = false) String dictTitle, @RequestParam(name = "isAdd", required = false) boolean isAdd,
                           @RequestParam(name = "parentDictKey", required = false) String parentDictKey) {
        // When adding, an existing entry for dictKey makes the method return Boolean false without
        // saving. Edits skip this check.
        if(isAdd) {
            Dict dict = dictClient.findValueByKey(dictKey);
            if(dict != null) {
                return false;
            } else {
                try {
                    return dictClient.saveDictParams(dictParentId, dictId, dictKey, dictValue, dictTitle, isAdd, parentDictKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                return dictClient.saveDictParams(dictParentId, dictId, dictKey, dictValue, dictTitle, isAdd, parentDictKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when saveDictParams threw in either branch, so null means the save failed.
        return null;
    }

    /**
     * 查询某个数据字典对应的默认二级目录
     */
    @RequestMapping("/findDefaultDicts")
    public Object findDefaultDicts(@RequestParam(name = "type") String type){
        // The type is resolved to its Dict, and that entry's id is used to list its direct
        // children. There is no catch here, so a failure in either lookup reaches the caller.
        Dict dict = dictClient.findDictByType(type);
        List<Dict> dictList = dictClient.findDefaultDicts(dict.getId());
        return dictList;
    }

    /**
     * 根据数据字典查找对应属性
     */
    @RequestMapping("/findDictByKey")
    public Object findDictByKey(@RequestParam(name = "key") String key){
        return dictClient.findDictByType(key);
    }

    /**
     * 获取所有子目录内容 (完全递归)
     */
    @RequestMapping("/getAllDicts")
    public Object getAllCatalog(@RequestParam(name = "type", required = false) String type) {
        List<Dict> dictList = new ArrayList<>();
        try {
            // Any failure in the lookup leaves the list empty, so the endpoint returns an empty
            // array instead of an error.
            dictList = dictClient.findDefaultDicts(dictClient.findDictByType(type).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Map> mapList = getDictList(dictList);
        return mapList;
    }

    /**
     * 递归生成目录结构
     */
    private List<Map> getDictList(List<Dict> dictList) {
        List<Map> mapList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(dictList)) {
            for (Dict dict : dictList) {
                // Each node becomes a map with the keys value (id), _value, label (title), _key,
                // weight, and a status fixed at "0". Leaves get an empty children list, so every
                // node carries a children key. The whole tree costs one client call per node.
                Map map = new HashMap<>(16);
                map.put("value", dict.getId());
                map.put("_value", dict.getValue());
                map.put("label", dict.getTitle());
                map.put("_key", dict.getDictKey());
                map.put("status", "0");
                map.put("weight", dict.getWeight());
                //获取二级或更多
                List<Dict> childDicts = dictClient.findDefaultDicts(dict.getId());
                if (!CollectionUtils.isEmpty(childDicts)) {
                    map.put("children", getDictList(childDicts));
                } else {
                    map.put("children", new ArrayList<>());
                }
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * 删除某条数据字典
     */
    @RequestMapping("/deleteDict/{id}")
    public String deleteDict(@PathVariable(name = "id") String id){
        String status = "success";
        try {
            // Returns "success" unless the client throws, in which case it returns "fail".
            dictClient.deleteDict(id);
        } catch (Exception e) {
            e.printStackTrace();
            status = "fail";
        }
        return status;
    }

    /**
     * 根据新的目录更新原有的目录
     */
    @RequestMapping("/updateDict")
    public Object updateCatalog(@RequestParam(name = "nodeArr[]") String[] nodeArr, @RequestParam(name = "type") String type){
        try {
            // The new order arrives as the nodeArr[] parameter together with the dictionary type.
            // Null is returned if the client throws.
            return dictClient.updateDict(nodeArr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 根据dicId找Dict
     */
    @RequestMapping("/findDictByDicId")
    public Object findDictByDicId(@RequestParam(name = "dicId") String dicId){
        return dictClient.findDictByDicId(dicId);
    }

}
