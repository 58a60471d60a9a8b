/*
 * Plain record of a card number, plate type, vehicle code and the holder bound to the card, kept
 * in public fields.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntEtcVehicle implements Serializable {
    public long id;                     //etc车牌号信息Id
    public String cardNo;               //etc卡号
    /**
     * Gson reads and writes this field under the JSON key plateType, not under the field name.
     */
    @SerializedName("plateType")
    public int plateNoTypeInETC;        //etc车牌类型：1:黄牌  2：绿牌
    public String vanNumber;            //etc车辆vin码
    public String cardUserName;         //etc绑定的个人名称
    public String phone;                //etc绑定的手机
}
