/*
 * Builds and runs native SQL statistics queries for export, with one public method per source
 * table. Each method pairs a fixed list of columns with an inner join to the table named by
 * CommonUtil.getXzqdmTableName(nf). The getSSj methods format their column list through
 * sqlFormateBySjdw, which picks COALESCE, IFNULL or nvl syntax from the configured driver class
 * name, and then pass the partial SQL to queryByParam. The paged overload of queryByParam also
 * runs a wrapping count query and shapes the page with addLayUiCode. The getN/getn methods skip
 * formatting and go through querynfByParam, which filters only on t1.xzqdm and t1.jb. Each query
 * path appends its where/and clauses and binds the matching named parameters under the same
 * conditions, then returns either the raw row list (sfdz true) or a JSON-ready map.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service.impl;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticTddcService;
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
public class StatisticTddcServiceImpl implements StatisticTddcService {
    /**
     * Creates every native query in this class; the paged path creates two from it, the data query
     * and its count wrapper.
     */
    @Autowired
    private EntityManager entityManager;
    /**
     * Only the paged queryByParam uses it: find receives the data query, the count query and the
     * Pageable, and the Page it returns is passed to addLayUiCode.
     */
    @Autowired
    private BaseRepository baseRepository;

    /**
     * Ordering for region-level tables: t.xzqdm ascending, then t.nf descending within one xzqdm.
     * The leading space lets it follow the last appended filter directly.
     */
    private static final String ORDER_XZQDM = " order by t.xzqdm, t.nf desc ";
    /**
     * Ordering for tables that carry an xh column (the getSSjFrd and getSSjHd methods): xh orders
     * rows inside one xzqdm before nf descending.
     */
    private static final String ORDER_XZQDM_XH = " order by t.xzqdm,t.xh, t.nf desc ";
    /**
     * Driver class name from configuration. sqlFormateBySjdw and sqlFormateqsdwmc test it with a
     * case-sensitive contains, first for postgresql and then for mysql; any other value falls
     * through to the nvl/to_char SQL.
     */
    @Value("${spring.datasource.driver-class-name}")
    private String databaseType;


    /**
     * Turns a Page into a plain map by serialising it with fastjson and parsing the JSON back into
     * a Map, so the Page's bean properties become map keys. WriteMapNullValue keeps null-valued
     * properties in that JSON, so they appear as keys with null values. A non-null page gets msg
     * set to the first text. A null page, or one whose JSON parses to null, gets a one-entry
     * HashMap with the other msg text. Both then receive count (the caller's string, unchanged)
     * and code as the integer 0, whereas the unpaged paths use the string "0".
     */
    private Object addLayUiCode(Page page, String count) {
        Map map = null;
        if (page != null) {
            map = JSONObject.parseObject(JSONObject.toJSONString(page, SerializerFeature.WriteMapNullValue), Map.class);
            if (map != null) {
                map.put("msg", "成功");
            }
        }
        if (map == null) {
            map = new HashMap(1);
            map.put("msg", "无数据");
        }
        // count and code are written after the branch, so they are present on the no-data map as
        // well.
        map.put("count", count);
        map.put("code", 0);
        return map;
    }

    /**
     * Selects t1.id and t1.parent from the joined table, plus t.xzqmc, t.xzqdm and the formatted
     * columns, from the table that CommonUtil.HandleSjly picks for s_sj_tdlyxzyj and sjly. A
     * non-null pageable sends the SQL to the paged queryByParam (count plus page map). A null
     * pageable returns the whole filtered result from the unpaged overload. Both calls use
     * ORDER_XZQDM.
     */
    @Override
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        // mjhj plus mj00 to mj12, fourteen names. Each name is used both as the source column
        // t.<name> and as the output alias, so a name added here must exist as a column in the
        // source table.
        String[] lstmjZds = {"mjhj", "mj00", "mj01", "mj02", "mj03", "mj04", "mj05", "mj06", "mj07", "mj08", "mj09",
                "mj10", "mj11", "mj12"};
        // The fixed select list ends without a comma because each fragment returned by
        // sqlFormateBySjdw starts with one. The join text ends before any where clause so that
        // queryByParam can append its filters.
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_tdlyxzyj", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Same shape as getSSjTdlyxzyjForExcel against the s_sj_tdlyxz base table, with a longer list
     * mixing two-digit and four-digit suffixes. The array order is the output column order, which
     * matters when sfdz returns positional row arrays.
     */
    @Override
    public Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj00", "mj0303", "mj0304", "mj0306", "mj0402", "mj0603", "mj1105", "mj1106",
                "mj1108", "mj01", "mj0101", "mj0102", "mj0103", "mj02", "mj0201", "mj0202", "mj0203", "mj0204", "mj03",
                "mj0301", "mj0302", "mj0305", "mj0307", "mj04", "mj0401", "mj0403", "mj0404", "mj05", "mj05h1",
                "mj0508", "mj06", "mj0601", "mj0602", "mj07", "mj0701", "mj0702", "mj08", "mj08h1", "mj08h2", "mj0809",
                "mj0810", "mj09", "mj10", "mj1001", "mj1002", "mj1003", "mj1004", "mj1005", "mj1006", "mj1007",
                "mj1008", "mj1009", "mj11", "mj1101", "mj1102", "mj1103", "mj1104", "mj1107", "mj1109", "mj1110",
                "mj12", "mj1201", "mj1202", "mj1203", "mj1204", "mj1205", "mj1206", "mj1207"};
        StringBuilder hql =
                new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                        .append(sqlFormateBySjdw(lstmjZds, sjdw)).append("  from ")
                        .append(CommonUtil.HandleSjly("s_sj_tdlyxz", sjly))
                        .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_tdlyxzyj_qs. After mjhj, mjg and mjj, each code appears as a
     * plain column followed by its g and j variants, as in mj01, mj01g, mj01j.
     */
    @Override
    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mjg", "mjj", "mj00", "mj00g", "mj00j", "mj01", "mj01g", "mj01j", "mj02", "mj02g",
                "mj02j", "mj03", "mj03g", "mj03j", "mj04", "mj04g", "mj04j", "mj05", "mj05g", "mj05j", "mj06", "mj06g",
                "mj06j", "mj07", "mj07g", "mj07j", "mj08", "mj08g", "mj08j", "mj09", "mj09g", "mj09j", "mj10", "mj10g",
                "mj10j", "mj11", "mj11g", "mj11j", "mj12", "mj12g", "mj12j"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_tdlyxzyj_qs", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_czcjgkyd with the widest list: blocks headed by mj20 and
     * mj201 to mj205, each followed by that prefix joined to the same group_code suffixes. Each
     * entry becomes one formatted expression. On PostgreSQL with sjdw 2, for example, mj20_01_01
     * becomes to_char(round(COALESCE(t.mj20_01_01,0)*0.0015,2),'fm...') as mj20_01_01.
     */
    @Override
    public Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj20", "mj20_00_00", "mj20_03_0303", "mj20_03_0304", "mj20_03_0306", "mj20_04_0402",
                "mj20_06_0603", "mj20_11_1105", "mj20_11_1106", "mj20_11_1108", "mj20_01_01", "mj20_01_0101",
                "mj20_01_0102", "mj20_01_0103", "mj20_02_02", "mj20_02_0201", "mj20_02_0202", "mj20_02_0203",
                "mj20_02_0204", "mj20_03_03", "mj20_03_0301", "mj20_03_0302", "mj20_03_0305", "mj20_03_0307",
                "mj20_04_04", "mj20_04_0401", "mj20_04_0403", "mj20_04_0404", "mj20_05_05", "mj20_05_05h1",
                "mj20_05_0508", "mj20_06_06", "mj20_06_0601", "mj20_06_0602", "mj20_07_07", "mj20_07_0701",
                "mj20_07_0702", "mj20_08_08", "mj20_08_08h1", "mj20_08_08h2", "mj20_08_0809", "mj20_08_0810",
                "mj20_09_09", "mj20_10_10", "mj20_10_1001", "mj20_10_1002", "mj20_10_1003", "mj20_10_1004",
                "mj20_10_1005", "mj20_10_1006", "mj20_10_1007", "mj20_10_1008", "mj20_10_1009", "mj20_11_11",
                "mj20_11_1101", "mj20_11_1102", "mj20_11_1103", "mj20_11_1104", "mj20_11_1107", "mj20_11_1109",
                "mj20_11_1110", "mj20_12_12", "mj20_12_1201", "mj20_12_1202", "mj20_12_1203", "mj20_12_1204",
                "mj20_12_1205", "mj20_12_1206", "mj20_12_1207", "mj201", "mj201_00_00", "mj201_03_0303",
                "mj201_03_0304", "mj201_03_0306", "mj201_04_0402", "mj201_06_0603", "mj201_11_1105", "mj201_11_1106",
                "mj201_11_1108", "mj201_01_01", "mj201_01_0101", "mj201_01_0102", "mj201_01_0103", "mj201_02_02",
                "mj201_02_0201", "mj201_02_0202", "mj201_02_0203", "mj201_02_0204", "mj201_03_03", "mj201_03_0301",
                "mj201_03_0302", "mj201_03_0305", "mj201_03_0307", "mj201_04_04", "mj201_04_0401", "mj201_04_0403",
                "mj201_04_0404", "mj201_05_05", "mj201_05_05h1", "mj201_05_0508", "mj201_06_06", "mj201_06_0601",
                "mj201_06_0602", "mj201_07_07", "mj201_07_0701", "mj201_07_0702", "mj201_08_08", "mj201_08_08h1",
                "mj201_08_08h2", "mj201_08_0809", "mj201_08_0810", "mj201_09_09", "mj201_10_10", "mj201_10_1001",
                "mj201_10_1002", "mj201_10_1003", "mj201_10_1004", "mj201_10_1005", "mj201_10_1006", "mj201_10_1007",
                "mj201_10_1008", "mj201_10_1009", "mj201_11_11", "mj201_11_1101", "mj201_11_1102", "mj201_11_1103",
                "mj201_11_1104", "mj201_11_1107", "mj201_11_1109", "mj201_11_1110", "mj201_12_12", "mj201_12_1201",
                "mj201_12_1202", "mj201_12_1203", "mj201_12_1204", "mj201_12_1205", "mj201_12_1206", "mj201_12_1207",
                "mj202", "mj202_00_00", "mj202_03_0303", "mj202_03_0304", "mj202_03_0306", "mj202_04_0402",
                "mj202_06_0603", "mj202_11_1105", "mj202_11_1106", "mj202_11_1108", "mj202_01_01", "mj202_01_0101",
                "mj202_01_0102", "mj202_01_0103", "mj202_02_02", "mj202_02_0201", "mj202_02_0202", "mj202_02_0203",
                "mj202_02_0204", "mj202_03_03", "mj202_03_0301", "mj202_03_0302", "mj202_03_0305", "mj202_03_0307",
                "mj202_04_04", "mj202_04_0401", "mj202_04_0403", "mj202_04_0404", "mj202_05_05", "mj202_05_05h1",
                "mj202_05_0508", "mj202_06_06", "mj202_06_0601", "mj202_06_0602", "mj202_07_07", "mj202_07_0701",
                "mj202_07_0702", "mj202_08_08", "mj202_08_08h1", "mj202_08_08h2", "mj202_08_0809", "mj202_08_0810",
                "mj202_09_09", "mj202_10_10", "mj202_10_1001", "mj202_10_1002", "mj202_10_1003", "mj202_10_1004",
                "mj202_10_1005", "mj202_10_1006", "mj202_10_1007", "mj202_10_1008", "mj202_10_1009", "mj202_11_11",
                "mj202_11_1101", "mj202_11_1102", "mj202_11_1103", "mj202_11_1104", "mj202_11_1107", "mj202_11_1109",
                "mj202_11_1110", "mj202_12_12", "mj202_12_1201", "mj202_12_1202", "mj202_12_1203", "mj202_12_1204",
                "mj202_12_1205", "mj202_12_1206", "mj202_12_1207", "mj203", "mj203_00_00", "mj203_03_0303",
                "mj203_03_0304", "mj203_03_0306", "mj203_04_0402", "mj203_06_0603", "mj203_11_1105", "mj203_11_1106",
                "mj203_11_1108", "mj203_01_01", "mj203_01_0101", "mj203_01_0102", "mj203_01_0103", "mj203_02_02",
                "mj203_02_0201", "mj203_02_0202", "mj203_02_0203", "mj203_02_0204", "mj203_03_03", "mj203_03_0301",
                "mj203_03_0302", "mj203_03_0305", "mj203_03_0307", "mj203_04_04", "mj203_04_0401", "mj203_04_0403",
                "mj203_04_0404", "mj203_05_05", "mj203_05_05h1", "mj203_05_0508", "mj203_06_06", "mj203_06_0601",
                "mj203_06_0602", "mj203_07_07", "mj203_07_0701", "mj203_07_0702", "mj203_08_08", "mj203_08_08h1",
                "mj203_08_08h2", "mj203_08_0809", "mj203_08_0810", "mj203_09_09", "mj203_10_10", "mj203_10_1001",
                "mj203_10_1002", "mj203_10_1003", "mj203_10_1004", "mj203_10_1005", "mj203_10_1006", "mj203_10_1007",
                "mj203_10_1008", "mj203_10_1009", "mj203_11_11", "mj203_11_1101", "mj203_11_1102", "mj203_11_1103",
                "mj203_11_1104", "mj203_11_1107", "mj203_11_1109", "mj203_11_1110", "mj203_12_12", "mj203_12_1201",
                "mj203_12_1202", "mj203_12_1203", "mj203_12_1204", "mj203_12_1205", "mj203_12_1206", "mj203_12_1207",
                "mj204", "mj204_00_00", "mj204_03_0303", "mj204_03_0304", "mj204_03_0306", "mj204_04_0402",
                "mj204_06_0603", "mj204_11_1105", "mj204_11_1106", "mj204_11_1108", "mj204_01_01", "mj204_01_0101",
                "mj204_01_0102", "mj204_01_0103", "mj204_02_02", "mj204_02_0201", "mj204_02_0202", "mj204_02_0203",
                "mj204_02_0204", "mj204_03_03", "mj204_03_0301", "mj204_03_0302", "mj204_03_0305", "mj204_03_0307",
                "mj204_04_04", "mj204_04_0401", "mj204_04_0403", "mj204_04_0404", "mj204_05_05", "mj204_05_05h1",
                "mj204_05_0508", "mj204_06_06", "mj204_06_0601", "mj204_06_0602", "mj204_07_07", "mj204_07_0701",
                "mj204_07_0702", "mj204_08_08", "mj204_08_08h1", "mj204_08_08h2", "mj204_08_0809", "mj204_08_0810",
                "mj204_09_09", "mj204_10_10", "mj204_10_1001", "mj204_10_1002", "mj204_10_1003", "mj204_10_1004",
                "mj204_10_1005", "mj204_10_1006", "mj204_10_1007", "mj204_10_1008", "mj204_10_1009", "mj204_11_11",
                "mj204_11_1101", "mj204_11_1102", "mj204_11_1103", "mj204_11_1104", "mj204_11_1107", "mj204_11_1109",
                "mj204_11_1110", "mj204_12_12", "mj204_12_1201", "mj204_12_1202", "mj204_12_1203", "mj204_12_1204",
                "mj204_12_1205", "mj204_12_1206", "mj204_12_1207", "mj205", "mj205_00_00", "mj205_03_0303",
                "mj205_03_0304", "mj205_03_0306", "mj205_04_0402", "mj205_06_0603", "mj205_11_1105", "mj205_11_1106",
                "mj205_11_1108", "mj205_01_01", "mj205_01_0101", "mj205_01_0102", "mj205_01_0103", "mj205_02_02",
                "mj205_02_0201", "mj205_02_0202", "mj205_02_0203", "mj205_02_0204", "mj205_03_03", "mj205_03_0301",
                "mj205_03_0302", "mj205_03_0305", "mj205_03_0307", "mj205_04_04", "mj205_04_0401", "mj205_04_0403",
                "mj205_04_0404", "mj205_05_05", "mj205_05_05h1", "mj205_05_0508", "mj205_06_06", "mj205_06_0601",
                "mj205_06_0602", "mj205_07_07", "mj205_07_0701", "mj205_07_0702", "mj205_08_08", "mj205_08_08h1",
                "mj205_08_08h2", "mj205_08_0809", "mj205_08_0810", "mj205_09_09", "mj205_10_10", "mj205_10_1001",
                "mj205_10_1002", "mj205_10_1003", "mj205_10_1004", "mj205_10_1005", "mj205_10_1006", "mj205_10_1007",
                "mj205_10_1008", "mj205_10_1009", "mj205_11_11", "mj205_11_1101", "mj205_11_1102", "mj205_11_1103",
                "mj205_11_1104", "mj205_11_1107", "mj205_11_1109", "mj205_11_1110", "mj205_12_12", "mj205_12_1201",
                "mj205_12_1202", "mj205_12_1203", "mj205_12_1204", "mj205_12_1205", "mj205_12_1206", "mj205_12_1207"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_czcjgkyd", sjly))
                .append("  t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_gdpdfj: mjgd, mj1, and mj2 to mj5, each of mj2 to mj5
     * followed by its t and p suffixed columns. Filtering, ordering and paging follow the other
     * region-level getters.
     */
    @Override
    public Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjgd", "mj1", "mj2", "mj2t", "mj2p", "mj3", "mj3t", "mj3p", "mj4", "mj4t", "mj4p",
                "mj5", "mj5t", "mj5p"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_gdpdfj", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_gdzzlx. The columns form four groups, led by mj01, mj0101,
     * mj0102 and mj0103. Each group has seven columns: the code paired with itself, then ls, fls,
     * lyfl, xg, lljz and wg.
     */
    @Override
    public Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj01_01", "mj01_ls", "mj01_fls", "mj01_lyfl", "mj01_xg", "mj01_lljz", "mj01_wg",
                "mj0101_0101", "mj0101_ls", "mj0101_fls", "mj0101_lyfl", "mj0101_xg", "mj0101_lljz", "mj0101_wg",
                "mj0102_0102", "mj0102_ls", "mj0102_fls", "mj0102_lyfl", "mj0102_xg", "mj0102_lljz", "mj0102_wg",
                "mj0103_0103", "mj0103_ls", "mj0103_fls", "mj0103_lyfl", "mj0103_xg", "mj0103_lljz", "mj0103_wg"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_gdzzlx", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_jkhf. After mjhj, the mjjkhf block and the mjgchf block list
     * the same codes in the same order, several followed by a k-suffixed twin, so the two blocks
     * line up column for column.
     */
    @Override
    public Object getSSjJkhfForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mjjkhf", "mjjkhf_0201", "mjjkhf_0201k", "mjjkhf_0202", "mjjkhf_0202k",
                "mjjkhf_0203", "mjjkhf_0203k", "mjjkhf_0204", "mjjkhf_0204k", "mjjkhf_0301", "mjjkhf_0301k",
                "mjjkhf_0302", "mjjkhf_0302k", "mjjkhf_0305", "mjjkhf_0307", "mjjkhf_0307k", "mjjkhf_0403k",
                "mjjkhf_0404", "mjjkhf_1104", "mjjkhf_1104k", "mjgchf", "mjgchf_0201", "mjgchf_0201k", "mjgchf_0202",
                "mjgchf_0202k", "mjgchf_0203", "mjgchf_0203k", "mjgchf_0204", "mjgchf_0204k", "mjgchf_0301",
                "mjgchf_0301k", "mjgchf_0302", "mjgchf_0302k", "mjgchf_0305", "mjgchf_0307", "mjgchf_0307k",
                "mjgchf_0403k", "mjgchf_0404", "mjgchf_1104", "mjgchf_1104k"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_jkhf", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");

        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Five columns, mjhj and mj0201 to mj0204, from the table chosen for s_sj_lqyd, with the
     * common region-level select and ORDER_XZQDM.
     */
    @Override
    public Object getSSjLqydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj0201", "mj0202", "mj0203", "mj0204"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw)).append(" from ").append(CommonUtil.HandleSjly("s_sj_lqyd", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Five columns, mjhj and mj0401 to mj0404, from the table chosen for s_sj_gccd; otherwise
     * identical to getSSjLqydForExcel.
     */
    @Override
    public Object getSSjGccdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj0401", "mj0402", "mj0403", "mj0404"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_gccd", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Seven columns from the table chosen for s_sj_gyyd. The fixed select ends with a space before
     * the first comma fragment, which has no effect on the SQL.
     */
    @Override
    public Object getSSjGyydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mjhdgy", "mjgtgy", "mjmtgy", "mjsngy", "mjblgy", "mjdlgy"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm ")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_gyyd", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_ktzdl: mjhj followed only by k-suffixed code columns.
     */
    @Override
    public Object getSSjKtzdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj0201k", "mj0202k", "mj0203k", "mj0204k", "mj0301k", "mj0302k", "mj0307k", "mj0403k", "mj1104k"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm ")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_ktzdl", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_bfxhdl. This list has no mjhj column; it mixes a-suffixed
     * code columns with mj20.
     */
    @Override
    public Object getSSjBfxhdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj08h2a", "mj0810a", "mj1104a", "mj1107a", "mj20", "mj201a", "mj202a", "mj203a"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm ")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_bfxhdl", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_fqyljtm. It carries two lead columns, mjfq and mjljtm, each
     * followed by its own code columns.
     */
    @Override
    public Object getSSjFqyljtmForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjfq", "mj0602", "mj1001", "mj1003", "mjljtm", "mj0301", "mj0302", "mj0305", "mj0307", "mj0404"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm ")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_fqyljtm", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_gdxhdc. After mjhj come seven blocks whose names differ only
     * in the two letters after mj (hd, hq, lq, mq, sh, sm, yj). Each block lists gd01 and then
     * gd0101 to gd0103.
     */
    @Override
    public Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mjhdgd01", "mjhdgd0101", "mjhdgd0102", "mjhdgd0103", "mjhqgd01", "mjhqgd0101",
                "mjhqgd0102", "mjhqgd0103", "mjlqgd01", "mjlqgd0101", "mjlqgd0102", "mjlqgd0103", "mjmqgd01",
                "mjmqgd0101", "mjmqgd0102", "mjmqgd0103", "mjshgd01", "mjshgd0101", "mjshgd0102", "mjshgd0103",
                "mjsmgd01", "mjsmgd0101", "mjsmgd0102", "mjsmgd0103", "mjyjgd01", "mjyjgd0101", "mjyjgd0102",
                "mjyjgd0103"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm ")
                .append(sqlFormateBySjdw(lstmjZds, sjdw)).append(" from ").append(CommonUtil.HandleSjly("s_sj_gdxhdc", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_pewyxz. Each name pairs a two-digit group with a code, such
     * as mj03_0301, and each group starts with the group paired with itself, such as mj03_03,
     * except group 00, whose entries come first.
     */
    @Override
    public Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj00_00", "mj00_0303", "mj00_0304", "mj00_0306", "mj00_0402", "mj00_0603",
                "mj00_1105", "mj00_1106", "mj00_1108", "mj01_01", "mj01_0101", "mj01_0102", "mj01_0103", "mj02_02",
                "mj02_0201", "mj02_0202", "mj02_0203", "mj02_0204", "mj03_03", "mj03_0301", "mj03_0302", "mj03_0305",
                "mj03_0307", "mj04_04", "mj04_0401", "mj04_0403", "mj04_0404", "mj05_05", "mj05_05h1", "mj05_0508",
                "mj06_06", "mj06_0601", "mj06_0602", "mj07_07", "mj07_0701", "mj07_0702", "mj08_08", "mj08_08h1",
                "mj08_08h2", "mj08_0809", "mj08_0810", "mj09_09", "mj10_10", "mj10_1001", "mj10_1002", "mj10_1003",
                "mj10_1004", "mj10_1005", "mj10_1006", "mj10_1007", "mj10_1008", "mj10_1009", "mj11_11", "mj11_1101",
                "mj11_1102", "mj11_1103", "mj11_1104", "mj11_1107", "mj11_1109", "mj11_1110", "mj12_12", "mj12_1201",
                "mj12_1202", "mj12_1203", "mj12_1204", "mj12_1205", "mj12_1206", "mj12_1207"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_pewyxz", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_yjjbntxz: mjhj, the mj01 group, then mjqtxj followed by
     * mjqt_00 and mjqt_02 to mjqt_12. The local array is named lstZDs but is used exactly like
     * lstmjZds elsewhere.
     */
    @Override
    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstZDs = {"mjhj", "mj01_01", "mj01_0101", "mj01_0102", "mj01_0103", "mjqtxj", "mjqt_00", "mjqt_02",
                "mjqt_03", "mjqt_04", "mjqt_05", "mjqt_06", "mjqt_07", "mjqt_08", "mjqt_09", "mjqt_10", "mjqt_11",
                "mjqt_12"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xzqmc,t.xzqdm ")
                .append(sqlFormateBySjdw(lstZDs, sjdw))
                .append(" from ").append(CommonUtil.HandleSjly("s_sj_yjjbntxz", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Reads the table chosen for s_sj_pewyyt with a subset of the two-part names used by
     * getSSjPewyxzForExcel. The extra space after select is harmless.
     */
    @Override
    public Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj00_00", "mj00_0603", "mj05_05", "mj05_05h1", "mj05_0508", "mj06_06",
                "mj06_0601", "mj06_0602", "mj07_07", "mj07_0701", "mj07_0702", "mj08_08", "mj08_08h1", "mj08_08h2",
                "mj08_0809", "mj08_0810", "mj09_09", "mj10_10", "mj10_1001", "mj10_1002", "mj10_1003", "mj10_1004",
                "mj10_1005", "mj10_1007", "mj10_1008", "mj10_1009", "mj11_11", "mj11_1109"};
        StringBuilder hql = new StringBuilder("select  t1.id, t1.parent, t.xzqmc, t.xzqdm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw)).append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_pewyyt", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM);
    }

    /**
     * Unlike the region-level getters, selects t.xh, t.xzqmc, t.xzqdm, a name column and t.ssqydm,
     * and returns neither t1.id nor t1.parent. t1 still restricts rows through the inner join and,
     * when levels are given, through t1.jb. The name column is t2.qsdwmc from the left-joined
     * s_zd_xzqdm_qs, matched on t.ssqydm = t2.qsdwdm, falling back to t.ssqymc when there is no
     * match or the value is null. It is aliased ssqymc. Rows are ordered with ORDER_XZQDM_XH.
     */
    @Override
    public Object getSSjFrdyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj00", "mj01", "mj02", "mj03", "mj04", "mj05", "mj06", "mj07", "mj08", "mj09",
                "mj10", "mj11", "mj12"};
        // Rewritten for the configured database before concatenation; on PostgreSQL the fragment
        // becomes COALESCE(t2.qsdwmc,t.ssqymc).
        String qsdwmc = sqlFormateqsdwmc("nvl(t2.qsdwmc,t.ssqymc)");
        // The left join keeps source rows that have no s_zd_xzqdm_qs match, which is why the
        // fallback to t.ssqymc is needed.
        StringBuilder hql = new StringBuilder("select  t.xh, t.xzqmc , t.xzqdm, " + qsdwmc + " ssqymc,t.ssqydm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_frdyj", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm left join s_zd_xzqdm_qs t2 on t.ssqydm = t2.qsdwdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Same flow as getSSjFrdyjForExcel, but reads the table chosen for s_sj_frdtdlyxz and uses the
     * same column list as getSSjTdlyxzForExcel.
     */
    @Override
    public Object getSSjFrdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly,
                                          String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mjhj", "mj00", "mj0303", "mj0304", "mj0306", "mj0402", "mj0603", "mj1105", "mj1106",
                "mj1108", "mj01", "mj0101", "mj0102", "mj0103", "mj02", "mj0201", "mj0202", "mj0203", "mj0204", "mj03",
                "mj0301", "mj0302", "mj0305", "mj0307", "mj04", "mj0401", "mj0403", "mj0404", "mj05", "mj05h1",
                "mj0508", "mj06", "mj0601", "mj0602", "mj07", "mj0701", "mj0702", "mj08", "mj08h1", "mj08h2", "mj0809",
                "mj0810", "mj09", "mj10", "mj1001", "mj1002", "mj1003", "mj1004", "mj1005", "mj1006", "mj1007",
                "mj1008", "mj1009", "mj11", "mj1101", "mj1102", "mj1103", "mj1104", "mj1107", "mj1109", "mj1110",
                "mj12", "mj1201", "mj1202", "mj1203", "mj1204", "mj1205", "mj1206", "mj1207"};
        String qsdwmc = sqlFormateqsdwmc("nvl(t2.qsdwmc,t.ssqymc)");
        StringBuilder hql = new StringBuilder("select t.xh, t.xzqmc, t.xzqdm," + qsdwmc + " ssqymc, t.ssqydm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_frdtdlyxz", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm left join s_zd_xzqdm_qs t2 on t.ssqydm = t2.qsdwdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Same flow as getSSjFrdyjForExcel over the table chosen for s_sj_frdyj_qs, using the column
     * list of getSSjTdlyxzyjQsForExcel.
     */
    @Override
    public Object getSSjFrdyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,
                                        String cgly, Pageable pageable) {
        String[] lstmjZds = { "mjhj", "mjg", "mjj", "mj00", "mj00g", "mj00j", "mj01", "mj01g", "mj01j", "mj02", "mj02g",
                "mj02j", "mj03", "mj03g", "mj03j", "mj04", "mj04g", "mj04j", "mj05", "mj05g", "mj05j", "mj06", "mj06g",
                "mj06j", "mj07", "mj07g", "mj07j", "mj08", "mj08g", "mj08j", "mj09", "mj09g", "mj09j", "mj10", "mj10g",
                "mj10j", "mj11", "mj11g", "mj11j", "mj12", "mj12g", "mj12j" };
        String qsdwmc = sqlFormateqsdwmc("nvl(t2.qsdwmc,t.ssqymc)");
        StringBuilder hql = new StringBuilder("select t.xh, t.xzqmc, t.xzqdm," + qsdwmc + " ssqymc, t.ssqydm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_frdyj_qs", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm left join s_zd_xzqdm_qs t2 on t.ssqydm = t2.qsdwdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Same flow as getSSjFrdyjForExcel over the table chosen for s_sj_frdczcjgkyd, with the column
     * list of getSSjCzcjgkydForExcel; the extra space before left join does not change the SQL.
     */
    @Override
    public Object getSSjFrdczcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj20", "mj20_00_00", "mj20_03_0303", "mj20_03_0304", "mj20_03_0306", "mj20_04_0402",
                "mj20_06_0603", "mj20_11_1105", "mj20_11_1106", "mj20_11_1108", "mj20_01_01", "mj20_01_0101",
                "mj20_01_0102", "mj20_01_0103", "mj20_02_02", "mj20_02_0201", "mj20_02_0202", "mj20_02_0203",
                "mj20_02_0204", "mj20_03_03", "mj20_03_0301", "mj20_03_0302", "mj20_03_0305", "mj20_03_0307",
                "mj20_04_04", "mj20_04_0401", "mj20_04_0403", "mj20_04_0404", "mj20_05_05", "mj20_05_05h1",
                "mj20_05_0508", "mj20_06_06", "mj20_06_0601", "mj20_06_0602", "mj20_07_07", "mj20_07_0701",
                "mj20_07_0702", "mj20_08_08", "mj20_08_08h1", "mj20_08_08h2", "mj20_08_0809", "mj20_08_0810",
                "mj20_09_09", "mj20_10_10", "mj20_10_1001", "mj20_10_1002", "mj20_10_1003", "mj20_10_1004",
                "mj20_10_1005", "mj20_10_1006", "mj20_10_1007", "mj20_10_1008", "mj20_10_1009", "mj20_11_11",
                "mj20_11_1101", "mj20_11_1102", "mj20_11_1103", "mj20_11_1104", "mj20_11_1107", "mj20_11_1109",
                "mj20_11_1110", "mj20_12_12", "mj20_12_1201", "mj20_12_1202", "mj20_12_1203", "mj20_12_1204",
                "mj20_12_1205", "mj20_12_1206", "mj20_12_1207", "mj201", "mj201_00_00", "mj201_03_0303",
                "mj201_03_0304", "mj201_03_0306", "mj201_04_0402", "mj201_06_0603", "mj201_11_1105", "mj201_11_1106",
                "mj201_11_1108", "mj201_01_01", "mj201_01_0101", "mj201_01_0102", "mj201_01_0103", "mj201_02_02",
                "mj201_02_0201", "mj201_02_0202", "mj201_02_0203", "mj201_02_0204", "mj201_03_03", "mj201_03_0301",
                "mj201_03_0302", "mj201_03_0305", "mj201_03_0307", "mj201_04_04", "mj201_04_0401", "mj201_04_0403",
                "mj201_04_0404", "mj201_05_05", "mj201_05_05h1", "mj201_05_0508", "mj201_06_06", "mj201_06_0601",
                "mj201_06_0602", "mj201_07_07", "mj201_07_0701", "mj201_07_0702", "mj201_08_08", "mj201_08_08h1",
                "mj201_08_08h2", "mj201_08_0809", "mj201_08_0810", "mj201_09_09", "mj201_10_10", "mj201_10_1001",
                "mj201_10_1002", "mj201_10_1003", "mj201_10_1004", "mj201_10_1005", "mj201_10_1006", "mj201_10_1007",
                "mj201_10_1008", "mj201_10_1009", "mj201_11_11", "mj201_11_1101", "mj201_11_1102", "mj201_11_1103",
                "mj201_11_1104", "mj201_11_1107", "mj201_11_1109", "mj201_11_1110", "mj201_12_12", "mj201_12_1201",
                "mj201_12_1202", "mj201_12_1203", "mj201_12_1204", "mj201_12_1205", "mj201_12_1206", "mj201_12_1207",
                "mj202", "mj202_00_00", "mj202_03_0303", "mj202_03_0304", "mj202_03_0306", "mj202_04_0402",
                "mj202_06_0603", "mj202_11_1105", "mj202_11_1106", "mj202_11_1108", "mj202_01_01", "mj202_01_0101",
                "mj202_01_0102", "mj202_01_0103", "mj202_02_02", "mj202_02_0201", "mj202_02_0202", "mj202_02_0203",
                "mj202_02_0204", "mj202_03_03", "mj202_03_0301", "mj202_03_0302", "mj202_03_0305", "mj202_03_0307",
                "mj202_04_04", "mj202_04_0401", "mj202_04_0403", "mj202_04_0404", "mj202_05_05", "mj202_05_05h1",
                "mj202_05_0508", "mj202_06_06", "mj202_06_0601", "mj202_06_0602", "mj202_07_07", "mj202_07_0701",
                "mj202_07_0702", "mj202_08_08", "mj202_08_08h1", "mj202_08_08h2", "mj202_08_0809", "mj202_08_0810",
                "mj202_09_09", "mj202_10_10", "mj202_10_1001", "mj202_10_1002", "mj202_10_1003", "mj202_10_1004",
                "mj202_10_1005", "mj202_10_1006", "mj202_10_1007", "mj202_10_1008", "mj202_10_1009", "mj202_11_11",
                "mj202_11_1101", "mj202_11_1102", "mj202_11_1103", "mj202_11_1104", "mj202_11_1107", "mj202_11_1109",
                "mj202_11_1110", "mj202_12_12", "mj202_12_1201", "mj202_12_1202", "mj202_12_1203", "mj202_12_1204",
                "mj202_12_1205", "mj202_12_1206", "mj202_12_1207", "mj203", "mj203_00_00", "mj203_03_0303",
                "mj203_03_0304", "mj203_03_0306", "mj203_04_0402", "mj203_06_0603", "mj203_11_1105", "mj203_11_1106",
                "mj203_11_1108", "mj203_01_01", "mj203_01_0101", "mj203_01_0102", "mj203_01_0103", "mj203_02_02",
                "mj203_02_0201", "mj203_02_0202", "mj203_02_0203", "mj203_02_0204", "mj203_03_03", "mj203_03_0301",
                "mj203_03_0302", "mj203_03_0305", "mj203_03_0307", "mj203_04_04", "mj203_04_0401", "mj203_04_0403",
                "mj203_04_0404", "mj203_05_05", "mj203_05_05h1", "mj203_05_0508", "mj203_06_06", "mj203_06_0601",
                "mj203_06_0602", "mj203_07_07", "mj203_07_0701", "mj203_07_0702", "mj203_08_08", "mj203_08_08h1",
                "mj203_08_08h2", "mj203_08_0809", "mj203_08_0810", "mj203_09_09", "mj203_10_10", "mj203_10_1001",
                "mj203_10_1002", "mj203_10_1003", "mj203_10_1004", "mj203_10_1005", "mj203_10_1006", "mj203_10_1007",
                "mj203_10_1008", "mj203_10_1009", "mj203_11_11", "mj203_11_1101", "mj203_11_1102", "mj203_11_1103",
                "mj203_11_1104", "mj203_11_1107", "mj203_11_1109", "mj203_11_1110", "mj203_12_12", "mj203_12_1201",
                "mj203_12_1202", "mj203_12_1203", "mj203_12_1204", "mj203_12_1205", "mj203_12_1206", "mj203_12_1207",
                "mj204", "mj204_00_00", "mj204_03_0303", "mj204_03_0304", "mj204_03_0306", "mj204_04_0402",
                "mj204_06_0603", "mj204_11_1105", "mj204_11_1106", "mj204_11_1108", "mj204_01_01", "mj204_01_0101",
                "mj204_01_0102", "mj204_01_0103", "mj204_02_02", "mj204_02_0201", "mj204_02_0202", "mj204_02_0203",
                "mj204_02_0204", "mj204_03_03", "mj204_03_0301", "mj204_03_0302", "mj204_03_0305", "mj204_03_0307",
                "mj204_04_04", "mj204_04_0401", "mj204_04_0403", "mj204_04_0404", "mj204_05_05", "mj204_05_05h1",
                "mj204_05_0508", "mj204_06_06", "mj204_06_0601", "mj204_06_0602", "mj204_07_07", "mj204_07_0701",
                "mj204_07_0702", "mj204_08_08", "mj204_08_08h1", "mj204_08_08h2", "mj204_08_0809", "mj204_08_0810",
                "mj204_09_09", "mj204_10_10", "mj204_10_1001", "mj204_10_1002", "mj204_10_1003", "mj204_10_1004",
                "mj204_10_1005", "mj204_10_1006", "mj204_10_1007", "mj204_10_1008", "mj204_10_1009", "mj204_11_11",
                "mj204_11_1101", "mj204_11_1102", "mj204_11_1103", "mj204_11_1104", "mj204_11_1107", "mj204_11_1109",
                "mj204_11_1110", "mj204_12_12", "mj204_12_1201", "mj204_12_1202", "mj204_12_1203", "mj204_12_1204",
                "mj204_12_1205", "mj204_12_1206", "mj204_12_1207", "mj205", "mj205_00_00", "mj205_03_0303",
                "mj205_03_0304", "mj205_03_0306", "mj205_04_0402", "mj205_06_0603", "mj205_11_1105", "mj205_11_1106",
                "mj205_11_1108", "mj205_01_01", "mj205_01_0101", "mj205_01_0102", "mj205_01_0103", "mj205_02_02",
                "mj205_02_0201", "mj205_02_0202", "mj205_02_0203", "mj205_02_0204", "mj205_03_03", "mj205_03_0301",
                "mj205_03_0302", "mj205_03_0305", "mj205_03_0307", "mj205_04_04", "mj205_04_0401", "mj205_04_0403",
                "mj205_04_0404", "mj205_05_05", "mj205_05_05h1", "mj205_05_0508", "mj205_06_06", "mj205_06_0601",
                "mj205_06_0602", "mj205_07_07", "mj205_07_0701", "mj205_07_0702", "mj205_08_08", "mj205_08_08h1",
                "mj205_08_08h2", "mj205_08_0809", "mj205_08_0810", "mj205_09_09", "mj205_10_10", "mj205_10_1001",
                "mj205_10_1002", "mj205_10_1003", "mj205_10_1004", "mj205_10_1005", "mj205_10_1006", "mj205_10_1007",
                "mj205_10_1008", "mj205_10_1009", "mj205_11_11", "mj205_11_1101", "mj205_11_1102", "mj205_11_1103",
                "mj205_11_1104", "mj205_11_1107", "mj205_11_1109", "mj205_11_1110", "mj205_12_12", "mj205_12_1201",
                "mj205_12_1202", "mj205_12_1203", "mj205_12_1204", "mj205_12_1205", "mj205_12_1206", "mj205_12_1207"};
        String qsdwmc = sqlFormateqsdwmc("nvl(t2.qsdwmc,t.ssqymc)");
        StringBuilder hql = new StringBuilder("select  t.xh, t.xzqmc, t.xzqdm," + qsdwmc + " ssqymc, t.ssqydm")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_frdczcjgkyd", sjly))
                .append(" t \ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm  left join s_zd_xzqdm_qs t2 on t.ssqydm = t2.qsdwdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Region-level select plus t.xh and t.hdmc from the table chosen for s_sj_hdtdlyxzyj. The lead
     * column is named mj rather than mjhj. ORDER_XZQDM_XH keeps rows with the same xzqdm in xh
     * order.
     */
    @Override
    public Object getSSjHdtdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly,
                                           String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj", "mj00", "mj01", "mj02", "mj03", "mj04", "mj05", "mj06", "mj07", "mj08", "mj09",
                "mj10", "mj11", "mj12"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xh, t.xzqmc, t.xzqdm, t.hdmc")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append("  from ")
                .append(CommonUtil.HandleSjly("s_sj_hdtdlyxzyj", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Same as getSSjHdtdlyxzyjForExcel over the table chosen for s_sj_hdtdlyxz, using two-part
     * names like getSSjPewyxzForExcel but led by mj.
     */
    @Override
    public Object getSSjHdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly,
                                         String sjdw, String cgly, Pageable pageable) {
        String[] lstmjZds = {"mj", "mj00_00", "mj00_0303", "mj00_0304", "mj00_0306", "mj00_0402", "mj00_0603",
                "mj00_1105", "mj00_1106", "mj00_1108", "mj01_01", "mj01_0101", "mj01_0102", "mj01_0103", "mj02_02",
                "mj02_0201", "mj02_0202", "mj02_0203", "mj02_0204", "mj03_03", "mj03_0301", "mj03_0302", "mj03_0305",
                "mj03_0307", "mj04_04", "mj04_0401", "mj04_0403", "mj04_0404", "mj05_05", "mj05_05h1", "mj05_0508",
                "mj06_06", "mj06_0601", "mj06_0602", "mj07_07", "mj07_0701", "mj07_0702", "mj08_08", "mj08_08h1",
                "mj08_08h2", "mj08_0809", "mj08_0810", "mj09_09", "mj10_10", "mj10_1001", "mj10_1002", "mj10_1003",
                "mj10_1004", "mj10_1005", "mj10_1006", "mj10_1007", "mj10_1008", "mj10_1009", "mj11_11", "mj11_1101",
                "mj11_1102", "mj11_1103", "mj11_1104", "mj11_1107", "mj11_1109", "mj11_1110", "mj12_12", "mj12_1201",
                "mj12_1202", "mj12_1203", "mj12_1204", "mj12_1205", "mj12_1206", "mj12_1207"};
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent, t.xh, t.xzqmc, t.xzqdm, t.hdmc")
                .append(sqlFormateBySjdw(lstmjZds, sjdw))
                .append(" from ")
                .append(CommonUtil.HandleSjly("s_sj_hdtdlyxz", sjly))
                .append(" t\ninner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzqdm = t1.xzqdm");
        if (pageable != null) {
            return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH, pageable);
        }
        return queryByParam(hql, xzqdm, sfdz, nf, jb, cgly, ORDER_XZQDM_XH);
    }

    /**
     * Reads s_sj_nczjdqktjb_h directly, with no HandleSjly lookup, joined on t.fqxzqdm rather than
     * t.xzqdm. xzqmc and xzqdm come from t1. The p_ and l_ columns and hj are returned as stored,
     * with no unit scaling and no null replacement. nf only chooses the joined table name and
     * pageable is not used, so the whole filtered result comes back ordered by t.fqxzqdm.
     */
    @Override
    public Object getnfqktjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.p_80, t.p_80_85, t.p_85_90, t.p_90_95, t.p_95_00, t.p_00_05, t.p_05_10, t.p_10_15, t.p_15, t.l_80, t.l_80_85, t.l_85_90, t.l_90_95, t.l_95_00, t.l_00_05, t.l_05_10, t.l_10_15, t.l_15,t.hj")
                .append(" from s_sj_nczjdqktjb_h t inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.fqxzqdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.fqxzqdm");
    }

    /**
     * Reads s_sj_ncjsydlyxzyjflmjtjb joined on t.xzdm = t1.xzqdm: hjmj followed by the individual
     * columns, returned unformatted and ordered by t.xzdm through querynfByParam.
     */
    @Override
    public Object getNcjsydyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.hjmj, t.gd, t.yd, t.ld, t.cd, t.sfyd, t.gkccyd, t.zzyd, t.ggglyggfwyd, t.tsyd, t.jtysyd, t.syjslssyd, t.qtyd from s_sj_ncjsydlyxzyjflmjtjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_ncjsydlyxzyjflmjaqsxztjb: hj, gjsy and jtsy, then qz01 to qz12, each as _xj, _g
     * and _j. The join and ordering match getNcjsydyjForExcel.
     */
    @Override
    public Object getNcjsydyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.hj, t.gjsy, t.jtsy, t.qz01_xj, t.qz01_g, t.qz01_j, t.qz02_xj, t.qz02_g, t.qz02_j, t.qz03_xj, t.qz03_g, t.qz03_j, t.qz04_xj, t.qz04_g, t.qz04_j, t.qz05_xj, t.qz05_g, t.qz05_j, t.qz06_xj, t.qz06_g, t.qz06_j, t.qz07_xj, t.qz07_g, t.qz07_j, t.qz08_xj, t.qz08_g, t.qz08_j, t.qz09_xj, t.qz09_g, t.qz09_j, t.qz10_xj, t.qz10_g, t.qz10_j, t.qz11_xj, t.qz11_g, t.qz11_j, t.qz12_xj, t.qz12_g, t.qz12_j from s_sj_ncjsydlyxzyjflmjaqsxztjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_ncjsydlyxzejflmjtjb, where each lead column such as gd or yd is followed by its
     * qz-prefixed columns (gd then qz011 to qz013). Join on t.xzdm, ordering by t.xzdm.
     */
    @Override
    public Object getNcjsydejForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.gd, t.qz011, t.qz012, t.qz013, t.yd, t.qz021, t.qz022, t.qz023, t.ld, t.qz031, t.qz032, t.qz033, t.cd, t.qz041, t.qz042, t.qz043, t.sfyd, t.qz051, t.qz052, t.qz053, t.qz054, t.gkccyd, t.qz061, t.qz062, t.qz063, t.zzyd, t.qz071, t.qz072, t.ggglyggfwyd, t.qz081, t.qz082, t.qz083, t.qz084, t.qz085, t.qz086, t.qz087, t.qz088, t.tsyd, t.qz091, t.qz092, t.qz093, t.qz094, t.qz095, t.jtysyd, t.qz101, t.qz102, t.qz103, t.qz104, t.qz105, t.qz106, t.qz107, t.syjslssyd, t.qz111, t.qz112, t.qz113, t.qz114, t.qz115, t.qz116, t.qz117, t.qz118, t.qz119, t.qttd, t.qz121, t.qz122, t.qz123, t.qz124, t.qz125, t.qz126, t.qz127 from s_sj_ncjsydlyxzejflmjtjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_ncjsydlyxzejflmjaqsxztjb, which applies the _hj, _g, _j triple to each column of
     * the getNcjsydejForExcel layout after the leading hj, gjsy and jtyd.
     */
    @Override
    public Object getNcjsydejqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(",  t.hj, t.gjsy, t.jtyd, t.gd_hj, t.gd_g, t.gd_j, t.qz011_hj, t.qz011_g, t.qz011_j, t.qz012_hj, t.qz012_g, t.qz012_j, t.qz013_hj, t.qz013_g, t.qz013_j, t.yd_hj, t.yd_g, t.yd_j, t.qz021_hj, t.qz021_g, t.qz021_j, t.qz022_hj, t.qz022_g, t.qz022_j, t.qz023_hj, t.qz023_g, t.qz023_j, t.ld_hj, t.ld_g, t.ld_j, t.qz031_hj, t.qz031_g, t.qz031_j, t.qz032_hj, t.qz032_g, t.qz032_j, t.qz033_hj, t.qz033_g, t.qz033_j, t.cd_hj, t.cd_g, t.cd_j, t.qz041_hj, t.qz041_g, t.qz041_j, t.qz042_hj, t.qz042_g, t.qz042_j, t.qz043_hj, t.qz043_g, t.qz043_j, t.sfyd_hj, t.sfyd_g, t.sfyd_j, t.qz051_hj, t.qz051_g, t.qz051_j, t.qz052_hj, t.qz052_g, t.qz052_j, t.qz053_hj, t.qz053_g, t.qz053_j, t.qz054_hj, t.qz054_g, t.qz054_j, t.gkccyd_hj, t.gkccyd_g, t.gkccyd_j, t.qz061_hj, t.qz061_g, t.qz061_j, t.qz062_hj, t.qz062_g, t.qz062_j, t.qz063_hj, t.qz063_g, t.qz063_j, t.zzyd_hj, t.zzyd_g, t.zzyd_j, t.qz071_hj, t.qz071_g, t.qz071_j, t.qz072_hj, t.qz072_g, t.qz072_j, t.ggglyggfwyd_hj, t.ggglyggfwyd_g, t.ggglyggfwyd_j, t.qz081_hj, t.qz081_g, t.qz081_j, t.qz082_hj, t.qz082_g, t.qz082_j, t.qz083_hj, t.qz083_g, t.qz083_j, t.qz084_hj, t.qz084_g, t.qz084_j, t.qz085_hj, t.qz085_g, t.qz085_j, t.qz086_hj, t.qz086_g, t.qz086_j, t.qz087_hj, t.qz087_g, t.qz087_j, t.qz088_hj, t.qz088_g, t.qz088_j, t.tsyd_hj, t.tsyd_g, t.tsyd_j, t.qz091_hj, t.qz091_g, t.qz091_j, t.qz092_hj, t.qz092_g, t.qz092_j, t.qz093_hj, t.qz093_g, t.qz093_j, t.qz094_hj, t.qz094_g, t.qz094_j, t.qz095_hj, t.qz095_g, t.qz095_j, t.jtysyd_hj, t.jtysyd_g, t.jtysyd_j, t.qz101_hj, t.qz101_g, t.qz101_j, t.qz102_hj, t.qz102_g, t.qz102_j, t.qz103_hj, t.qz103_g, t.qz103_j, t.qz104_hj, t.qz104_g, t.qz104_j, t.qz105_hj, t.qz105_g, t.qz105_j, t.qz106_hj, t.qz106_g, t.qz106_j, t.qz107_hj, t.qz107_g, t.qz107_j, t.syjslssyd_hj, t.syjslssyd_g, t.syjslssyd_j, t.qz111_hj, t.qz111_g, t.qz111_j, t.qz112_hj, t.qz112_g, t.qz112_j, t.qz113_hj, t.qz113_g, t.qz113_j, t.qz114_hj, t.qz114_g, t.qz114_j, t.qz115_hj, t.qz115_g, t.qz115_j, t.qz116_hj, t.qz116_g, t.qz116_j, t.qz117_hj, t.qz117_g, t.qz117_j, t.qz118_hj, t.qz118_g, t.qz118_j, t.qz119_hj, t.qz119_g, t.qz119_j, t.qttd_hj, t.qttd_g, t.qttd_j, t.qz121_hj, t.qz121_g, t.qz121_j, t.qz122_hj, t.qz122_g, t.qz122_j, t.qz123_hj, t.qz123_g, t.qz123_j, t.qz124_hj, t.qz124_g, t.qz124_j, t.qz125_hj, t.qz125_g, t.qz125_j, t.qz126_hj, t.qz126_g, t.qz126_j, t.qz127_hj, t.qz127_g, t.qz127_j from s_sj_ncjsydlyxzejflmjaqsxztjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_nczjdlyzktjb with columns in three prefix families, zjdjbqk_, zjdlyzt_ and
     * qlrjbqk_, returned raw and ordered by t.xzdm.
     */
    @Override
    public Object getNczjdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.zjdjbqk_jthjrk, t.zjdjbqk_jtczrk, t.zjdjbqk_zs, t.zjdjbqk_zdmj, t.zjdjbqk_jzzdmj, t.zjdjbqk_fsydmj, t.zjdjbqk_jzmj, t.zjdlyzt_cbx_zdmj, t.zjdlyzt_cbx_fsydmj, t.zjdlyzt_cbx_jzzdmj, t.zjdlyzt_cbx_jzmj, t.zjdlyzt_zcsy_zdmj, t.zjdlyzt_zcsy_fsydmj, t.zjdlyzt_zcsy_jzzdmj, t.zjdlyzt_zcsy_jzmj, t.zjdlyzt_kz_zdmj, t.zjdlyzt_kz_fsydmj, t.zjdlyzt_kz_jzzdmj, t.zjdlyzt_kz_jzmj, t.zjdlyzt_fq_zdmj, t.zjdlyzt_fq_fsydmj, t.zjdlyzt_fq_jzzdmj, t.zjdlyzt_fq_jzmj, t.qlrjbqk_nhlx_cnhzs, t.qlrjbqk_nhlx_nyjyhzs, t.qlrjbqk_nhlx_fnhzs, t.qlrjbqk_nmtczjdyy_yyzs, t.qlrjbqk_nmtczjdyy_byyzs from s_sj_nczjdlyzktjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_ncjyxzjsydlyzktjb: mjl_ columns, lyzt_ columns split by zcsy, kz and fq, then the
     * qlrczyy_ pair.
     */
    @Override
    public Object getNcjyxjsydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.mjl_zs, t.mjl_zdmj, t.mjl_jzzdmj, t.mjl_jzmj, t.lyzt_zcsy_zdmj, t.lyzt_zcsy_jzzdmj, t.lyzt_zcsy_jzmj, t.lyzt_zcsy_jyrs, t.lyzt_zcsy_yysr, t.lyzt_zcsy_nsse, t.lyzt_kz_zdmj, t.lyzt_kz_jzzdmj, t.lyzt_kz_jzmj, t.lyzt_fq_zdmj, t.lyzt_fq_jzzdmj, t.lyzt_fq_jzmj, t.qlrczyy_yyzs, t.qlrczyy_byyzs from s_sj_ncjyxzjsydlyzktjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Reads s_sj_ncggglyggfwjsydlyzktjb. The layout matches getNcjyxjsydForExcel except that the
     * zcsy block carries fwrs and sjsymj instead of jyrs, yysr and nsse.
     */
    @Override
    public Object getNcggglForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable) {
        StringBuilder hql = new StringBuilder("select t1.id, t1.parent,t1.xzqmc,t1.xzqdm ")
                .append(", t.mjl_zs, t.mjl_zdmj, t.mjl_jzzdmj, t.mjl_jzmj, t.lyzt_zcsy_zdmj, t.lyzt_zcsy_jzzdmj, t.lyzt_zcsy_jzmj, t.lyzt_zcsy_fwrs, t.lyzt_zcsy_sjsymj, t.lyzt_kz_zdmj, t.lyzt_kz_jzzdmj, t.lyzt_kz_jzmj, t.lyzt_fq_zdmj, t.lyzt_fq_jzzdmj, t.lyzt_fq_jzmj, t.qlrczyy_yyzs, t.qlrczyy_byyzs from s_sj_ncggglyggfwjsydlyzktjb t ")
                .append("inner join " + CommonUtil.getXzqdmTableName(nf) + " t1 on t.xzdm = t1.xzqdm");
        return querynfByParam(hql, xzqdm, sfdz, jb, " order by t.xzdm");
    }

    /**
     * Unpaged completion of a getSSj query. It appends filters and then the order clause to hql in
     * place, binds only the parameters whose clauses were appended, and runs the query once. JPA
     * rejects binding a name that the SQL text lacks, so each append condition and its bind
     * condition must stay identical. A null hql returns null.
     */
    private Object queryByParam(StringBuilder hql, String xzqdm, boolean sfdz, String nf, Integer jb, String cgly,
                                String order) {
        if (hql != null) {
            // An empty jbList drops both the t1.jb clause and its binding; the value comes from
            // CommonUtil.HandleJb.
            List<Integer> jbList = CommonUtil.HandleJb(jb);
            // The reassigned value drives both the blank check and the bound prefix, so the two
            // always agree.
            xzqdm = CommonUtil.substrXzqdm(xzqdm);
            if (StringUtils.isNotBlank(xzqdm)) {
                // Prefix match on the source table's t.xzqdm: a value of 3301 binds 3301% and
                // matches any t.xzqdm beginning with 3301.
                hql.append(" where t.xzqdm like :xzqdm");
            }
            // split does not trim and drops trailing empty pieces: "a,b," gives [a, b], and "a, b"
            // gives "a" and " b".
            String[] nfArr = nf.split(",");
            // The in clause is added on this path even when nf has a single value; "a" binds the
            // one-element list [a].
            hql.append(" and t.nf in(:resultIds)");
            // cgly is compared to t.nfbs by exact equality and only when it is not blank.
            if (StringUtils.isNotBlank(cgly)) {
                hql.append(" and t.nfbs = :cgly");
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                hql.append(" and t1.jb in(:jb)");
            }
            // Order goes last so that it follows every filter clause.
            if (StringUtils.isNotBlank(order)) {
                hql.append(order);
            }
            // A native query sends the text unchanged, so the dialect-specific fragments from
            // sqlFormateBySjdw must match the connected database.
            Query query = entityManager.createNativeQuery(hql.toString());
            if (StringUtils.isNotBlank(xzqdm)) {
                query.setParameter("xzqdm", xzqdm + "%");
            }
            query.setParameter("resultIds", Arrays.asList(nfArr));
            if (StringUtils.isNotBlank(cgly)) {
                query.setParameter("cgly", cgly);
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                query.setParameter("jb", jbList);
            }

            // With sfdz true the rows are returned untransformed; a multi-column select yields one
            // Object[] per row in select-list order.
            if (sfdz) {
                return query.getResultList();
            } else {
                // unwrap exposes the Hibernate SQLQuery behind this same JPA Query, so the
                // transformer set here shapes the later query.getResultList; it has to be set
                // before that call.
                SQLQuery sqlQuery = query.unwrap(SQLQuery.class);
                sqlQuery.setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);

                List<Map<String, String>> mapList = query.getResultList();
                // The wrapper holds code as the string "0" and the row list under content.
                Map map = new HashMap();
                map.put("code", "0");
                map.put("content", mapList);
                // toJSON converts the wrapper and its row maps into fastjson JSON structures for
                // the caller.
                return JSONObject.toJSON(map);
            }
        }
        return null;
    }

    /**
     * Completion for the getN/getn methods. There is no nf or cgly filter, and the prefix filter
     * targets t1.xzqdm because their source tables key rows by other columns (fqxzqdm, xzdm) that
     * are joined to t1.xzqdm. Otherwise it follows the unpaged queryByParam: append clauses, then
     * order, then bind the same parameters, then return raw rows or the code/content wrapper. A
     * null hql returns null.
     */
    private Object querynfByParam(StringBuilder hql, String xzqdm, boolean sfdz, Integer jb, String order) {
        if (hql != null) {
            List<Integer> jbList = CommonUtil.HandleJb(jb);
            xzqdm = CommonUtil.substrXzqdm(xzqdm);
            if (StringUtils.isNotBlank(xzqdm)) {
                // Same prefix rule as queryByParam, applied to the joined table's code: a value of
                // 3301 binds 3301%.
                hql.append(" where t1.xzqdm like :xzqdm");
            }
            // Applied only when HandleJb yields a non-empty list; the binding below uses the same
            // check.
            if (CollectionUtils.isNotEmpty(jbList)) {
                hql.append(" and t1.jb in(:jb)");
            }
            if (StringUtils.isNotBlank(order)) {
                hql.append(order);
            }

            Query query = entityManager.createNativeQuery(hql.toString());

            // Bound only when the clause above was appended.
            if (StringUtils.isNotBlank(xzqdm)) {
                query.setParameter("xzqdm", xzqdm + "%");
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                query.setParameter("jb", jbList);
            }
            // Raw rows for sfdz true; otherwise the transformer is applied before getResultList,
            // as in queryByParam.
            if (sfdz) {
                return query.getResultList();
            } else {
                SQLQuery sqlQuery = query.unwrap(SQLQuery.class);
                sqlQuery.setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
                List<Map<String, String>> mapList = query.getResultList();
                Map map = new HashMap();
                map.put("code", "0");
                map.put("content", mapList);
                // Same wrapper shape as the unpaged queryByParam: code "0" and content.
                return JSONObject.toJSON(map);
            }
        }
        return null;
    }


    /**
     * Paged completion. Unlike the unpaged overload, nf is optional: the in(:resultIds) clause and
     * its binding appear only when nf is not blank. After the data query is bound, the full SQL,
     * order clause included, is wrapped as a derived table for counting. A non-null hql always
     * runs the count query before the branch on sfdz. A null hql returns null.
     */
    private Object queryByParam(StringBuilder hql, String xzqdm, boolean sfdz, String nf, Integer jb, String cgly,
                                String order, Pageable pageable) {
        if (hql != null) {
            List<Integer> jbList = CommonUtil.HandleJb(jb);
            xzqdm = CommonUtil.substrXzqdm(xzqdm);
            if (StringUtils.isNotBlank(xzqdm)) {
                hql.append(" where t.xzqdm like :xzqdm");
            }
            // nfArr stays null when nf is blank and is read only under the same isNotBlank(nf)
            // checks.
            String[] nfArr = null;
            if (StringUtils.isNotBlank(nf)) {
                nfArr = nf.split(",");
                hql.append(" and t.nf in(:resultIds)");
            }
            if (StringUtils.isNotBlank(cgly)) {
                hql.append(" and t.nfbs = :cgly");
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                // The trailing space keeps the clause separated from the order text that follows.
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
            if (StringUtils.isNotBlank(cgly)) {
                query.setParameter("cgly", cgly);
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                query.setParameter("jb", jbList);
            }

            // the count query wraps the same sql, so it takes the same parameters
            StringBuilder countHql = new StringBuilder(" select count(*) as count from  (").append(hql.toString()).append(") tc");
            // The binding blocks below mirror those for the data query, so a new filter needs
            // three matching edits: the clause, the data binding and the count binding.
            Query countQuery = entityManager.createNativeQuery(countHql.toString());
            if (StringUtils.isNotBlank(xzqdm)) {
                countQuery.setParameter("xzqdm", xzqdm + "%");
            }
            if (StringUtils.isNotBlank(nf)) {
                countQuery.setParameter("resultIds", Arrays.asList(nfArr));
            }
            if (StringUtils.isNotBlank(cgly)) {
                countQuery.setParameter("cgly", cgly);
            }
            if (CollectionUtils.isNotEmpty(jbList)) {
                countQuery.setParameter("jb", jbList);
            }
            // getSingleResult yields the driver's numeric type; String.valueOf turns it into text
            // such as "42", which addLayUiCode stores as count.
            String count = String.valueOf(countQuery.getSingleResult());


            // When sfdz is true the full row list is returned as is and pageable is not applied;
            // the computed count is not part of that result.
            if (sfdz) {
                return query.getResultList();
            } else {
                // The transformer must be set before find runs the data query, or the page content
                // would not be shaped by it.
                SQLQuery sqlQuery = query.unwrap(SQLQuery.class);
                sqlQuery.setResultTransformer(UpperTransformers.ALIAS_TO_ENTITY_MAP_UPPERKEY);
                // find receives both queries and the Pageable; its Page goes to addLayUiCode
                // together with the count string computed above.
                return addLayUiCode(baseRepository.find(query, countQuery, pageable), count);
            }
        }
        return null;
    }

    // sjdw "2" scales by 0.0015, "3" by 0.0001, anything else keeps the stored value
    private String sqlFormateBySjdw(String[] strings, String sjdw) {
        // Produces one select fragment per name, each starting with a comma and ending with "as
        // <name>", so it can follow a fixed select list directly and the alias keeps the column
        // name. Nulls become 0 through COALESCE, IFNULL or nvl. Example on PostgreSQL with sjdw 2
        // and mjhj = 10000: round(10000*0.0015,2) is 15, and the mask fm9999999999999990.00
        // renders "15.00". With sjdw 3 the same value gives "1.00". A null gives "0.00". An empty
        // array returns an empty string.
        StringBuilder hql = new StringBuilder();
        if (databaseType.contains("postgresql")) {
            // equals is called on sjdw itself, so sjdw must not be null.
            if (sjdw.equals("2")) {
                for (String s : strings) {
                    // fm drops the padding to_char would otherwise add, and the 0 before the point
                    // forces a leading zero, so 0.5 renders "0.50".
                    hql.append(",to_char(round(COALESCE(t.").append(s).append(",0)*0.0015,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else if (sjdw.equals("3")) {
                for (String s : strings) {
                    hql.append(",to_char(round(COALESCE(t.").append(s).append(",0)*0.0001,2),'").append("fm9999999999999990.00").append("') as ").append(s);

                }
            } else {
                for (String s : strings) {
                    // The unscaled branch formats with the same two-decimal mask but without
                    // round; to_char itself rounds to the mask's two places.
                    hql.append(",to_char(COALESCE(t.").append(s).append(",0),'").append("fm9999999999999990.00").append("') as ").append(s);

                }
            }
        } else if (databaseType.contains("mysql")) {
            // MySQL branch: CONVERT to char(15) returns text without a fixed mask. Scaled values
            // are still rounded to two decimals, but the unscaled branch keeps whatever precision
            // the column stores.
            if (sjdw.equals("2")) {
                for (String s : strings) {
                    hql.append(",CONVERT(round(IFNULL(t.").append(s).append(",0)*0.0015,2),char(15))").append(" as ").append(s);

                }
            } else if (sjdw.equals("3")) {
                for (String s : strings) {
                    hql.append(",CONVERT(round(IFNULL(t.").append(s).append(",0)*0.0001,2),char(15))").append(" as ").append(s);

                }
            } else {
                for (String s : strings) {
                    hql.append(",CONVERT(IFNULL(t.").append(s).append(",0),char(15))").append(" as ").append(s);
                }
            }
        } else {
            // Any other driver: the nvl and to_char forms, with the same mask as the PostgreSQL
            // branch.
            if (sjdw.equals("2")) {
                for (String s : strings) {
                    hql.append(",to_char(round(nvl(t.").append(s).append(",0)*0.0015,2),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            } else if (sjdw.equals("3")) {
                for (String s : strings) {
                    hql.append(",to_char(round(nvl(t.").append(s).append(",0)*0.0001,2),'").append("fm9999999999999990.00").append("') as ").append(s);

                }
            } else {
                for (String s : strings) {
                    hql.append(",to_char(nvl(t.").append(s).append(",0),'").append("fm9999999999999990.00").append("') as ").append(s);
                }
            }
        }
        return hql.toString();
    }

    /**
     * Rewrites each occurrence of the exact lower-case text nvl( so that a fragment written with
     * nvl runs on the configured database: COALESCE( for PostgreSQL, ifnull( for MySQL, unchanged
     * otherwise. Example: nvl(t2.qsdwmc,t.ssqymc) becomes COALESCE(t2.qsdwmc,t.ssqymc). The
     * replace is purely textual, so an uppercase NVL( would pass through unchanged.
     */
    private String sqlFormateqsdwmc(String ssql) {
        if (databaseType.contains("postgresql")) {
            return ssql.replace("nvl(", "COALESCE(");
        } else if (databaseType.contains("mysql")) {
            return ssql.replace("nvl(", "ifnull(");
        }
        return ssql;
    }


}
