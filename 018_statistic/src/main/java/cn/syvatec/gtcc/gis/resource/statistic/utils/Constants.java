/*
 * Holds fixed chart series names as String arrays, plus two code-to-name maps filled by a static
 * block. Several arrays run in parallel: the same index in DLMC_GD_XH and DLMC_GD_XHDM, or in
 * DLMC_CZCLX and DLMC_CZCLX_DM, names the same item, so reordering one array without the other
 * mislabels series.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计图表的系列名称，顺序与对应查询的列顺序一致
 */
public class Constants {

    /** 三调一级地类（mj00 … mj12） */
    public static final String[] DLMC = {"湿地", "耕地", "种植园用地", "林地", "草地", "商业服务业用地", "工矿用地", "住宅用地",
            "公共管理与公共服务用地", "特殊用地", "交通运输用地", "水域及水利设施用地", "其他土地"};

    /** 三大类（mj1 … mj3） */
    public static final String[] DLMC_SDL = {"农用地", "建设用地", "未利用地"};

    /** 耕地二级类（mj0101 … mj0103） */
    public static final String[] DLMC_GDQk = {"水田", "水浇地", "旱地"};

    /** 农用地（mj11 … mj15） */
    public static final String[] DLMC_NYD = {"耕地", "种植园用地", "林地", "草地", "其他农用地"};

    /** 权属性质（mjg、mjj） */
    public static final String[] QSXZ = {"国有", "集体"};

    /** 耕地细化调查（河道 hd、湖区 hq、林区 lq、牧区 mq、沙荒 sh、石漠化 sm） */
    public static final String[] GDMC = {"河道耕地", "湖区耕地", "林区耕地", "牧区耕地", "沙荒耕地", "石漠化耕地"};

    /** 耕地细化调查，含盐碱 yj */
    public static final String[] GDXH_GDMC = {"河道耕地", "湖区耕地", "林区耕地", "牧区耕地", "沙荒耕地", "石漠化耕地", "盐碱耕地"};

    /** 耕地细化调查各类的二级类（0101 … 0103） */
    public static final String[] GDXH_GDMC_XH = {"水田", "水浇地", "旱地"};

    /** 耕地种植属性（ls、fls、lyfl、xg、lljz、wg） */
    public static final String[] DLMC_GD_XH = {"种植粮食作物", "种植非粮食作物", "粮与非粮轮作", "休耕", "林粮间作", "未耕种"};

    /**
     * Codes in the same order as DLMC_GD_XH, six in each; index 0 of one pairs with index 0 of the
     * other.
     */
    public static final String[] DLMC_GD_XHDM = {"LS", "FLS", "LYFL", "XG", "LLJZ", "WG"};

    /** 土地总面积、耕地及其二级类（mjhj、mj01、mj0101 … mj0103） */
    public static final String[] GDZZLX = {"土地总面积", "耕地", "水田", "水浇地", "旱地"};

    /** 工业用地（火电 hd、钢铁 gt、煤炭 mt、水泥 sn、玻璃 bl、电解铝 dl） */
    public static final String[] DLMC_GYYD = {"火电", "钢铁", "煤炭", "水泥", "玻璃", "电解铝"};

    /** 废弃与垃圾填埋（mjfq、mjljtm） */
    public static final String[] DLMC_FQYLJTM = {"废弃", "垃圾填埋"};

    /** 废弃与垃圾填埋的地类（mj0602、mj1001、mj1003、mj0301、mj0302、mj0305、mj0307、mj0404） */
    public static final String[] DLMC_FQYLJTM_XH = {"采矿用地", "铁路用地", "公路用地", "乔木林地", "竹林地", "灌木林地", "其他林地", "其他草地"};

    /** 合计、废弃及其地类、垃圾填埋及其地类 */
    public static final String[] DLMC_FQYLJTMXH = {"合计", "废弃", "采矿用地", "铁路用地", "公路用地", "垃圾填埋", "乔木林地", "竹林地",
            "灌木林地", "其他林地", "其他草地"};

    /** 城镇村及工矿用地（mj20、mj201 … mj205） */
    public static final String[] DLMC_CZCLX = {"城镇村及工矿用地", "城市", "建制镇", "村庄", "盐田及采矿用地", "特殊用地"};

    /**
     * Parallel to DLMC_CZCLX: "20" labels its first entry and "201" to "205" the next five.
     */
    public static final String[] DLMC_CZCLX_DM = {"20", "201", "202", "203", "204", "205"};

    /** 城镇村类型（mj201 … mj205） */
    public static final String[] DLMC_CZCLX_GD = {"城市", "建制镇", "村庄", "盐田及采矿用地", "特殊用地"};

    /**
     * Same names in the same order as DLMC_CZCLX_GD but a separate array, so changing one leaves
     * the other as it is.
     */
    public static final String[] DLMC_CZCLX_CZC = {"城市", "建制镇", "村庄", "盐田及采矿用地", "特殊用地"};

    /** 永久基本农田：耕地与其他地类（mj01_01、mjqtxj） */
    public static final String[] YJJBNT = {"耕地", "其他地类"};

    /** 永久基本农田中的耕地二级类（mj01_0101 … mj01_0103） */
    public static final String[] YJJBNT_XH = {"水田", "水浇地", "旱地"};

    public static final String[] DLMC_YJJBNT = {"永久基本农田"};

    /** 即可恢复与工程恢复（mjjkhf、mjgchf） */
    public static final String[] DLMC_KHFJXH = {"即可恢复", "工程恢复"};

    /**
     * DLMC_KHFJXH's two names followed by a third slot for the total.
     */
    public static final String[] DLMC_KFHGD_HJ = {"即可恢复", "工程恢复", "合计"};

    public static final String[] DLMC_KTZ_QT = {"其他地类", "可调整地类"};

    /** 建设用地一级类 */
    public static final String[] JSYD_YJDL = {"商业服务业用地", "工矿用地", "住宅用地", "公共管理与公共服务用地", "特殊用地", "交通运输用地",
            "水域及水利设施用地", "其他土地"};

    /** 建设用地二级类（mj0603、mj05H1、mj0508、mj0601、mj0602、mj0701、mj0702、mj08H1、mj08H2、mj0809、mj0810、mj09、mj1001 … mj1009、mj1109、mj1201） */
    public static final String[] JSYD_EJDL = {"盐田", "商业服务业设施用地", "物流仓储用地", "工业用地", "采矿用地", "城镇住宅用地", "农村宅基地",
            "机关团体新闻出版用地", "科教文卫用地", "公用设施用地", "公园与绿地", "特殊用地", "铁路用地", "轨道交通用地", "公路用地", "城镇村道路用地",
            "交通服务场站用地", "机场用地", "港口码头用地", "管道运输用地", "水工建筑用地", "空闲地"};

    /**
     * An alias, not a copy: JSYD and JSYD_YJDL are one array, and its eight names equal DLMC
     * positions 5 through 12, in order.
     */
    public static final String[] JSYD = JSYD_YJDL;

    /**
     * Likewise the same array object as JSYD_EJDL, which holds 22 names.
     */
    public static final String[] JSYD_XH = JSYD_EJDL;

    /** 三调一级地类代码与名称 */
    public static final Map<String, String> SD_DLDM_DLMC = new LinkedHashMap<>();

    /** 二调一级地类代码与名称 */
    public static final Map<String, String> ED_DLDM_DLMC = new LinkedHashMap<>();

    static {
        // Runs after the array initializers above in textual order, so DLMC is already filled;
        // %02d turns index 1 into key "01" for DLMC[1], giving keys "00" to "12" in insertion
        // order.
        for (int i = 0; i < DLMC.length; i++) {
            SD_DLDM_DLMC.put(String.format("%02d", i), DLMC[i]);
        }
        // Eight fixed pairs; the codes jump from 04 to 10 and then to 20, and LinkedHashMap keeps
        // this order when iterated.
        String[][] ed = {{"01", "耕地"}, {"02", "园地"}, {"03", "林地"}, {"04", "草地"}, {"10", "交通运输用地"},
                {"11", "水域及水利设施用地"}, {"12", "其他土地"}, {"20", "城镇村及工矿用地"}};
        for (String[] dl : ed) {
            ED_DLDM_DLMC.put(dl[0], dl[1]);
        }
    }
}
