/*
 * Base activity for admin plugin pages. It registers itself with ActivityTracker for its lifetime
 * and runs the restore, intent and data hooks around the base onCreate. When a subclass opts in,
 * it then compares this plugin's AppConfig id and version against an online minimum-version list.
 * If the plugin is outdated, it shows a dialog that can't be dismissed: one button finishes the
 * page, the other routes to the plugin update page and then finishes.
 */
package com.solnorix.plugin.admin.commons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.upload.StringFormatter;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogResources;
import com.solnorix.dialog.MessageDialog;
import com.solnorix.dialog.button.DialogButtonListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.json.GsonHolder;
import com.solnorix.plugin.admin.commons.ResourceIds;
import com.solnorix.plugin.admin.commons.app.ActivityTracker;
import com.solnorix.plugin.admin.commons.app.AppConfig;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.plugincommons.app.BaseActivity;
import com.solnorix.utils.LogUtil;

import java.util.List;

public abstract class BaseAdminPluginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityTracker.getInstance().addActivity(this);
        // Both hooks run before super.onCreate, so overrides can't rely on anything the base
        // onCreate sets up.
        if (savedInstanceState != null) {
            handleSavedInstanceState(savedInstanceState);
        }
        if (getIntent() != null) {
            parseIntentExtras(getIntent());
        }
        // A failing base onCreate finishes the activity instead of crashing it, and nothing more
        // runs on the half-built page.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        // The create path always passes true.
        initData(true);


        // The version check runs only after the base onCreate succeeded and initData returned.
        if (shouldCheckVersion()) {
            onSearchCleared();
        }
    }

    /**
     * 版本检查
     *
     * @return true 需要检查
     * false 不需要检查
     */
    protected boolean shouldCheckVersion() {
        // Off by default; subclasses return true to opt in.
        return false;
    }

    protected void initData(boolean isCreate) {
        LogUtil.log(getPageName() + "-----------initData");
    }

    protected void parseIntentExtras(Intent intent) {
        LogUtil.log(getPageName() + "-----------parseIntentExtrasData");
    }

    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        LogUtil.log(getPageName() + "-----------handleSavedInstanceState");
    }

    private void onSearchCleared() {
        final AdminServiceProxy phantomService = AdminServiceProxy.getInstance();
        // The default "[]" makes a missing key parse to an empty list, so no dialog appears.
        String s = phantomService.getOnlineConfig("pluginMinVersion", "[]");
        List<PluginVersionConfig> version = GsonHolder.getInstance().fromJson(s,
                new TypeToken<List<PluginVersionConfig>>() {
                }.getType());
        for (final PluginVersionConfig config : version) {
            // Only the first entry with this plugin's id and a higher required version triggers
            // the dialog. For example, a required version of 12 against an installed 10 shows it;
            // equal versions do not.
            if (AppConfig.applicationId.equals(config.applicationId) && config.versionCode > AppConfig.versionCode) {
                onSearch(config.applicationName);
                break;
            }
        }
    }

    private void onSearch(String remarks) {
        MessageDialog builder = new MessageDialog(this, DialogResources.Style.Dialog_Style);

        // The matching entry's application name is inserted into the low-version message template.
        String msg = StringFormatter.format(remarks, getString(ResourceIds.StringRes2.plugin_version_low));
        builder.setMessage(msg);
        builder.setMessageTextSize(15.0F);
        builder.setLeftButtonText(ResourceIds.StringRes2.go_back);
        builder.setRightButtonText(ResourceIds.StringRes2.upgrade_plugin);
        builder.setDialogLevel(DialogLevel.ALERT);
        // 8 is the value of View.GONE, so the close button is hidden.
        builder.setCloseButtonVisibility(8);
        builder.setTitleText(ResourceIds.StringRes2.prompt);
        // With both cancel paths disabled, the user must choose one of the two buttons.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);

        builder.setButtonClickListener(new DialogButtonListener() {
            @Override
            public void onLeftButtonClick(BaseDialog dialog, View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(BaseDialog dialog, View view) {
                AdminServiceProxy.getInstance().routeTo("wlqq://activity/plugin_update");
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, which happens before any early finish, so pages that
        // failed creation are also removed.
        ActivityTracker.getInstance().removeActivity(this);
    }
}
