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

public interface BaseRepository {

    public <T> T get(Class<T> clazz, Object id);

    public <T> void delete(Class<T> clazz, Object id);

    public <T> void delete(Object entity);

    public <T> void delete(Class<T> clazz, Object[] id);

    public void save(Object entity);

    public void update(Object entity);

    public Object get(JPQLQuery query);

    public Object get(JPQLQuery query, Expression expression);

    public <T> List<T> dslList(EntityPath<T> entityPath);

    public List<Object> dslList(JPQLQuery query, Expression expression);

    public <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression);

    public <T> List<T> dslList(EntityPath<T> entityPath, Expression<T> expression, Predicate... predicates);

    public <T> List<T> sql(String sql);

    public <T> List<T> sql(String sql, Class<T> clazz);

    public <T> List<T> find(Class<T> clazz, List<QueryCondition> queryConditionList, String orderBy, int currentPage, int everyPageSize);

    /**
     * 查询
     *
     * @param clazz             类型的java类
     * @param queryConditionVos 查询条件
     * @param orderBy           排序拼写式
     * @param pageable
     * @return Page<T>
     */
    public <T> Page<T> find(Class<T> clazz, List<QueryCondition> queryConditionVos, String orderBy, Pageable pageable);

    /**
     * 查询，通过QueryDsl方式
     *
     * @param entityPath
     * @param pageable
     * @param predicates
     * @param <T>
     * @return
     */
    public <T> Page<T> find(EntityPath<T> entityPath, Pageable pageable, Predicate... predicates);

    public <T> Page<T> find(EntityPath entityPath, Pageable pageable, Expression expression, Predicate... predicates);

    public <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Pageable pageable);

    public <T> Page<T> find(JPQLQuery jpaQuery, Expression expression, Query countQuery, Pageable pageable);

    public <T> Page<T> find(Query query, Query countQuery, Pageable pageable);

    /**
     * 查询所有
     *
     * @param clazz          类型的java类
     * @param pQueryVos      查询条件Vo列表
     * @return List<T>
     */
    public <T> List<T> list(Class<T> clazz, List<QueryCondition> pQueryVos);

    /**
     * 查询所有
     *
     * @param clazz          类型的java类
     * @param pQueryVos      查询条件Vo列表
     * @param orderBy        排序拼写式列表
     * @return List<T>
     */
    public <T> List<T> list(Class<T> clazz, List<QueryCondition> pQueryVos, String orderBy);

    public <T> List<T> list(CriteriaQuery<T> criteriaQuery);

    /**
     * 查询获取一个对象
     *
     * @param clazz     类型的java类
     * @param pQueryVos 查询条件Vo列表
     * @return Object
     */
    public Object getSingleResult(Class clazz, List<QueryCondition> pQueryVos);

    /**
     * 查询总记录数
     *
     * @param clazz     类型的java类
     * @param queryVos 查询条件Vo列表
     * @return long 记录数
     */
    public long getRecordCount(Class clazz, List<QueryCondition> queryVos);

    /**
     * 根据jpql执行查询
     *
     * @param jpql
     * @param args
     * @return
     */
    public <T> List<T> getByJpql(String jpql, Object... args);

    /**
     * 根据jpql执行更新或删除
     *
     * @param jpql
     * @param args
     * @return
     */
    public int executeJpql(String jpql, Object... args);

    /**
     * 根据jpql给出唯一结果，若无结果时，不会抛出异常
     *
     * @param jpql
     * @param args
     * @return
     */
    public Object getUniqueResultByJpql(String jpql, Object... args);

    public EntityManager getEntityManager();

    public void addEntityPath(EntityPath... entityPaths);
}
