package cn.syvatec.gtcc.gis.data.sde.repo;

import cn.syvatec.gtcc.gis.data.sde.entity.mysql.SpatialQueryTask;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 地籍空间分析任务数据访问层
 */
public interface TaskRepo extends JpaRepository<SpatialQueryTask,String> {
}
