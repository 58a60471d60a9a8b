/*
 * Holds a driver's account, contact, certification, region, document-image and membership data as
 * public fields, with one nested VehicleInfo for the vehicle. Status fields such as type,
 * authStatus and auditState hold raw int codes rather than enums, so callers compare numbers.
 * Times such as registerTime and lastLoginTime are stored as long values, and getRegisterDate is
 * the one place that turns registerTime into a Date.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.customer;

import java.io.Serializable;
import java.util.Date;

public class NewDriverInfo implements Serializable {

    public long id;

    public String username;

    public String mobile;

    public String realname;

    public String qq;

    public String icNo;

    public String phone;

    public String driverType;

    public String mobile1;

    public String mobile2;

    public String mobile3;

    public String phone1;

    /**
     * Treats registerTime as milliseconds since the epoch, as the long constructor of
     * java.util.Date does. A registerTime left at 0 yields the epoch itself, not an unset marker.
     */
    public Date getRegisterDate() {
        // The current time is created first so that it is what gets returned if building the Date
        // from registerTime throws.
        Date registerDate = new Date();
        try {
            registerDate = new Date(registerTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerDate;
    }

    /**
     * Created eagerly so that a new instance has a non-null vehicle. As a public field it can
     * still be replaced, including with null.
     */
    public VehicleInfo vehicle = new VehicleInfo();

    /** 司机种类 0：个体司机 1： 企业司机 */
    public int type;

    /**
     * 真实认证：0表示没通过真实认证，1表示通过真实认证
     */
    public int realNameCertify;

    /** 司机认证状态，0:未认证，1：只填写了资料，2：只上传了证件，3：已认证 */
    public int authStatus;

    /** 审核状态: 0代表待认证，1 代表认证失败，2 :认证通过，3:转人工审核中 */
    public int auditState;

    public int certType;

    /** 省ID */
    public long provinceId;

    /** 市ID */
    public long cityId;

    /** 县ID */
    public long countyId;


    /**
     * 政治面貌
     */
    public String political;

    /**
     * 家庭住址
     */
    public String address;


    /**
     * 常走路线字串，格式: [起点 - 省名 市名 区名 地址/城市名 经度,纬度 ,终点 - 省名 市名 区名 地址/城市名 经度,纬度]
     */
    public String driverFrequentlyRouteStr;

    /**
     * 所属联盟的用户Id
     */
    public long allianceUserId;

    /**
     * 所属联盟的名称
     */
    public String allianceUsername;

    /**
     * 注册资金
     */
    public String companyRegisterFund;

    /**
     * C联系人
     */
    public String companyContactPerson;


    /**
     * 驾驶证url
     */
    public String certificateUrl;

    /**
     * 运营许可证url
     */
    public String licenseUrl;

    /**
     * 手持身份证照片url
     */
    public String figureUrl;

    /**
     * 身份证正面+&反面照url
     */
    public String identityUrl;

    /**
     * 认证结构文件，分隔符：","
     */
    public String attachmentFolderUrl;

    public String unitMobile;


    public String typeText;

    /** 来源：1.个人版，2.商户， 3.保险业务员的关联司机 */
    public int source;

    /**
     * 简单类型
     */
    public long attachment;

    /**
     * 是否是Pad端注册用户
     */
    public Boolean isPadUser;

    /**
     * 最后登录时间
     */
    public long lastLoginTime;

    /**
     * 是否在线
     */
    public Boolean online;

    /**
     * 启用
     */
    public Boolean enabled;

    /**
     * 用户注册时间
     */
    public long registerTime;

    public long memberStartTime;

    public long memberEndTime;

    /**
     * ETC卡号
     */
    public String vipCardNo;

    /**
     * 来源类型名称
     */
    public String typeName;
}
