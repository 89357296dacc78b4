/*
 * Static helpers for the local host address and for turning a dotted IPv4 text into a fixed-width
 * digit string.
 */
package cn.syvatec.gtcc.gis.data.search.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 本机 IP 工具
 */
public class IpUtil {

    /**
     * 本机 IP 地址，取不到时为 127.0.0.1
     */
    public static String getLocalIP() {
        try {
            // A failed host lookup returns the loopback address instead of throwing.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    /**
     * IP 转为数字串：每段补足三位，如 10.0.1.25 为 010000001025
     */
    public static String getStrFromIp(String ip) {
        StringBuilder sb = new StringBuilder();
        // A part that is not a number throws NumberFormatException. A value above 999 produces
        // more than three digits, so the output width is no longer fixed.
        for (String part : ip.split("\\.")) {
            sb.append(String.format("%03d", Integer.parseInt(part)));
        }
        return sb.toString();
    }
}
