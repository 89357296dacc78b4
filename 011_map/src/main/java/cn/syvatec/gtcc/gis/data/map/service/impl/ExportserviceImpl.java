/*
 * Builds one statistical report export per call, chosen by report type, region code and year. Each
 * recognised type selects a cache key segment, a statistics client method and a file name. Rows
 * are read from Redis when the key exists; otherwise they are fetched remotely and cached with the
 * expiry Constants.EXPIRETIME. The rows go to ExportExcelUtil.writeExcel, and its result is stored
 * on the returned ExportDO together with a display filename prefixed by the region code and the
 * type string.
 */
package cn.syvatec.gtcc.gis.data.map.service.impl;

import cn.syvatec.gtcc.gis.data.map.core.domain.ExportDO;
import cn.syvatec.gtcc.gis.data.map.service.ExportService;
import cn.syvatec.gtcc.gis.data.map.utils.Constants;
import cn.syvatec.gtcc.gis.data.map.utils.ExportExcelUtil;
import cn.syvatec.gtcc.gis.data.map.utils.RedisUtil;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticClient;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportserviceImpl implements ExportService {

    /**
     * Remote source of rows for every report type, called only on a cache miss.
     */
    @Autowired
    StatisticClient statisticClient;
    /**
     * Cache placed in front of statisticClient, keyed per report type, year and region.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * A type outside the switch returns an ExportDO with no fields set, because the default branch
     * does nothing.
     */
    @Override
    public ExportDO stastisticExport(String xzqdm, String type, String nf) {
        // Only one case runs, so the title is appended once; with xzqdm "123" the filename becomes
        // "(123)" followed by the report title.
        StringBuilder excelName = new StringBuilder("(").append(xzqdm).append(")");
        ExportDO exportDO = new ExportDO();
        // A switch on a String throws NullPointerException when type is null.
        switch (type) {
            case "tdlyxzyj":
                //土地利用现状表(一级)
                StringBuilder key = new StringBuilder("statistic:").append("tdlyxzyj_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                // key and data are declared in this first case and only reassigned in the later
                // ones, because every case shares one block scope; reordering the cases means
                // moving these declarations.
                List<Object> data;
                // A hit skips the remote call entirely; the stored value is cast to List without
                // any check.
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    // On a miss the fetched rows are stored under the same key, so later calls
                    // with the same type, region and year read Redis until the entry expires.
                    data = (List<Object>) statisticClient.getSSjTdlyxzyjForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                // The second argument is a per-type file name handed to writeExcel; each case
                // passes its own.
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "tdlyxzyj.xls"));
                exportDO.setFilename(excelName.append("土地利用现状一级分类面积汇总表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "tdlyxzyjqs":
                //土地利用现状表(按权属)
                key = new StringBuilder("statistic:").append("tdlyxzyjqs_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjTdlyxzyjQsForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "tdlyxzyjqs.xls"));
                exportDO.setFilename(excelName.append("土地利用现状一级分类面积按权属性质汇总表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "czcjgkyd":
                //城镇村及工矿用地
                key = new StringBuilder("statistic:").append("czcjgkyd_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjCzcjgkydForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                // This report alone uses ".xlsx", both in the name passed to writeExcel and in the
                // display filename.
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "czcjgkyd.xlsx"));
                exportDO.setFilename(excelName.append("城镇村及工矿用地面积汇总表.xlsx").toString());
                exportDO.setTypename(type);
                break;
            case "gdxhdc":
                //耕地细化调查
                key = new StringBuilder("statistic:").append("gdxhdc_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjGdxhdcForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "gdxhdc.xls"));
                exportDO.setFilename(excelName.append("耕地细化调查情况统计表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "pewyxz":
                //批而未用现状
                key = new StringBuilder("statistic:").append("pewyxz_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjPewyxzForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "pewyxz.xls"));
                exportDO.setFilename(excelName.append("批准未建设的建设用地现状情况统计表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "yjjbntxz":
                //永久基本农田现状
                key = new StringBuilder("statistic:").append("yjjbntxz_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjYjjbntxzForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "yjjbntxz.xls"));
                exportDO.setFilename(excelName.append("永久基本农田现状情况统计表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "pewyyt":
                //批而未用用途
                key = new StringBuilder("statistic:").append("pewyyt_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjPewyytForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "pewyyt.xls"));
                exportDO.setFilename(excelName.append("批准未建设的建设用地用途情况统计表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "gdpdfj":
                //耕地坡度分级
                key = new StringBuilder("statistic:").append("gdpdfj_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjGdpdfjForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "gdpdfj.xls"));
                exportDO.setFilename(excelName.append("耕地坡度分级面积汇总表.xls").toString());
                exportDO.setTypename(type);
                break;
            case "gdzzlx":
                //耕地种植类型
                key = new StringBuilder("statistic:").append("gdzzlx_excel").append(":").append(nf).append(":").append("exportExcel:").append(xzqdm);
                if (redisUtil.exists(key.toString())) {
                    data = (List<Object>) redisUtil.get(key.toString());
                } else {
                    data = (List<Object>) statisticClient.getSSjGdzzlxForExcel(xzqdm, true, nf);
                    redisUtil.set(key.toString(), data, Constants.EXPIRETIME);
                }
                exportDO.setContent(new ExportExcelUtil().writeExcel(data, "gdzzlx.xls"));
                exportDO.setFilename(excelName.append("耕地种植类型面积统计表.xls").toString());
                exportDO.setTypename(type);
                break;
            // No cache lookup, remote call or spreadsheet is made for an unrecognised type.
            default:
                break;
        }
        // The same object is returned on both paths; only its fields differ.
        return exportDO;
    }
}
