package com.solnorix.phantom.plugin.combobusiness.bean;

/**
 * 个人司机信息
 */
public class DriverInfo extends CustomerInfo {

    //个人身份证号
    public String icNo;
    //头像url
    public String headUrl;
    //车牌后7位
    public String vehicleNumber;
    //车牌类型
    public int vehiclePlateType;


}
