package com.solnorix.phantom.plugin.combobusiness.bean;

/**
 * 货主信息
 */
public class ConsignorInfo extends CustomerInfo {

    //个人身份证号
    public String icNo;
    //头像url
    public String headUrl;

}
