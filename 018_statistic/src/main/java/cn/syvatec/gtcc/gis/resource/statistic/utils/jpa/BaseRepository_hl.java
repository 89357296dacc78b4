/*
 * Declares a data-access contract built around a JPA EntityManager. It combines lookups and
 * deletes by entity id, Querydsl queries (JPQLQuery, EntityPath, Expression, Predicate), native
 * SQL strings, JPQL strings and QueryCondition lists. Paging comes in two forms: either an
 * explicit currentPage and pageSize that return a List, or a Spring Data Pageable that returns a
 * Page.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils.jpa;

import cn.syvatec.gtcc.gis.resource.statistic.utils.QueryCondition;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Predicate;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BaseRepository_hl {
    <T> T get(Class<T> clazz, Object id);

    <T> void delete(Class<T> clazz, Object id);

    <T> void delete(Object entity);

    <T> void delete(Class<T> clazz, Object[] ids);

    /**
     * Saving and updating are separate operations, and both accept any entity as a plain Object.
     */
    void save(Object entity);

    void update(Object entity);

    /**
     * Returns a single untyped result from a prepared Querydsl query; the next overload adds a
     * projection expression.
     */
    Object get(JPQLQuery query);

    Object get(JPQLQuery query, Expression expression);

    <T> List<T> dslList(EntityPath<T> entityPath);

    /**
     * The raw Expression gives no element type, so results come back as List<Object> rather than a
     * typed list.
     */
    List<Object> dslList(JPQLQuery query, Expression expression);

    <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression);

    <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression, Predicate... predicates);

    <T> List<T> sql(String sql);

    <T> List<T> sql(String sql, Class<T> clazz);

    <T> List<T> find(Class<T> clazz, List<QueryCondition> queryConditions, String orderBy, int currentPage, int pageSize);

    <T> Page<T> find(Class<T> clazz, List<QueryCondition> queryConditions, String orderBy, Pageable pageable);

    <T> Page<T> find(EntityPath<T> entityPath, Pageable pageable, Predicate... predicates);

    <T> Page<T> find(EntityPath entityPath, Pageable pageable, Expression expression, Predicate... predicates);

    <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Pageable pageable);

    <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Query countQuery, Pageable pageable);

    <T> Page<T> find(Query query, Query countQuery, Pageable pageable);

    <T> List<T> list(Class<T> clazz, List<QueryCondition> queryConditions);

    <T> List<T> list(Class<T> clazz, List<QueryCondition> queryConditions, String orderBy);

    <T> List<T> list(CriteriaQuery<T> criteriaQuery);

    Object getSingleResult(Class clazz, List<QueryCondition> queryConditions);

    /**
     * Uses the same raw Class and QueryCondition list as the single-result lookup above, but
     * returns a long count.
     */
    long getRecordCount(Class clazz, List<QueryCondition> queryConditions);

    <T> List<T> getByJpql(String jpql, Object... objects);

    int executeJpql(String jpql, Object... objects);

    Object getUniqueResultByJpql(String jpql, Object... objects);

    /**
     * Exposes the underlying EntityManager so callers can work outside the wrapper methods.
     */
    EntityManager getEntityManager();

    /**
     * Varargs, so several Querydsl entity paths can be registered in one call.
     */
    void addEntityPath(EntityPath... entityPaths);

}
