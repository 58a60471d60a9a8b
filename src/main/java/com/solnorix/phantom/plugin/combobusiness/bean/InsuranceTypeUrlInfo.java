/*
 * Serializable descriptor that pairs an insurance link type string with a full endpoint URL and
 * the product codes for that product. The constants list the known type values.
 */
package com.solnorix.phantom.plugin.combobusiness.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceTypeUrlInfo implements Serializable {
    /*保险链接类型*/
    // 驾意险
    public static final String TYPE_DRIVING = "driving";
    // 人身险
    public static final String TYPE_LIFE = "life";
    // 网开保
    public static final String TYPE_CARRIAGE = "carriage";
    // 新标准意外险 2和3
    public static final String TYPE_NEW_COMMON = "new_common";
    //ins_yearly 车船税
    public static final String TYPE_INS_YEARLY= "ins_yearly";
    //accident 意外险
    public static final String TYPE_ACCIDENT= "accident";

    //该产品对应的所有productCode
    public ArrayList<String> productCodes;
    //保险链接类型
    public String type;
    //url,完整的接口路径
    public String url;
}
