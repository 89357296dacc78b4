/*
 * Reads the current user's name from a Principal, giving null when there is no principal.
 */
package cn.syvatec.gtcc.tddc.utils;

import java.security.Principal;

/**
 * 当前用户
 */
public class UserUtil {

    public static String getUserName(Principal principal) {
        return principal == null ? null : principal.getName();
    }
}
