package com.solnorix.phantom.plugin.combobusiness.widget.tabPageIndicator;

import android.support.v4.view.ViewPager;

/**
 * 用于页面切换
 **/
public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {
}
