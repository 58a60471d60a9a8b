/*
 * Two static predicates that compare an int with fixed constants: the YMM proxy employee source
 * value and the ETC_AGENT user type key.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import com.solnorix.admin.commons.bean.UserType;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.ProxyEmployeeInfo;

/**
 * Helper to check the type or role of user
 */

public final class UserTypeChecker {

    public static boolean isYmmSource(int source) {
        return source == ProxyEmployeeInfo.SOURCE_YMM;
    }

    public static boolean isEtcAgent(int userType) {
        return userType == UserType.ETC_AGENT.getKey();
    }
}
