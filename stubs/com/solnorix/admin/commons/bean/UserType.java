/* Stand-in for the host's admin UserType (not available here): the account type keys the plugin checks. */
package com.solnorix.admin.commons.bean;

public enum UserType {
    ETC_AGENT(2);

    private final int key;

    UserType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
