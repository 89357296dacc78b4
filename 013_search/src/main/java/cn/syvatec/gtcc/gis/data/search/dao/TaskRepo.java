package cn.syvatec.gtcc.gis.data.search.dao;

import cn.syvatec.gtcc.domain.gis.data.search.ImportDataTask;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * spring-data-jpa
 */
public interface TaskRepo extends JpaRepository<ImportDataTask, String> {
}
