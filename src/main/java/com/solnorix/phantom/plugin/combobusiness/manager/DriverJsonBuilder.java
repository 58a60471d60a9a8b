/*
 * Converts a driver record into the JSON object describing a driver customer, with a fixed user
 * type and a domain id of 1.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.text.TextUtils;

import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.VehicleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DriverJsonBuilder {

    public static JSONObject buildDriverJson(NewDriverInfo driverInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userType", CustomerInfo.USER_TYPE_DRIVER);
            jsonObject.put("userId", driverInfo.id);
            jsonObject.put("domainId", 1);
            // unitMobile is used only when mobile is empty. The name also falls back to unitMobile
            // when realname is empty, so a driver without a real name shows a phone number.
            jsonObject.put("mobile", TextUtils.isEmpty(driverInfo.mobile) ? driverInfo.unitMobile : driverInfo.mobile);//司机有两个电话，优先用 mobile
            jsonObject.put("name", TextUtils.isEmpty(driverInfo.realname) ? driverInfo.unitMobile : driverInfo.realname);
            jsonObject.put("headUrl", driverInfo.figureUrl);
            jsonObject.put("icNo", driverInfo.icNo);
            final VehicleInfo vehicle = driverInfo.vehicle;
            // Both vehicle keys are left out when the driver has no vehicle.
            if (vehicle != null) {
                jsonObject.put("vehicleNumber", vehicle.plateNumber);
                jsonObject.put("vehiclePlateType", vehicle.plateNumberType);
            }
        } catch (JSONException e) {
            // A put failure is only logged, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
