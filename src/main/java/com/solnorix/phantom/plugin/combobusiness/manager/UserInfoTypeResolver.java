/*
 * Maps a numeric user type, given as a string, to the Gson Type of the matching info bean. The
 * driver, enterprise and consignor values each get their own bean. Any other number, or text that
 * is not an integer, resolves to CustomerInfo.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.ConsignorInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.DriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.EnterpriseInfo;

import java.lang.reflect.Type;

/**
 * Helper for resolving the info bean type of a user type.
 */
public final class UserInfoTypeResolver {

    public static Type resolveInfoType(String userType) {
        Type type;
        try {
            // parseInt throws NumberFormatException for null, empty or non-numeric text such as
            // "2a", and that case goes to the catch below.
            int userTypeValue = Integer.parseInt(userType);
            if (userTypeValue == CustomerInfo.USER_TYPE_DRIVER) {
                // The anonymous TypeToken subclass captures its type argument, so getType returns
                // the concrete bean type.
                type = new TypeToken<DriverInfo>() {
                }.getType();
            } else if (userTypeValue == CustomerInfo.USER_TYPE_ENTERPRISE) {
                type = new TypeToken<EnterpriseInfo>() {
                }.getType();
            } else if (userTypeValue == CustomerInfo.USER_TYPE_CONSIGNOR) {
                type = new TypeToken<ConsignorInfo>() {
                }.getType();
            } else {
                type = new TypeToken<CustomerInfo>() {
                }.getType();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Falls back to CustomerInfo, the same result as an unknown number.
            type = new TypeToken<CustomerInfo>() {
            }.getType();
        }

        return type;
    }
}
