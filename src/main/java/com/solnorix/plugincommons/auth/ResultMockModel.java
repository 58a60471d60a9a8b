package com.solnorix.plugincommons.auth;

/**
 * The envelope every host service call answers: status 0 is success, data is a JSON string.
 */
public class ResultMockModel {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
