package com.solnorix.phantom.plugin.combobusiness.bean.customer;

import java.io.Serializable;

/**
 * Fields marked [必填项] are required, but nothing in this class enforces that. plateNumberType uses
 * 0 blue, 1 yellow and 2 green, while EntEtcVehicle uses 1 yellow and 2 green, so map between them
 * explicitly. trailerAxleType keeps its axle codes as a String.
 */
public class VehicleInfo implements Serializable {

    /**
     * [必填项] 车牌号
     */
    public String plateNumber;

    /**
     * [必填项] 0：蓝牌，1：黄牌，2：绿牌 （车牌类型）
     */
    public int plateNumberType;
    /**
     * [必填项] 行驶证图片地址
     */
    public String travelPapersPicUrl;

    /**
     * [公告字段] 车辆品牌Id（eg:斯坦尼亚|大白车|3.1米）
     */
    public int vehicleBrand;

    /**
     * 车辆品牌名称
     */
    public String vehicleBrandName;

    /**
     * 车长
     */
    public float vehicleLength;

    /**
     * 车辆品牌文字描述（eg:斯坦尼亚|大白车|3.1米）
     */
    public String vehicleTypeName;
    /**
     * 厢式车厢结构体
     */
    public String boxStructure;
    /**
     * 车长文字描述 eg:3.1米 斯坦尼亚|大白车|3.1米
     */
    public String vehicleLengthName;

    /**
     * 0：四轴，1：五轴，2：六轴，3：七轴，4：其他 （轮轴类型）
     */
    public String trailerAxleType;

    /**
     * 车轮数，单位个
     */
    public int wheelNumber;
    /**
     * 车长,单位米 [公共字段] 车的长度
     */
    public double length;
    /**
     * [公共字段] 车的宽度
     */
    public double width;

    /**
     * [公共字段] 车的高度
     */
    public double height;

    /**
     * 保险卡号
     */
    public String insuranceCardNo;

    /**
     * [选填项] 车的载重量
     */
    public double load;


    /**
     * eg：10.1
     */
    public String weight;

    /**
     * 发动机品牌id
     */
    public int engineBrand;

    /**
     * 发动机品牌名称
     */
    public String engineBrandName;

    /**
     * 发动机品牌功率
     */
    public int enginePower;

    /**
     * 附件图片文件夹
     */
    public String attachmentFolderUrl;

    /**
     * 车辆登记时间
     */
    public long licenseRegisterDate;

    /**
     * 合同号
     */
    public String contact;

    /**
     * 车辆运营许可证
     */
    public String operationLicenseCode;

}
