/*
 * Named business-type constants for the combo plugin. Each is a BusinessTypes.BusinessType created
 * once from a fixed uppercase code, so code that refers to a type shares one instance per code
 * rather than building its own.
 */
package com.solnorix.phantom.plugin.combobusiness.combotype;

import com.solnorix.plugincommons.business.BusinessTypes;

/**
 * 套餐业务大类型
 */
public class ComboType {

    public static final BusinessTypes.BusinessType combo = new BusinessTypes.BusinessType("COMBO");
    public static final BusinessTypes.BusinessType plutus = new BusinessTypes.BusinessType("PLUTUS");
    public static final BusinessTypes.BusinessType trafficRecord = new BusinessTypes.BusinessType("TRAFFIC_RECORD");
    public static final BusinessTypes.BusinessType blankNote = new BusinessTypes.BusinessType("BLANK_NOTE");
    public static final BusinessTypes.BusinessType fis = new BusinessTypes.BusinessType("FIS");
    public static final BusinessTypes.BusinessType loanAct = new BusinessTypes.BusinessType("LOAN_ACT");
    public static final BusinessTypes.BusinessType uc = new BusinessTypes.BusinessType("UC");
    public static final BusinessTypes.BusinessType etcc = new BusinessTypes.BusinessType("ETCC");
}
