/*
 * Describes one request to link an upper and a lower alliance, with who applied and who handled
 * it. It also holds the lower party's contact and photo data, its bank account details, and the
 * outcome with any refusal reason. Identifiers such as fatherId and sonId are kept as Strings. The
 * status code is also a String, so it must be compared with "1", not 1. The timestamps and source
 * are numeric.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.customer;

import java.io.Serializable;

public class ProxyEmployeeInfo implements Serializable {
    /**
     * Named int codes, numbered in the same way as the source field at the end of the class.
     */
    public static final int SOURCE_DEFAULT = 1;    // 代理业务发起
    public static final int SOURCE_CONSIGNOR = 2;  // 货主业务发起
    public static final int SOURCE_YMM = 3;

    public long id;

    /**
     * 添加日期
     */
    public long addTime;

    /**
     * 处理日期
     */
    public long dealTime;

    /**
     * 最近修改日期
     */
    public long modifyTime;

    /**
     * 父级联盟
     */
    public String father;

    /**
     * 父级联盟 ID
     */
    public String fatherId;

    /**
     * 下级联盟
     */
    public String son;

    /***
     * 下级联盟 ID
     */
    public String sonId;

    /**
     * 下级联盟手机
     */
    public String sonPhone;

    public String sonFirstPsw;

    public String sonCid;

    public String photoCid;

    /**
     * 营业执照照片
     */
    public String photoEnv;

    public String photoPsn;

    /**
     * 升级备注
     */
    public String comment;

    /**
     * 处理人姓名
     */
    public String lastModifyName;

    /**
     * 处理人 ID
     */
    public String lastModifyId;

    public String sonName;

    public String proxyContribution;

    /**
     * (1:待联盟确认，2：已联盟确认，3：已拒绝，4：已同意)
     */
    public String status;

    public String proxyActive;

    /**
     * 申请人
     */
    public String usApplyName;

    /**
     * 申请人 ID
     */
    public String usApplyId;

    /**
     * 处理人
     */
    public String usDealName;

    /**
     * 处理人 ID
     */
    public String usDealId;

    /**
     * 存管银行账号
     */
    public String bankCardNo;

    /**
     * 存管银行
     */
    public String bankName;

    /**
     * 存管银行所在省
     */
    public String bankProvince;

    /**
     * 存管银行所在市
     */
    public String bankCity;

    /**
     * 存管银行所在区
     */
    public String bankArea;

    /**
     * 存管银行所在身份证
     */
    public String bankCid;

    /**
     * 开户行
     */
    public String bankBranchName;

    /**
     * 存管银行所在开户人姓名
     */
    public String bankUserName;

    /*
     * 代理商拒绝理由
     * */
    public String reason;

    //业务发起来源 1：代理，2：货主
    public int source;
}
