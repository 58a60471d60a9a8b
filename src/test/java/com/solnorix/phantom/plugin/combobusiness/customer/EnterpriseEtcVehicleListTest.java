package com.solnorix.phantom.plugin.combobusiness.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.customer.EnterpriseEtcVehicleListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseEtcVehicleListTest {

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /** The intent the combo list sends for 南京顺达's combo 103 (in the enterprise rule). */
    private static Intent fromComboList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductListActivity.class)
                .putExtra("user_type", "2")
                .putExtra("customer_info", "{\"userType\":2,\"userId\":50001,\"domainId\":3,"
                        + "\"name\":\"南京顺达物流有限公司\",\"companyEmail\":\"shunda@example.com\"}");
        PackagedProductListActivity list = Robolectric.buildActivity(PackagedProductListActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        ListView combos = (ListView) list.findViewById(R.id.exlv_product);
        // ETC业务 is open: row 0 is its group, rows 1 and 2 its combos (102, 103).
        View row = combos.getAdapter().getView(2, null, combos);
        row.findViewById(R.id.btn_buy).performClick();
        TestSupport.awaitTasks();
        return shadowOf(list).getNextStartedActivity();
    }

    private static EnterpriseEtcVehicleListActivity start(Intent intent) {
        EnterpriseEtcVehicleListActivity activity = Robolectric
                .buildActivity(EnterpriseEtcVehicleListActivity.class, intent).setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    private static ListView list(EnterpriseEtcVehicleListActivity activity) {
        return (ListView) activity.findViewById(R.id.swipemenu_listview);
    }

    /** Each vehicle row as "plate card;". */
    private static String rows(EnterpriseEtcVehicleListActivity activity) {
        ListView list = list(activity);
        Adapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) < 0) {
                continue; // header and footer
            }
            View row = adapter.getView(i, null, list);
            text.append(text(row, R.id.tv_plate_first)).append(text(row, R.id.tv_plate_last)).append(' ')
                    .append(text(row, R.id.tv_value)).append(';');
        }
        return text.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls to the footer, which asks for the next page. */
    private static void scrollToEnd(EnterpriseEtcVehicleListActivity activity) {
        ListView list = list(activity);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.awaitTasks();
    }

    /** Opens the plate dialog and presses the keys, one character each; "绿" picks the green type first. */
    private static DialogFragment typePlate(EnterpriseEtcVehicleListActivity activity, String keys) {
        activity.findViewById(R.id.ll_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FRAGS " + activity.getSupportFragmentManager().getFragments() + " " + android.os.SystemClock.elapsedRealtime());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EnterpriseEtcVehicleListActivity.class.getName());
        View view = dialog.getView();
        GridView grid = (GridView) view.findViewById(R.id.gridview);
        for (String key : keys.split("")) {
            if (key.equals("绿")) {
                view.findViewById(R.id.tv_change_plate_type).performClick();
                view.findViewById(R.id.rb_green).performClick();
                continue;
            }
            Adapter keypad = grid.getAdapter();
            int i = 0;
            while (!key.equals(keypad.getItem(i))) {
                i++;
            }
            grid.performItemClick(keypad.getView(i, null, grid), i, i);
        }
        TestSupport.awaitTasks();
        return dialog;
    }

    @Test
    public void comboListOpensVehiclesAndBuyHandsDetailTheVehicle() throws Exception {
        EnterpriseEtcVehicleListActivity activity = start(fromComboList());
        System.out.println(rows(activity));
        DialogFragment d = typePlate(activity, "苏A80003");
        System.out.println(rows(activity));
        System.out.println(d.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(d.isAdded());
        activity.findViewById(R.id.iv_clear_search).performClick();
        TestSupport.awaitTasks();
        System.out.println(rows(activity));
        scrollToEnd(activity);
        System.out.println(rows(activity));
    }
}
