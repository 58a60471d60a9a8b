/*
 * Sets up every plugin screen in onCreate. It builds a vertical root with a TitleBar on top and
 * the subclass layout below it. Next it sets the optional title and sends the back button to
 * onTitleBackPressed. Last it calls initViews and then bindListeners. Subclasses supply the layout
 * and title resource ids, and they can override the hooks and the back behaviour.
 */
package com.solnorix.plugincommons.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solnorix.plugincommons.widget.titlebar.BaseTitleBar;
import com.solnorix.plugincommons.widget.titlebar.TitleBar;

/**
 * 插件页面基类：标题栏 + getLayoutResId() 的内容，之后依次 initViews()、bindListeners()。
 */
public abstract class BaseActivity extends FragmentActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this, null);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing root with attachToRoot false keeps the view unattached, so it can be added next
        // with the weighted params below.
        View content = LayoutInflater.from(this).inflate(getLayoutResId(), root, false);
        // Height 0 with weight 1 lets the content fill all the space under the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // A title id of 0 means no title, and the title bar text is left unset.
        if (getTitleResId() != 0) {
            titleBar.setTitle(getString(getTitleResId()));
        }
        titleBar.setOnBtnClickListener(new BaseTitleBar.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                onTitleBackPressed();
            }

            @Override
            public void onRightBtnClick(View view) {
            }
        });
        // Both hooks run after setContentView, so views can be looked up. initViews comes first so
        // that bindListeners can rely on the views it prepared.
        initViews();
        bindListeners();
    }

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void handleSavedInstanceState(Bundle savedInstanceState) {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getModuleName() {
        return getPackageName();
    }

    /**
     * 标题栏返回按钮
     */
    protected void onTitleBackPressed() {
        // By default the back button just closes the screen. Override this to confirm or clean up
        // first.
        finish();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
