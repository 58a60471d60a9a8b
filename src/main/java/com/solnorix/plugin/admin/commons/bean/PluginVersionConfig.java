package com.solnorix.plugin.admin.commons.bean;

/**
 * One entry of the online config "pluginMinVersion": the lowest version code a plugin may run with, and the
 * name shown in the upgrade prompt.
 */
public class PluginVersionConfig {

    public String applicationId;
    public int versionCode;
    public String applicationName;
}
