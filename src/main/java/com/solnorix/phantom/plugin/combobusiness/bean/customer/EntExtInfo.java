package com.solnorix.phantom.plugin.combobusiness.bean.customer;

import java.io.Serializable;

/**
 * All three flags are ints, not booleans: 0 means no and 1 means yes.
 */
public class EntExtInfo implements Serializable {

    public int haveCompanyLicense; //是否继承营运许可证：0：否  1：是

    public int haveCompanyCard; //是否继承其他道路运输证：0：否  1：是

    public int havePerCard; //是否继承个人名片：0：否  1：是

}
