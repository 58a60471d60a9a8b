/*
 * Fixed set of payment modes, each pairing a numeric type code (0, 1 or 2) with a display
 * description.
 */
package com.solnorix.phantom.plugin.combobusiness.constants;

public enum PayType {
    EMPLOYEE_PAY(0, "员工代付"),
    AGENT_PAY(1, "代理代付"),
    USER_PAY(2, "客户支付");
    private int mType;
    private String mDesc;

    PayType(int type, String desc) {
        mType = type;
        mDesc = desc;
    }

    public int getType() {
        return mType;
    }

    public String getDesc() {
        return mDesc;
    }
}
