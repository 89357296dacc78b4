package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 索引管理实体管理
 */
public interface IndexViewService {
    /**
     * 根据索引名称查询索引实体
     * @param name 索引名称
     * @return 索引实体
     */
    IndexView queryByName(String name);

    /**
     * 添加索引实体，在创建索引的时候使用
     * @param indexView 索引实体
     * @return 操作结果
     */
    ResultBean add(IndexView indexView);

    /**
     * 更新索引实体的部分信息
     * @param name 索引名称
     * @param comment 新的描述
     * @return 操作结果
     */
    ResultBean updatePartial(String name, String comment);

    /**
     * 删除索引实体，在删除索引的时候使用
     * @param name 索引名称
     * @return 操作结果
     */
    ResultBean delete(String name);

    /**
     * 先删除，后添加
     * @param indexView 索引实体
     * @return 操作结果
     */
    ResultBean deleteThenAdd(String indexView);

    /**
     * 对索引实体进行检查，根据条件进行过滤
     * @param indexView 索引实体
     * @return 检查结果
     */
    ResultBean checkAndProcess(IndexView indexView);

    /**
     * 对所有索引进行查询，查询结果带分页
     * @return 操作结果
     */
    Page<IndexView> queryAll(Pageable pageable);
}
