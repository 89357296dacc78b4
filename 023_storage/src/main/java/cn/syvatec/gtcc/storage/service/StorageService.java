package cn.syvatec.gtcc.storage.service;

import cn.syvatec.gtcc.domain.storage.Storage;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.multipart.MultipartFile;

/**
 * storage service
 */
public interface StorageService<S extends Storage> {

    /**
     * store file as storage
     *
     * @return Storage
     */
    S store(MultipartFile file);

    /**
     * store files as storage[].
     *
     * @return Storage[]
     */
    Storage[] store(MultipartFile[] files);

    /**
     * create storage obj
     *
     * @param file
     * @return
     */
    Storage createStorage(MultipartFile file);

    /**
     * search by key words.
     *
     * @return Storage page
     */
    Page<S> search(String keyWords, Pageable pageable);

    /**
     * find by storage id set.
     *
     * @param ids
     * @return Storage set
     */
    Set<S> findByIds(String... ids);

    /**
     * load storage by id.
     *
     * @param id
     * @return Storage
     */
    Optional<S> load(String id);

    /**
     * delete storage by id.
     *
     * @param id
     * @return boolean
     */
    boolean delete(String id);

    /**
     * store files as storage[].
     *
     * @return Storage[]
     */
    Storage[] store(List<Map> param);

     S findById(String id);

    Storage createStorage(Map file);

    Set<Storage> findByName(String name);

    /**
     * 递归查出当前节点的所有子文件
     * @param parentId
     * @return
     */
    List<S> findChildren(String parentId);

    /**
     * 打包文档
     * @param ids
     * @param zipName
     * @return
     */
    Storage zipStorage(String[] ids, String zipName);
}
