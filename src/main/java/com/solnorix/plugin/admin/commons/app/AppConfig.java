package com.solnorix.plugin.admin.commons.app;

/**
 * 插件的基本信息，由 BaseAdminPluginApplication 在启动时写入。
 */
public class AppConfig {

    public static String applicationId;

    /**
     * The plugin's version name, e.g. "1.2.2".
     */
    public static String appName;

    public static int versionCode;
}
