/*
 * Serves the land-statistics charts and tables by running native SQL over per-region, per-year
 * summary tables through the injected EntityManager. The chart methods filter one region and year,
 * take the first row, and pair it by position with a fixed or queried label list before turning
 * the pair into fastjson JSON. The export-style methods match region codes by prefix, keep rows
 * whose level is in a three-value window around the region's level, and accept several years. They
 * return either raw Object[] rows or an alias-keyed map list wrapped as {code, data}.
 * setXzqdmAndNf keeps parameter binding in step with the optional where clause that each chart
 * method adds.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service.impl;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticService;
import cn.syvatec.gtcc.gis.resource.statistic.utils.CommonUtil;
import cn.syvatec.gtcc.gis.resource.statistic.utils.Constants;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; it keeps no state of its own apart from the EntityManager, and every method
 * builds, binds and runs its own query.
 */
@Service
public class StatisticServiceImpl implements StatisticService {


    /**
     * Shared by all methods to create native queries. The bean is a singleton, so each call builds
     * a new Query and keeps no per-request state here.
     */
    @Autowired
    private EntityManager entityManager;

    /**
     * 绑定行政区代码和年份参数，与拼接的 where 条件对应
     */
    private void setXzqdmAndNf(Query query, String xzqdm, String nf) {
        // Binds both names only when a region code is given, which is exactly when callers have
        // appended "xzqdm=:xzqdm and nf=:nf". With a blank code there are no placeholders to bind,
        // and the query runs over the whole table.
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm);
            // The year is always bound as text, so the comparison with the nf column happens in
            // the database on a string value.
            query.setParameter("nf", String.valueOf(nf));
        }
    }

    /**
     * 按地类序号从 Constants.DLMC 中取对应名称
     */
    private List<String> selectDlmc(int... indexes) {
        // The result keeps the order of the arguments, so labels line up with the columns selected
        // in that same order. Each index must lie inside Constants.DLMC.
        List<String> names = new ArrayList<>();
        for (int i : indexes) {
            names.add(Constants.DLMC[i]);
        }
        return names;
    }

    /**
     * Chart of current land-use area by class. The 13 columns mj00..mj12 come back as one Object[]
     * row whose positions match the entries of Constants.DLMC. nvl turns missing areas into 0 so
     * the chart never gets nulls.
     */
    @Override
    public Object getSSjTdlyxzyj(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select  nvl(t.mj00,0) mj00, nvl(t.mj01,0) mj01,nvl(t.mj02,0) mj02,nvl(t.mj03,0) mj03,nvl(t.mj04,0) mj04,nvl(t.mj05,0) mj05,nvl(t.mj06,0) mj06,nvl(t.mj07,0) mj07,\n" +
                "nvl(t.mj08,0) mj08,nvl(t.mj09,0) mj09,nvl(t.mj10,0) mj10,nvl(t.mj11,0) mj11,nvl(t.mj12,0) mj12 from s_sj_tdlyxzyj_h t ");
        // Without a region code the query has no filter, and the first row the database returns is
        // the one used.
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        // series and value are matched by index, e.g. value[1] is the area for DLMC[1]; if the
        // column list or the label array changes, both must change together.
        map.put("series", Constants.DLMC);
        // An empty result gives an empty list rather than null, so the JSON still carries a
        // "value" key.
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    /**
     * 分国家所有、集体所有查询各地类面积
     */
    @Override
    public Object getSSjTdlyxzyjQs(String xzqdm, String nf) {
        // One where fragment is built once and appended to both the state-owned query and the
        // collective-owned query, so both read the same region and year row.
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        // Slot 0 holds the state-owned row (g columns) and slot 1 the collective-owned row (j
        // columns), in the same order as the subseries labels set below.
        Object[] mjArr = new Object[2];

        StringBuilder gHql = new StringBuilder("select nvl(t.mj00g,0) mj00g,nvl(t.mj01g,0) mj01g,nvl(t.mj02g,0) mj02g,nvl(t.mj03g,0) mj03g,nvl(t.mj04g,0) mj04g,nvl(t.mj05g,0) mj05g,nvl(t.mj06g,0) mj06g,\n" +
                "nvl(t.mj07g,0) mj07g,nvl(t.mj08g,0) mj08g,nvl(t.mj09g,0) mj09g,nvl(t.mj10g,0) mj10g,nvl(t.mj11g,0) mj11g,nvl(t.mj12g,0) mj12g from s_sj_tdlyxzyj_qs_h t");
        // Each query is a new Query object, so parameters have to be bound again after every
        // createNativeQuery.
        Query query = entityManager.createNativeQuery(gHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        mjArr[0] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder jHql = new StringBuilder("select nvl(t.mj00j,0) mj00j,nvl(t.mj01j,0) mj01j,nvl(t.mj02j,0) mj02j,nvl(t.mj03j,0) mj03j,nvl(t.mj04j,0) mj04j,nvl(t.mj05j,0) mj05j,nvl(t.mj06j,0) mj06j,\n" +
                "nvl(t.mj07j,0) mj07j,nvl(t.mj08j,0) mj08j,nvl(t.mj09j,0) mj09j,nvl(t.mj10j,0) mj10j,nvl(t.mj11j,0) mj11j,nvl(t.mj12j,0) mj12j from s_sj_tdlyxzyj_qs_h t");
        query = entityManager.createNativeQuery(jHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[1] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        Map<String, Object> map = new HashMap();
        map.put("series", Constants.DLMC);
        // subseries names the two ownership groups. Each entry of subvalue is a 13-value row
        // aligned with series, so subvalue[0][3] is the state-owned area of DLMC[3].
        map.put("subseries", new String[]{"国家所有", "集体所有"});
        map.put("subvalue", mjArr);
        return JSONObject.toJSON(map);
    }

    /**
     * 按 s_zd_czclx 中的类型分别查询各地类面积
     */
    @Override
    public Object getSSjCzcjgkyd(String xzqdm, String nf) {
        // The labels come from a dictionary table instead of a constant. Codes containing "A" are
        // left out, and ordering by dm fixes the label order that the five mj201..mj205 columns of
        // each row are paired with.
        String czclxHql = "select mc from s_zd_czclx where dm not like '%A%'order by dm";
        Query query = entityManager.createNativeQuery(czclxHql);
        List<String> series = query.getResultList();

        // One slot per land class 00..12, in the order of Constants.DLMC, which is placed under
        // subseries below.
        Object[] mjArr = new Object[13];
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        // Each of the 13 queries reads the same row and selects the five mj20x columns for one
        // class. The two-digit class code appears twice in each column name, e.g. mj203_07_07 for
        // class 07 in the third group.
        StringBuilder hql_00 = new StringBuilder("select nvl(t.mj201_00_00,0) , nvl(t.mj202_00_00,0) ,nvl(t.mj203_00_00,0) ,nvl(t.mj204_00_00,0) ,nvl(t.mj205_00_00,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_00.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        // A missing row gives an empty list in that slot and the other slots are still filled, so
        // slots can differ in length.
        mjArr[0] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_01 = new StringBuilder("select nvl(t.mj201_01_01,0) , nvl(t.mj202_01_01,0) ,nvl(t.mj203_01_01,0) ,nvl(t.mj204_01_01,0) ,nvl(t.mj205_01_01,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_01.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[1] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_02 = new StringBuilder("select nvl(t.mj201_02_02,0) , nvl(t.mj202_02_02,0) ,nvl(t.mj203_02_02,0) ,nvl(t.mj204_02_02,0) ,nvl(t.mj205_02_02,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_02.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[2] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_03 = new StringBuilder("select nvl(t.mj201_03_03,0) , nvl(t.mj202_03_03,0) ,nvl(t.mj203_03_03,0) ,nvl(t.mj204_03_03,0) ,nvl(t.mj205_03_03,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_03.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[3] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_04 = new StringBuilder("select nvl(t.mj201_04_04,0) , nvl(t.mj202_04_04,0) ,nvl(t.mj203_04_04,0) ,nvl(t.mj204_04_04,0) ,nvl(t.mj205_04_04,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_04.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[4] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_05 = new StringBuilder("select nvl(t.mj201_05_05,0) , nvl(t.mj202_05_05,0) ,nvl(t.mj203_05_05,0) ,nvl(t.mj204_05_05,0) ,nvl(t.mj205_05_05,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_05.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[5] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_06 = new StringBuilder("select nvl(t.mj201_06_06,0) , nvl(t.mj202_06_06,0) ,nvl(t.mj203_06_06,0) ,nvl(t.mj204_06_06,0) ,nvl(t.mj205_06_06,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_06.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[6] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_07 = new StringBuilder("select nvl(t.mj201_07_07,0) , nvl(t.mj202_07_07,0) ,nvl(t.mj203_07_07,0) ,nvl(t.mj204_07_07,0) ,nvl(t.mj205_07_07,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_07.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[7] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_08 = new StringBuilder("select nvl(t.mj201_08_08,0) , nvl(t.mj202_08_08,0) ,nvl(t.mj203_08_08,0) ,nvl(t.mj204_08_08,0) ,nvl(t.mj205_08_08,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_08.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[8] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_09 = new StringBuilder("select nvl(t.mj201_09_09,0) , nvl(t.mj202_09_09,0) ,nvl(t.mj203_09_09,0) ,nvl(t.mj204_09_09,0) ,nvl(t.mj205_09_09,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_09.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[9] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_10 = new StringBuilder("select nvl(t.mj201_10_10,0) , nvl(t.mj202_10_10,0) ,nvl(t.mj203_10_10,0) ,nvl(t.mj204_10_10,0) ,nvl(t.mj205_10_10,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_10.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[10] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_11 = new StringBuilder("select nvl(t.mj201_11_11,0) , nvl(t.mj202_11_11,0) ,nvl(t.mj203_11_11,0) ,nvl(t.mj204_11_11,0) ,nvl(t.mj205_11_11,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_11.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[11] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;

        StringBuilder hql_12 = new StringBuilder("select nvl(t.mj201_12_12,0) , nvl(t.mj202_12_12,0) ,nvl(t.mj203_12_12,0) ,nvl(t.mj204_12_12,0) ,nvl(t.mj205_12_12,0)  from S_SJ_CZCJGKYD_H t");
        query = entityManager.createNativeQuery(hql_12.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[12] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        Map<String, Object> map = new HashMap();
        // The outer labels are the dictionary types and the inner labels are the land classes;
        // subvalue[i][k] is the area of class i under the k-th dictionary type.
        map.put("series", series);
        map.put("subseries", Constants.DLMC);
        map.put("subvalue",mjArr);
        return JSONObject.toJSON(map);
    }

    @Override
    public Object getSSjGdxhdc(String xzqdm, String nf) {

        // Unlike the other chart queries these columns have no nvl, so a null area comes back as
        // null in the JSON value array.
        StringBuilder hql = new StringBuilder("select t.mjhdgd01, t.mjhqgd01, t.mjlqgd01, t.mjmqgd01, t.mjshgd01, t.mjsmgd01 from s_sj_gdxhdc_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        // Labels come from Constants.GDMC and are matched by position with the six selected
        // columns.
        map.put("series", Constants.GDMC);
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    @Override
    public Object getSSjPewyxz(String xzqdm, String nf) {

        // Reads the per-class totals, the mjNN_NN columns, for classes 00..12 so that they line up
        // index by index with Constants.DLMC.
        StringBuilder hql = new StringBuilder("select nvl(t.mj00_00,0),nvl(t.mj01_01,0),nvl(t.mj02_02,0),nvl(t.mj03_03,0),nvl(t.mj04_04,0),nvl(t.mj05_05,0),nvl(t.mj06_06,0),nvl(t.mj07_07,0),nvl(t.mj08_08,0),nvl(t.mj09_09,0)\n" +
                ",nvl(t.mj10_10,0),nvl(t.mj11_11,0),nvl(t.mj12_12,0) from s_sj_pewyxz_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC);
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    @Override
    public Object getSSjYjjbntxz(String xzqdm, String nf) {

        // Thirteen columns aligned with Constants.DLMC. Position 1 reads mj01_01 while every other
        // position reads an mjqt_NN column.
        StringBuilder hql = new StringBuilder("select nvl(t.mjqt_00,0),nvl(t.mj01_01,0),nvl(t.mjqt_02,0),nvl(t.mjqt_03,0),nvl(t.mjqt_04,0),nvl(t.mjqt_05,0),nvl(t.mjqt_06,0),nvl(t.mjqt_07,0),nvl(t.mjqt_08,0),nvl(t.mjqt_09,0)\n" +
                ",nvl(t.mjqt_10,0),nvl(t.mjqt_11,0),nvl(t.mjqt_12,0) from S_SJ_YJJBNTXZ_H t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        map.put("series", Constants.DLMC);
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    @Override
    public Object getSSjPewyyt(String xzqdm, String nf) {

        // Only seven classes are selected, so the labels are narrowed to match.
        StringBuilder hql = new StringBuilder("select nvl(t.mj00_00,0),nvl(t.mj05_05,0),nvl(t.mj06_06,0),nvl(t.mj07_07,0),nvl(t.mj08_08,0),nvl(t.mj10_10,0),nvl(t.mj11_11,0) from S_SJ_PEWYYT_H t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        // The indexes 0,5,6,7,8,10,11 follow the column order above; mj00_00 pairs with DLMC[0],
        // mj05_05 with DLMC[5], and so on.
        map.put("series", selectDlmc(0, 5, 6, 7, 8, 10, 11));
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    /**
     * 耕地坡度分级
     */
    @Override
    public Object getSSjGdpdfj(String xzqdm, String nf) {
        // Five slope bands MJ1..MJ5, labelled in the same order by the series array below.
        StringBuilder hql = new StringBuilder("select nvl(t.MJ1,0),nvl(t.MJ2,0),nvl(t.MJ3,0),nvl(t.MJ4,0),nvl(t.MJ5,0) from s_sj_gdpdfj_h t ");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        Map map = new HashMap();
        // The labels are literal ranges, so the five columns above must stay in ascending slope
        // order.
        map.put("series", new String[]{"≤2°", "（2°～6°]", "（6°～15°]", "（15°～25°]", ">25°"});
        map.put("value", CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST);
        return JSONObject.toJSON(map);
    }

    /**
     * 耕地种植类型
     */
    @Override
    public Object getSSjGdzzlx(String xzqdm, String nf) {
        StringBuilder where = new StringBuilder();
        if (StringUtils.isNotBlank(xzqdm)) {
            where.append(" where t.xzqdm=:xzqdm").append(" and t.nf=:nf");
        }
        // Six rows, one per planting type (grain, non-grain, rotation, fallow, intercropping,
        // uncultivated), matching subseries by index.
        Object[] mjArr = new Object[6];
        // Each query selects four values in a fixed order: the 01 total followed by subclasses
        // 0101, 0102 and 0103. This order matches the four series labels.
        StringBuilder lsHql = new StringBuilder("select nvl(t.MJ01_LS,0),nvl(t.MJ0101_LS,0),nvl(t.MJ0102_LS,0),nvl(t.MJ0103_LS,0) from s_sj_gdzzlx_h t ");
        Query query = entityManager.createNativeQuery(lsHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List list = query.getResultList();
        mjArr[0] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder flsHql = new StringBuilder("select nvl(t.MJ01_FLS,0),nvl(t.MJ0101_FLS,0),nvl(t.MJ0102_FLS,0),nvl(t.MJ0103_FLS,0) from s_sj_gdzzlx_h t ");
        query = entityManager.createNativeQuery(flsHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[1] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder lyflsHql = new StringBuilder("select nvl(t.MJ01_LYFL,0),nvl(t.MJ0101_LYFL,0),nvl(t.MJ0102_LYFL,0),nvl(t.MJ0103_LYFL,0) from s_sj_gdzzlx_h t");
        query = entityManager.createNativeQuery(lyflsHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[2] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder xgHql = new StringBuilder("select nvl(t.MJ01_XG,0),nvl(t.MJ0101_XG,0),nvl(t.MJ0102_XG,0),nvl(t.MJ0103_XG,0) from s_sj_gdzzlx_h t ");
        query = entityManager.createNativeQuery(xgHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[3] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder lljzHql = new StringBuilder("select nvl(t.MJ01_LLJZ,0),nvl(t.MJ0101_LLJZ,0),nvl(t.MJ0102_LLJZ,0),nvl(t.MJ0103_LLJZ,0) from s_sj_gdzzlx_h t ");
        query = entityManager.createNativeQuery(lljzHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[4] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        StringBuilder wgHql = new StringBuilder("select nvl(t.MJ01_WG,0),nvl(t.MJ0101_WG,0),nvl(t.MJ0102_WG,0),nvl(t.MJ0103_WG,0) from s_sj_gdzzlx_h t");
        query = entityManager.createNativeQuery(wgHql.append(where).toString());
        setXzqdmAndNf(query, xzqdm, nf);
        list = query.getResultList();
        mjArr[5] = CollectionUtils.isNotEmpty(list) ? list.get(0) : Collections.EMPTY_LIST;
        Map<String, Object> map = new HashMap();
        // series names the four positions inside each row, and subseries names the six rows, so
        // subvalue[3][0] is the total area of the fallow type.
        map.put("series", new String[]{"耕地", "水田", "水浇地", "旱地"});
        map.put("subseries", new String[]{"种植粮食作物", "种植非粮食作物", "粮与非粮轮作", "休耕", "林粮间作", "未耕种"});
        map.put("subvalue", mjArr);
        return JSONObject.toJSON(map);
    }

    /**
     * Export and table query for land-use area. Rows of the given region and the regions under it
     * are matched by code prefix, limited to three level values and to the listed years, and
     * sorted by code and then by newest year.
     */
    @Override
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        // The level comes from the region code. The list holds that level and the next two, e.g.
        // level 2 gives [2, 3, 4], so the region and up to two further tiers are kept.
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc, t.xzqdm, t.mjhj, t.mj00, t.mj01, t.mj02, t.mj03, t.mj04, t.mj05, t.mj06, t.mj07, t.mj08, " +
                        "t.mj09, t.mj10, t.mj11, t.mj12  from s_sj_tdlyxzyj_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            // Starts the where clause. The year and level conditions below are added after it with
            // "and".
            hql.append(" where t.xzqdm like :xzqdm");
        }
        // nf is a comma-separated year list, e.g. "2019,2020" becomes ["2019","2020"] and is bound
        // to the IN list as strings.
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            // The trailing % makes LIKE a prefix match, e.g. "3301" selects every code that starts
            // with 3301.
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        // With sfdz set the caller gets raw Object[] rows whose column order is the select order
        // above. Otherwise the rows are converted to maps.
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // With the transformer set, each row is a map from column alias to value, so the data can
        // be read by column name.
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        // The response carries the code as the string "0" and the rows under "data".
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Turns a Spring Data Page into a plain map by serialising and parsing it with fastjson.
     * WriteMapNullValue keeps null properties as keys instead of dropping them.
     */
    private Object addLayUiCode(Page page, String count) {
        Map<String, Object> map = null;
        if (page != null) {
            // The JSON round trip gives a mutable map, so msg, count and code can be added to it.
            map = JSONObject.parseObject(JSONObject.toJSONString(page, SerializerFeature.WriteMapNullValue), Map.class);
            if (map != null) {
                map.put("msg", "成功");
            }
        }
        // A null page, or a parse that returns null, falls back to a new map marked as having no
        // data. That map still gets count and code.
        if (map == null) {
            map = new HashMap<>(1);
            map.put("msg", "无数据");
        }
        map.put("count", count);
        // The code here is the integer 0, while the export methods put the string "0".
        map.put("code", 0);
        return map;
    }

    /**
     * Same flow as the land-use export, on the ownership table. The columns come in groups of
     * total, state-owned (g) and collective-owned (j), first overall and then per class 00..12.
     */
    @Override
    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc,t.xzqdm,t.mjhj,t.mjg,t.mjj,t.mj00,t.mj00g,t.mj00j,t.mj01,t.mj01g,t.mj01j,t.mj02,t.mj02g,t.mj02j,t.mj03,t.mj03g,t.mj03j,t.mj04,t.mj04g,\n" +
                        "t.mj04j,t.mj05,t.mj05g,t.mj05j,t.mj06,t.mj06g,t.mj06j,t.mj07,t.mj07g,t.mj07j,t.mj08,t.mj08g,t.mj08j,t.mj09,t.mj09g,t.mj09j,t.mj10,t.mj10g,t.mj10j,t.mj11,\n" +
                        "t.mj11g,t.mj11j,t.mj12,t.mj12g,t.mj12j  from s_sj_tdlyxzyj_qs_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm\n");
        }

        // Years arrive as "y1,y2,..." and are bound as one IN list. The level window and prefix
        // match work the same way as in the other exports.
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);

    }

    /**
     * Export of the structure table. The column groups mj20 and mj201..mj205 each list the total
     * followed by class and subclass areas in the same order, so positions repeat from one group
     * to the next.
     */
    @Override
    public Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        // With sfdz set, the caller relies on this exact column order to read the raw rows. Adding
        // or moving a column shifts every later index.
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc, t.xzqdm,  t.mj20, t.mj20_00_00, t.mj20_03_0303, t.mj20_03_0304, t.mj20_03_0306, t.mj20_04_0402,\n" +
                        "t.mj20_06_0603, t.mj20_11_1105, t.mj20_11_1106, t.mj20_11_1108, t.mj20_01_01, t.mj20_01_0101, t.mj20_01_0102, \n" +
                        "t.mj20_01_0103, t.mj20_02_02, t.mj20_02_0201, t.mj20_02_0202, t.mj20_02_0203, t.mj20_02_0204, t.mj20_03_03,\n" +
                        "t.mj20_03_0301, t.mj20_03_0302, t.mj20_03_0305, t.mj20_03_0307, t.mj20_04_04, t.mj20_04_0401, t.mj20_04_0403,\n" +
                        "t.mj20_04_0404, t.mj20_05_05, t.mj20_05_05h1, t.mj20_05_0508, t.mj20_06_06, t.mj20_06_0601, t.mj20_06_0602, \n" +
                        "t.mj20_07_07, t.mj20_07_0701, t.mj20_07_0702, t.mj20_08_08, t.mj20_08_08h1, t.mj20_08_08h2, t.mj20_08_0809, \n" +
                        "t.mj20_08_0810, t.mj20_09_09, t.mj20_10_10, t.mj20_10_1001, t.mj20_10_1002, t.mj20_10_1003, t.mj20_10_1004, \n" +
                        "t.mj20_10_1005, t.mj20_10_1006, t.mj20_10_1007, t.mj20_10_1008, t.mj20_10_1009, t.mj20_11_11, t.mj20_11_1101, \n" +
                        "t.mj20_11_1102, t.mj20_11_1103, t.mj20_11_1104, t.mj20_11_1107, t.mj20_11_1109, t.mj20_11_1110, t.mj20_12_12,\n" +
                        "t.mj20_12_1201, t.mj20_12_1202, t.mj20_12_1203, t.mj20_12_1204, t.mj20_12_1205, t.mj20_12_1206, t.mj20_12_1207,\n" +
                        "t.mj201, t.mj201_00_00, t.mj201_03_0303, t.mj201_03_0304, t.mj201_03_0306, t.mj201_04_0402, t.mj201_06_0603, \n" +
                        "t.mj201_11_1105, t.mj201_11_1106, t.mj201_11_1108, t.mj201_01_01, t.mj201_01_0101, t.mj201_01_0102, t.mj201_01_0103,\n" +
                        "t.mj201_02_02, t.mj201_02_0201, t.mj201_02_0202, t.mj201_02_0203, t.mj201_02_0204, t.mj201_03_03, t.mj201_03_0301, \n" +
                        "t.mj201_03_0302, t.mj201_03_0305, t.mj201_03_0307, t.mj201_04_04, t.mj201_04_0401, t.mj201_04_0403, t.mj201_04_0404,\n" +
                        "t.mj201_05_05, t.mj201_05_05h1, t.mj201_05_0508, t.mj201_06_06, t.mj201_06_0601, t.mj201_06_0602, t.mj201_07_07, \n" +
                        "t.mj201_07_0701, t.mj201_07_0702, t.mj201_08_08, t.mj201_08_08h1, t.mj201_08_08h2, t.mj201_08_0809, t.mj201_08_0810,\n" +
                        "t.mj201_09_09, t.mj201_10_10, t.mj201_10_1001, t.mj201_10_1002, t.mj201_10_1003, t.mj201_10_1004, t.mj201_10_1005, \n" +
                        "t.mj201_10_1006, t.mj201_10_1007, t.mj201_10_1008, t.mj201_10_1009, t.mj201_11_11, t.mj201_11_1101, t.mj201_11_1102,\n" +
                        "t.mj201_11_1103, t.mj201_11_1104, t.mj201_11_1107, t.mj201_11_1109, t.mj201_11_1110, t.mj201_12_12, t.mj201_12_1201, \n" +
                        "t.mj201_12_1202, t.mj201_12_1203, t.mj201_12_1204, t.mj201_12_1205, t.mj201_12_1206, t.mj201_12_1207, t.mj202, \n" +
                        "t.mj202_00_00, t.mj202_03_0303, t.mj202_03_0304, t.mj202_03_0306, t.mj202_04_0402, t.mj202_06_0603, t.mj202_11_1105,\n" +
                        "t.mj202_11_1106, t.mj202_11_1108, t.mj202_01_01, t.mj202_01_0101, t.mj202_01_0102, t.mj202_01_0103, t.mj202_02_02, \n" +
                        "t.mj202_02_0201, t.mj202_02_0202, t.mj202_02_0203, t.mj202_02_0204, t.mj202_03_03, t.mj202_03_0301, t.mj202_03_0302,\n" +
                        "t.mj202_03_0305, t.mj202_03_0307, t.mj202_04_04, t.mj202_04_0401, t.mj202_04_0403, t.mj202_04_0404, t.mj202_05_05, \n" +
                        "t.mj202_05_05h1, t.mj202_05_0508, t.mj202_06_06, t.mj202_06_0601, t.mj202_06_0602, t.mj202_07_07, t.mj202_07_0701, \n" +
                        "t.mj202_07_0702, t.mj202_08_08, t.mj202_08_08h1, t.mj202_08_08h2, t.mj202_08_0809, t.mj202_08_0810, t.mj202_09_09, \n" +
                        "t.mj202_10_10, t.mj202_10_1001, t.mj202_10_1002, t.mj202_10_1003, t.mj202_10_1004, t.mj202_10_1005, t.mj202_10_1006,\n" +
                        "t.mj202_10_1007, t.mj202_10_1008, t.mj202_10_1009, t.mj202_11_11, t.mj202_11_1101, t.mj202_11_1102, t.mj202_11_1103, \n" +
                        "t.mj202_11_1104, t.mj202_11_1107, t.mj202_11_1109, t.mj202_11_1110, t.mj202_12_12, t.mj202_12_1201, t.mj202_12_1202,\n" +
                        "t.mj202_12_1203, t.mj202_12_1204, t.mj202_12_1205, t.mj202_12_1206, t.mj202_12_1207, t.mj203, t.mj203_00_00, \n" +
                        "t.mj203_03_0303, t.mj203_03_0304, t.mj203_03_0306, t.mj203_04_0402, t.mj203_06_0603, t.mj203_11_1105, \n" +
                        "t.mj203_11_1106, t.mj203_11_1108, t.mj203_01_01, t.mj203_01_0101, t.mj203_01_0102, t.mj203_01_0103, t.mj203_02_02,\n" +
                        "t.mj203_02_0201, t.mj203_02_0202, t.mj203_02_0203, t.mj203_02_0204, t.mj203_03_03, t.mj203_03_0301, t.mj203_03_0302,\n" +
                        "t.mj203_03_0305, t.mj203_03_0307, t.mj203_04_04, t.mj203_04_0401, t.mj203_04_0403, t.mj203_04_0404, t.mj203_05_05,\n" +
                        "t.mj203_05_05h1, t.mj203_05_0508, t.mj203_06_06, t.mj203_06_0601, t.mj203_06_0602, t.mj203_07_07, t.mj203_07_0701,\n" +
                        "t.mj203_07_0702, t.mj203_08_08, t.mj203_08_08h1, t.mj203_08_08h2, t.mj203_08_0809, t.mj203_08_0810, t.mj203_09_09, \n" +
                        "t.mj203_10_10, t.mj203_10_1001, t.mj203_10_1002, t.mj203_10_1003, t.mj203_10_1004, t.mj203_10_1005, t.mj203_10_1006,\n" +
                        "t.mj203_10_1007, t.mj203_10_1008, t.mj203_10_1009, t.mj203_11_11, t.mj203_11_1101, t.mj203_11_1102, t.mj203_11_1103,\n" +
                        "t.mj203_11_1104, t.mj203_11_1107, t.mj203_11_1109, t.mj203_11_1110, t.mj203_12_12, t.mj203_12_1201, t.mj203_12_1202,\n" +
                        "t.mj203_12_1203, t.mj203_12_1204, t.mj203_12_1205, t.mj203_12_1206, t.mj203_12_1207, t.mj204, t.mj204_00_00, t.mj204_03_0303,\n" +
                        "t.mj204_03_0304, t.mj204_03_0306, t.mj204_04_0402, t.mj204_06_0603, t.mj204_11_1105, t.mj204_11_1106, t.mj204_11_1108,\n" +
                        "t.mj204_01_01, t.mj204_01_0101, t.mj204_01_0102, t.mj204_01_0103, t.mj204_02_02,t.mj204_02_0201, t.mj204_02_0202, t.mj204_02_0203,\n" +
                        "t.mj204_02_0204, t.mj204_03_03, t.mj204_03_0301, t.mj204_03_0302, t.mj204_03_0305, t.mj204_03_0307, t.mj204_04_04, \n" +
                        "t.mj204_04_0401, t.mj204_04_0403, t.mj204_04_0404, t.mj204_05_05, t.mj204_05_05h1, t.mj204_05_0508, t.mj204_06_06, \n" +
                        "t.mj204_06_0601, t.mj204_06_0602, t.mj204_07_07, t.mj204_07_0701, t.mj204_07_0702, t.mj204_08_08, t.mj204_08_08h1,\n" +
                        "t.mj204_08_08h2, t.mj204_08_0809, t.mj204_08_0810, t.mj204_09_09, t.mj204_10_10, t.mj204_10_1001, t.mj204_10_1002, \n" +
                        "t.mj204_10_1003, t.mj204_10_1004, t.mj204_10_1005, t.mj204_10_1006, t.mj204_10_1007, t.mj204_10_1008, t.mj204_10_1009, \n" +
                        "t.mj204_11_11, t.mj204_11_1101, t.mj204_11_1102, t.mj204_11_1103, t.mj204_11_1104, t.mj204_11_1107, t.mj204_11_1109, \n" +
                        "t.mj204_11_1110, t.mj204_12_12, t.mj204_12_1201, t.mj204_12_1202, t.mj204_12_1203, t.mj204_12_1204, t.mj204_12_1205, \n" +
                        "t.mj204_12_1206, t.mj204_12_1207, t.mj205, t.mj205_00_00, t.mj205_03_0303, t.mj205_03_0304, t.mj205_03_0306, t.mj205_04_0402, \n" +
                        "t.mj205_06_0603, t.mj205_11_1105, t.mj205_11_1106, t.mj205_11_1108, t.mj205_01_01, t.mj205_01_0101, t.mj205_01_0102, \n" +
                        "t.mj205_01_0103, t.mj205_02_02, t.mj205_02_0201, t.mj205_02_0202, t.mj205_02_0203, t.mj205_02_0204, t.mj205_03_03, \n" +
                        "t.mj205_03_0301, t.mj205_03_0302, t.mj205_03_0305, t.mj205_03_0307, t.mj205_04_04, t.mj205_04_0401, t.mj205_04_0403, \n" +
                        "t.mj205_04_0404, t.mj205_05_05, t.mj205_05_05h1, t.mj205_05_0508, t.mj205_06_06, t.mj205_06_0601, t.mj205_06_0602, \n" +
                        "t.mj205_07_07, t.mj205_07_0701, t.mj205_07_0702, t.mj205_08_08, t.mj205_08_08h1, t.mj205_08_08h2, t.mj205_08_0809, \n" +
                        "t.mj205_08_0810, t.mj205_09_09, t.mj205_10_10, t.mj205_10_1001, t.mj205_10_1002, t.mj205_10_1003, t.mj205_10_1004,\n" +
                        "t.mj205_10_1005, t.mj205_10_1006, t.mj205_10_1007, t.mj205_10_1008, t.mj205_10_1009, t.mj205_11_11, t.mj205_11_1101, \n" +
                        "t.mj205_11_1102, t.mj205_11_1103, t.mj205_11_1104, t.mj205_11_1107, t.mj205_11_1109, t.mj205_11_1110, t.mj205_12_12,\n" +
                        "t.mj205_12_1201, t.mj205_12_1202, t.mj205_12_1203, t.mj205_12_1204, t.mj205_12_1205, t.mj205_12_1206, t.mj205_12_1207  from s_sj_czcjgkyd_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        // Same year-list split, prefix binding and level window as the other exports. Only the
        // table and the columns differ.
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of the graded farmland table: the region total, then six groups, each with an 01
     * total and its 0101..0103 subclasses.
     */
    @Override
    public Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc,t.xzqdm, t.mjhj, t.mjhdgd01, t.mjhdgd0101, t.mjhdgd0102, t.mjhdgd0103, t.mjhqgd01, t.mjhqgd0101, t.mjhqgd0102, \n" +
                        "t.mjhqgd0103, t.mjlqgd01, t.mjlqgd0101, t.mjlqgd0102, t.mjlqgd0103, t.mjmqgd01, t.mjmqgd0101, t.mjmqgd0102, t.mjmqgd0103, \n" +
                        "t.mjshgd01, t.mjshgd0101, t.mjshgd0102, t.mjshgd0103, t.mjsmgd01, t.mjsmgd0101, t.mjsmgd0102, t.mjsmgd0103  from s_sj_gdxhdc_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of the per-class table: the total, then each class total followed by its subclass
     * columns.
     */
    @Override
    public Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc, t.xzqdm,  t.mjhj, t.mj00_00, t.mj00_0303, t.mj00_0304, t.mj00_0306, t.mj00_0402, \n" +
                        "t.mj00_0603, t.mj00_1105, t.mj00_1106, t.mj00_1108, t.mj01_01, t.mj01_0101, t.mj01_0102, t.mj01_0103,\n" +
                        "t.mj02_02, t.mj02_0201, t.mj02_0202, t.mj02_0203, t.mj02_0204, t.mj03_03, t.mj03_0301, t.mj03_0302,\n" +
                        "t.mj03_0305, t.mj03_0307, t.mj04_04, t.mj04_0401, t.mj04_0403, t.mj04_0404, t.mj05_05, t.mj05_05h1,\n" +
                        "t.mj05_0508, t.mj06_06, t.mj06_0601, t.mj06_0602, t.mj07_07, t.mj07_0701, t.mj07_0702, t.mj08_08,\n" +
                        "t.mj08_08h1, t.mj08_08h2, t.mj08_0809, t.mj08_0810, t.mj09_09, t.mj10_10, t.mj10_1001, t.mj10_1002,\n" +
                        "t.mj10_1003, t.mj10_1004, t.mj10_1005, t.mj10_1006, t.mj10_1007, t.mj10_1008, t.mj10_1009, t.mj11_11, \n" +
                        "t.mj11_1101, t.mj11_1102, t.mj11_1103, t.mj11_1104, t.mj11_1107, t.mj11_1109, t.mj11_1110, t.mj12_12,\n" +
                        "t.mj12_1201, t.mj12_1202, t.mj12_1203, t.mj12_1204, t.mj12_1205, t.mj12_1206, t.mj12_1207 from s_sj_pewyxz_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of the table holding class 01 and its subclasses, followed by mjqtxj and the
     * per-class mjqt_NN columns.
     */
    @Override
    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc,t.xzqdm,  t.mjhj, t.mj01_01, t.mj01_0101, t.mj01_0102, t.mj01_0103, t.mjqtxj,\n" +
                        "t.mjqt_00, t.mjqt_02, t.mjqt_03, t.mjqt_04, t.mjqt_05, t.mjqt_06, t.mjqt_07, t.mjqt_08, t.mjqt_09,\n" +
                        "t.mjqt_10, t.mjqt_11, t.mjqt_12 from s_sj_yjjbntxz_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm" );
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of the table restricted to the classes used by the matching chart method, with the
     * total first.
     */
    @Override
    public Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select  t.xzqmc, t.xzqdm,  t.mjhj, t.mj00_00, t.mj00_0603, t.mj05_05, t.mj05_05h1, t.mj05_0508, t.mj06_06, t.mj06_0601, \n" +
                        "t.mj06_0602, t.mj07_07, t.mj07_0701, t.mj07_0702, t.mj08_08, t.mj08_08h1, t.mj08_08h2, t.mj08_0809, t.mj08_0810, t.mj09_09, \n" +
                        "t.mj10_10, t.mj10_1001, t.mj10_1002, t.mj10_1003, t.mj10_1004, t.mj10_1005, t.mj10_1007, t.mj10_1008, t.mj10_1009, t.mj11_11,\n" +
                        "t.mj11_1109 from s_sj_pewyyt_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of slope grading: the farmland total, then each band. Bands 2 to 5 also have their t
     * and p columns next to the band area.
     */
    @Override
    public Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc, t.xzqdm, t.mjgd, t.mj1, t.mj2, t.mj2t, t.mj2p, t.mj3, t.mj3t, t.mj3p, t.mj4, t.mj4t, t.mj4p, \n" +
                        "t.mj5, t.mj5t, t.mj5p from s_sj_gdpdfj_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Export of planting types: for the 01 total and each subclass 0101..0103, the class area is
     * followed by its six planting-type areas in the same ls, fls, lyfl, xg, lljz, wg order.
     */
    @Override
    public Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf) {
        List jbList = new ArrayList();
        int jb = CommonUtil.getXzqjb(xzqdm);
        jbList.addAll(Arrays.asList(jb, jb + 1, jb + 2));
        StringBuilder hql = new StringBuilder(
                "select t.xzqmc, t.xzqdm,  t.mj01_01, t.mj01_ls, t.mj01_fls, t.mj01_lyfl, t.mj01_xg, t.mj01_lljz, t.mj01_wg,  \n" +
                        "t.mj0101_0101, t.mj0101_ls, t.mj0101_fls, t.mj0101_lyfl, t.mj0101_xg, t.mj0101_lljz, t.mj0101_wg, t.mj0102_0102, \n" +
                        "t.mj0102_ls, t.mj0102_fls, t.mj0102_lyfl, t.mj0102_xg, t.mj0102_lljz,  t.mj0102_wg, t.mj0103_0103, t.mj0103_ls, \n" +
                        "t.mj0103_fls, t.mj0103_lyfl, t.mj0103_xg, t.mj0103_lljz, t.mj0103_wg from s_sj_gdzzlx_h t\n" +
                        "inner join s_zd_xzqdm t1 on t.xzqdm = t1.xzqdm");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm like :xzqdm");
        }
        String[] nfArr = nf.split(",");
        hql.append(" and t.nf in(:resultIds)");
        hql.append(" and t1.jb in(:jb)");
        hql.append(" order by t.xzqdm, t.nf desc ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm + "%");
        }
        query.setParameter("resultIds", Arrays.asList(nfArr));
        query.setParameter("jb", jbList);
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }

    /**
     * Returns the single MJ01 area of one region and year, or null when no row matches.
     */
    @Override
    public Object getGdzmj(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select nvl(t.MJ01,0) mj from S_SJ_TDLYXZYJ_H t");
        if (StringUtils.isNotBlank(xzqdm)) {
            hql.append(" where t.xzqdm =:xzqdm and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        // No result transformer is set, so a one-column native query returns the bare value for
        // each row, and the first element is the area itself.
        List<Map<String, String>> mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            return mapList.get(0);
        }
        // null means no matching row. A matching row with a null area gives 0 because of nvl.
        return null;
    }

    /**
     * Same as the MJ01 lookup but reads the MJHJ total from the per-class table. It returns null
     * when nothing matches.
     */
    @Override
    public Object getPewyzmj(String xzqdm, String nf) {
        StringBuilder hql = new StringBuilder("select nvl(t.MJHJ,0) mj from s_sj_pewyxz_h t ");
        if(StringUtils.isNotBlank(xzqdm)){
            hql.append("where t.xzqdm =:xzqdm and t.nf=:nf");
        }
        Query query = entityManager.createNativeQuery(hql.toString());
        setXzqdmAndNf(query, xzqdm, nf);
        List<Map<String, String>> mapList = query.getResultList();
        if (CollectionUtils.isNotEmpty(mapList)) {
            return mapList.get(0);
        }
        return null;
    }

    /**
     * Trend chart of three area groups over a year range. nfList must hold the start year at index
     * 0 and the end year at index 1, both numeric.
     */
    @Override
    public Object getBhfxsdl(String xzqdm, List<String> nfList) {
        StringBuilder hql = new StringBuilder("select t.xzqdm,t.xzqmc,t1.nf,nvl(t.mj1,0) mj1,nvl(t.mj2,0) mj2,nvl(t.mj3,0) mj3 from " +
                "(select t.xzqdm,t.xzqmc,t.nf,t.mj1,t.mj2,t.mj3 from s_sj_tdlyxzsdl_h t  where t.xzqdm=:xzqdm) t");
        // Generates one row per year with CONNECT BY LEVEL. For 2018 and 2020 the count is
        // 2020-2018+1 = 3, which gives 2018, 2019 and 2020. The right join keeps every year, and
        // nvl sets the areas of years without data to 0.
        hql.append(" right join ( SELECT ").append(nfList.get(0)).append("+level-1 nf FROM DUAL CONNECT BY LEVEL <= ")
                .append(Integer.valueOf(nfList.get(1)) - Integer.valueOf(nfList.get(0)) + 1).append(" ) t1 on t.nf = t1.nf\n");
        hql.append(" order by t1.nf ");
        Query query = entityManager.createNativeQuery(hql.toString());
        // Only the region is a bound parameter; the year bounds are already part of the SQL text.
        // A null code is bound as the text "null".
        query.setParameter("xzqdm", String.valueOf(xzqdm));
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        List value = Lists.newArrayList();
        List<String> nyd = Lists.newArrayList();
        List<String> jsyd = Lists.newArrayList();
        List<String> wlyd = Lists.newArrayList();
        // Rows are ordered by year, so each of the three lists holds one value per year in
        // ascending year order.
        if (CollectionUtils.isNotEmpty(mapList)) {
            for (Map<String, String> map : mapList) {
                // The keys are upper-case aliases, so the lookups depend on the database reporting
                // mj1..mj3 in upper case. A key of another case would return null.
                nyd.add(map.get("MJ1"));
                jsyd.add(map.get("MJ2"));
                wlyd.add(map.get("MJ3"));
            }
        }
        // value is a list of three year series in the same order as the labels below:
        // agricultural, construction, unused.
        value.add(nyd);
        value.add(jsyd);
        value.add(wlyd);
        Map map = new HashMap();
        map.put("value", value);
        map.put("series", new String[]{"农用地", "建设用地", "未利用地"});
        return JSONObject.toJSON(map);
    }

    /**
     * Table or export of the same three-group data. It returns one row per stored year between the
     * bounds, with no rows generated for missing years.
     */
    @Override
    public Object getBhfxsdlExcel(String xzqdm, boolean sfdz, List<String> nfList) {
        StringBuilder hql = new StringBuilder(" select t.xzqdm,t.xzqmc,t.nf,t.mjhj,t.mj1,t.mj2,t.mj3 from s_sj_tdlyxzsdl_h t ");
        if(StringUtils.isNotBlank(xzqdm)){
            // The year range is inclusive at both ends. Without a region code there is no filter,
            // and every region and year is returned.
            hql.append("where t.xzqdm=:xzqdm").append(" and t.nf>=:nfStart").append(" and t.nf <=:nfEnd");
        }
        hql.append(" order by t.nf ");
        Query query = entityManager.createNativeQuery(hql.toString());
        if (StringUtils.isNotBlank(xzqdm)) {
            query.setParameter("xzqdm", xzqdm);
            // The bounds are bound as strings, so the range check runs on the string values of the
            // start and end years.
            query.setParameter("nfStart", String.valueOf(nfList.get(0)));
            query.setParameter("nfEnd", String.valueOf(nfList.get(1)));
        }
        // With sfdz set, the raw Object[] rows come back in select order: code, name, year, total,
        // then the three group areas.
        if (sfdz) {
            return query.getResultList();
        }
        // 将返回结果转为map集合
        ((SQLQuery) query.unwrap(SQLQuery.class)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, String>> mapList = query.getResultList();
        Map map = new HashMap();
        map.put("code", "0");
        map.put("data", mapList);
        return JSONObject.toJSON(map);
    }
}
