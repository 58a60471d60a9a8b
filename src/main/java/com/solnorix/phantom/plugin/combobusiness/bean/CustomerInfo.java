package com.solnorix.phantom.plugin.combobusiness.bean;

import java.io.Serializable;

/**
 * 包括不同类型的用户信息
 */
public class CustomerInfo implements Serializable {

    //个人司机
    public static final int USER_TYPE_DRIVER = 0;
    //货主
    public static final int USER_TYPE_CONSIGNOR = 1;
    //企业
    public static final int USER_TYPE_ENTERPRISE = 2;
    //车场业务员
    public static final int USER_TYPE_PARKINGLOT = 3;
    //商家用户
    public static final int USER_TYPE_MERCHANT = 4;

    //狗链用户id
    public long userId;
    //用户姓名
    public String name;
    //手机号
    public String mobile;
    //用户类型 货主 司机 企业
    public int userType = USER_TYPE_DRIVER;
    //ETC编号
    public String etcCard;
    //VIP标签/
    public int domainId;

}
