package com.solnorix.plugincommons.config;

/**
 * 调试开关，由 DevMode.refreshDebugMode() 写入。
 */
public class DebugConfig {

    public static boolean debug = false;
}
