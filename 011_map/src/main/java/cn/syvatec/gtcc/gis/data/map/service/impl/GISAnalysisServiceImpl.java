/*
 * Turns rows from a GIS overlay analysis into x/y series for pie charts. analysisQueryPieZl labels
 * one slice per data row. analysisQueryPieDl reads only the final total row and maps thirteen
 * fixed code columns to land-class labels. Both return null for a null or empty list.
 */
package cn.syvatec.gtcc.gis.data.map.service.impl;

import cn.syvatec.gtcc.gis.data.map.service.GISAnalysisService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class GISAnalysisServiceImpl implements GISAnalysisService {
    /**
     * GIS叠加分析返回 zlqs 数量 的饼状图数据
     *
     * @param list 分析结果行,末行为合计行
     * @return 含 x、y 的饼状图数据,列表为空时返回 null
     */
    @Override
    public Map analysisQueryPieZl(List<Map> list) {
        Map map = null;
        if (!CollectionUtils.isEmpty(list)) {
            // 去掉末尾的合计行
            list.remove(list.size() - 1);
            // The caller's list has already lost its last row here; a one-row input yields a map
            // with empty x and y lists, not null.
            map = new HashMap();
            List x = new ArrayList();
            List y = new ArrayList();
            for (Map par : list) {
                // MapUtils.getString yields null for a missing key, so x and y stay equal in
                // length and aligned by index.
                x.add(MapUtils.getString(par, "zldw"));
                y.add(MapUtils.getString(par, "hj"));
            }
            map.put("x", x);
            map.put("y", y);
        }
        return map;
    }

    /**
     * GIS叠加分析返回 dl 地类的 饼状图图数据
     *
     * @param list 分析结果行,末行为合计行
     * @return 含 x、y 的饼状图数据,无合计行时返回 null
     */
    @Override
    public Map analysisQueryPieDl(List<Map> list) {
        Map map = null;
        if (!CollectionUtils.isEmpty(list)) {
            // The row is read but not removed, so the caller's list is left unchanged.
            Map param = list.get(list.size() - 1);
            if (StringUtils.equals("合计", MapUtils.getString(param, "zldw"))) {
                map = new HashMap();
                map.put("x", new String[]{"湿地", "耕地", "种植园用地", "林地", "草地", "商业服务用地", "工矿用地", "住宅用地", "公共管理与公共服务用地", "特殊用地", "交通运输用地", "水域及水利设施用地", "其他土地"});
                // Label i pairs with column key "00" to "12" in order; each of those thirteen keys
                // must hold a non-null value, or toString throws.
                map.put("y", new String[]{param.get("00").toString(), param.get("01").toString(), param.get("02").toString(), param.get("03").toString(), param.get("04").toString(), param.get("05").toString(), param.get("06").toString(), param.get("07").toString(), param.get("08").toString(), param.get("09").toString(), param.get("10").toString(), param.get("11").toString(), param.get("12").toString()});
            }
        }
        return map;
    }
}
