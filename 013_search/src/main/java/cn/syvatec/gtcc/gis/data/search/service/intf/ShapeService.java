package cn.syvatec.gtcc.gis.data.search.service.intf;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import org.elasticsearch.common.geo.ShapeRelation;
import org.springframework.data.domain.Page;

/**
 * 空间查询接口
 */
public interface ShapeService {
    /**
     * 空间查询
     * @param type 空间关系
     * @param name 索引名称
     * @param type2 类型名称
     * @param geo geojson的字符串
     * @return 响应结果
     */
    Page<Feature> geometryQuery(ShapeRelation type, String name, String type2, String geo, int page, int size);

    /**
     * 空间查询 返回原始的字符串
     * @param type 空间关系
     * @param name 索引名称
     * @param type2 类型名称
     * @param geo geojson的字符串
     * @return 响应结果
     */
    String geometryQueryOriginal(ShapeRelation type, String name, String type2, String geo, int page, int size);
}
