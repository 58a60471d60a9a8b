/*
 * Hosts the share task records as two tabs, unfinished and finished, each a ShareTaskListFragment
 * built for status 0 and 1. initViews fills titles and fragments in the same order, so position 0
 * pairs the unfinished title with the status-0 fragment. TaskPagerAdapter serves both from these
 * lists, with the page count fixed at the number of titles.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.widget.tabPageIndicator.TabPageIndicator;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

import java.util.ArrayList;

public class UnfinishedShareTaskListActivity extends BaseAdminPluginActivity {

    private ArrayList<String> titles;
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getTitleResId() {
        return R.string.om_share_task_record;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_unshare_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_detail);
        titles = new ArrayList<>();
        titles.add(getString(R.string.unfinished_share_task));
        titles.add(getString(R.string.finished_share_task));
        // The page count comes from titles, so titles and fragments must stay the same length or
        // getItem would index past the fragment list.
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager(), titles.size());
        fragments.add(ShareTaskListFragment.newInstance(0));
        fragments.add(ShareTaskListFragment.newInstance(1));
        // Both fragments are added before the adapter is attached, so the pager finds them when it
        // first asks for items.
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected boolean shouldCheckVersion() {
        return true;
    }

    class TaskPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TaskPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }
}
