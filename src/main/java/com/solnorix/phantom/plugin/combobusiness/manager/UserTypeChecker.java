package com.solnorix.phantom.plugin.combobusiness.manager;

import com.solnorix.admin.commons.bean.UserType;

/**
 * Helper to check the type or role of user
 */

public final class UserTypeChecker {

    public static boolean isTypeThree(int userType) {
        return userType == 3;
    }

    /**
     * True only when userType equals the key defined for UserType.ETC_AGENT.
     */
    public static boolean isEtcAgent(int userType) {
        return userType == UserType.ETC_AGENT.getKey();
    }
}
