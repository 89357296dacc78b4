/*
 * Produces land-use statistics rows for export, with optional paging, over MySQL, PostgreSQL or a
 * database using nvl and to_char. Each public method picks a summary table and its area columns,
 * renders those columns as text in the requested unit through sqlFormateBySjdw, and joins the
 * table to the region table for the given year. It then passes the partly built SQL to one of the
 * two queryByParam overloads. They append the region, year and jb filters and the order, bind the
 * parameters, and return either raw rows or map rows wrapped for the caller.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service.impl;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticEctddcService;
import cn.syvatec.gtcc.gis.resource.statistic.utils.CommonUtil;
import cn.syvatec.gtcc.gis.resource.statistic.utils.jpa.BaseRepository;
import cn.syvatec.gtcc.gis.resource.statistic.utils.jpa.UpperTransformers;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class StatisticEctddcServiceImpl implements StatisticEctddcService {

    @Autowired
    private EntityManager entityManager;

    @Autowired
    private BaseRepository baseRepository;

    /**
     * Sorts by region code and, within one region, newest year first.
     */
    private static final String ORDER_XZQDM = " order by t.xzqdm, t.nd desc ";
    /**
     * Used only by the farmland-plan export, whose table is joined by its id.
     */
    private static final String ORDER_XZQDM_ID = " order by t.id";

    /**
     * Holds the JDBC driver class name; sqlFormateBySjdw checks it for the substrings "postgresql"
     * and "mysql" to pick the SQL dialect.
     */
    @Value("${spring.datasource.driver-class-name}")
    private String databaseType;

    /**
     * Turns a Spring Data Page into the plain map the paged endpoints return, adding a message,
     * the total row count and code 0.
     */
    @SuppressWarnings("unchecked")
    private Object addLayUiCode(Page page, String count) {
        Map map = null;
        if (page != null) {
            // Serializes the page to JSON with WriteMapNullValue, so null properties keep their
            // keys, then parses it back into a Map that can take the extra keys.
            map = (Map) JSONObject.parseObject(JSONObject.toJSONString(page, SerializerFeature.WriteMapNullValue), Map.class);
            if (map != null) {
                map.put("msg", "成功");
            }
        }
        // A null page, or one that parses to null, still yields a map, holding only the no-data
        // message plus count and code.
        if (map == null) {
            map = new HashMap(1);
            map.put("msg", "无数据");
        }
        // The count is the string produced by the separate count query, not a number; code is the
        // integer 0 here, while the unpaged map uses the string "0".
        map.put("count", count);
        map.put("code", 0);
        return map;
    }

    @Override
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // Each name is both the column read from t and its alias in the result, so the map keys
        // equal these names.
        String[] lstmjZds = new String[]{"ZHJ", "BM01", "BM02", "BM03", "BM04",
                "BM20", "BM10", "BM11", "BM12"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append("tdly_ncejflmjhzb" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        // The pageable decides the overload: with one, the result is a page plus a total count;
        // without one, every matching row comes back.
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }

    @Override
    public Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // Same summary table as the previous method, but it lists the finer sub-class columns as
        // well as the class totals.
        String[] lstmjZds = new String[]{"BM01", "BM011", "BM012", "BM013", "BM02",
                "BM021", "BM022", "BM023", "BM03", "BM031", "BM032", "BM033", "BM04",
                "BM041", "BM042", "BM043", "BM20", "BM201", "BM202", "BM203", "BM204", "BM205",
                "BM10", "BM101", "BM102", "BM104", "BM105", "BM106", "BM107", "BM11", "BM111", "BM112", "BM113", "BM114",
                "BM115", "BM116", "BM117", "BM118", "BM119", "BM12", "BM122", "BM123", "BM124", "BM125", "BM126", "BM127", "ZHJ"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append("  from ").append("tdly_ncejflmjhzb" + " t ")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }

    @Override
    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = new String[]{"ZHJ", "GHJ", "JHJ",
                "BM01HJ", "BM01G", "BM01J", "BM02HJ", "BM02G", "BM02J", "BM03HJ", "BM03G", "BM03J", "BM04HJ", "BM04G", "BM04J",
                "BM20HJ", "BM20G", "BM20J", "BM10HJ", "BM10G", "BM10J", "BM11HJ", "BM11G", "BM11J", "BM12HJ", "BM12G", "BM12J"};
        // Reads the ownership summary table, whose columns appear in total, G and J groups for
        // each class.
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append("tdly_ncyjflmjaqsxzhzb" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);

    }

    @Override
    public Object getSSjTdlyxzyjSdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // Reads a third summary table with three subtotal columns, each followed by its class
        // columns, ending with XZQMJ.
        String[] lstmjZds = new String[]{"NYDXJ", "BM11", "BM12", "BM13", "BM14", "BM15",
                "JSYDXJ", "BM20", "BM26", "BM27",
                "WLYDXJ", "BM31", "BM32", "XZQMJ"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append("tdly_tdlysdlhzb" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }

    @Override
    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // Reads the farmland summary table; this differs from the next method only in the table
        // and the column list.
        String[] lstZDs = new String[]{"HJ", "GDHJ", "BM011", "BM012", "BM013", "QTDLHJ", "BM02", "BM03", "BM04", "BM20", "BM10", "BM11", "BM12"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm ")
                .append(sqlFormateBySjdw(lstZDs, sjdw))
                .append(" from ").append("tdly_jbntqktjb" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }

    @Override
    public Object getSSjYjjbntxzNewForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstZDs = new String[]{"BHRW", "CZ", "HJ", "GDHJ", "BM011", "BM012", "BM013", "QTDLHJ", "BM021", "BM022", "BM023", "BM031", "BM033", "BM042", "BM114"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm ")
                .append(sqlFormateBySjdw(lstZDs, sjdw))
                .append(" from ").append("tdly_jbntqktjbnew" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }

    @Override
    public Object getSSjYjjbntghForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstZDs = new String[]{"ZMJ", "GDMJ", "STMJ", "SJDMJ", "HDMJ", "KTZMJ", "YDMJ", "LDMJ", "CDMJ", "KTSMMJ"};
        // Unlike the other exports, name and code come from t1, the join uses t.id against
        // t1.xzqdm, and the region table is always the one for "2017". The nf argument still feeds
        // the t.nd year filter in queryByParam.
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t1.xzqmc,t1.xzqdm ")
                .append(sqlFormateBySjdw(lstZDs, sjdw))
                .append(" from ").append("jbnthdtj" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName("2017") + " t1 on t.id = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM_ID, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM_ID);
    }

    @Override
    public Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // Reads the slope-grade summary table; MJGD and the MJ1 to MJ5 groups with T and P
        // suffixes are selected as they are.
        String[] lstZDs = new String[]{"MJGD", "MJ1", "MJ2", "MJ2T", "MJ2P", "MJ3", "MJ3T", "MJ3P", "MJ4", "MJ4T", "MJ4P", "MJ5", "MJ5T", "MJ5P"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm ")
                .append(sqlFormateBySjdw(lstZDs, sjdw))
                .append(" from ").append("tdly_gdpdfjhzb" + " t")
                .append("\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, ORDER_XZQDM);
    }


    /**
     * Unpaged variant. It appends the filters to the caller's builder, so each call needs a fresh
     * StringBuilder, which every public method creates.
     */
    private Object queryByParam(StringBuilder hql, String xzqdm, boolean sfdz, String nf,
                                Integer jb, String order) {
        if (hql != null) {
            // CommonUtil.HandleJb turns the jb argument into a list; an empty or null list adds no
            // jb condition.
            List<Integer> jbList = CommonUtil.HandleJb(jb);
            xzqdm = CommonUtil.substrXzqdm(xzqdm);
            // The region filter is a prefix match: code 110100 binds "110100%" and matches every
            // code that starts with it.
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t1.xzqdm like :xzqdm");
            }
            String[] nfArr = null;
            // nf may hold several years separated by commas; "2017,2018" binds the list [2017,
            // 2018] to the IN clause.
            if (StringUtils.isNotBlank(nf)) {
                nfArr = nf.split(",");
                hql.append(" and t.nd in(:resultIds)");
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                hql.append(" and t1.jb in(:jb)");
            }
            if (StringUtils.isNotBlank(order)) {
                hql.append(order);
            }
            // Each condition is appended and bound under the same isNotBlank or isNotEmpty test,
            // so every named parameter in the SQL gets a value.
            Query query = entityManager.createNativeQuery(hql.toString());
            if (StringUtils.isNotBlank(xzqdm)) {
                query.setParameter("xzqdm", xzqdm + "%");
            }
            if (StringUtils.isNotBlank(nf)) {
                query.setParameter("resultIds", Arrays.asList(nfArr));
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                query.setParameter("jb", jbList);
            }
            // With sfdz set, the rows come back as JPA native results, one array of column values
            // per row, in select order.
            if (sfdz) {
                return query.getResultList();
            } else {
                // The transformer has to be set on the Hibernate query before getResultList so
                // rows are built as maps keyed by the column aliases.
                query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
                List<Map<String, String>> mapList = query.getResultList();
                // The unpaged map result is wrapped as code "0" plus content and converted with
                // fastjson.
                Map map = new HashMap();
                map.put("code", "0");
                map.put("content", mapList);
                return JSONObject.toJSON(map);
            }
        }
        return null;
    }

    /**
     * Paged variant. It builds the same filtered SQL as the unpaged one, then also counts the
     * matching rows before fetching the page.
     */
    private Object queryByParam(StringBuilder hql, String xzqdm, boolean sfdz, String nf,
                                Integer jb, String order, Pageable pageable) {
        if (hql != null) {
            List<Integer> jbList = CommonUtil.HandleJb(jb);
            xzqdm = CommonUtil.substrXzqdm(xzqdm);
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t1.xzqdm like :xzqdm");
            }
            String[] nfArr = null;
            if (StringUtils.isNotBlank(nf)) {
                nfArr = nf.split(",");
                hql.append(" and t.nd in(:resultIds)");
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                hql.append(" and t1.jb in(:jb) ");
            }
            if (StringUtils.isNotBlank(order)) {
                hql.append(order);
            }
            Query query = entityManager.createNativeQuery(hql.toString());
            if (StringUtils.isNotBlank(xzqdm)) {
                query.setParameter("xzqdm", xzqdm + "%");
            }
            if (StringUtils.isNotBlank(nf)) {
                query.setParameter("resultIds", Arrays.asList(nfArr));
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                query.setParameter("jb", jbList);
            }
            // The count wraps the full statement, ORDER BY included, as a derived table named tc,
            // so it counts exactly the rows the main query would return.
            StringBuilder countHql = new StringBuilder(" select count(*) as count from ")
                    .append(" (").append(hql.toString()).append(") tc");
            // Parameters bound to the main query do not carry over to a new Query, so each value
            // is bound again on the count query.
            Query countQuery = entityManager.createNativeQuery(countHql.toString());
            if (StringUtils.isNotBlank(xzqdm)) {
                countQuery.setParameter("xzqdm", xzqdm + "%");
            }
            if (StringUtils.isNotBlank(nf)) {
                countQuery.setParameter("resultIds", Arrays.asList(nfArr));
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                countQuery.setParameter("jb", jbList);
            }
            // The count is taken whether or not sfdz is set, and becomes the count entry through
            // addLayUiCode.
            String count = String.valueOf(countQuery.getSingleResult());

            // Only the map branch uses the pageable; with sfdz set, every matching row is
            // returned.
            if (sfdz) {
                return query.getResultList();
            } else {
                query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
                // baseRepository.find receives both queries and the pageable, and its Page is
                // passed to addLayUiCode.
                return addLayUiCode(baseRepository.find(query, countQuery, pageable), count);
            }
        }
        return null;
    }

    // sjdw "2" scales the values by 0.0015, "3" by 0.0001, anything else keeps them unscaled
    private String sqlFormateBySjdw(String[] strings, String sjdw) {
        // Builds a list of select items that starts with a comma, so it can follow the fixed
        // columns directly.
        StringBuilder hql = new StringBuilder();
        // sjdw is compared with equals, so it must not be null; any value other than "2" or "3"
        // takes the unscaled branch.
        if (databaseType.contains("postgresql")) {
            if (sjdw.equals("2")) {
                for (String s :
                        strings) {
                    // Null becomes 0, then the value is scaled, rounded to two places and
                    // formatted; with the fm prefix, 1000 becomes 1000*0.0015 = 1.5, rendered
                    // "1.50" with no padding.
                    hql.append(",to_char(round(COALESCE(t.").append(s).append(",0)*0.0015,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else if (sjdw.equals("3")) {
                for (String s :
                        strings) {
                    // With factor 0.0001, 25000 becomes 2.5, rendered "2.50"; the trailing 0
                    // before the decimal point in the mask keeps a leading zero, so 0.1 prints
                    // "0.10".
                    hql.append(",to_char(round(COALESCE(t.").append(s).append(",0)*0.0001,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else {
                for (String s :
                        strings) {
                    // No round call here; the mask's two decimal places do the rounding, so 3.456
                    // prints "3.46".
                    hql.append(",to_char(COALESCE(t.").append(s).append(",0),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            }
        } else if (databaseType.contains("mysql")) {
            if (sjdw.equals("2")) {
                for (String s :
                        strings) {
                    // MySQL has no format mask; the rounded number is cast to a text value of at
                    // most 15 characters.
                    hql.append(",CONVERT(round(IFNULL(t.").append(s).append(",0)*0.0015,2),char(15))").append(" as ").append(s);
                }
            } else if (sjdw.equals("3")) {
                for (String s :
                        strings) {
                    hql.append(",CONVERT(round(IFNULL(t.").append(s).append(",0)*0.0001,2),char(15))").append(" as ").append(s);
                }
            } else {
                for (String s :
                        strings) {
                    // Unscaled MySQL values are only cast, with no rounding, so their decimals are
                    // kept as stored.
                    hql.append(",CONVERT(IFNULL(t.").append(s).append(",0),char(15))").append(" as ").append(s);
                }
            }
        } else {
            // Any driver name matching neither substring gets nvl and to_char, with the same masks
            // and factors as the PostgreSQL branch.
            if (sjdw.equals("2")) {
                for (String s :
                        strings) {
                    hql.append(",to_char(round(nvl(t.").append(s).append(",0)*0.0015,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else if (sjdw.equals("3")) {
                for (String s :
                        strings) {
                    hql.append(",to_char(round(nvl(t.").append(s).append(",0)*0.0001,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else {
                for (String s :
                        strings) {
                    // As in the PostgreSQL branch, the mask alone limits unscaled values to two
                    // decimals.
                    hql.append(",to_char(nvl(t.").append(s).append(",0),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            }
        }
        // An empty column array gives an empty string, leaving only the four fixed columns in the
        // select.
        return hql.toString();
    }
}
