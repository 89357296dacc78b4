package cn.syvatec.gtcc.gis.data.sde.repo;

import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryResult;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 地籍空间分析查询结果数据访问层
 */
public interface TaskResultRepo extends JpaRepository<SpatialQueryResult,String> {
}
