package com.solnorix.phantom.plugin.combobusiness.bean.share;

import java.io.Serializable;

/**
 * 分享任务: the driver who is to share, and the order it belongs to.
 */
public class ActivityDriverInfo implements Serializable {
    //domainId_userId
    public String uid;
    public String loginName;
    public String userName;
    public String tradeNo;
    public String comboName;
    //已完成的步骤
    public int currentStep;
    //已完成的任务: true 分享完成, false 套餐已退
    public boolean comboStatus;

    public String getTradeNo() {
        return tradeNo;
    }
}
