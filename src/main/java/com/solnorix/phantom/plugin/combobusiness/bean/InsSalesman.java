package com.solnorix.phantom.plugin.combobusiness.bean;

import java.io.Serializable;

/**
 * Description:保险销售人员信息
 */
public class InsSalesman implements Serializable {

    //名称
    public String employeeName;
    //所属机构
    public String empOrgName;
    //座机
    public String userDesc;
    //手机
    public String mobile;
    //保准付员工id
    public long employeeId;
    //保准付w工号
    public String employeeWorkNO;

}
