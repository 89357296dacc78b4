/*
 * Builds Excel exports of land-survey statistics. Each public method maps a report type key to a
 * statistics client call that returns row data, and chooses a display title and a template suffix.
 * It passes rows, a template name (type plus suffix), a unit caption from getDWMC and the title to
 * ExportExcelUtil, then wraps that output, a download name and the type in an ExportDO.
 * stastisticExport queries StatisticTddcClient and may tag the title with a source label derived
 * from cgly by getNFBS. stastisticEdExport queries StatisticEctddcClient and tags the title with
 * nf instead.
 */
package cn.syvatec.gtcc.census.service.impl;

import cn.syvatec.gtcc.census.domain.ExportDO;
import cn.syvatec.gtcc.census.service.ExportService;
import cn.syvatec.gtcc.census.utils.ExportExcelUtil;
import cn.syvatec.gtcc.census.utils.RedisUtil;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticEctddcClient;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticTddcClient;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportserviceImpl implements ExportService {

    @Autowired
    private StatisticTddcClient statisticTddcClient;
    @Autowired
    private StatisticEctddcClient statisticEctddcClient;
    @Autowired
    private RedisUtil redisUtil;

    /**
     * 生成报表数据并返回文件DO对象
     */
    @Override
    public ExportDO stastisticExport(String xzqdm, String type, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        // The download name starts with the region code in parentheses, so xzqdm "330100" gives
        // "(330100)", and the title and extension are appended at the end of the method.
        StringBuilder excelName = new StringBuilder("(").append(xzqdm).append(")");
        List<Object> data;
        ExportDO exportDO = new ExportDO();
        String dwmc = getDWMC(sjdw);
        String filename, nfbs;
        // Only "nfqktjb" gets no source tag; every other type, the other rural nc* reports
        // included, gets one from cgly.
        if ("nfqktjb".equals(type)){
            nfbs = "";
        }else {
            nfbs = getNFBS(cgly);
        }
        // The full-width parentheses are added only when the tag is non-blank, so a null or empty
        // cgly leaves the title unchanged.
        if(StringUtils.isNotBlank(nfbs)){
            nfbs = "（"+nfbs+"）";
        }
        // Defaults shared by most cases: an .xls template, bisxh false and startcell 2, which are
        // overridden per case below and passed unchanged to the six-argument writeExcel.
        String suffix = ".xls";
        Boolean bisxh = false;
        Integer startcell = 2;

        // Switching on a String throws NullPointerException when type is null, so callers must
        // supply a type.
        switch (type) {

            case "tdlyxzyj":
                // Each client call passes true as its second argument, and the result is cast to a
                // raw List so it can be assigned to List<Object>.
                data = (List) statisticTddcClient.getSSjTdlyxzyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积汇总表";
                break;
            case "tdlyxz":
                data = (List) statisticTddcClient.getSSjTdlyxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状分类面积汇总表";
                break;
            case "tdlyxzyjqs":
                data = (List) statisticTddcClient.getSSjTdlyxzyjQsForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积按权属性质汇总表";
                break;
            case "czcjgkyd":
                data = (List) statisticTddcClient.getSSjCzcjgkydForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="城镇村及工矿用地面积汇总表";
                // The suffix changes both the template read ("czcjgkyd.xlsx") and the extension of
                // the download name.
                suffix = ".xlsx";
                break;
            case "gdpdfj":
                data = (List) statisticTddcClient.getSSjGdpdfjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="耕地坡度分级面积汇总表";
                break;
            case "gdzzlx":
                data = (List) statisticTddcClient.getSSjGdzzlxForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="耕地种植类型面积统计表";
                break;
            case "jkhf":
                data = (List) statisticTddcClient.getSSjJkhfForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="即可恢复与工程恢复种植属性汇总统计表";
                break;
            case "lqyd":
                data = (List) statisticTddcClient.getSSjLqydForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="林区范围内种植园用地汇总统计表";
                break;
            case "gccd":
                data = (List) statisticTddcClient.getSSjGccdForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="灌丛草地汇总情况统计表";
                break;
            case "gyyd":
                data = (List) statisticTddcClient.getSSjGyydForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="工业用地按类型汇总统计表";
                break;
            case "ktzdl":
                data = (List) statisticTddcClient.getSSjKtzdlForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="可调整地类面积汇总表";
                break;
            case "bfxhdl":
                data = (List) statisticTddcClient.getSSjBfxhdlForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="部分细化地类面积汇总表";
                break;
            case "fqyljtm":
                data = (List) statisticTddcClient.getSSjFqyljtmForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="废弃与垃圾填埋细化标注汇总统计表";
                break;
            case "gdxhdc":
                data = (List) statisticTddcClient.getSSjGdxhdcForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="耕地细化调查情况统计表";
                break;
            case "pewyxz":
                data = (List) statisticTddcClient.getSSjPewyxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="批准未建设的建设用地现状情况统计表";
                break;
            case "yjjbntxz":
                data = (List) statisticTddcClient.getSSjYjjbntxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="永久基本农田现状情况统计表";
                break;
            case "pewyyt":
                data = (List) statisticTddcClient.getSSjPewyytForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="批准未建设的建设用地用途情况统计表";
                break;

            // The four frd* cases set bisxh true and startcell 0, while the two hd* cases below
            // set bisxh true but keep startcell 2.
            case "frdyj":
                data = (List) statisticTddcClient.getSSjFrdyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="飞入地土地利用现状一级分类面积汇总表";
                bisxh = true;
                startcell = 0;
                break;
            case "frdtdlyxz":
                data = (List) statisticTddcClient.getSSjFrdtdlyxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="飞入地土地利用现状分类面积汇总表";
                bisxh = true;
                startcell = 0;
                break;
            case "frdyjqs":
                data = (List) statisticTddcClient.getSSjFrdyjqsForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="飞入地土地利用现状一级分类面积按权属性质汇总表";
                bisxh = true;
                startcell = 0;
                break;
            case "frdczcjgkyd":
                data = (List) statisticTddcClient.getSSjFrdczcjgkydForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="飞入地城镇村及工矿用地面积汇总表";
                bisxh = true;
                startcell = 0;
                suffix = ".xlsx";
                break;

            case "hdtdlyxzyj":
                data = (List) statisticTddcClient.getSSjHdtdlyxzyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="海岛土地利用现状一级分类面积汇总表";
                bisxh = true;
                break;
            case "hdtdlyxz":
                data = (List) statisticTddcClient.getSSjHdtdlyxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="海岛土地利用现状分类面积汇总表";
                bisxh = true;
                break;

            // The rural reports call four-argument client methods, so sjly, sjdw and cgly do not
            // reach the query; cgly is used only as a prefix of the title.
            case "nfqktjb":
                data = (List) statisticTddcClient.getnfqktjForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农房情况统计表";
                break;
            case "ncjsydyj":
                data = (List) statisticTddcClient.getNcjsydyjForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村建设用地利用现状一级分类面积汇总表";
                break;
            case "ncjsydyjqs":
                data = (List) statisticTddcClient.getNcjsydyjqsForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村建设用地利用现状一级按权属分类面积汇总表";
                break;
            case "ncjsydej":
                data = (List) statisticTddcClient.getNcjsydejForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村建设用地利用现状二级分类面积汇总表";
                break;
            case "ncjsydejqs":
                data = (List) statisticTddcClient.getNcjsydejqsForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村建设用地利用现状二级按权属分类面积汇总表";
                break;
            case "nczjd":
                data = (List) statisticTddcClient.getNczjdForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村宅基地利用状况统计表";
                break;
            case "ncjyxjsyd":
                data = (List) statisticTddcClient.getNcjyxjsydForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村经营性建设用地利用状况统计表";
                break;
            case "ncgggl":
                data = (List) statisticTddcClient.getNcggglForExcel(xzqdm, true, nf, jb);
                bisxh = false;
                filename =cgly+"农村公共管理与公共服务设施建设用地利用状况统计表";
                break;
            // An unrecognised type falls back to the tdlyxzyj query and title, but the template
            // name still uses the raw type, so "abc" would look for "abc.xls".
            default:
                data = (List) statisticTddcClient.getSSjTdlyxzyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积汇总表";
        }

        // For example, title 耕地坡度分级面积汇总表 with cgly "CS" becomes 耕地坡度分级面积汇总表（_初始调查）.
        filename +=  nfbs;
        // The template name is built from the type key, e.g. "gdpdfj.xls", and the title given to
        // writeExcel already carries the tag.
        exportDO.setContent(new ExportExcelUtil().writeExcel(data, type + suffix, dwmc, filename, startcell, bisxh));
        // The final name joins prefix, title and suffix, e.g. "(330100)耕地坡度分级面积汇总表.xls".
        exportDO.setFilename(excelName.append(filename).append(suffix).toString());
        exportDO.setTypename(type);
        return exportDO;
    }


    /**
     * 生成报表数据并返回文件DO对象
     */
    @Override
    public ExportDO stastisticEdExport(String xzqdm, String type, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        StringBuilder excelName = new StringBuilder("(").append(xzqdm).append(")");
        List<Object> data;
        ExportDO exportDO = new ExportDO();
        String dwmc = getDWMC(sjdw);
        String filename;
        // This suffix names the template only; the download name below always ends in ".xls", so
        // type "tdlyxz" reads "tdlyxz_ed.xls" but downloads as "(…)土地利用现状二级分类面积汇总表.xls".
        String suffix = "_ed.xls";

        switch (type) {

            case "tdlyxzyj":
                data = (List) statisticEctddcClient.getSSjTdlyxzyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积汇总表";
                break;
            case "tdlyxz":
                data = (List) statisticEctddcClient.getSSjTdlyxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状二级分类面积汇总表";
                break;
            case "tdlyxzyjqs":
                data = (List) statisticEctddcClient.getSSjTdlyxzyjQsForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积按权属性质汇总表";
                break;
            case "tdlyxzyjsdl":
                data = (List) statisticEctddcClient.getSSjTdlyxzyjSdlForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用变更调查三大类汇总表";
                break;
            case "gdpdfj":
                // The "gdpdfj" key calls getSSjGdpdjbForExcel, so the key and the client method
                // name do not match here.
                data = (List) statisticEctddcClient.getSSjGdpdjbForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="耕地坡度分级面积汇总表";
                break;

            case "yjjbntxz":
                data = (List) statisticEctddcClient.getSSjYjjbntxzForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="永久基本农田现状情况统计表";
                break;
            // This case shares its title with "yjjbntxz", so both produce the same download name
            // for the same region and year and differ only in query and template.
            case "yjjbntxznew":
                data = (List) statisticEctddcClient.getSSjYjjbntxzNewForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="永久基本农田现状情况统计表";
                break;
            case "yjjbnthd":
                data = (List) statisticEctddcClient.getSSjYjjbnthdForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="永久基本农田划定统计汇总表";
                break;
            // Unknown types fall back to the tdlyxzyj query and title, while the template is still
            // type plus "_ed.xls".
            default:
                data = (List) statisticEctddcClient.getSSjTdlyxzyjForExcel(xzqdm, true, nf, jb, sjly, sjdw, cgly);
                filename ="土地利用现状一级分类面积汇总表";
        }

        // When nf is non-blank it is appended in full-width parentheses, so title T with nf N
        // becomes T（N）; a null or blank nf leaves the title as is.
        filename = StringUtils.isBlank(nf) ? filename : filename + "（"+nf+"）";
        // This four-argument writeExcel call receives no startcell or bisxh values, unlike the one
        // in stastisticExport.
        exportDO.setContent(new ExportExcelUtil().writeExcel(data, type + suffix, dwmc, filename));
        exportDO.setFilename(excelName.append(filename).append(".xls").toString());
        exportDO.setTypename(type);
        return exportDO;
    }

    /**
     * Maps the unit code to the caption printed in the sheet: "2" gives 万亩, "3" gives 万公顷, and
     * anything else, null included, gives 公顷. Calling equals on the literal keeps a null sjdw from
     * throwing.
     */
    private String getDWMC(String sjdw) {
        String dwmc;
        if ("2".equals(sjdw)) {
            dwmc = "单位：万亩（0.00）";
        } else if ("3".equals(sjdw)) {
            dwmc = "单位：万公顷（0.00）";
        } else {
            dwmc = "单位：公顷（0.00）";
        }
        return dwmc;
    }

    private String getNFBS(String cgly) {
        String nfbs;
        // A null cgly becomes "" and so yields no tag. The order of the replacements matters:
        // "CSZG" is replaced first, so it becomes "_初始整改" as one label. If "CS" ran first, it
        // would become "_初始调查" followed by "_整改". The inserted labels contain no Latin letters, so
        // later replacements never alter them.
        nfbs = StringUtils.defaultString(cgly).replace("CSZG", "_初始整改").replace("TYSD", "_统一时点").replace("CS", "_初始调查").replace("ZG", "_整改");
        return nfbs;
    }
}
