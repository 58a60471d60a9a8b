package com.solnorix.plugin.admin.commons.bean;

/**
 * The signed-in admin user as the host reports it (UserService action 2).
 */
public class AdminUserProfile {

    public long id;
    /** The user's role, compared with UserType keys. */
    public int type;
}
