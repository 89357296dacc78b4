package cn.syvatec.gtcc.utils;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 行政区代码是否正是该级（该级之后全为 0，该级自身的两位不为 0）
     *
     * @param level      级别的位数，见 {@link cn.syvatec.gtcc.Constant}
     * @param regionCode 行政区代码
     */
    public static boolean judgeRegionLevel(int level, String regionCode) {
        if (regionCode == null || regionCode.length() < level) {
            return false;
        }
        return regionCode.substring(level).matches("0*") && !regionCode.substring(level - 2, level).equals("00");
    }
}
