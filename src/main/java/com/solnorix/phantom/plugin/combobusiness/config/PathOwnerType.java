package com.solnorix.phantom.plugin.combobusiness.config;

import com.solnorix.plugincommons.business.BusinessTypes;

/**
 * Owners of request paths that are not combo services; code is the owner's action name.
 */
public class PathOwnerType extends BusinessTypes.BusinessType {

    public static final PathOwnerType loanAct = new PathOwnerType("LOAN_ACT");
    public static final PathOwnerType pis = new PathOwnerType("PIS");

    public final String code;

    private PathOwnerType(String code) {
        super(code);
        this.code = code;
    }
}
