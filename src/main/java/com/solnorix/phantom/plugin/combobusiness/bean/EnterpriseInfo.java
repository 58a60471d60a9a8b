package com.solnorix.phantom.plugin.combobusiness.bean;

/**
 * 企业用户信息
 */
public class EnterpriseInfo extends CustomerInfo {

    //企业联系人姓名
    public String contacts;
    //企业联系人邮箱
    public String companyEmail;
    //车牌后7位
    public String vehicleNumber;
    //车牌类型
    public int vehiclePlateType;

}
