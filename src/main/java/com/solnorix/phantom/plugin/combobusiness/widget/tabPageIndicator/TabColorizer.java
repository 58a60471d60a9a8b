/*
 * Supplies the indicator color to draw for a given tab position.
 */
package com.solnorix.phantom.plugin.combobusiness.widget.tabPageIndicator;

/**
 * 指示条颜色设置变化接口
 */
public interface TabColorizer {

    int getIndicatorColor(int position);
}
