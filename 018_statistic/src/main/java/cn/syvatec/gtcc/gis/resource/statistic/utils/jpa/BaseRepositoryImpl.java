/*
 * Provides a general-purpose JPA repository over an injected EntityManager that supports three
 * query styles: JPQL text assembled from QueryCondition lists, Querydsl queries built on entity
 * paths, and raw native or JPQL strings with positional parameters. The paging methods share one
 * convention: page number 0 with page size 0 returns every row unpaged, and otherwise pages are
 * counted from 1, so the first row is (page - 1) * size. Sorting of Querydsl queries depends on
 * state shared by all callers. The entity paths last registered through addEntityPath decide which
 * sort properties are honoured, so registration must come before applySorting, and both run under
 * a lock on that list.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils.jpa;

import cn.syvatec.gtcc.gis.resource.statistic.utils.QueryCondition;

import com.google.common.collect.Lists;
import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Order;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.PathBuilder;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

@Repository
public class BaseRepositoryImpl implements BaseRepository {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Entity paths whose declared fields decide which sort properties applySorting keeps; shared
     * by every caller of this bean and guarded by synchronizing on the list itself.
     */
    private List<EntityPath> entityPathList = Lists.newLinkedList();

    @Override
    public <T> T get(Class<T> clazz, Object id) {
        return (T) entityManager.find(clazz, id);
    }

    @Override
    public <T> void delete(Class<T> clazz, Object id) {
        // A null id or an id with no matching row is silently skipped, so deleting an absent
        // entity is a no-op.
        if (id != null) {
            T entity = get(clazz, id);
            if (entity != null) {
                delete(entity);
            }
        }
    }

    @Override
    public <T> void delete(Class<T> clazz, Object[] ids) {
        if (ids != null) {
            // Each id is loaded and removed separately, one find per id.
            for (Object id : ids) {
                delete(clazz, id);
            }
        }
    }

    @Override
    public <T> void delete(Object entity) {
        entityManager.remove(entity);
    }

    @Override
    public <T> List<T> dslList(EntityPath<T> entityPath) {
        return new JPAQuery(entityManager).from(entityPath).list(entityPath);
    }

    @Override
    public List<Object> dslList(JPQLQuery query, Expression expression) {
        return query.list(expression);
    }

    @Override
    public <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression) {
        // A null expression falls back to selecting the whole entity.
        return expression != null ? new JPAQuery(entityManager).from(entityPath).list(expression) : dslList(entityPath);
    }

    @Override
    public <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression, Predicate... predicates) {
        JPAQuery jpaQuery = new JPAQuery(entityManager).from(entityPath);
        // With a null predicate array the query has no where clause and returns every row of the
        // entity.
        if (predicates != null) {
            jpaQuery = jpaQuery.where(predicates);
        }
        return expression != null ? jpaQuery.list(expression) : jpaQuery.list(entityPath);
    }

    @Override
    public <T> List<T> sql(String sql) {
        return entityManager.createNativeQuery(sql).getResultList();
    }

    @Override
    public <T> List<T> sql(String sql, Class<T> clazz) {
        return entityManager.createNativeQuery(sql, clazz).getResultList();
    }

    @Override
    public void save(Object entity) {
        entityManager.persist(entity);
    }

    @Override
    public void update(Object entity) {
        entityManager.merge(entity);
    }

    @Override
    public Object get(JPQLQuery query) {
        return get(query, null);
    }

    @Override
    public Object get(JPQLQuery query, Expression expression) {
        return query.uniqueResult(expression);
    }

    @Override
    public <T> List<T> find(Class<T> clazz, List<QueryCondition> queryConditionList, String orderBy, int currentPage, int everyPageSize) {
        Query query = getQuery(clazz, queryConditionList, orderBy, false);
        // Page 0 with size 0 means no paging; otherwise, for example, page 3 with size 10 gives
        // setFirstResult(20) and setMaxResults(10).
        if(currentPage == 0 && everyPageSize == 0) {
            return query.getResultList();
        }
        return query.setFirstResult((currentPage - 1) * everyPageSize).setMaxResults(everyPageSize).getResultList();
    }

    @Override
    public <T> PageImpl<T> find(Class<T> clazz, List<QueryCondition> queryConditionList, String orderBy, Pageable pageable) {
        Query query = getQuery(clazz, queryConditionList, orderBy, false);
        if(pageable.getPageNumber() == 0 && pageable.getPageSize() == 0) {
            List<T> resultList = query.getResultList();
            return new PageImpl<T>(resultList, pageable, resultList.size());
        }
        // The total comes from a separate count(*) query built from the same conditions without
        // orderBy, so it counts all matching rows rather than just this page.
        return new PageImpl<T>(query.setFirstResult((pageable.getPageNumber() - 1) * pageable.getPageSize()).setMaxResults(pageable.getPageSize()).getResultList(), pageable, getRecordCount(clazz, queryConditionList));
    }

    @Override
    public <T> PageImpl<T> find(EntityPath<T> entityPath, Pageable pageable, Predicate... predicates) {
        return find(entityPath, pageable, null, predicates);
    }

    @Override
    public <T> PageImpl<T> find(EntityPath entityPath, Pageable pageable, Expression expression, Predicate... predicates) {
        // The where clause is added only when a predicate array is passed; a null array queries
        // the whole entity.
        JPQLQuery query = predicates != null ? (JPQLQuery) new JPAQuery(entityManager).from(entityPath).where(predicates) : new JPAQuery(entityManager).from(entityPath);
        if(pageable.getSort() != null) {
            // Registering this path and applying the sort under one lock keeps another thread's
            // addEntityPath from replacing the list in between.
            synchronized (this.entityPathList) {
                addEntityPath(entityPath);
                query = applySorting(pageable.getSort(), query);
            }
        }
        List<T> resultList = null;
        if(pageable.getPageNumber() == 0 && pageable.getPageSize() == 0) {
            resultList = expression != null ? query.list(expression) : query.list(entityPath);
            return new PageImpl<T>(resultList, pageable, resultList.size());
        } else {
            // Both branches skip (page - 1) * size rows when getOffset() is page times size, as it
            // is for a Spring PageRequest; for example, page 2 with size 20 skips 20 rows.
            resultList = expression != null ? query.offset(pageable.getOffset() - pageable.getPageSize()).limit(pageable.getPageSize()).list(expression) : query.offset((pageable.getPageNumber() - 1) * pageable.getPageSize()).limit(pageable.getPageSize()).list(entityPath);
            return new PageImpl<T>(resultList, pageable, query.count());
        }
    }

    @Override
    public <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Pageable pageable) {
        return find(jpaQuery, expression, null, pageable);
    }

    @Override
    public <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Query countQuery, Pageable pageable) {
        List resultList = null;
        if(pageable.getSort() != null) {
            // Only the entity paths registered earlier through addEntityPath are consulted here;
            // if none match, every sort order is dropped.
            synchronized (this.entityPathList) {
                jpaQuery = applySorting(pageable.getSort(), jpaQuery);
            }
        }
        if(pageable.getPageNumber() == 0 && pageable.getPageSize() == 0) {
            resultList = expression != null ? jpaQuery.list(expression) : jpaQuery.list();
            return new PageImpl<T>(resultList, pageable, resultList.size());
        } else {
            resultList = expression != null ? jpaQuery.offset((pageable.getPageNumber() - 1) * pageable.getPageSize()).limit(pageable.getPageSize()).list(expression) : jpaQuery.offset((pageable.getPageNumber() - 1) * pageable.getPageSize()).limit(pageable.getPageSize()).list();
            // A supplied count query takes precedence; otherwise the same Querydsl query is made
            // distinct and counted.
            long totalCount = countQuery != null ? getRecordCount(countQuery) : jpaQuery.distinct().count();
            return new PageImpl<T>(resultList, pageable, totalCount);
        }
    }

    @Override
    public <T> Page<T> find(Query query, Query countQuery, Pageable pageable) {
        List<T> resultList = null;
        if(pageable.getPageNumber() == 0 && pageable.getPageSize() == 0) {
            resultList = query.getResultList();
            return new PageImpl<T>(resultList, pageable, resultList.size());
        } else {
            // The count query must return a single Long or BigDecimal, or getRecordCount reports
            // 0.
            return new PageImpl<T>(query.setFirstResult((pageable.getPageNumber() - 1) * pageable.getPageSize()).setMaxResults(pageable.getPageSize()).getResultList(), pageable, getRecordCount(countQuery));
        }
    }

    /**
     * jpql语句组合
     *
     * @param clazz
     * @param queryConditionList
     * @param orderBy
     * @param isQueryTotal
     * @return
     */
    private Query getQuery(Class clazz, List<QueryCondition> queryConditionList, String orderBy, boolean isQueryTotal) {
        // The simple class name is used as the JPQL entity name, so the entity name must equal the
        // class's simple name.
        String className = clazz.getSimpleName();
        String preJPQL = isQueryTotal ? "select count(*) from " : "select o from ";
        StringBuilder jpql = new StringBuilder(preJPQL);
        // The constant "1=1" lets every following condition start with "and" whether or not any
        // came before.
        jpql.append(className).append(" o where 1=1 ");
        Query query = null;
        if (queryConditionList != null && queryConditionList.size() > 0) {
            Iterator<QueryCondition> iterator = queryConditionList.iterator();
            while (iterator.hasNext()) {
                QueryCondition queryCondition = iterator.next();
                if (queryCondition != null) {
                    // A "custom" condition inserts its JPQL fragment verbatim in parentheses; if
                    // it also carries a non-empty value, the field clause below is added as well.
                    if (queryCondition.getOperator().equals("custom")) {
                        jpql.append(" and (").append(queryCondition.getCustomJPQL()).append(")");
                    }
                    if (queryCondition.getValue() != null && !"".equals(queryCondition.getValue())) {
                        // Dots are not allowed in parameter names, so a field "dept.id" becomes
                        // the placeholder "dept_id".
                        String placeholder = queryCondition.getField().indexOf(".") != -1 ? queryCondition.getField().replace(".", "_") : queryCondition.getField();
                        String operator = queryCondition.getOperator();
                        // With field "dept.id" and operator "=", this appends " and o.dept.id
                        // =:dept_id"; the operator text goes in as given.
                        jpql.append(" and o.").append(queryCondition.getField().trim()).append(" ").append(operator).append(":").append(placeholder.trim());
                    }
                }
            }
        }
        // orderBy is appended verbatim, so the caller must include the "order by" keywords.
        if (orderBy != null && !"".equals(orderBy)) {
            jpql.append(" ").append(orderBy);
        }
        query = entityManager.createQuery(jpql.toString());
        //设置查询参数
        if (queryConditionList != null && queryConditionList.size() > 0) {
            Iterator<QueryCondition> iterator = queryConditionList.iterator();
            while (iterator.hasNext()) {
                QueryCondition queryCondition = iterator.next();
                // This filter matches the first loop's test, so each placeholder written into the
                // JPQL gets a bound value.
                if (queryCondition != null && queryCondition.getValue() != null && !"".equals(queryCondition.getValue())) {
                    String queryConditionField = queryCondition.getField().indexOf(".") != -1 ? queryCondition.getField().replace(".", "_") : queryCondition.getField();
                    // A like value is wrapped on both sides, so "abc" is bound as "%abc%" and
                    // matches anywhere in the field.
                    if(queryCondition.getOperator().equals("like")) {
                        query.setParameter(queryConditionField, "%" + queryCondition.getValue() + "%");
                    } else {
                        query.setParameter(queryConditionField, queryCondition.getValue());
                    }
                }
            }
        }
        return query;
    }

    @Override
    public <T> List<T> list(Class<T> clazz, List<QueryCondition> queryVos) {
        // Page 0 with size 0 makes find return every matching row.
        return find(clazz, queryVos, null, 0, 0);
    }

    @Override
    public <T> List<T> list(Class<T> clazz, List<QueryCondition> queryVos, String orderBy) {
        return find(clazz, queryVos, orderBy, 0, 0);
    }

    @Override
    public <T> List<T> list(CriteriaQuery<T> criteriaQuery) {
        return entityManager.createQuery(criteriaQuery).getResultList();
    }

    @Override
    public Object getSingleResult(Class clazz, List<QueryCondition> queryVos) {
        Query query = getQuery(clazz, queryVos, null, false);
        // By the JPA contract this throws NoResultException when nothing matches and
        // NonUniqueResultException when more than one row matches.
        return query.getSingleResult();
    }

    @Override
    public long getRecordCount(Class clazz, List<QueryCondition> queryVos) {
        // The same conditions are turned into a "select count(*)" query with no ordering.
        Query query = getQuery(clazz, queryVos, null, true);
        return getRecordCount(query);
    }

    public long getRecordCount(Query query) {
        long recordCount = 0;
        Object result = query.getSingleResult();
        // Only Long and BigDecimal results are converted; a null result or any other numeric type
        // leaves the count at 0.
        if (result != null) {
            if (result instanceof Long) {
                recordCount = (Long) result;
            } else if (result instanceof BigDecimal) {
                recordCount = ((BigDecimal) result).longValue();
            }
        }
        return recordCount;
    }

    @Override
    public <T> List<T> getByJpql(String jpql, Object... objects) {
        Query query = this.entityManager.createQuery(jpql);
        if(objects != null && objects!= null) {
            // Arguments are bound positionally starting at index 0, so the JPQL must number its
            // parameters from ?0.
            for(int i=0; i<objects.length; i++) {
                query.setParameter(i, objects[i]);
            }
        }

        return query.getResultList();
    }

    @Override
    public int executeJpql(String jpql, Object... objects) {
        Query query = this.entityManager.createQuery(jpql);
        if(objects != null) {
            for(int i=0; i<objects.length; i++) {
                query.setParameter(i, objects[i]);
            }
        }
        // Returns the number of rows updated or deleted; by the JPA contract this needs an active
        // transaction.
        return query.executeUpdate();
    }

    @Override
    public Object getUniqueResultByJpql(String jpql, Object... objects) {
        Query query = this.entityManager.createQuery(jpql);
        if(objects != null) {
            for(int i=0; i<objects.length; i++) {
                query.setParameter(i, objects[i]);
            }
        }
        try {
            // An empty result becomes null here, but more than one row still throws
            // NonUniqueResultException.
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    private JPQLQuery applySorting(Sort sort, JPQLQuery query) {

        if (sort == null) {
            return query;
        }

        // Orders are applied in the sequence the Sort lists them, so the first one is the primary
        // sort key.
        for (Sort.Order order : sort) {
            // 已登记的实体上没有的属性不参与排序
            if (getOrderExpression(order.getProperty()) != null) {
                query.orderBy(toOrder(order));
            }
        }

        return query;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private OrderSpecifier<?> toOrder(Sort.Order order) {
        // applySorting calls this only after the same lookup returned non-null, so the property
        // expression is present here.
        Expression<Object> property = getOrderExpression(order.getProperty());
        return new OrderSpecifier(order.isAscending() ? Order.ASC : Order.DESC, property);
    }

    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    private PathBuilder getBuilder(String property) {
        for (EntityPath entityPath : this.entityPathList) {
            PathBuilder tmpBuilder = new PathBuilder(entityPath.getType(), entityPath.getMetadata());
            if (tmpBuilder.get(property) != null) {
                return tmpBuilder;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked"})
    private Expression<Object> getOrderExpression(String property) {
        // The first registered path whose type declares the field wins, so the registration order
        // decides which entity a shared property name sorts on.
        for (EntityPath entityPath : this.entityPathList) {
            PathBuilder tmpBuilder = new PathBuilder(entityPath.getType(), entityPath.getMetadata());
            if (getClassField(entityPath.getType(), property) != null) {
                return tmpBuilder.get(property);
            }
        }
        return null;
    }

    @Override
    public void addEntityPath(EntityPath... entityPaths) {
        synchronized (this.entityPathList) {
            // Each call replaces the registered set instead of adding to it; duplicates in the
            // arguments are dropped by the contains check.
            this.entityPathList.clear();
            for (EntityPath entityPath : entityPaths) {
                if (!this.entityPathList.contains(entityPath)) {
                    this.entityPathList.add(entityPath);
                }
            }
        }
    }

    public Field getClassField(Class clazz, String name) {
        // Only the direct superclass and the class itself are searched, with the superclass tried
        // first; fields on deeper ancestors are not found and give null.
        Class superClazz = clazz.getSuperclass();
        try {
            return superClazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e1) {
                return null;
            }
        }
    }
}
