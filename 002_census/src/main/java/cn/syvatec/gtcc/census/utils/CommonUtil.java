/*
 * Static helpers for code trimming, rounding, percent and number formatting, and downloading bytes
 * over HTTP. Every method is stateless, and only the shared logger is kept between calls. Invalid
 * arguments fail fast through exceptions or Spring Assert. Download failures are logged and
 * returned as null instead.
 */
package cn.syvatec.gtcc.census.utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

import java.net.HttpURLConnection;

public class CommonUtil {

    private static Logger logger = LoggerFactory.getLogger(CommonUtil.class);

    /**
     * Only a non-blank six-character code is trimmed: "110000" gives "11", "110100" gives "1101",
     * and "110101" comes back unchanged. Blank, null or other-length input is returned as given.
     */
    public static String substrXzqdm(String xzqdm){
        if (StringUtils.isNotBlank(xzqdm) && xzqdm.length() ==6){
            // This check must run before the "00" one, because every code ending in "0000" also
            // ends in "00" and would otherwise be cut to four characters.
            if(xzqdm.endsWith("0000")){
                xzqdm = xzqdm.substring(0,2);
            }else if (xzqdm.endsWith("00")){
                xzqdm = xzqdm.substring(0,4);
            }

        }
        return  xzqdm;
    }

    /**
     * 处理面积的小数位精度
     * @param v
     * @param scale
     * @return
     */
    public static double round(double v, int scale) {
        if(scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b = BigDecimal.valueOf(v);
            // Rounding mode 4 is BigDecimal's half-up mode. valueOf goes through the double's
            // decimal string, so round(2.345, 2) yields 2.35.
            return b.setScale(scale, 4).doubleValue();
        }
    }

    /**
     * 将得出的percent转化成字符串百分数
     * @param d
     * @return
     */
    public static String num2Percent(double d) {
        // Whole percentages drop the decimals: 0.5 becomes "50%", while 0.1234 becomes "12.34%".
        if (isInteger(d * 100)) {
            DecimalFormat df = new DecimalFormat("0%");
            return df.format(d);
        }
        DecimalFormat df = new DecimalFormat("0.00%");
        return df.format(d);
    }

    /**
     * 判断浮点型是否是一个 整数
     * @param d
     * @return
     */
    public static boolean isInteger(double d) {
        // Negative values work too, since -3.0 % 1 is -0.0, which equals 0. NaN and infinities
        // give false because their remainder is NaN.
        return d % 1 == 0;
    }

    /**
     * 科学计数法，转换为数字
     * @param str
     * @return
     */
    public static double getDoubleNumber(String str) {
        Assert.notNull(str, "转换值不能为空");
        // BigDecimal parses exponent notation, so "1.5E3" returns 1500.0. A malformed string
        // throws NumberFormatException, and null fails the Assert with IllegalArgumentException.
        BigDecimal bd = new BigDecimal(str);
        return Double.parseDouble(bd.toPlainString());
    }

    /**
     * 获取小数点后的零 字符串
     * eg. 3需要0.000
     * @param scale 精准位数 scale > 0
     * @return 小数点后带scale个零的字符串
     */
    public static String scale(int scale) {
        Assert.isTrue(scale > 0, "小数位精度需要大于0");
        // For scale 3 the pattern is "%-5s", which left-justifies "0." to "0.   ". The trailing
        // spaces then become zeros, giving "0.000".
        return String.format("%-" + (scale + 2) + "s", "0.").replace(" ","0");
    }

    /**
     * 根据图片url获取数据流
     * @param url
     * @return 图片数据流
     */
    public static byte[] getFileStream(String url) {
        //获取文件byte[]
        InputStream inStream = null;
        byte[] btImg = null;
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, to 5000 ms. Any exception while connecting or
            // reading, including an HTTP error status raised by getInputStream, is logged by the
            // catch below.
            conn.setConnectTimeout(5 * 1000);
            inStream = conn.getInputStream();
            btImg = IOUtils.toByteArray(inStream);
        } catch (Exception e) {
            logger.error("errorMsg:", e);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    logger.error("errorMsg:", e);
                }
            }
        }
        // Null when the download failed at any step, so callers must check before use.
        return btImg;
    }


}
