package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import java.io.File;

/**
 * 索引管理服务
 */
public interface IndexService {
    /**
     * 检查索引是否存在
     * @param name 索引名称
     * @return 操作结果
     */
    ResultBean checkIndexExist(String name);

    /**
     * 创建索引
     * @param indexView 索引实体
     * @return 操作结果
     */
    ResultBean add(IndexView indexView);

    /**
     * 导入shp数据
     * @param name 索引名称
     * @param type 文档名称
     * @param fileUrl shp压缩文件地址地址
     * @param simplify 是否压缩
     * @param distanceTolerance 压缩参数，影响压缩程度
     * @return 操作结果
     */
    ResultBean importShpData(String name, String type, String fileUrl, boolean simplify, double distanceTolerance, String titleField, String xzqField);

    /**
     * 导入shp数据
     * @param name 索引名称
     * @param type 文档名称
     * @param file shp压缩文件
     * @param simplify 是否压缩
     * @param distanceTolerance 压缩参数，影响压缩程度
     * @return 操作结果
     */
    ResultBean importShpData(String name, String type, File file, boolean simplify, double distanceTolerance, String titleField, String xzqField);

    /**
     * 导入featurecollection数据
     * @param name 索引名称
     * @param type 文档名称
     * @param collection geojson的实体类型的文档
     * @param simplify 是否压缩
     * @param distanceTolerance 压缩参数，影响压缩程度
     * @return 操作结果
     */
    ResultBean importFeatureCollection(String name, String type, FeatureCollection collection, boolean simplify, double distanceTolerance, String titleField, String xzqField);

    /**
     * 删除索引
     * @param name 索引名称
     * @return 操作结果
     */
    ResultBean delete(String name);

    /**
     * 查询索引存储的大小
     * @param name 索引名称
     * @return 操作结果
     */
    long getIndexSize(String name);

    /**
     * 查询索引内的数据总量,根据当前的doc进行查询
     * @param name 索引名称
     * @param docType 文档名称
     * @return 操作结果
     */
    int getCount(String name, String docType);

    /**
     * 更新索引，强制刷新索引
     * @param indexName 索引名称
     * @return 操作是否成功
     */
    ResultBean refresh(String indexName);
}
