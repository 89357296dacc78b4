/*
 * Looks up administrative-region rows with native SQL against a region table picked by the nf
 * value, and returns them as a JSON array of RegionInfoDO. Both finders get the table name from
 * getXzqdmTableName, read each result row by column position into a RegionInfoDO, and clear the
 * parent flag on rows whose jb reaches displayLevel.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service.impl;

import cn.syvatec.gtcc.gis.resource.statistic.domain.RegionInfoDO;
import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticBaseService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatisticBaseServiceImpl implements StatisticBaseService {
    @Autowired
    private EntityManager entityManager;

    /**
     * Depth threshold for the parent flag: a row with jb 2 keeps the flag RegionInfoDO gives it by
     * default, while jb 3 or deeper gets setParent(false).
     */
    private Integer displayLevel = 3;

    @Override
    public Object findJuniorRegionsEnabled(String pid, String nf) {
        // The table is left-joined to itself so t1 is the parent row of t; parent_code and
        // parent_name come back null when no row has t's parent id. Only direct children of pid
        // are returned, sorted by code.
        StringBuilder sql = new StringBuilder()
                .append("select t.id,t.xzqdm code,t.xzqmc,t.jb,t.parent parent_id,t1.xzqdm parent_code,t1.xzqmc parent_name from ").append(getXzqdmTableName(nf)).append(" t ")
                .append("left join ").append(getXzqdmTableName(nf)).append(" t1 on t.parent= t1.id ")
                .append("where t.parent = :pid")
                .append(" order by t.xzqdm");
        Query query = entityManager.createNativeQuery(sql.toString());
        query.setParameter("pid", pid);
        List list = query.getResultList();

        List<RegionInfoDO> mapList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each row is turned into a JSON array so columns are read by position in select
            // order, with jb at index 3.
            JSONArray jsonArray = (JSONArray) JSONObject.toJSON(list.get(i));
            int levelInt = jsonArray.getInteger(3);
            RegionInfoDO regionInfoDO = new RegionInfoDO(jsonArray.getString(0), jsonArray.getString(1), jsonArray.getString(2), levelInt, jsonArray.getString(4), jsonArray.getString(5), jsonArray.getString(6));
            if (levelInt >= displayLevel) {
                regionInfoDO.setParent(false);
            }
            mapList.add(regionInfoDO);
        }

        return JSONObject.toJSON(mapList);
    }

    @Override
    public Object findRegionByCode(String code, String nf) {
        // Every row with this code is returned in the list, and an empty list comes back when none
        // match.
        String sql = "select id,xzqdm,xzqmc,jb,parent from " + getXzqdmTableName(nf) + " where xzqdm = :code";
        Query query = entityManager.createNativeQuery(sql);
        query.setParameter("code", code);
        List list = query.getResultList();

        List<RegionInfoDO> mapList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONArray jsonArray = (JSONArray) JSONObject.toJSON(list.get(i));
            int levelInt = jsonArray.getInteger(3);
            // This query has no parent join, so the parent id, code and name are passed as null.
            RegionInfoDO regionInfoDO = new RegionInfoDO(jsonArray.getString(0), jsonArray.getString(1), jsonArray.getString(2), levelInt,null,null,null);
            if (levelInt >= displayLevel) {
                regionInfoDO.setParent(false);
            }
            mapList.add(regionInfoDO);
        }

        return JSONObject.toJSON(mapList);
    }

    /**
     * A blank nf selects the base table. Otherwise nf must be word characters only, so "2020"
     * gives s_zd_xzqdm_2020 and anything else throws. The check matters because the name is
     * concatenated into the SQL, as table names cannot be bound as parameters.
     */
    private String getXzqdmTableName(String nf) {
        if (StringUtils.isNotBlank(nf)) {
            if (!nf.matches("\\w+")) {
                throw new IllegalArgumentException("Invalid nf: " + nf);
            }
            return "s_zd_xzqdm" + "_" + nf;
        } else {
            return "s_zd_xzqdm";
        }
    }
}
