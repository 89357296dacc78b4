package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;

import org.springframework.data.domain.Pageable;

/**
 * 业务数据管理接口
 */
public interface DocumentService {
    /**
     * 添加业务数据
     * @param name 索引名称
     * @param type 类型名称
     * @param id     要添加的文档id
     * @param content 要添加的文档内容
     * @return 操作结果
     */
    ResultBean add(String name, String type, String id, String content);

    /**
     * 更新业务数据
     * @param name 索引名称
     * @param type 类型名称
     * @param id     要更新的文档id
     * @param content 要更新的文档内容
     * @return 操作结果
     */
    ResultBean update(String name, String type, String id, String content);

    /**
     * 部分更新业务数据
     * @param name 索引名称
     * @param type 类型名称
     * @param id     要更新的文档id
     * @param content 要更新的文档内容
     * @return 操作结果
     */
    ResultBean updatePartial(String name, String type, String id, String content);

    /**
     * 删除业务数据
     * @param name 索引名称
     * @param type 类型名称
     * @param id     要删除的文档id
     * @return 操作结果
     */
    ResultBean delete(String name, String type, String id);

    /**
     * 根据id查询业务数据
     * @param name 索引名称
     * @param type 类型名称
     * @param id     文档id
     * @return 查询到的实体Feature，已经转换成Feature实体
     */
    Feature queryById(String name, String type, String id);

    /**
     * 根据id查询业务数据 返回原始的字符串
     * @param name 索引名称
     * @param type 类型名称
     * @param id     文档id
     * @return 查询到的实体Feature的json，原始返回，没有进行转换
     */
    String queryByIdOriginal(String name, String type, String id);

    /**
     * 查询所有字段，进行分页
     * @param name 索引名称
     * @param type 类型名称
     * @param page 第几页
     * @param size 每页总数
     * @return 分页的文档列表
     */
    String queryAll(String name, String type, int page, int size);

    /**
     * 查询所有字段，携带分页信息
     * @param name 索引名称
     * @param type 类型名称
     * @param pageable 分页属性
     * @return 分页的文档列表
     */
    String queryAll(String name, String type, Pageable pageable);
}
