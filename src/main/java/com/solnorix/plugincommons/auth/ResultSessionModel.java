package com.solnorix.plugincommons.auth;

/**
 * The host's session of the signed-in user (UserService action 1).
 */
public class ResultSessionModel {

    private long sid;
    private String st;
    private String tk;

    public long getSid() {
        return sid;
    }

    public String getSt() {
        return st;
    }

    public String getTk() {
        return tk;
    }
}
