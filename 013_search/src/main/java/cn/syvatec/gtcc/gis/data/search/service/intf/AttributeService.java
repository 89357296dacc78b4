package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsBoolOperator;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;

/**
 * 属性查询接口服务
 */
public interface AttributeService {
    /**
     * 精确查询
     */
    Page<Feature> exactQuery(String name, String type, Map<String, String> params);

    /**
     * 精确查询 返回原始的json
     */
    String exactQueryOriginal(String name, String type, Map<String, String> params);

    /**
     * 模糊查询
     * @param name 索引名称
     * @param type 类型名称
     * @param params 查询参数
     * @param boolOperator 查询类型 是AND查询还是OR查询
     * @return 查询到的分页列表
     */
    Page<Feature> multiLikeQuery(String name, String type, Map<String, String> params, EsBoolOperator boolOperator);

    /**
     * 模糊查询 ,返回原始的json
     * @param name 索引名称
     * @param type 类型名称
     * @param params 查询参数
     * @param boolOperator 查询类型 是AND查询还是OR查询
     * @return 查询到的分页列表
     */
    String multiLikeQueryOriginal(String name, String type, Map<String, String> params, EsBoolOperator boolOperator);

    /**
     * 自定义查询
     * @param name 索引名称
     * @param type 类型名称
     * @param queryJson 自定义的查询json实体
     * @return 查询到的分页列表
     */
    String customQuery(String name, String type, String queryJson);

    /**
     * 匹配查询
     * @param name 索引名称
     * @param type 类型名称
     * @param params 查询参数
     * @param boolOperator 查询类型 是AND查询还是OR查询
     * @return 查询到的分页列表
     */
    Page<Feature> matchQuery(String name, String type, Map<String, String> params, EsBoolOperator boolOperator);

    /**
     * 匹配查询 返回原始的json
     * @param name 索引名称
     * @param type 类型名称
     * @param params 查询参数
     * @param boolOperator 查询类型 是AND查询还是OR查询
     * @return 查询到的分页列表
     */
    String matchQueryOriginal(String name, String type, Map<String, String> params, EsBoolOperator boolOperator);

    /**
     * inQuery查询
     * @param name 索引名称
     * @param type 类型名称
     * @param key 字段
     * @param values 值数组
     * @return 查询到的列表
     */
    List<Feature> inQuery(String name, String type, String key, List<String> values);

    /**
     * 短语查询
     * @param name 索引名称
     * @param type 类型名称
     * @param params 查询参数
     * @param boolOperator 查询类型 是AND查询还是OR查询
     * @return 查询到的分页列表
     */
    Page<Feature> matchPhraseQuery(String name, String type, Map<String, String> params, EsBoolOperator boolOperator);
}
