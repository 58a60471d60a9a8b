/*
 * Maps the host app's package name, taken from the admin service proxy, to a numeric client id by
 * scanning the constants in declaration order.
 */
package com.solnorix.phantom.plugin.combobusiness.constants;

import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

public enum Client {
    APP(1, "管理版", "com.beltetia.client"),
    ETC_MANAGE_APP(4, "ETC管理版", "com.solnorix.etc");

    private int mClientId;
    private String mDesc;
    private String mPackageName;

    Client(int id, String desc, String packageName) {
        mClientId = id;
        mDesc = desc;
        mPackageName = packageName;
    }

    public int getClientId() {
        return mClientId;
    }

    /**
     * When no package matches, the method falls back to APP, so the result is 1 or 4. For example,
     * a host whose package equals ETC_MANAGE_APP's gives 4.
     */
    public static int getClientType() {
        final String hostPkgName = AdminServiceProxy.getInstance().getHostPackageName();
        for (Client client : values()) {
            if (client.mPackageName.equals(hostPkgName)) {
                return client.getClientId();
            }
        }
        return APP.getClientId();
    }
}
