/*
 * Answers statistic queries by building native SQL against statistics tables and views, filtered
 * by xzqdm, nf and, in most methods, cgly (matched to nfbs), and packing the rows into maps that
 * are mostly converted to fastjson objects. Most per-code methods first list the xzqmc or xzqdm of
 * the s_zd_xzqdm rows under a prefix at jb and/or jb+1, then right join the data onto the same
 * table with the same filter and order, so the name list and the value list line up index by
 * index. Trend methods build an inline table of nf values with union all and right join onto it,
 * so each requested nf yields a row. Many queries pass through transformSql, which rewrites nvl
 * for the configured driver. getGdzmj supplies the base figure for several ratio methods.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service.impl;

import cn.syvatec.gtcc.gis.resource.statistic.service.AnalysisTddcService;
import cn.syvatec.gtcc.gis.resource.statistic.utils.CommonUtil;
import cn.syvatec.gtcc.gis.resource.statistic.utils.Constants;
import cn.syvatec.gtcc.gis.resource.statistic.utils.jpa.UpperTransformers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; its only state is the two injected fields below, and every method builds
 * its own queries and result map per call, so calls share nothing else.
 */
@Service
public class AnalysisTddcServiceImpl implements AnalysisTddcService {
    /**
     * Runs every native query in this class; each method creates fresh Query objects per call and
     * none are cached or reused.
     */
    @Autowired
    private EntityManager entityManager;

    /**
     * Driver class name from configuration; transformSql checks it by substring to choose how nvl
     * is spelled in the SQL it sends.
     */
    @Value("${spring.datasource.driver-class-name}")
    private String databaseType;

    /**
     * Builds a tree from the length of xzqdm: two characters give the matched entry plus one entry
     * per direct child, each carrying that child's own children; four give one entry whose
     * CHILDREN are its direct children; six give one entry with no children. Any other length, or
     * a code that is not found, returns null rather than an empty list.
     */
    @Override
    public Object getXzqdm(String xzqdm) {
        List<Map<String, Object>> mapList = null;
        // With two characters the matched entry is added with CHILDREN null, and its children
        // follow it as sibling entries of the same list, not nested inside it.
        if (xzqdm.length() == 2) {
            List<Map<String, String>> list = queryXzqdm(xzqdm, null);
            if (CollectionUtils.isNotEmpty(list)) {
                mapList = new ArrayList<Map<String, Object>>();
                Map<String, Object> param = new HashMap<String, Object>();
                // Only the first matching row is used; children are then found through the parent
                // column holding that row's ID, not through a code prefix.
                param.put("XZQDM", list.get(0).get("XZQDM").toString());
                param.put("XZQMC", list.get(0).get("XZQMC").toString());
                param.put("CHILDREN", null);
                mapList.add(param);
                // Direct children come from one query and each child's own children from one more
                // query inside the loop, so an entry with n children costs n + 2 queries in total.
                List<Map<String, String>> sList = queryXzqdm(null, list.get(0).get("ID").toString());
                if (CollectionUtils.isNotEmpty(sList)) {
                    for (Map<String, String> map : sList) {
                        param = new HashMap<String, Object>();
                        param.put("XZQDM", map.get("XZQDM"));
                        param.put("XZQMC", map.get("XZQMC"));
                        // CHILDREN here is the raw list of maps returned by queryXzqdm, so each
                        // grandchild map carries ID, XZQDM, XZQMC, PARENT and JB rather than only
                        // code and name.
                        param.put("CHILDREN", queryXzqdm(null, map.get("ID")));
                        mapList.add(param);
                    }
                }
            }
        } else if (xzqdm.length() == 4) {
            List<Map<String, String>> list = queryXzqdm(xzqdm, null);
            if (CollectionUtils.isNotEmpty(list)) {
                mapList = new ArrayList<Map<String, Object>>();
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("XZQDM", list.get(0).get("XZQDM").toString());
                param.put("XZQMC", list.get(0).get("XZQMC").toString());
                // Four characters: the same parent-ID lookup as above, but the children are nested
                // under the single entry instead of listed beside it.
                param.put("CHILDREN", queryXzqdm(null, list.get(0).get("ID").toString()));
                mapList.add(param);
            }
        } else if (xzqdm.length() == 6) {
            List<Map<String, String>> list = queryXzqdm(xzqdm, null);
            if (CollectionUtils.isNotEmpty(list)) {
                mapList = new ArrayList<Map<String, Object>>();
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("XZQDM", list.get(0).get("XZQDM").toString());
                param.put("XZQMC", list.get(0).get("XZQMC").toString());
                // Six characters stop at the matched entry; CHILDREN is set to null explicitly so
                // the key is still present in the map.
                param.put("CHILDREN", null);
                mapList.add(param);
            }
        }
        // Null when the length matched no branch or the code was not found in S_ZD_XZQDM.
        return mapList;
    }

    /**
     * Reads S_ZD_XZQDM rows filtered by code, by parent ID, by both or by neither, ordered by
     * xzqdm, as maps that getXzqdm reads with the upper-case keys ID, XZQDM and XZQMC.
     */
    private List<Map<String, String>> queryXzqdm(String xzqdm, String parentId) {
        // where 1=1 lets each optional filter below begin with and, whether or not the other
        // filter was added.
        StringBuilder hql = new StringBuilder("select t.id,t.xzqdm,t.xzqmc,t.parent,t.jb from S_ZD_XZQDM t where 1=1 \n");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm = :xzqdm");
        }
        if (StringUtils.isNotBlank(parentId)) {
            hql.append(" and t.parent = :parentId");
        }
        hql.append(" order by t.xzqdm");
        // Parameters are bound under the same isNotBlank checks that added their placeholders;
        // binding a name that is not in the SQL, or leaving a placeholder unbound, makes the query
        // fail, so the two pairs of checks must stay in step.
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm);
        }
        if (StringUtils.isNotBlank(parentId)) {
            query.setParameter("parentId", parentId);
        }
        // Unwraps to Hibernate's SQLQuery to turn each row into a map instead of an Object[];
        // getXzqdm depends on this because it calls get("XZQDM") and get("ID") on every row.
        query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
        return query.getResultList();
    }

    /**
     * Delegates to queryByParam with a select of nf and mj1 to mj3 from s_sj_tdlyxzsdl_h; nf may
     * hold several comma-separated values.
     */
    @Override
    public Object analysisSSjTdlyxzyjSdlForExcel(String xzqdm, boolean sfdz, String nf) {
        // t.nf leads each row, and queryByParam orders the rows by it.
        StringBuilder hql = new StringBuilder("select t.nf,t.mj1, t.mj2, t.mj3 from s_sj_tdlyxzsdl_h t\n");
        return queryByParam(hql, xzqdm, sfdz, nf);
    }

    /**
     * Returns the first mjhj value, nvl'd to 0, for the given xzqdm and nf, or null when no row
     * matches.
     */
    @Override
    public Object getTdzmj(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mj from s_sj_tdlyxzyj_h t");
        // Without xzqdm no where clause is added at all and nf is ignored, so the result is the
        // first row of the whole table in whatever order the database returns it.
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm = :xzqdm and t.nf = :nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm);
            // nf is bound whenever xzqdm is present, even when nf is blank or null, because its
            // placeholder is always added together with xzqdm.
            query.setParameter("nf", nf);
        }
        // No result transformer is set, so each element is the single selected column value
        // despite the declared Map type; the method hands it back as a plain Object.
        List<Map<String, String>> mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            return mapList.get(0);
        } else
            return null;
    }

    /**
     * Returns mj0101, mj0102 and mj0103 for the given filters as the value list beside the labels
     * in Constants.DLMC_GDQk, converted to a JSON object.
     */
    @Override
    public Object analysisGdqk(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select nvl(t.mj0101,0) mj0101,nvl(t.mj0102,0) mj0102,nvl(t.mj0103,0) mj0103 from s_sj_tdlyxz_h t where 1=1");
        // Filters are spliced in as quoted literals; each is skipped when blank, so with both
        // blank every row of the table is returned.
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        // transformSql rewrites nvl for postgresql or mysql drivers before the query is created.
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC_GDQk);
        map.put("value", list);
        // fastjson converts the map, and the Object[] rows inside the list, into a JSONObject
        // holding nested JSON arrays.
        return JSONObject.toJSON(map);
    }

    /**
     * Combines two reads of s_sj_gdxhdc_h for the given filters: seven columns (value1) and 21
     * finer columns (value2), plus percentvalue1, which expresses each value1 cell as a share of
     * getGdzmj's figure.
     */
    @Override
    public Object analysisGdxhdc(String xzqdm, String nf) {
        // Seven columns, each nvl'd to 0, so the percentage step below never divides a null.
        StringBuilder gdsb = new StringBuilder("select nvl(t.mjhdgd01,0) mjhdgd01,nvl(t.mjhqgd01,0) mjhqgd01,nvl(t.mjlqgd01,0) mjlqgd01,nvl(t.mjmqgd01,0) mjmqgd01,nvl(t.mjshgd01,0) mjshgd01,nvl(t.mjsmgd01,0) mjsmgd01,nvl(t.mjyjgd01,0) mjyjgd01  from s_sj_gdxhdc_h t where 1=1 \n");
        if (StringUtils.isNotBlank(xzqdm)) {
            gdsb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            gdsb.append(" and t.nf = '").append(nf).append("'");
        }
        Query query = entityManager.createNativeQuery(gdsb.toString());
        List gdlist = query.getResultList();

        // Columns come in groups of three that share the stem of a first-query column (mjhdgd01
        // gives mjhdgd0101 to mjhdgd0103), in the same stem order as the first query.
        StringBuilder xhsb = new StringBuilder("select nvl(t.mjhdgd0101,0) mjhdgd0101,nvl(t.mjhdgd0102,0) mjhdgd0102,nvl(t.mjhdgd0103,0) mjhdgd0103,\n" +
                "nvl(t.mjhqgd0101,0) mjhqgd0101,nvl(t.mjhqgd0102,0) mjhqgd0102,nvl(t.mjhqgd0103,0) mjhqgd0103,\n" +
                "nvl(t.mjlqgd0101,0) mjlqgd0101,nvl(t.mjlqgd0102,0) mjlqgd0102,nvl(t.mjlqgd0103,0) mjlqgd0103,\n" +
                "nvl(t.mjmqgd0101,0) mjmqgd0101,nvl(t.mjmqgd0102,0) mjmqgd0102,nvl(t.mjmqgd0103,0) mjmqgd0103,\n" +
                "nvl(t.mjshgd0101,0) mjshgd0101,nvl(t.mjshgd0102,0) mjshgd0102,nvl(t.mjshgd0103,0) mjshgd0103,\n" +
                "nvl(t.mjsmgd0101,0) mjsmgd0101,nvl(t.mjsmgd0102,0) mjsmgd0102,nvl(t.mjsmgd0103,0) mjsmgd0103,\n" +
                "nvl(t.mjyjgd0101,0) mjyjgd0101,nvl(t.mjyjgd0102,0) mjyjgd0102,nvl(t.mjyjgd0103,0) mjyjgd0103\n" +
                "from s_sj_gdxhdc_h t where 1=1\n");
        if (StringUtils.isNotBlank(xzqdm)) {
            xhsb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            xhsb.append(" and t.nf = '").append(nf).append("'");
        }
        Query xhquery = entityManager.createNativeQuery(xhsb.toString());
        List xhlist = xhquery.getResultList();
        // An empty cgly makes getGdzmj skip its nfbs filter, so the base figure is read by xzqdm
        // and nf only.
        Object gdzmjObj = getGdzmj(xzqdm, nf,"");
        Double gdzmj = 0d;
        if (gdzmjObj != null) {
            // The figure comes back as a database numeric; String.valueOf followed by
            // Double.valueOf converts it whatever numeric class the driver returns.
            gdzmj = Double.valueOf(String.valueOf(gdzmjObj));
        }
        // 计算百分比
        JSONArray jsonArray;
        JSONArray childArray;
        Object[] percent = null;
        Object[] childPercent;
        // Percentages are computed only when rows exist and the base figure is non-zero; otherwise
        // percentvalue1 stays null and no division by zero takes place.
        if (CollectionUtils.isNotEmpty(gdlist) && gdzmj != 0d) {
            // toJSON turns the list of Object[] rows into a JSONArray of JSONArrays, which is why
            // each element can be cast to JSONArray below.
            jsonArray = (JSONArray) JSONObject.toJSON(gdlist);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                percent = new Object[jsonArray.size()];
                for (int j = 0; j < jsonArray.size(); j++) {
                    childArray = (JSONArray) jsonArray.get(j);
                    childPercent = null;
                    if (CollectionUtils.isNotEmpty(childArray)) {
                        childPercent = new Object[childArray.size()];
                        for (int i = 0; i < childArray.size(); i++) {
                            // Each cell is divided by the base figure, rounded to four places and
                            // formatted by CommonUtil.num2Percent; for example 125.5 over 1000
                            // gives 0.1255 before formatting.
                            childPercent[i] = CommonUtil.num2Percent(CommonUtil.round(childArray.getDoubleValue(i) / gdzmj, 4));
                        }
                    }
                    // percent keeps one entry per row in row order, so percentvalue1[j][i] belongs
                    // to value1[j][i].
                    percent[j] = childPercent;
                }
            }
        }
        Map map = new HashMap();
        // series1, value1 and percentvalue1 describe the seven columns; series2 and value2 the 21
        // finer ones.
        map.put("series1", Constants.GDXH_GDMC);
        map.put("value1", gdlist);
        map.put("percentvalue1", percent);
        map.put("series2", Constants.GDXH_GDMC_XH);
        map.put("value2", xhlist);
        return JSONObject.toJSON(map);
    }

    /**
     * Returns the six gyyd columns of S_SJ_GYYD_H for the optional xzqdm and nf filters beside the
     * labels in Constants.DLMC_GYYD.
     */
    @Override
    public Object analysisGyydxh(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select nvl(t.mjhdgy,0) mjhdgy,nvl(t.mjgtgy,0) mjgtgy,nvl(t.mjmtgy,0) mjmtgy,nvl(t.mjsngy,0) mjsngy,nvl(t.mjblgy,0) mjblgy,nvl(t.mjdlgy,0) mjdlgy from S_SJ_GYYD_H t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC_GYYD);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Lists the xzqdm codes under the given prefix at jb + 1 and, for each, its mjhj for the nf;
     * both lists are ordered by xzqdm over the same filter, so value[i] belongs to xzqdm[i].
     */
    @Override
    public Object analysisGyydxhHj(String xzqdm, String nf) {
        // The code is passed through CommonUtil.substrXzqdm and then used as a LIKE prefix;
        // getXzqjb of that same value gives jb, and only rows at jb + 1 are kept.
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        // jb + 1 is compared as a quoted literal here; for jb 2 the filter reads t.jb = '3'.
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqdm from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb = '").append(jb + 1).append("' order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        List xzqdmList = query.getResultList();
        // The nf filter sits inside the subquery, before the right join; placed in the outer where
        // it would drop the null-filled rows of codes that have no data for that nf.
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj from (\nselect t.xzqdm,t.mjhj from s_sj_gyyd_h t where 1=1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        // The right join keeps every code that passes the outer filter, with mjhj forced to 0 by
        // nvl when the code has no data row, so each code contributes at least one value.
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb='").append(jb + 1).append("'");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqdm", xzqdmList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Same layout as analysisGyydxhHj but returns the xzqmc names and the six gyyd columns for
     * each code at jb + 1, with Constants.DLMC_GYYD as labels.
     */
    @Override
    public Object analysisGyydxhByXzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        // Names only for jb + 1, in xzqdm order, so xzqmc[i] names the code behind value[i].
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb = '").append(jb + 1).append("' order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());

        List xzqmcList = query.getResultList();

        // Each of the six columns is nvl'd in the outer select because the right join yields nulls
        // for codes without a data row.
        StringBuilder hql = new StringBuilder("select nvl(t.mjhdgy,0) mjhdgy,nvl(t.mjgtgy,0) mjgtgy,nvl(t.mjmtgy,0) mjmtgy ,nvl(t.mjsngy,0) mjsngy,nvl(t.mjblgy,0) mjblgy,nvl(t.mjdlgy,0) mjdlgy from (\n" +
                "select t.xzqdm,t.mjhdgy,t.mjgtgy,t.mjmtgy,t.mjsngy,t.mjblgy,t.mjdlgy from s_sj_gyyd_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb='").append(jb + 1).append("'");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", Constants.DLMC_GYYD);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Two reads of s_sj_fqyljtm_h for the optional filters: the mjfq and mjljtm pair (value1) and
     * eight class columns (value2), each beside its own label constant.
     */
    @Override
    public Object analysisFqyljtm(String xzqdm, String nf) {
        StringBuilder gdsb = new StringBuilder("select nvl(t.mjfq,0) mjfq,nvl(t.mjljtm,0) mjljtm from s_sj_fqyljtm_h t where 1=1 \n");
        if (StringUtils.isNotBlank(xzqdm)) {
            gdsb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            gdsb.append(" and t.nf = '").append(nf).append("'");
        }
        Query query = entityManager.createNativeQuery(gdsb.toString());
        List gdlist = query.getResultList();

        // Eight columns from the same table and filters, reported as value2 beside
        // Constants.DLMC_FQYLJTM_XH.
        StringBuilder xhsb = new StringBuilder("select nvl(t.mj0602,0) mj0602,nvl(t.mj1001,0) mj1001,nvl(t.mj1003,0) mj1003,nvl(t.mj0301,0) mj0301,nvl(t.mj0302,0) mj0302,\n" +
                "nvl(t.mj0305,0) mj0305,nvl(t.mj0307,0) mj0307,nvl(t.mj0404,0) mj0404 from s_sj_fqyljtm_h t where 1=1\n");
        if (StringUtils.isNotBlank(xzqdm)) {
            xhsb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            xhsb.append(" and t.nf = '").append(nf).append("'");
        }
        Query xhquery = entityManager.createNativeQuery(xhsb.toString());
        List xhlist = xhquery.getResultList();
        Map map = new HashMap();
        map.put("series1", Constants.DLMC_FQYLJTM);
        map.put("value1", gdlist);
        map.put("series2", Constants.DLMC_FQYLJTM_XH);
        map.put("value2", xhlist);
        return JSONObject.toJSON(map);
    }

    /**
     * Lists the codes at jb + 1 under the prefix and, for each, mjfq + mjljtm for the nf.
     */
    @Override
    public Object analysisFqyljtmByXzqdm(String xzqdm, String nf) {
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqdm from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb = '").append(jb + 1).append("' order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());

        List xzqdmList = query.getResultList();
        // Both parts are nvl'd before the sum inside the subquery, so one null part does not null
        // the total; the outer nvl covers codes the right join adds without a row.
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj from (\n" +
                "select t.xzqdm,(nvl(t.mjfq,0) + nvl(t.mjljtm,0)) mjhj from s_sj_fqyljtm_h t where 1=1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb='").append(jb + 1).append("'");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqdm", xzqdmList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Returns the five mj20x_01_01 columns of s_sj_czcjgkyd_h for the optional filters, labelled
     * by Constants.DLMC_CZCLX_GD.
     */
    @Override
    public Object analysisCzcjgkydGdmj(String xzqdm, String nf) {
        StringBuilder czcsb = new StringBuilder("select nvl(t.mj201_01_01,0) mj201_01_01,nvl(t.mj202_01_01,0) mj202_01_01,nvl(t.mj203_01_01,0) mj203_01_01,nvl(t.mj204_01_01,0) mj204_01_01,nvl(t.mj205_01_01,0) mj205_01_01 " +
                "from s_sj_czcjgkyd_h t where 1=1 \n");
        if (StringUtils.isNotBlank(xzqdm)) {
            czcsb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            czcsb.append(" and t.nf = '").append(nf).append("'");
        }
        Query query = entityManager.createNativeQuery(czcsb.toString());
        List czclist = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC_CZCLX_GD);
        map.put("value", czclist);
        return JSONObject.toJSON(map);
    }

    /**
     * The same five columns for each code at jb + 1, with names ordered like the values.
     */
    @Override
    public Object analysisCzcjgkydGdmjByxzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb = '").append(jb + 1).append("' order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());

        List xzqmcList = query.getResultList();

        // Raw columns are selected in the subquery and nvl'd outside it, after the right join has
        // added rows for codes without data.
        StringBuilder hql = new StringBuilder("select nvl(t.mj201_01_01,0) mj201_01_01,nvl(t.mj202_01_01,0) mj202_01_01,nvl(t.mj203_01_01,0) mj203_01_01,nvl(t.mj204_01_01,0) mj204_01_01,nvl(t.mj205_01_01,0) mj205_01_01 from (\n" +
                "select t.xzqdm,t.mj201_01_01,t.mj202_01_01,t.mj203_01_01,t.mj204_01_01,t.mj205_01_01 from s_sj_czcjgkyd_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb='").append(jb + 1).append("'");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", Constants.DLMC_CZCLX_GD);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Names and mjhj of s_sj_lqyd_h for the given code at jb and the codes at jb + 1 under its
     * prefix, aligned by xzqdm order.
     */
    @Override
    public Object analysislqfwnzhydByxzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        // The list is bound to :jb and expands into the IN list, so rows at both jb and jb + 1 are
        // kept; jb 2 gives t.jb in (2, 3).
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // nvl(mj,0) has no alias, so each row is a single unnamed value.
        StringBuilder hql = new StringBuilder("select nvl(mj,0) from ( " +
                "select xzqdm, mjhj as mj  from s_sj_lqyd_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        // The value query binds the same list, keeping its rows in step with the names.
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Same two-jb layout as analysislqfwnzhydByxzqdm, reading mjhj from s_sj_gccd_h.
     */
    @Override
    public Object analysisGccdByxzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(mj,0) from ( " +
                "select xzqdm, mjhj as mj  from s_sj_gccd_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Two-jb layout over s_sj_fqyljtm_h returning, for each code, mjfq + mjljtm followed by ten
     * component columns, labelled by Constants.DLMC_FQYLJTMXH.
     */
    @Override
    public Object analysisQtxhFqyljtmByxzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from s_zd_xzqdm t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // hj is built from nvl'd parts in the subquery; the outer nvl then turns every column to 0
        // for codes the right join adds.
        StringBuilder hql = new StringBuilder("select nvl(hj,0),nvl(mjfq,0),nvl(mj0602,0),nvl(mj1001,0),nvl(mj1003,0),nvl(mjljtm,0),nvl(mj0301,0),nvl(mj0302,0),nvl(mj0305,0),nvl(mj0307,0),nvl(mj0404,0) from ( " +
                "select xzqdm, (nvl(mjfq,0)+ nvl(mjljtm,0)) as hj,mjfq,mj0602,mj1001,mj1003,mjljtm,mj0301,mj0302,mj0305,mj0307,mj0404 from s_sj_fqyljtm_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        map.put("series", Constants.DLMC_FQYLJTMXH);
        return JSONObject.toJSON(map);
    }

    /**
     * Finishes a caller's select by appending an xzqdm filter, an IN over the comma-split nf and
     * an order by nf, then returns raw rows when sfdz is true, or a JSON object holding code "0"
     * and the rows as maps otherwise; a null builder returns null.
     */
    private Object queryByParam(StringBuilder hql, String xzqdm, boolean sfdz, String nf) {
        // The builder is modified in place, so each call needs a fresh one.
        if (hql != null) {
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            // nf must be non-null; a value such as A,B splits into two entries bound as a list to
            // :resultIds, which expands into the IN list; nothing is trimmed, so a space after a
            // comma stays part of the value.
            String[] nfArr = nf.split(",");
            // The keyword depends on whether the xzqdm filter was added: the nf filter either
            // extends it with and or opens the where clause itself.
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nf in(:resultIds)");
            hql.append(" order by t.nf");
            Query query = entityManager.createNativeQuery(hql.toString());
            query.setParameter("resultIds", Arrays.asList(nfArr));
            // sfdz picks the shape of the result: Object[] rows as they come, or maps with
            // upper-case keys wrapped under data.
            if (sfdz) {
                return query.getResultList();
            } else {
                query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
                List<Map<String, String>> mapList = query.getResultList();
                Map map = new HashMap();
                map.put("code", "0");
                map.put("data", mapList);
                return JSONObject.toJSON(map);
            }
        }
        return null;
    }

    /**
     * Two reads of s_sj_yjjbntxz_h for exactly one xzqdm: mj01_01 with mjqtxj (value1) and the
     * three mj01_01xx parts with mjqtxj (value2).
     */
    @Override
    public Object analysisYjjbntPieByXzqdm(String xzqdm, String nf) {
        StringBuilder gdsb = new StringBuilder("select nvl(t.mj01_01,0) mj01_01,nvl(t.mjqtxj,0) mjqtxj from (" +
                "select xzqdm, mj01_01, mjqtxj from s_sj_yjjbntxz_h t where 1=1 \n");
        if (StringUtils.isNotBlank(nf)) {
            gdsb.append(" and t.nf = '").append(nf).append("'");
        }
        // Right joining onto the table from CommonUtil.getXzqdmTableName(nf) by code equality
        // gives one row of zeros when the code has no data, instead of an empty list.
        gdsb.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        gdsb.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        gdsb.append(" order by t1.xzqdm");

        Query query = entityManager.createNativeQuery(gdsb.toString());
        List gdlist = query.getResultList();

        StringBuilder xhsb = new StringBuilder("select nvl(t.mj01_0101,0) mj01_0101,nvl(t.mj01_0102,0) mj01_0102,nvl(t.mj01_0103,0) mj01_0103,nvl(mjqtxj,0) mjqtxj from (" +
                "select xzqdm, mj01_0101, mj01_0102, mj01_0103, mjqtxj from s_sj_yjjbntxz_h t where 1=1\n");
        if (StringUtils.isNotBlank(nf)) {
            xhsb.append(" and t.nf = '").append(nf).append("'");
        }
        // Same right join as the first query, so value1 and value2 each hold one row per matching
        // code row.
        xhsb.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        xhsb.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        xhsb.append(" order by t1.xzqdm");
        Query xhquery = entityManager.createNativeQuery(xhsb.toString());
        List xhlist = xhquery.getResultList();
        Map map = new HashMap();
        map.put("series1", Constants.YJJBNT);
        map.put("value1", gdlist);
        map.put("series2", Constants.YJJBNT_XH);
        map.put("value2", xhlist);
        return JSONObject.toJSON(map);
    }

    /**
     * For the code at jb and the codes at jb + 1, three text values from s_sj_tdlyxz_h left joined
     * to s_sj_shjj on xzqdm and nf: rjjsyd, jsydlyl and rjgdp.
     */
    @Override
    public Object analysisJsydBypeople(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        // Names come from the table CommonUtil.getXzqdmTableName(nf) returns, the same one the
        // value query joins onto, so both lists cover the same codes.
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // jsydmj adds mj0603, mj05 to mj10, mj1109 and mj1201 and subtracts mj1006. rjjsyd is
        // jsydmj/rk, jsydlyl is jsydmj/mjhj times 100 and rjgdp is gdp/rk times 100, each rounded
        // to two places with % appended; decode gives 0 for a zero divisor. With jsydmj 500 and
        // mjhj 2000, jsydlyl is round(0.25*100,2), shown as 25%. rk and gdp become 0 when
        // s_sj_shjj has no row.
        StringBuilder hql = new StringBuilder(" select round(decode(rk,0,0,jsydmj/rk),2)||'%' as rjjsyd,round(decode(mjhj,0,0,jsydmj/mjhj)*100,2)||'%' as jsydlyl,round(decode(rk,0,0,gdp/rk)*100,2)||'%' as rjgdp from(" +
                "select t.xzqdm ,nvl(t.mjhj,0) mjhj,nvl(t2.rk,0) rk, nvl(t2.gdp,0) gdp, (nvl(t.mj0603,0)+nvl(t.mj05 ,0)+nvl(t.mj06 ,0)+nvl(t.mj07 ,0)+nvl(t.mj08 ,0)+" +
                "nvl(t.mj09 ,0)+nvl(t.mj10 ,0)-nvl(t.mj1006 ,0)+nvl(t.mj1109 ,0)+nvl(t.mj1201 ,0)) as jsydmj from s_sj_tdlyxz_h t left join s_sj_shjj t2 on t.xzqdm=t2.xzqdm  and t.nf= t2.nf where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);

    }

    /**
     * Like analysisGyydxhByXzqdm but over both jb and jb + 1, with the table from
     * CommonUtil.getXzqdmTableName(nf) and mjhj added before the six gyyd columns.
     */
    @Override
    public Object analysisGyydxhExcelByxzqdm(String xzqdm, String nf) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);

        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select  nvl(t.mjhj,0) mjhj, nvl(t.mjhdgy,0) mjhdgy,nvl(t.mjgtgy,0) mjgtgy,nvl(t.mjmtgy,0) mjmtgy ,nvl(t.mjsngy,0) mjsngy,nvl(t.mjblgy,0) mjblgy,nvl(t.mjdlgy,0) mjdlgy from (\n" +
                "select t.xzqdm, t.mjhj, t.mjhdgy,t.mjgtgy,t.mjmtgy,t.mjsngy,t.mjblgy,t.mjdlgy from s_sj_gyyd_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(hql.toString());
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", Constants.DLMC_GYYD);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Returns a plain HashMap, not a JSON object: value holds mjhj and the six gyyd columns of
     * s_sj_gyyd_h, total holds mj0601 of s_sj_tdlyxz_h.
     */
    @Override
    public Object analysisGyydxhPieByxzqdm(String xzqdm, String nf) {
        Map map = new HashMap();
        map.put("series", Constants.DLMC_GYYD);
        // Both filters are required here; xzqdm and nf are spliced in unconditionally.
        StringBuilder hql = new StringBuilder("select  nvl(t.mjhj,0) mjhj, nvl(t.mjhdgy,0) mjhdgy,nvl(t.mjgtgy,0) mjgtgy,nvl(t.mjmtgy,0) mjmtgy ,nvl(t.mjsngy,0) mjsngy,nvl(t.mjblgy,0) mjblgy,nvl(t.mjdlgy,0) mjdlgy from s_sj_gyyd_h t where xzqdm = '")
                .append(xzqdm).append("' and nf = '").append(nf).append("'");
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List mapList = query.getResultList();
        map.put("value", mapList);

        hql = new StringBuilder("select nvl(mj0601,0) mj0601 from s_sj_tdlyxz_h t where xzqdm = '").append(xzqdm)
                .append("' and nf = '").append(nf).append("'");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        mapList = query.getResultList();
        // total is the list of mj0601 rows for the same xzqdm and nf.
        map.put("total", mapList);
        return map;
    }

    /**
     * For one xzqdm, mjhj, mjg, mjj and the g and j split of each class 00 to 12 from
     * s_sj_tdlyxzyj_qs_h, 42 values per row, labelled by Constants.DLMC.
     */
    @Override
    public Object analysisTdyjflqsByxzqdm(String xzqdm, String nf, String cgly) {

        // Columns come in triples: the overall mjhj, mjg, mjj first, then for each class its
        // total, its g part and its j part.
        StringBuilder hql = new StringBuilder("  select nvl(mjhj,0) , nvl(mjg,0),nvl(mjj,0), " +
                "        nvl(mj00,0),nvl(mj00g,0),nvl(mj00j,0), " +
                "        nvl(mj01,0),nvl(mj01g,0),nvl(mj01j,0), " +
                "        nvl(mj02,0),nvl(mj02g,0),nvl(mj02j,0), " +
                "        nvl(mj03,0),nvl(mj03g,0),nvl(mj03j,0), " +
                "        nvl(mj04,0),nvl(mj04g,0),nvl(mj04j,0), " +
                "        nvl(mj05,0),nvl(mj05g,0),nvl(mj05j,0), " +
                "        nvl(mj06,0),nvl(mj06g,0),nvl(mj06j,0), " +
                "        nvl(mj07,0),nvl(mj07g,0),nvl(mj07j,0), " +
                "        nvl(mj08,0),nvl(mj08g,0),nvl(mj08j,0), " +
                "        nvl(mj09,0),nvl(mj09g,0),nvl(mj09j,0), " +
                "        nvl(mj10,0),nvl(mj10g,0),nvl(mj10j,0), " +
                "        nvl(mj11,0),nvl(mj11g,0),nvl(mj11j,0), " +
                "        nvl(mj12,0),nvl(mj12g,0),nvl(mj12j,0) " +
                "        from  " +
                "         (select  xzqdm,mjhj, mjg,mjj,        " +
                "        mj00,mj00g,mj00j,mj01,mj01g,mj01j,        " +
                "        mj02,mj02g,mj02j, mj03,mj03g,mj03j,        " +
                "        mj04,mj04g,mj04j,mj05,mj05g,mj05j,        " +
                "        mj06,mj06g,mj06j, mj07,mj07g,mj07j,        " +
                "        mj08,mj08g,mj08j, mj09,mj09g,mj09j,        " +
                "        mj10,mj10g,mj10j, mj11,mj11g,mj11j,        " +
                "        mj12,mj12g,mj12j from  s_sj_tdlyxzyj_qs_h t where 1= 1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        // cgly is a bound parameter here rather than a spliced literal; it is bound below under
        // the same check that added the placeholder.
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = :cgly");
        }
        hql.append(")t \n right join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        // Exact match on xzqdm, so the code is used as passed, without substrXzqdm.
        hql.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        hql.append(" order by t1.xzqdm");
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        if (StringUtils.isNotBlank(cgly)) {
            query.setParameter("cgly", cgly);
        }

        List list = query.getResultList();
        Map map = new HashMap();
        map.put("value", list);
        map.put("series", Constants.DLMC);
        return JSONObject.toJSON(map);
    }

    /**
     * Names and mjhj, mjg, mjj of s_sj_tdlyxzyj_qs_h for the code at jb and the codes at jb + 1,
     * filtered by nf and nfbs = cgly, labelled by Constants.QSXZ.
     */
    @Override
    public Object analysisTdqsfbByxzqdm(String xzqdm, String nf, String cgly) {
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '").append(xzqdm).append("%' and t.jb in (:jb)")
                .append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // The inner nvl zeroes null columns of existing rows; the outer nvl covers codes that have
        // no row at all.
        StringBuilder hql = new StringBuilder(" select nvl(mjhj,0),nvl(mjg,0),nvl(mjj,0) from(" +
                "select xzqdm, nvl(mjhj,0) as mjhj,nvl(mjg,0) as mjg,nvl(mjj,0) as mjj from s_sj_tdlyxzyj_qs_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        map.put("series", Constants.QSXZ);
        return JSONObject.toJSON(map);
    }

    /**
     * Trend of mjg and mjj from View_DLMJ_QS: one row per requested nf value, zeros where the view
     * has none, and the sorted nf array returned beside it so both line up. Returns a plain map,
     * or null when there are no nf values.
     */
    @Override
    public Object analysistdqslnbh(String xzqdm, String nf, String cgly) {
        String[] nfArr = null;
        // Values come from the comma-separated nf, or, when nf is blank, from the distinct nfbs of
        // the view.
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_QS t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                // obj2String turns the result array into String[]; an empty result leaves nfArr
                // null and the method returns null.
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            // Sorted as strings; the query also orders by t1.nf, so for plain digit strings of
            // equal length the value rows follow nfArr.
            Arrays.sort(nfArr);

            StringBuilder hql = new StringBuilder("(select nfbs, nvl(mjg,0) mjg,nvl(mjj,0) mjj from View_DLMJ_QS t \n");

            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            // One select per value with a numbered placeholder; for two values the text is select
            // :nf0 as nf from dual union all select :nf1 as nf from dual union all, and
            // substringBeforeLast below drops the trailing union all.
            for (int i = 0; i < nfArr.length; i++) {
                nfsb.append(" select :nf").append(i).append(" as nf from dual ").append("union all");
            }
            // The right join onto the value list yields a row for each value even when the view
            // has none, and nvl turns its columns to 0.
            StringBuilder querySql = new StringBuilder("select nvl(mjg,0),nvl(mjj,0) from ").append(hql.toString())
                    .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                    .append(") t1 on t.nfbs = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            // Each placeholder nf i is bound to nfArr[i], matching the loop that created the
            // placeholders.
            for (int i = 0; i < nfArr.length; i++) {
                query.setParameter("nf" + i, nfArr[i]);
            }
            List list = query.getResultList();
            Map map = new HashMap();
            // nf holds the sorted array, the order the value rows follow.
            map.put("nf", nfArr);
            map.put("value", list);
            map.put("series", Constants.QSXZ);
            return map;
        } else {
            return null;
        }
    }

    /**
     * Names and mjhj, the three mj01_01xx parts, mj01_01 and mjqtxj of s_sj_yjjbntxz_h for the
     * code at jb and the codes at jb + 1.
     */
    @Override
    public Object analysisJbntByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj,nvl(t.mj01_0101,0) mj01_0101,nvl(t.mj01_0102,0) mj01_0102 ,nvl(t.mj01_0103,0) mj01_0103,nvl(t.mj01_01,0) mj01_01," +
                "nvl(t.mjqtxj,0) mjqtxj from (\n" +
                "select t.xzqdm,t.mjhj,t.mj01_0101,t.mj01_0102,t.mj01_0103,t.mj01_01,t.mjqtxj from s_sj_yjjbntxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Lists only jb + 1, compared as a quoted literal, with mj01_01 and mjqtxj for each code,
     * labelled by Constants.YJJBNT.
     */
    @Override
    public Object analysisYjjbntBarByXzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        // The value query below repeats this literal jb + 1 filter and ordering, keeping names and
        // values aligned.
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb = '").append(jb + 1).append("' order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());

        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mj01_01,0) mj01_01,nvl(t.mjqtxj,0) mjqtxj from (\n" +
                "select t.xzqdm,t.mj01_01,t.mjqtxj from s_sj_yjjbntxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb='").append(jb + 1).append("'");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", Constants.YJJBNT);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Trend of yjjbntmj and gdmj from View_DLMJ_YJJBNT, built like analysistdqslnbh except that
     * the nf values are spliced into the SQL as quoted literals instead of bound.
     */
    @Override
    public Object analysisJbntlnbh(String xzqdm, String nf, String cgly) {

        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_YJJBNT t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            // yjjbntmj and gdmj are renamed mjhj and mj01 so the outer select can refer to them by
            // these names.
            StringBuilder hql = new StringBuilder("(select nfbs, nvl(yjjbntmj,0) mjhj,nvl(gdmj,0) mj01 from View_DLMJ_YJJBNT  t \n");
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            // Each value becomes select 'V' as nf from dual union all; the last union all is cut
            // off when the query is assembled.
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            StringBuilder querySql = new StringBuilder("select nvl(mjhj,0),nvl(mj01,0) from ").append(hql.toString())
                    .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                    .append(") t1 on t.nfbs = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("nf", nfArr);
            map.put("value", list);
            return map;
        } else {
            return null;
        }
    }


    /**
     * Six mj01_ columns of s_sj_gdzzlx_h for one xzqdm, filtered by nf and nfbs, labelled by
     * Constants.DLMC_GD_XH.
     */
    @Override
    public Object analysisGdzzlxGdmj(String xzqdm, String nf, String cgly) {
        StringBuilder czcsb = new StringBuilder("select nvl(t.mj01_ls,0) mj01_ls,nvl(t.mj01_fls,0) mj01_fls,nvl(t.mj01_lyfl,0) mj01_lyfl,nvl(t.mj01_xg,0) mj01_xg,nvl(t.mj01_lljz,0) mj01_lljz,nvl(t.mj01_wg,0) mj01_wg from (select xzqdm, mj01_ls, mj01_fls, mj01_lyfl, mj01_xg, mj01_lljz, mj01_wg from s_sj_gdzzlx_h t where 1=1 \n");
        if (StringUtils.isNotBlank(nf)) {
            czcsb.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            czcsb.append(" and t.nfbs = '").append(cgly).append("'");
        }
        czcsb.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        // Exact-code match; the right join gives one row of zeros if the code has no data.
        czcsb.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        czcsb.append(" order by t1.xzqdm");
        Query query = entityManager.createNativeQuery(transformSql(czcsb.toString()));
        List czclist = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC_GD_XH);
        map.put("value", czclist);
        return JSONObject.toJSON(map);
    }

    /**
     * Names and mjhj, mj01 and mj0101 to mj0103 of s_sj_tdlyxz_h for the code at jb and the codes
     * at jb + 1, labelled by Constants.GDZZLX.
     */
    @Override
    public Object analysisGdxxByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj,nvl(t.mj01,0) mj01,nvl(t.mj0101,0) mj0101,nvl(t.mj0102,0) mj0102 ,nvl(t.mj0103,0) mj0103 from (\n" +
                "select  t.xzqdm,t.mjhj,t.mj01,t.mj0101,t.mj0102,t.mj0103 from s_sj_tdlyxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.GDZZLX);
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * For the code at jb and the codes at jb + 1, the same seven columns as the first query of
     * analysisGdxhdc, labelled by Constants.GDXH_GDMC.
     */
    @Override
    public Object analysisGdxhdcByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb) ").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mjhdgd01,0) mjhdgd01,nvl(t.mjhqgd01,0) mjhqgd01,nvl(t.mjlqgd01,0) mjlqgd01,nvl(t.mjmqgd01,0) mjmqgd01," +
                "nvl(t.mjshgd01,0) mjshgd01,nvl(t.mjsmgd01,0) mjsmgd01,nvl(t.mjyjgd01,0) mjyjgd01 from (\n" +
                "select t.xzqdm,t.mjhdgd01,t.mjhqgd01,t.mjlqgd01,t.mjmqgd01,t.mjshgd01,t.mjsmgd01,t.mjyjgd01 from s_sj_gdxhdc_h t where 1=1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", Constants.GDXH_GDMC);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * For the code at jb and the codes at jb + 1, mjhj, mjjkhf and mjgchf of s_sj_jkhf_h; the
     * inline series array has one label per selected column, in the same order.
     */
    @Override
    public Object analysisJkhfByXzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj,nvl(t.mjjkhf,0) mjjkhf,nvl(t.mjgchf,0) mjgchf from (\n" +
                "select t.xzqdm,t.mjhj,t.mjjkhf,t.mjgchf from s_sj_jkhf_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("series", new String[]{"合计", "即可恢复", "工程恢复"});
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Gathers four figures for one xzqdm, each from the first row of its table, and returns them
     * with two shares of getGdzmj's figure in a plain map of seven labels and seven values.
     */
    @Override
    public Object gdqtqk(String xzqdm, String nf, String cgly) {
        // cgly is passed on, so the base figure uses the same nfbs filter as the figures below.
        Object gdzmjObj = getGdzmj(xzqdm, nf, cgly);

        Double gdzmj = 0d;
        Double gdxhdcmj = 0d;
        Double czcgddmj = 0d;
        Double khfmj = 0d;
        Double jkhfmj = 0d;
        Double gchfmj = 0d;

        if (gdzmjObj != null) {
            gdzmj = Double.valueOf(String.valueOf(gdzmjObj));
        }

        // Without xzqdm there is no where clause and nf is dropped; with xzqdm and cgly both blank
        // the first row of the whole table is used.
        StringBuilder hql = new StringBuilder("select nvl(t.mj20_01_01,0) mj from s_sj_czcjgkyd_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            // cgly opens the where clause when xzqdm was blank, otherwise it extends it with and.
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            // Only the first row counts; a missing row leaves the figure at 0.
            czcgddmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }

        hql = new StringBuilder("select nvl(t.mjhj,0) mj from s_sj_gdxhdc_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            gdxhdcmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }

        hql = new StringBuilder("select nvl(t.mjhj,0) mjhj,nvl(t.mjjkhf,0) mjjkhf,nvl(t.mjgchf,0) mjgchf from s_sj_jkhf_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        // Rows become maps so the three columns can be read by name; MapUtils.getDoubleValue gives
        // 0.0 for a missing or unconvertible value.
        query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
        List<Map<String, String>> jkhfList = query.getResultList();
        if (CollectionUtils.isNotEmpty(jkhfList)) {
            khfmj = MapUtils.getDoubleValue(jkhfList.get(0), "MJHJ");
            jkhfmj = MapUtils.getDoubleValue(jkhfList.get(0), "MJJKHF");
            gchfmj = MapUtils.getDoubleValue(jkhfList.get(0), "MJGCHF");
        }
        Map map = new HashMap();
        map.put("series", new String[]{"细化耕地面积", "占耕地比", "20内耕地面积", "占耕地比", "可恢复耕地", "即可恢复", "工程恢复"});
        // Each share is a figure over the base figure rounded to four places and formatted by
        // num2Percent, for example 300 over 1200 gives 0.25; a zero base gives the literal 0%
        // instead of dividing by zero. Areas are rounded to two places, and the seven values
        // follow the seven labels in order.
        map.put("value", new Object[]{CommonUtil.round(gdxhdcmj, 2), gdzmj == 0d ? "0%" : CommonUtil.num2Percent(CommonUtil.round(gdxhdcmj / gdzmj, 4)),
                CommonUtil.round(czcgddmj, 2), gdzmj == 0d ? "0%" : CommonUtil.num2Percent(CommonUtil.round(czcgddmj / gdzmj, 4)),
                CommonUtil.round(khfmj, 2), CommonUtil.round(jkhfmj, 2), CommonUtil.round(gchfmj, 2)});
        return map;
    }

    /**
     * First mj01 value of s_sj_tdlyxzyj_h for the filters, or null; callers convert it with
     * String.valueOf and Double.valueOf. Without xzqdm the nf filter is left out too, and cgly
     * then opens the where clause itself.
     */
    @Override
    public Object getGdzmj(String xzqdm, String nf, String cgly) {
        StringBuilder hql = new StringBuilder("select nvl(t.mj01,0) mj from s_sj_tdlyxzyj_h t");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List<Map<String, String>> mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            return mapList.get(0);
        } else
            return null;
    }

    /**
     * Trend of gdmj from View_DLMJ_GD, one value per sorted nf value with zeros where none exists,
     * returned as JSON; null when there are no nf values.
     */
    @Override
    public Object analysisGdbhqk(String xzqdm, String nf, String cgly) {
        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_GD t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            // nfbs is renamed nf so the join below can match it against the nf column of the value
            // list.
            StringBuilder hql = new StringBuilder("(select t.nfbs as nf ,t.gdmj as mj01 from View_DLMJ_GD t \n");

            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            // Right joining the view rows onto the value list and ordering by t1.nf gives value
            // the same length and order as nfArr.
            StringBuilder querySql = new StringBuilder("select nvl(t.mj01,0) mj01  from ").append(hql.toString())
                    .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                    .append(") t1 on t.nf = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("nf", nfArr);
            map.put("value", list);
            return JSONObject.toJSON(map);
        } else {
            return null;
        }
    }

    /**
     * For the code at jb and the codes at jb + 1, mj01_01 followed by six mj01_ columns of
     * s_sj_gdzzlx_h, with two label sets in series1 and series2.
     */
    @Override
    public Object analysisGdzzlxGdmjByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from " + CommonUtil.getXzqdmTableName(nf) + " t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mj01_01,0) mj01_01,nvl(t.mj01_ls,0) mj01_ls,nvl(t.mj01_fls,0) mj01_fls,nvl(t.mj01_lyfl,0) mj01_lyfl,nvl(t.mj01_xg,0) mj01_xg,nvl(t.mj01_lljz,0) mj01_lljz,nvl(t.mj01_wg,0) mj01_wg from (\n" +
                "select t.xzqdm,t.mj01_01,t.mj01_ls,t.mj01_fls,t.mj01_lyfl,t.mj01_xg,t.mj01_lljz,t.mj01_wg from s_sj_gdzzlx_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append("and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series1", Constants.DLMC_GD_XH);
        map.put("series2", Constants.DLMC_GD_XHDM);
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * For the code at jb and the codes at jb + 1: mjhj, the sum of mj11 to mj15, then mj11 to mj15
     * and mj152, all from s_sj_tdlyxz_h.
     */
    @Override
    public Object analysisNydByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // The groups are built in the subquery: mj11 is mj01, mj12 is mj02, mj13 adds mj0301 to
        // mj0307, mj14 adds mj0401 and mj0403, mj15 adds six columns and mj152 repeats mj1202; the
        // outer select adds mj11 to mj15 into the second value.
        StringBuilder hql = new StringBuilder(" select nvl(hj,0),nvl(mj11,0)+nvl(mj12,0)+nvl(mj13,0)+nvl(mj14,0)+nvl(mj15,0),nvl(mj11,0),nvl(mj12,0),nvl(mj13,0),nvl(mj14,0),nvl(mj15,0),nvl(mj152,0) from " +
                "           (select xzqdm ,                    " +
                "                   nvl(mjhj,0) as hj,                    " +
                "                   nvl( mj01 ,0) as mj11,                    " +
                "                   nvl(mj02 ,0) as mj12,                    " +
                "                   (nvl(mj0301,0)+nvl(mj0302 ,0)+nvl(mj0303 ,0)+nvl(mj0304 ,0)+nvl(mj0305 ,0)+nvl(mj0306 ,0)+nvl(mj0307 ,0))as mj13,                    " +
                "                   (nvl(mj0401,0)+nvl(mj0403,0))as mj14,                    " +
                "                   (nvl(mj1202,0)+nvl(mj1006,0)+nvl(mj1104,0)+nvl(mj1103,0)+nvl(mj1107,0)+nvl(mj1203,0)) as mj15,                     " +
                "                    nvl(mj1202,0) as mj152                     " +
                "                    from s_sj_tdlyxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        map.put("series", Constants.DLMC_NYD);
        return JSONObject.toJSON(map);
    }

    /**
     * Plain map with value, the mjhj of s_sj_ktzdl_h, and total, the sum of the columns behind
     * mj11 to mj15 in analysisNydByxzqdm, both for the exact xzqdm and nf.
     */
    @Override
    public Object analysisNydktzmjByxzqdm(String xzqdm, String nf, String cgly) {


        Map map = new HashMap();

        // The query has no nvl, so a null mjhj is returned as null.
        StringBuilder hql = new StringBuilder("select mjhj from s_sj_ktzdl_h where xzqdm = '").append(xzqdm).append("' and nf = '").append(nf).append("'");
        Query query = entityManager.createNativeQuery(hql.toString());
        List mapList = query.getResultList();
        map.put("value", mapList);

        // Adds seventeen columns in one expression, each nvl'd so a null column counts as 0.
        hql = new StringBuilder("            select nvl(mj01 ,0) +                    nvl(mj02 ,0) +                    " +
                "nvl(mj0301,0)+nvl(mj0302 ,0)+nvl(mj0303 ,0)+nvl(mj0304 ,0)+nvl(mj0305 ,0)+nvl(mj0306 ,0)+nvl(mj0307 ,0) +                    " +
                "nvl(mj0401,0)+nvl(mj0403,0)+                    " +
                "nvl(mj1202,0)+nvl(mj1006,0)+nvl(mj1103,0)+nvl(mj1104,0)+nvl(mj1107,0)+nvl(mj1203,0)                    " +
                "from s_sj_tdlyxz_h t where xzqdm = '").append(xzqdm).append("' and nf = '").append(nf).append("'");
        // cgly narrows only the total query; the value query above ignores it.
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        mapList = query.getResultList();
        map.put("total", mapList);

        return map;
    }

    /**
     * Trend of 22 columns from View_DLMJ_JSYD, one row per sorted nf value with zeros where none
     * exists, with Constants.JSYD_YJDL and JSYD_EJDL as labels; a plain map, or null with no
     * values.
     */
    @Override
    public Object analysisjsydlnbh(String xzqdm, String nf, String cgly) {
        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_JSYD t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            StringBuilder hql = new StringBuilder("(select nfbs, mj0603, mj05H1, mj0508, mj0601, mj0602, mj0701, mj0702, mj08H1, mj08H2, mj0809, mj0810, mj09, mj1001, mj1002, mj1003, mj1004, mj1005, mj1007, mj1008, mj1009, mj1109, mj1201 " +
                    "from View_DLMJ_JSYD  t \n");
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            // Every column is nvl'd so a value without data yields zeros; the order matches the
            // inner select.
            StringBuilder querySql = new StringBuilder("select nvl(mj0603,0),nvl(mj05H1,0),nvl(mj0508,0),nvl(mj0601,0),nvl(mj0602,0),nvl(mj0701, 0),nvl(mj0702, 0),nvl(mj08H1, 0),nvl(mj08H2, 0),nvl(mj0809, 0),nvl(mj0810, 0),nvl(mj09, 0),nvl(mj1001, 0),nvl(mj1002, 0),nvl(mj1003, 0),nvl(mj1004, 0),nvl(mj1005, 0),nvl(mj1007, 0),nvl(mj1008, 0),nvl(mj1009, 0),nvl(mj1109, 0),nvl(mj1201,0) from ").append(hql.toString())
                    .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                    .append(") t1 on t.nfbs = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("nf", nfArr);
            map.put("value", list);
            map.put("series1", Constants.JSYD_YJDL);
            map.put("series2", Constants.JSYD_EJDL);
            return map;
        } else {
            return null;
        }
    }


    /**
     * For one xzqdm: nine group columns (value1) and 22 finer columns (value2) of s_sj_tdlyxz_h,
     * right joined so a missing row becomes zeros.
     */
    @Override
    public Object analysisJsydPieByXzqdm(String xzqdm, String nf, String cgly) {
        // mj10 is reported net of mj1006, as in the jsydhj formula of analysisJsydByxzqdm.
        StringBuilder jsyd = new StringBuilder("select mj0603,mj05,mj06,mj07,mj08,mj09,mj10,mj1109,mj1201 from (select xzqdm, nvl(t.mj0603,0) mj0603,nvl(t.mj05,0) mj05,nvl(t.mj06,0) mj06,nvl(t.mj07,0) mj07,nvl(t.mj08,0) mj08,nvl(t.mj09,0) mj09,nvl(t.mj10,0)-nvl(t.mj1006,0) mj10,nvl(t.mj1109,0) mj1109,nvl(t.mj1201,0) mj1201 from s_sj_tdlyxz_h t where 1=1 \n");
        if (StringUtils.isNotBlank(nf)) {
            jsyd.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            jsyd.append(" and t.nfbs = '").append(cgly).append("'");
        }
        jsyd.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        jsyd.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        jsyd.append(" order by t1.xzqdm");
        Query query = entityManager.createNativeQuery(transformSql(jsyd.toString()));
        List jsydlist = query.getResultList();
        // value2 lists the 22 columns in the same order as analysisjsydlnbh and
        // analysisJsydByxzqdm.
        StringBuilder xhsb = new StringBuilder("select nvl(t.mj0603,0) mj0603,nvl(t.mj05H1,0) mj05H1,nvl(t.mj0508,0) mj0508,nvl(t.mj0601,0) mj0601,nvl(t.mj0602,0) mj0602,nvl(t.mj0701,0) mj0701,nvl(t.mj0702,0) mj0702,nvl(t.mj08H1,0) mj08H1,nvl(t.mj08H2,0) mj08H2,nvl(t.mj0809,0) mj0809,nvl(t.mj0810,0) mj0810,nvl(t.mj09,0) mj09,nvl(t.mj1001,0) mj1001,nvl(t.mj1002,0) mj1002,nvl(t.mj1003,0) mj1003,nvl(t.mj1004,0) mj1004,nvl(t.mj1005,0) mj1005,nvl(t.mj1007,0) mj1007,nvl(t.mj1008,0) mj1008,nvl(t.mj1009,0) mj1009,nvl(t.mj1109,0) mj1109,nvl(t.mj1201,0) mj1201 from (select xzqdm, mj0603, mj05H1, mj0508, mj0601, mj0602, mj0701, mj0702, mj08H1, mj08H2, mj0809, mj0810, mj09, mj1001, mj1002, mj1003, mj1004, mj1005, mj1007, mj1008, mj1009, mj1109, mj1201 from s_sj_tdlyxz_h t where 1=1\n");
        if (StringUtils.isNotBlank(nf)) {
            xhsb.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            xhsb.append(" and t.nfbs = '").append(cgly).append("'");
        }
        xhsb.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        xhsb.append(" where t1.xzqdm = '").append(xzqdm).append("'");
        xhsb.append(" order by t1.xzqdm");
        Query xhquery = entityManager.createNativeQuery(transformSql(xhsb.toString()));
        List xhlist = xhquery.getResultList();
        Map map = new HashMap();
        map.put("series1", Constants.JSYD);
        map.put("value1", jsydlist);
        map.put("series2", Constants.JSYD_XH);
        map.put("value2", xhlist);
        return JSONObject.toJSON(map);

    }

    /**
     * For the code at jb and the codes at jb + 1: fjsyd, jsydhj, then the 22 finer columns of
     * s_sj_tdlyxz_h.
     */
    @Override
    public Object analysisJsydByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // jsydhj adds mj0603, mj05 to mj10, mj1109 and mj1201 and subtracts mj1006; fjsyd is mjhj
        // minus that, so mjhj 1000 and jsydhj 250 give 750.
        StringBuilder hql = new StringBuilder(" select nvl(mjhj,0)-nvl(jsydhj,0) fjsyd,nvl(jsydhj,0),nvl(mj0603,0),nvl(mj05H1,0),nvl(mj0508,0),nvl(mj0601,0),nvl(mj0602,0),nvl(mj0701,0),nvl(mj0702,0),nvl(mj08H1,0),nvl(mj08H2,0),nvl(mj0809,0),nvl(mj0810,0),nvl(mj09,0),nvl(mj1001,0),nvl(mj1002,0),nvl(mj1003,0),nvl(mj1004,0),nvl(mj1005,0),nvl(mj1007,0),nvl(mj1008,0),nvl(mj1009,0),nvl(mj1109,0),nvl(mj1201,0) from" +
                "(select xzqdm , (nvl(mj0603,0)+nvl(mj05 ,0)+nvl(mj06 ,0)+nvl(mj07 ,0)+nvl(mj08 ,0)+nvl(mj09 ,0)+nvl(mj10 ,0)-nvl(mj1006 ,0)+nvl(mj1109 ,0)+nvl(mj1201 ,0))as jsydhj, mjhj,mj0603,mj05H1,mj0508,mj0601,mj0602,mj0701,mj0702,mj08H1,mj08H2,mj0809,mj0810,mj09,mj1001,mj1002,mj1003,mj1004,mj1005,mj1007,mj1008,mj1009,mj1109,mj1201 from s_sj_tdlyxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        map.put("series1", Constants.JSYD_YJDL);
        map.put("series2", Constants.JSYD_EJDL);
        return JSONObject.toJSON(map);

    }

    /**
     * Every column of s_sj_tdlyxz_h for the optional filters, as maps with upper-case keys,
     * converted to a JSON array.
     */
    @Override
    public Object analysisTdlyxz(String xzqdm, String nf, String cgly) {
        StringBuilder sb = new StringBuilder("select * from s_sj_tdlyxz_h t where 1=1\n");
        if (StringUtils.isNotBlank(xzqdm)) {
            sb.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            sb.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            sb.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(sb.toString()));
        query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);

        List<Map<String, String>> list = query.getResultList();
        return JSONObject.toJSON(list);
    }

    /**
     * For the code at jb and the codes at jb + 1: mj20, mj201 to mj205 and three sums of
     * s_sj_czcjgkyd_h, plus mjhj of s_sj_tdlyxz_h as total; both lists share the code filter and
     * order, so they align by index. Returns a plain map.
     */
    @Override
    public Object analysisCzcgkydsdlByxzqdm(String xzqdm, String nf, String cgly) {
        Map map = new HashMap();
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();
        map.put("xzqmc", xzqmcList);

        // mj20_1 adds fifteen mj20_ columns, mj20_10_1006 among them; mj20_2 adds nine and
        // subtracts mj20_10_1006; mj20_3 adds eleven.
        StringBuilder hql = new StringBuilder("select nvl(mj20,0),nvl(mj201,0),nvl(mj202,0),nvl(mj203,0),nvl(mj204,0),nvl(mj205,0),nvl(mj20_1,0),nvl(mj20_2,0),nvl(mj20_3,0) from (" +
                "select xzqdm, mj20,mj201,mj202,mj203,mj204,mj205,(nvl(t.mj20_03_0303,0)+nvl(t.mj20_03_0304,0)+nvl(t.mj20_03_0306,0)+nvl(t.mj20_04_0402,0)+nvl(t.mj20_01_01,0)+" +
                "nvl(t.mj20_02_02,0)+nvl(t.mj20_03_03,0)+nvl(t.mj20_04_0401,0)+nvl(t.mj20_04_0403,0)+nvl(t.mj20_10_1006,0)+nvl(t.mj20_11_1103,0)+" +
                "nvl(t.mj20_11_1104,0)+nvl(t.mj20_11_1107,0)+nvl(t.mj20_12_1202,0)+nvl(t.mj20_12_1203,0)) as mj20_1,(nvl(t.mj20_06_0603,0)+nvl(t.mj20_05_05,0) " +
                "+nvl(t.mj20_06_06,0) +nvl(t.mj20_07_07,0) +nvl(t.mj20_08_08,0) +nvl(t.mj20_09_09,0) +nvl(t.mj20_10_10,0)+nvl(t.mj20_11_1109,0) +" +
                "nvl(t.mj20_12_1201,0)-nvl(t.mj20_10_1006,0)) mj20_2,(nvl(mj20_12_1204 ,0)+nvl(mj20_11_1108 ,0)+nvl(mj20_12_1205 ,0)+nvl(mj20_12_1206 ,0)" +
                "+nvl(mj20_12_1207 ,0)+nvl(mj20_04_0404 ,0)+nvl(mj20_11_1101 ,0)+nvl(mj20_11_1102 ,0)+nvl(mj20_11_1105 ,0)+nvl(mj20_11_1106 ,0)+nvl(mj20_11_1110 ,0)) as mj20_3 from s_sj_czcjgkyd_h t where 1 = 1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        // Values and totals come from separate queries with the same code filter and order, so
        // total[i] is the mjhj for the code behind value[i].
        List mapList = query.getResultList();
        map.put("value", mapList);

        // Total for each code from s_sj_tdlyxz_h, with the same nf and cgly filters as the values.
        hql = new StringBuilder("select nvl(mjhj,0) from (select xzqdm, mjhj from s_sj_tdlyxz_h t where 1=1 ");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        mapList = query.getResultList();
        map.put("total", mapList);
        return map;
    }

    /**
     * For one xzqdm and nf, each of mj201 to mj205 followed by its three sums built like mj20_1,
     * mj20_2 and mj20_3 in analysisCzcgkydsdlByxzqdm, 20 values per row in groups of four; returns
     * a plain map.
     */
    @Override
    public Object analysisCzcgkydsdlxx(String xzqdm, String nf, String cgly) {
        Map map = new HashMap();

        // For each prefix 201 to 205 the raw column comes first, then the three sums with the same
        // member columns as mj20_1, mj20_2 and mj20_3, the 10_1006 column again added in the first
        // sum and subtracted in the second.
        StringBuilder hql = new StringBuilder("select nvl(mj201,0),(nvl(t.mj201_03_0303,0)+nvl(t.mj201_03_0304,0)+nvl(t.mj201_03_0306,0)+nvl(t.mj201_04_0402,0)+" +
                "nvl(t.mj201_01_01,0)+nvl(t.mj201_02_02,0)+nvl(t.mj201_03_03,0)+nvl(t.mj201_04_0401,0)+nvl(t.mj201_04_0403,0)+nvl(t.mj201_10_1006,0)+" +
                "nvl(t.mj201_11_1103,0)+nvl(t.mj201_11_1104,0)+nvl(t.mj201_11_1107,0)+nvl(t.mj201_12_1202,0)+nvl(t.mj201_12_1203,0)) as mj201_1," +
                "(nvl(t.mj201_06_0603,0)+nvl(t.mj201_05_05,0) +nvl(t.mj201_06_06,0) +nvl(t.mj201_07_07,0) +nvl(t.mj201_08_08,0) +nvl(t.mj201_09_09,0) " +
                "+nvl(t.mj201_10_10,0)+nvl(t.mj201_11_1109,0) +nvl(t.mj201_12_1201,0)-nvl(t.mj201_10_1006,0)) as mj201_2,(nvl(mj201_12_1204 ,0)+nvl(mj201_11_1108 ,0)" +
                "+nvl(mj201_12_1205 ,0)+nvl(mj201_12_1206 ,0)+nvl(mj201_12_1207 ,0)+nvl(mj201_04_0404 ,0)+nvl(mj201_11_1101 ,0)+nvl(mj201_11_1102 ,0)" +
                "+nvl(mj201_11_1105 ,0)+nvl(mj201_11_1106 ,0)+nvl(mj201_11_1110 ,0)) as mj201_3,nvl(mj202,0)," +
                "(nvl(t.mj202_03_0303,0)+nvl(t.mj202_03_0304,0)+nvl(t.mj202_03_0306,0)+nvl(t.mj202_04_0402,0)+nvl(t.mj202_01_01,0)+nvl(t.mj202_02_02,0)+nvl(t.mj202_03_03,0)" +
                "+nvl(t.mj202_04_0401,0)+nvl(t.mj202_04_0403,0)+nvl(t.mj202_10_1006,0)+nvl(t.mj202_11_1103,0)+nvl(t.mj202_11_1104,0)+nvl(t.mj202_11_1107,0)" +
                "+nvl(t.mj202_12_1202,0)+nvl(t.mj202_12_1203,0)) as mj202_1,(nvl(t.mj202_06_0603,0)+nvl(t.mj202_05_05,0) +nvl(t.mj202_06_06,0) +nvl(t.mj202_07_07,0) " +
                "+nvl(t.mj202_08_08,0) +nvl(t.mj202_09_09,0) +nvl(t.mj202_10_10,0)+nvl(t.mj202_11_1109,0) +nvl(t.mj202_12_1201,0)-nvl(t.mj202_10_1006,0)) as mj202_2," +
                "(nvl(mj202_12_1204 ,0)+nvl(mj202_11_1108 ,0)+nvl(mj202_12_1205 ,0)+nvl(mj202_12_1206 ,0)+nvl(mj202_12_1207 ,0)+nvl(mj202_04_0404 ,0)+nvl(mj202_11_1101 ,0)" +
                "+nvl(mj202_11_1102 ,0)+nvl(mj202_11_1105 ,0)+nvl(mj202_11_1106 ,0)+nvl(mj202_11_1110 ,0)) as mj202_3,nvl(mj203,0)," +
                "(nvl(t.mj203_03_0303,0)+nvl(t.mj203_03_0304,0)+nvl(t.mj203_03_0306,0)+nvl(t.mj203_04_0402,0)+nvl(t.mj203_01_01,0)+nvl(t.mj203_02_02,0)+nvl(t.mj203_03_03,0)" +
                "+nvl(t.mj203_04_0401,0)+nvl(t.mj203_04_0403,0)+nvl(t.mj203_10_1006,0)+nvl(t.mj203_11_1103,0)+nvl(t.mj203_11_1104,0)+nvl(t.mj203_11_1107,0)+nvl(t.mj203_12_1202,0)" +
                "+nvl(t.mj203_12_1203,0)) as mj203_1,(nvl(t.mj203_06_0603,0)+nvl(t.mj203_05_05,0) +nvl(t.mj203_06_06,0) +nvl(t.mj203_07_07,0) " +
                "+nvl(t.mj203_08_08,0) +nvl(t.mj203_09_09,0) +nvl(t.mj203_10_10,0)+nvl(t.mj203_11_1109,0) +nvl(t.mj203_12_1201,0)-nvl(t.mj203_10_1006,0)) as mj203_2," +
                "(nvl(mj203_12_1204 ,0)+nvl(mj203_11_1108 ,0)+nvl(mj203_12_1205 ,0)+nvl(mj203_12_1206 ,0)+nvl(mj203_12_1207 ,0)+nvl(mj203_04_0404 ,0)+nvl(mj203_11_1101 ,0)" +
                "+nvl(mj203_11_1102 ,0)+nvl(mj203_11_1105 ,0)+nvl(mj203_11_1106 ,0)+nvl(mj203_11_1110 ,0)) as mj203_3,nvl(mj204,0)," +
                "(nvl(t.mj204_03_0303,0)+nvl(t.mj204_03_0304,0)+nvl(t.mj204_03_0306,0)+nvl(t.mj204_04_0402,0)+nvl(t.mj204_01_01,0)+nvl(t.mj204_02_02,0)+nvl(t.mj204_03_03,0)" +
                "+nvl(t.mj204_04_0401,0)+nvl(t.mj204_04_0403,0)+nvl(t.mj204_10_1006,0)+nvl(t.mj204_11_1103,0)+nvl(t.mj204_11_1104,0)+nvl(t.mj204_11_1107,0)" +
                "+nvl(t.mj204_12_1202,0)+nvl(t.mj204_12_1203,0)) as mj204_1,(nvl(t.mj204_06_0603,0)+nvl(t.mj204_05_05,0) +nvl(t.mj204_06_06,0) +nvl(t.mj204_07_07,0) " +
                "+nvl(t.mj204_08_08,0) +nvl(t.mj204_09_09,0) +nvl(t.mj204_10_10,0)+nvl(t.mj204_11_1109,0) +nvl(t.mj204_12_1201,0)-nvl(t.mj204_10_1006,0)) as mj204_2," +
                "(nvl(mj204_12_1204 ,0)+nvl(mj204_11_1108 ,0)+nvl(mj204_12_1205 ,0)+nvl(mj204_12_1206 ,0)+nvl(mj204_12_1207 ,0)+nvl(mj204_04_0404 ,0)+nvl(mj204_11_1101 ,0)" +
                "+nvl(mj204_11_1102 ,0)+nvl(mj204_11_1105 ,0)+nvl(mj204_11_1106 ,0)+nvl(mj204_11_1110 ,0)) as mj204_3,nvl(mj205,0)," +
                "(nvl(t.mj205_03_0303,0)+nvl(t.mj205_03_0304,0)+nvl(t.mj205_03_0306,0)+nvl(t.mj205_04_0402,0)+nvl(t.mj205_01_01,0)+nvl(t.mj205_02_02,0)+nvl(t.mj205_03_03,0)" +
                "+nvl(t.mj205_04_0401,0)+nvl(t.mj205_04_0403,0)+nvl(t.mj205_10_1006,0)+nvl(t.mj205_11_1103,0)+nvl(t.mj205_11_1104,0)+nvl(t.mj205_11_1107,0)" +
                "+nvl(t.mj205_12_1202,0)+nvl(t.mj205_12_1203,0)) as mj205_1,(nvl(t.mj205_06_0603,0)+nvl(t.mj205_05_05,0) +nvl(t.mj205_06_06,0) +nvl(t.mj205_07_07,0) " +
                "+nvl(t.mj205_08_08,0) +nvl(t.mj205_09_09,0) +nvl(t.mj205_10_10,0)+nvl(t.mj205_11_1109,0) +nvl(t.mj205_12_1201,0)-nvl(t.mj205_10_1006,0)) as mj205_2," +
                "(nvl(mj205_12_1204 ,0)+nvl(mj205_11_1108 ,0)+nvl(mj205_12_1205 ,0)+nvl(mj205_12_1206 ,0)+nvl(mj205_12_1207 ,0)+nvl(mj205_04_0404 ,0)+nvl(mj205_11_1101 ,0)" +
                "+nvl(mj205_11_1102 ,0)+nvl(mj205_11_1105 ,0)+nvl(mj205_11_1106 ,0)+nvl(mj205_11_1110 ,0)) as mj205_3 from s_sj_czcjgkyd_h t where xzqdm = '")
                .append(xzqdm).append("' and nf = '").append(nf).append("'");
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));

        List mapList = query.getResultList();
        map.put("value", mapList);

        map.put("series", Constants.DLMC_CZCLX_CZC);
        return map;
    }

    /**
     * For one xzqdm and nf: mj20 and its three sums as in analysisCzcgkydsdlByxzqdm, plus mjhj of
     * s_sj_tdlyxz_h as total; a plain map.
     */
    @Override
    public Object analysisCzcgkydsdl(String xzqdm, String nf, String cgly) {
        Map map = new HashMap();
        StringBuilder hql = new StringBuilder("select nvl(mj20,0),(nvl(t.mj20_03_0303,0)+nvl(t.mj20_03_0304,0)+nvl(t.mj20_03_0306,0)+nvl(t.mj20_04_0402,0)+" +
                "nvl(t.mj20_01_01,0)+nvl(t.mj20_02_02,0)+nvl(t.mj20_03_03,0)+nvl(t.mj20_04_0401,0)+nvl(t.mj20_04_0403,0)+nvl(t.mj20_10_1006,0)+" +
                "nvl(t.mj20_11_1103,0)+nvl(t.mj20_11_1104,0)+nvl(t.mj20_11_1107,0)+nvl(t.mj20_12_1202,0)+nvl(t.mj20_12_1203,0)) as mj20_1," +
                "(nvl(t.mj20_06_0603,0)+nvl(t.mj20_05_05,0) +nvl(t.mj20_06_06,0) +nvl(t.mj20_07_07,0) +nvl(t.mj20_08_08,0) +nvl(t.mj20_09_09,0) " +
                "+nvl(t.mj20_10_10,0)+nvl(t.mj20_11_1109,0) +nvl(t.mj20_12_1201,0)-nvl(t.mj20_10_1006,0)) as mj20_2,(nvl(mj20_12_1204 ,0)+nvl(mj20_11_1108 ,0)" +
                "+nvl(mj20_12_1205 ,0)+nvl(mj20_12_1206 ,0)+nvl(mj20_12_1207 ,0)+nvl(mj20_04_0404 ,0)+nvl(mj20_11_1101 ,0)+nvl(mj20_11_1102 ,0)" +
                "+nvl(mj20_11_1105 ,0)+nvl(mj20_11_1106 ,0)+nvl(mj20_11_1110 ,0)) as mj20_3 from s_sj_czcjgkyd_h t where xzqdm = '")
                .append(xzqdm).append("' and nf = '").append(nf).append("'");
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));

        List mapList = query.getResultList();
        map.put("value", mapList);

        // The total query ignores cgly, so it reads mjhj for every nfbs under that xzqdm and nf.
        hql = new StringBuilder("select nvl(mjhj,0) from s_sj_tdlyxz_h where xzqdm='").append(xzqdm).append("' and nf = '").append(nf).append("'");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));

        mapList = query.getResultList();
        map.put("total", mapList);
        return map;
    }

    /**
     * For the code at jb and the codes at jb + 1: mj20 and mj201 to mj205, with names and two
     * label sets; a plain map.
     */
    @Override
    public Object analysisCzcdydfbzkbyxzqdm(String xzqdm, String nf, String cgly) {
        Map map = new HashMap();
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();
        map.put("xzqmc", xzqmcList);

        StringBuilder hql = new StringBuilder("select nvl(mj20,0),nvl(mj201,0),nvl(mj202,0),nvl(mj203,0),nvl(mj204,0),nvl(mj205,0) from (" +
                " select xzqdm, mj20,mj201,mj202,mj203,mj204,mj205 from s_sj_czcjgkyd_h t where 1 = 1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List mapList = query.getResultList();
        map.put("value", mapList);
        map.put("series", Constants.DLMC_CZCLX);
        map.put("series2", Constants.DLMC_CZCLX_DM);
        return map;
    }

    /**
     * Trend of mj20 and mj201 to mj205 from View_DLMJ_CZC, one row per sorted nf value with zeros
     * where none exists; a plain map, or null with no values.
     */
    @Override
    public Object analysisCzcdydjnbhqs(String xzqdm, String nf, String cgly) {

        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_CZC t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            // nvl inside the derived table covers null columns of existing rows; the outer nvl
            // covers values that only the right join adds.
            StringBuilder hql = new StringBuilder("(select nfbs as nf, nvl(mj20,0) mj20, nvl(mj201,0) mj201," +
                    "nvl(mj202,0) mj202,nvl(mj203,0) mj203,nvl(mj204,0) mj204,nvl(mj205,0) mj205 from View_DLMJ_CZC t \n");
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            StringBuilder querySql = new StringBuilder("select nvl(mj20,0), nvl(mj201,0),nvl(mj202,0),nvl(mj203,0),nvl(mj204,0),nvl(mj205,0)  from ").append(hql.toString())
                    .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                    .append(") t1 on t.nf = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("nf", nfArr);
            map.put("value", list);
            map.put("series", Constants.DLMC_CZCLX);
            map.put("series2", Constants.DLMC_CZCLX_DM);
            return map;
        } else {
            return null;
        }
    }

    /**
     * Trend of mj00 to mj12 from s_sj_tdlyxzyj_h; with nf blank the values are the table's
     * distinct nf. Filters go inside the derived table, so values without a matching row still
     * appear as zeros.
     */
    @Override
    public Object analysisSSjTdlyxzyj(String xzqdm, boolean sfdz, String nf, String cgly) {
        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            // Here the values come from the table's own nf column, not from an nfbs column of a
            // view.
            Query query = entityManager.createNativeQuery("select distinct t.nf from s_sj_tdlyxzyj_h t order by t.nf ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            // The derived table keeps t.nf for the join; only xzqdm and cgly filter it, and the
            // join picks the nf values.
            StringBuilder hql = new StringBuilder("(select t.nf,t.mj00,t.mj01,t.mj02,t.mj03,t.mj04,t.mj05,t.mj06,t.mj07,t.mj08,t.mj09,t.mj10,t.mj11,t.mj12 from s_sj_tdlyxzyj_h t \n");
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            if (StringUtils.isNotBlank(cgly)) {
                // cgly extends the xzqdm filter with and, or opens the where clause when xzqdm was
                // blank.
                hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            // Thirteen columns mj00 to mj12 per value; mjhj is not selected here.
            StringBuilder querySql =
                    new StringBuilder("select nvl(t.mj00,0) mj00, nvl(t.mj01,0) mj01,nvl(t.mj02,0) mj02,nvl(t.mj03,0) mj03,nvl(t.mj04,0) mj04,nvl(t.mj05,0) mj05," +
                            "nvl(t.mj06,0) mj06,nvl(t.mj07,0) mj07,nvl(t.mj08,0) mj08,nvl(t.mj09,0) mj09,nvl(t.mj10,0) mj10,nvl(t.mj11,0) mj11,nvl(t.mj12,0) mj12 from ")
                            .append(hql.toString()).append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                            .append(") t1 on t.nf = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("series", Constants.DLMC);
            map.put("nf", nfArr);
            map.put("value", list);
            return JSONObject.toJSON(map);
        } else {
            return null;
        }
    }


    /**
     * For the code at jb and the codes at jb + 1: names, codes and mjhj, mj1, mj2, mj3 of
     * s_sj_tdlyxzsdl_h; all three queries share the code filter and order, so entries align by
     * index.
     */
    @Override
    public Object analysisSSjTdlyxzyjSdlByXzqdm(String xzqdm, boolean sfdz, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb) ").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // Same filter and order as the names query, so xzqdm[i] is the code of xzqmc[i].
        xzqdmsb = new StringBuilder("select t.xzqdm from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqdmList = query.getResultList();

        // t.nf is selected in the subquery but only mjhj and mj1 to mj3 reach the result.
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mjhj,nvl(t.mj1,0) mj1, nvl(t.mj2,0) mj2,nvl(t.mj3,0) mj3 from (\n" +
                "select t.xzqdm,t.nf,t.mjhj,t.mj1,t.mj2,t.mj3 from s_sj_tdlyxzsdl_h t where 1=1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC_SDL);
        map.put("xzqmc", xzqmcList);
        map.put("xzqdm", xzqdmList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * For the code at jb and the codes at jb + 1: names and mj01 of s_sj_tdlyxzyj_h.
     */
    @Override
    public Object analysisGdqkByxzqdm(String xzqdm, String nf, String cgly) {
        //先查询子集的行政区名称
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ").append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '")
                .append(xzqdm).append("%' and t.jb in (:jb)").append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        StringBuilder hql = new StringBuilder("select nvl(t.mj01,0) mj01 from (\n" +
                "select t.xzqdm, t.mj01 from s_sj_tdlyxzyj_h t where 1=1");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    /**
     * Three values for one xzqdm: getGdzmj's figure, the first mjhj of S_SJ_YJJBNTXZ_H, and the
     * figure divided by 8051.0 and rounded to two places, so 16102 gives 2.0.
     */
    @Override
    public Object bigScreenGdqk(String xzqdm, String nf, String cgly) {

        Object gdzmjObj = getGdzmj(xzqdm, nf, cgly);
        Double gdzmj = 0d;
        if (gdzmjObj != null) {
            gdzmj = Double.valueOf(String.valueOf(gdzmjObj));
        }

        // Stays Integer 0 when no row matches; otherwise it holds the raw database value,
        // unconverted.
        Object yjjbntmj = 0;
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mj from S_SJ_YJJBNTXZ_H t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            yjjbntmj = mapList.get(0);
        }
        Map map = new HashMap();
        map.put("series", Constants.DLMC_YJJBNT);
        // gdzmj is the unrounded Double here, while the third value is rounded to two places.
        map.put("value", new Object[] {gdzmj, yjjbntmj, CommonUtil.round(gdzmj / 8051.0, 2)});
        return JSONObject.toJSON(map);
    }

    /**
     * Five rounded areas for one xzqdm: hsgm, then mj20 of s_sj_czcjgkyd_h, mjhj of s_sj_gdxhdc_h,
     * and mjjkhf and mjgchf of s_sj_jkhf_h; a plain map.
     */
    @Override
    public Object bigScreenGdgm(String xzqdm, String nf, String cgly) {
        Object gdzmjObj = getGdzmj(xzqdm, nf, cgly);
        Double gdzmj = 0d;
        Double czcjglydmj = 0d;
        Double gdxhdcmj = 0d;
        Double jkhfmj = 0d;
        Double gchfmj = 0d;
        if (gdzmjObj != null) {
            gdzmj = Double.valueOf(String.valueOf(gdzmjObj));
        }

        // where 1=1 lets each filter use and; without xzqdm the nf filter is dropped as well.
        StringBuilder hql = new StringBuilder("select nvl(t.mj20,0) mj from s_sj_czcjgkyd_h t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            czcjglydmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }

        hql = new StringBuilder("select nvl(t.mjhj,0) mj from s_sj_gdxhdc_h t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            gdxhdcmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }

        hql = new StringBuilder("select nvl(t.mjjkhf,0) mjjkhf,nvl(t.mjgchf,0) mjgchf from s_sj_jkhf_h t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        // Only MJJKHF and MJGCHF are read from the first row; MapUtils returns 0.0 for a missing
        // value.
        query.unwrap(SQLQuery.class).setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
        List<Map<String, String>> jkhfList = query.getResultList();
        if (CollectionUtils.isNotEmpty(jkhfList)) {
            jkhfmj = MapUtils.getDoubleValue(jkhfList.get(0), "MJJKHF");
            gchfmj = MapUtils.getDoubleValue(jkhfList.get(0), "MJGCHF");
        }

        // hsgm is the base figure minus mj20 minus mjhj plus mjjkhf plus mjgchf, floored at 0:
        // 1000 - 200 - 300 + 50 + 25 gives 575, while 100 - 200 - 300 becomes 0.
        Double hsgm = gdzmj - czcjglydmj - gdxhdcmj + jkhfmj + gchfmj;
        if (hsgm < 0) {
            hsgm = 0d;
        }
        Map map = new HashMap();
        map.put("series", Constants.DLMC_KHFJXH);
        map.put("value", new Object[] {CommonUtil.round(hsgm, 2),  CommonUtil.round(czcjglydmj, 2), CommonUtil.round(gdxhdcmj, 2),
                CommonUtil.round(jkhfmj, 2), CommonUtil.round(gchfmj, 2)});
        return map;
    }

    /**
     * Two sums over s_sj_jkhf_h, each split into its mjjkhf part, its mjgchf part and their total:
     * one over ten plain class columns, one over nine k-suffixed ones; subvalue holds the first
     * row of each.
     */
    @Override
    public Object analysisJkhf(String xzqdm, String nf, String cgly) {
        // One where fragment is appended to both queries; it names t.xzqdm, t.nf and t.nfbs, which
        // is why each derived table passes those columns through.
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm='").append(xzqdm).append("'").append(" and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            where.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        Object[] mjArr = new Object[2];
        // Each part is nvl'd before adding, so one null column does not null a sum; hj_qtmj then
        // adds the two sums.
        StringBuilder qtHql = new StringBuilder("select mjjkhf_qtmj,mjgchf_qtmj,(mjjkhf_qtmj + mjgchf_qtmj) hj_qtmj from (\n" +
                "select (nvl(mjjkhf_0201,0) + nvl(mjjkhf_0202,0) + + nvl(mjjkhf_0203,0) + + nvl(mjjkhf_0204,0)+ nvl(mjjkhf_0301,0) + nvl(mjjkhf_0302,0) \n" +
                "+ nvl(mjjkhf_0305,0) + nvl(mjjkhf_0307,0) + nvl(mjjkhf_0404,0) + + nvl(mjjkhf_1104,0)) mjjkhf_qtmj,\n" +
                "(nvl(mjgchf_0201,0) + nvl(mjgchf_0202,0) + + nvl(mjgchf_0203,0) + + nvl(mjgchf_0204,0)+ nvl(mjgchf_0301,0) + nvl(mjgchf_0302,0) \n" +
                "+ nvl(mjgchf_0305,0) + nvl(mjgchf_0307,0) + nvl(mjgchf_0404,0) + + nvl(mjgchf_1104,0)) mjgchf_qtmj,t.xzqdm,t.nf,t.nfbs\n" +
                " from s_sj_jkhf_h t\n" +
                " ) t ");
        Query query = entityManager.createNativeQuery(transformSql(qtHql.append(where).toString()));
        List list = query.getResultList();
        // Only the first matching row is kept; Collections.EMPTY_LIST is used when there is none,
        // so the JSON holds an empty array instead of null.
        mjArr[0] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        // The k-suffixed set has nine columns: no 0305 or 0404, but 0403.
        StringBuilder ktzHql = new StringBuilder("select mjjkhf_ktzmj,mjgchf_ktzmj,(mjjkhf_ktzmj+ mjgchf_ktzmj) hj_ktzmj from (\n" +
                "select (nvl(mjjkhf_0201k,0) + nvl(mjjkhf_0202k,0) + + nvl(mjjkhf_0203k,0) + + nvl(mjjkhf_0204k,0)+ nvl(mjjkhf_0301k,0) + nvl(mjjkhf_0302k,0) \n" +
                "+ nvl(mjjkhf_0307k,0) + nvl(mjjkhf_0403k,0) + + nvl(mjjkhf_1104k,0)) mjjkhf_ktzmj,\n" +
                "(nvl(mjgchf_0201k,0) + nvl(mjgchf_0202k,0) + + nvl(mjgchf_0203k,0) + + nvl(mjgchf_0204k,0)+ nvl(mjgchf_0301k,0) + nvl(mjgchf_0302k,0) \n" +
                "+ nvl(mjgchf_0307k,0) + nvl(mjgchf_0403k,0) + + nvl(mjgchf_1104k,0)) mjgchf_ktzmj,t.xzqdm,t.nf,t.nfbs\n" +
                " from s_sj_jkhf_h t\n" +
                " ) t");
        // ktzHql ends in ) t, giving the derived table the alias t that the shared fragment refers
        // to.
        query = entityManager.createNativeQuery(transformSql(ktzHql.append(where).toString()));
        list = query.getResultList();
        // mjArr has exactly two entries, each a row array or an empty list.
        mjArr[1] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        Map<String, Object> map =  new HashMap<>();
        map.put("series", Constants.DLMC_KFHGD_HJ);
        map.put("subseries", Constants.DLMC_KTZ_QT);
        map.put("subvalue",mjArr);
        return JSONObject.toJSON(map);
    }

    /**
     * Trend of nydmj, jsydmj and wlydmj from View_DLMJ_SDL, renamed mj1 to mj3, one row per sorted
     * nf value with zeros where none exists; JSON, or null with no values.
     */
    @Override
    public Object analysisSSjTdlyxzyjSdl(String xzqdm, boolean sfdz, String nf, String cgly) {
        String[] nfArr = null;
        if (StringUtils.isNotBlank(nf)) {
            nfArr = nf.split(",");
        } else {
            Query query = entityManager.createNativeQuery("select distinct t.nfbs from View_DLMJ_SDL t order by t.nfbs ");
            List list = query.getResultList();
            if (CollectionUtils.isNotEmpty(list)) {
                nfArr = CommonUtil.obj2String(list.toArray());
            }
        }
        if (!ArrayUtils.isEmpty(nfArr)) {
            Arrays.sort(nfArr);

            StringBuilder hql = new StringBuilder("(select t.nfbs nf,t.nydmj mj1,t.jsydmj mj2,t.wlydmj mj3 from View_DLMJ_SDL t \n");
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm ='").append(xzqdm).append("'");
            }
            hql.append(")");
            StringBuilder nfsb = new StringBuilder();
            for (String nftmp : nfArr) {
                nfsb.append(" select '").append(nftmp).append("' as nf from dual ").append("union all");
            }
            StringBuilder querySql =
                    new StringBuilder("select nvl(t.mj1,0) mj1, nvl(t.mj2,0) mj2,nvl(t.mj3,0) mj3 from ").append(hql.toString())
                            .append(" t \n").append(" right join ( ").append(StringUtils.substringBeforeLast(nfsb.toString(), "union all"))
                            .append(") t1 on t.nf = t1.nf \n").append(" order by t1.nf ");

            Query query = entityManager.createNativeQuery(transformSql(querySql.toString()));
            List list = query.getResultList();
            Map map = new HashMap();
            map.put("series", Constants.DLMC_SDL);
            map.put("nf", nfArr);
            map.put("value", list);
            return JSONObject.toJSON(map);
        } else {
            return null;
        }
    }

    /**
     * First mjhj of s_sj_pewyxz_h for the filters, or null when no row matches; without xzqdm the
     * nf filter is left out.
     */
    @Override
    public Object getPewyxzmj(String xzqdm, String nf, String cgly) {
        StringBuilder hql = new StringBuilder("select nvl(t.mjhj,0) mj from s_sj_pewyxz_h t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm ='").append(xzqdm).append("' and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List<Map<String, String>> mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            return mapList.get(0);
        } else
            return null;
    }

    /**
     * Two values for one xzqdm: mj06 of s_sj_tdlyxzyj_h and mjhj of s_sj_gyyd_h, each 0.0 when no
     * row matches, both filtered by one shared where fragment.
     */
    @Override
    public Object bigScreenGyydxh(String xzqdm, String nf, String cgly) {
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm='").append(xzqdm).append("'").append(" and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            where.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        StringBuilder hql = new StringBuilder("select nvl(t.mj06,0) mj06 from s_sj_tdlyxzyj_h t ");
        // append(where) changes hql in place before toString; the where builder itself is left as
        // it was and is appended again below.
        Query query = entityManager.createNativeQuery(transformSql(hql.append(where).toString()));
        List mapList = query.getResultList();
        Double zgyydmj = 0d;
        if (CollectionUtils.isNotEmpty(mapList)) {
            zgyydmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }
        hql = new StringBuilder("select nvl(mjhj,0) mj from s_sj_gyyd_h t ");
        query = entityManager.createNativeQuery(transformSql(hql.append(where).toString()));
        mapList = query.getResultList();
        Double zyydxhmj = 0d;
        if (CollectionUtils.isNotEmpty(mapList)) {
            zyydxhmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }

        Map map = new HashMap();
        map.put("series", new String[] {"总工业用地", "工业用地细化"});
        // Values are the Doubles from the first row of each query, unrounded, in label order.
        map.put("value", new Object[] {zgyydmj, zyydxhmj});
        return JSONObject.toJSON(map);
    }

    /**
     * Same shape as bigScreenGyydxh, with mj02 of s_sj_tdlyxzyj_h and mjhj of s_sj_lqyd_h.
     */
    @Override
    public Object bigScreenLqydxh(String xzqdm, String nf, String cgly) {
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm='").append(xzqdm).append("'").append(" and t.nf='").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            where.append(StringUtils.isNotBlank(xzqdm) ? " and" : " where").append(" t.nfbs = '").append(cgly).append("'");
        }
        StringBuilder hql = new StringBuilder("select nvl(t.mj02,0) mj02 from s_sj_tdlyxzyj_h t ");
        Query query = entityManager.createNativeQuery(transformSql(hql.append(where).toString()));
        List mapList = query.getResultList();
        Double lqydmj = 0d;
        if (CollectionUtils.isNotEmpty(mapList)) {
            lqydmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }
        hql = new StringBuilder("select nvl(mjhj,0) mj from s_sj_lqyd_h t ");
        query = entityManager.createNativeQuery(transformSql(hql.append(where).toString()));
        mapList = query.getResultList();
        Double lqydxhmj = 0d;
        if (CollectionUtils.isNotEmpty(mapList)) {
            lqydxhmj = Double.valueOf(String.valueOf(mapList.get(0)));
        }
        Map map = new HashMap();
        map.put("series", new String[] {"种植园用地", "林区范围内种植园用地"});
        map.put("value", new Object[] {lqydmj, lqydxhmj});
        return JSONObject.toJSON(map);
    }

    /**
     * mjfq and mjfq + mjljtm for the optional filters; every matching row is returned, not just
     * the first.
     */
    @Override
    public Object bigScreenFqydxh(String xzqdm, String nf, String cgly) {
        // zmj adds the two nvl'd columns, so it equals mjfq when mjljtm is null.
        StringBuilder hql = new StringBuilder("select nvl(t.mjfq,0) mjfq,(nvl(t.mjfq,0) + nvl(t.mjljtm,0)) zmj from s_sj_fqyljtm_h t where 1=1");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" and t.xzqdm = '").append(xzqdm).append("'");
        }
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        Query query = entityManager.createNativeQuery(transformSql(hql.toString()));
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", new String[] {"废弃", "废弃与垃圾填埋"});
        map.put("value", list);
        return JSONObject.toJSON(map);
    }

    //兼容多数据库
    public String transformSql(String sql){
        // Substring checks on the driver class name: one containing postgresql gets COALESCE, one
        // containing mysql gets ifnull or IFNULL, anything else keeps nvl. Only nvl( in all lower
        // or all upper case is rewritten, and the replace works on plain text.
        if(databaseType.contains("postgresql")){
            sql = sql.replace("nvl(", "COALESCE(").replace("NVL(", "COALESCE(");
            return sql;
        }else if(databaseType.contains("mysql")){
            sql = sql.replace("nvl(", "ifnull(").replace("NVL(", "IFNULL(");
            return sql;
        }else {
            return sql;
        }
    }

    /**
     * For the code at jb and the codes at jb + 1: names, then mjhj and mj00 to mj12 of
     * s_sj_tdlyxzyj_h, labelled by Constants.DLMC.
     */
    @Override
    public Object analysisSSjTdlyxzyjForExcel(String xzqdm, String nf, String cgly) {
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        int jb = CommonUtil.getXzqjb(xzqdm);
        List jbList = Arrays.asList(jb, jb + 1);
        StringBuilder xzqdmsb = new StringBuilder("select t.xzqmc from ")
                .append(CommonUtil.getXzqdmTableName(nf)).append(" t where t.xzqdm like '").append(xzqdm).append("%' and t.jb in (:jb)")
                .append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(xzqdmsb.toString());
        query.setParameter("jb", jbList);
        List xzqmcList = query.getResultList();

        // mjhj leads, then mj00 to mj12, fourteen values per row.
        StringBuilder hql = new StringBuilder("select nvl(mjhj,0),nvl(mj00,0),nvl(mj01,0),nvl(mj02,0),nvl(mj03,0),nvl(mj04,0),nvl(mj05,0),nvl(mj06,0),nvl(mj07,0),nvl(mj08,0),nvl(mj09,0)," +
                "nvl(mj10,0),nvl(mj11,0),nvl(mj12,0) from (select xzqdm, t.mjhj, " +
                "t.mj00, t.mj01, t.mj02, t.mj03, t.mj04, t.mj05, t.mj06, t.mj07, t.mj08, t.mj09, t.mj10, t.mj11, t.mj12  from s_sj_tdlyxzyj_h t where 1=1\n");
        if (StringUtils.isNotBlank(nf)) {
            hql.append(" and t.nf = '").append(nf).append("'");
        }
        if (StringUtils.isNotBlank(cgly)) {
            hql.append(" and t.nfbs = '").append(cgly).append("'");
        }
        hql.append(") t \nright join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        hql.append(" where t1.xzqdm like '").append(xzqdm).append("%' and  t1.jb in (:jb)");
        hql.append(" order by t1.xzqdm");
        query = entityManager.createNativeQuery(transformSql(hql.toString()));
        query.setParameter("jb", jbList);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("xzqmc", xzqmcList);
        map.put("value", list);
        map.put("series", Constants.DLMC);
        return JSONObject.toJSON(map);
    }

    /**
     * Sums dlmj of s_sj_dlfx_llhz for one code between csnf and xznf in two directions: rows whose
     * dlbmyj is 01 and whose ydlbm does not start with 01 (valuezj), and the reverse (valuejs),
     * each grouped and ordered by class.
     */
    @Override
    public Object analysisZttGdbh(String xzqdm,String csnf, String xznf) {
        // jb is taken from the code as passed, before substrXzqdm, which is the reverse of the
        // other methods; it picks how far the column is cut.
        int jb = CommonUtil.getXzqjb(xzqdm);
        // The value from substrXzqdm is what gets bound to :xzqdm below.
        xzqdm = CommonUtil.substrXzqdm(xzqdm);
        // The prefix expression is spliced into both the where and the group by, so sums are per
        // prefix; jb 2 compares substr(xzqdm,1,4) with the bound code.
        String xzqdmsql = getxzqdmSqlbyJb(jb);

        // ednf is matched to csnf and sdnf to xznf; the group by also lists them, but the where
        // fixes each to one value, so each row is one pair of class codes with its sum.
        String sql = new StringBuilder().append(" select  dlbmyj, substr(ydlbm,1,2) ydlbmyj, sum(dlmj) mj from s_sj_dlfx_llhz \n")
                .append(" where ednf = :csnf and sdnf = :xznf and ").append(xzqdmsql).append(" = :xzqdm")
                .append(" and dlbmyj = '01' and substr(ydlbm,1,2) <> '01' ").append(" group by ").append(xzqdmsql).append(", dlbmyj, substr(ydlbm,1,2), ednf, sdnf ")
                .append(" order by substr(ydlbm,1,2)").toString();
        // transformSql is applied even though this statement has no nvl; with nothing to replace
        // it returns the text unchanged.
        Query query = entityManager.createNativeQuery(transformSql(sql));
        query.setParameter("csnf", csnf);
        query.setParameter("xznf", xznf);
        query.setParameter("xzqdm", xzqdm);
        List list = query.getResultList();
        Map map = new HashMap();
        // Each valuezj row holds dlbmyj, the two-character ydlbm prefix and the summed dlmj.
        map.put("valuezj", list);


        // Reverse direction: ydlbm starts with 01 and dlbmyj does not, ordered by dlbmyj.
        sql = new StringBuilder().append(" select  dlbmyj, substr(ydlbm,1,2) ydlbmyj, sum(dlmj) mj from s_sj_dlfx_llhz \n")
                .append(" where ednf = :csnf and sdnf = :xznf and ").append(xzqdmsql).append(" = :xzqdm")
                .append(" and substr(ydlbm,1,2) = '01' and dlbmyj <> '01' ").append(" group by ").append(xzqdmsql).append(", dlbmyj, substr(ydlbm,1,2), ednf, sdnf ")
                .append(" order by dlbmyj").toString();
        query = entityManager.createNativeQuery(transformSql(sql));
        query.setParameter("csnf", csnf);
        query.setParameter("xznf", xznf);
        query.setParameter("xzqdm", xzqdm);
        list = query.getResultList();
        map.put("valuejs", list);

        map.put("seriessd", Constants.SD_DLDM_DLMC);
        map.put("seriesed",  Constants.ED_DLDM_DLMC);
        return JSONObject.toJSON(map);
    }

    /**
     * Maps jb to the SQL that cuts xzqdm: 1 to two characters, 2 to four, 3 to six, 4 to nine; any
     * other jb uses the whole column.
     */
    public String getxzqdmSqlbyJb(Integer jb){
        String xzqdmsql = "xzqdm";
        // Integer.equals with an int literal autoboxes it, so this compares values, not
        // references.
        if(jb.equals(1)){
            xzqdmsql = "substr(xzqdm,1,2)";
        }else if(jb.equals(2)){
            xzqdmsql = "substr(xzqdm,1,4)";
        }else if(jb.equals(3)){
            xzqdmsql = "substr(xzqdm,1,6)";
        }else if(jb.equals(4)){
            xzqdmsql = "substr(xzqdm,1,9)";
        }
        return xzqdmsql;
    }
}
