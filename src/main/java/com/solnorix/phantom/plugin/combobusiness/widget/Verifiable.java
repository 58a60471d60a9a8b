/*
 * Lets a view report whether it has passed its check.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

/**
 * 代表一个可被校验的View
 */
public interface Verifiable {
    public boolean isVerified();
}
