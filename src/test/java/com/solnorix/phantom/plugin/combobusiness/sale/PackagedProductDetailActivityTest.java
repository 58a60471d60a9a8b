/*
 * Tests the combo detail screen. It loads a combo by id for a customer passed as JSON, then lays
 * out tabs, restriction rows, products and gifts. Buy is enabled only once every restriction row
 * is verified, and buy then starts the order page with card and combo extras. Screens are opened
 * through open(), which records each controller so tearDown can destroy them. The screens share
 * ComboSelectionHolder state, which one test uses to push a different combo into an open screen.
 * The ETC card row is checked with verify(), which types into it and waits for the request;
 * texts() flattens a view's TextViews into one "|"-joined string so whole rows compare at once.
 */
package com.solnorix.phantom.plugin.combobusiness.sale;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.dialog.TwoButtonDialog;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductPlaceAnOrderActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.manager.ComboSelectionHolder;
import com.solnorix.phantom.plugin.combobusiness.manager.DriverJsonBuilder;
import com.solnorix.phantom.plugin.combobusiness.widget.ComboRestrictionView;
import com.solnorix.phantom.plugin.combobusiness.widget.EtcLimitConditionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackagedProductDetailActivityTest {

    /**
     * Every controller that open() builds, in order; a test that opens two screens, as
     * comboBoughtBeforeIsFlagged does, has both destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /** Destroying drops the observers the screens left on the shared ComboSelectionHolder. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /** The customer_info the combo list passes on for a searched driver (yellow plate). */
    private static String driver(long id, String plate) {
        NewDriverInfo info = new NewDriverInfo();
        info.id = id;
        // info.vehicle is used directly, so a new NewDriverInfo must already hold a vehicle
        // object.
        info.vehicle.plateNumber = plate;
        return DriverJsonBuilder.buildDriverJson(info).toString();
    }

    private PackagedProductDetailActivity open(String userType, String customer, long comboId) {
        // The combo id goes out as a String, yet the order page later reads it as a long;
        // extraParam is JSON text, which reaches the order page as a HashMap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductDetailActivity.class)
                .putExtra("user_type", userType)
                .putExtra("customer_info", customer)
                .putExtra("combo_id", String.valueOf(comboId))
                .putExtra("extraParam", "{\"source\":\"3\"}");
        ActivityController<PackagedProductDetailActivity> controller =
                Robolectric.buildActivity(PackagedProductDetailActivity.class, intent).setup();
        // Recorded before waiting, so a screen that finishes during setup, as in
        // missingCustomerClosesTheScreen, is still destroyed.
        started.add(controller);
        TestSupport.awaitTasks();
        return controller.get();
    }

    private static ViewGroup group(View root, int id) {
        return (ViewGroup) root.findViewById(id);
    }

    /** All texts under a view, each followed by "|". */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A TextView, including a Button or EditText, adds its text and is not walked further; a
        // ViewGroup is walked depth-first in child order; any other view adds nothing. For
        // example, a row with a name, a badge and a quantity gives "name|badge|x1|".
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static EtcLimitConditionView etcRow(PackagedProductDetailActivity activity) {
        // Restriction rows are the children of ll_conditions, and the first EtcLimitConditionView
        // among them is returned.
        ViewGroup rows = group(activity.getWindow().getDecorView(), R.id.ll_conditions);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof EtcLimitConditionView) {
                return (EtcLimitConditionView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no ETC card row");
    }

    /** Types into the card input and taps verify; then lets the clicks' debounce time pass. */
    private static EtcLimitConditionView verify(PackagedProductDetailActivity activity, String typed) {
        EtcLimitConditionView row = etcRow(activity);
        ((EditText) row.findViewById(R.id.et_limit_input)).setText(typed);
        // The verify tap may send a card request, so the test waits for background tasks before
        // reading the result.
        row.findViewById(R.id.btn_validate).performClick();
        TestSupport.awaitTasks();
        // The extra second lets the next verify in the same test, as in
        // cardOfWrongPrefixOrTooShortIsRefused, register as a new click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row;
    }

    @Test
    public void detailShowsComboAndVerifiedCardOpensOrderPage() {
        // User type "0" is the driver path; combo 101 is the ETC combo with a card restriction.
        PackagedProductDetailActivity activity = open("0", driver(10006, "苏A10006"), 101);
        View buy = activity.findViewById(R.id.btn_buy);

        assertEquals("ETC记账卡办理套餐", text(activity.getWindow().getDecorView(), R.id.tv_combo_full_name));
        // The price is shown with "¥" and two decimals.
        assertEquals("¥698.00", text(activity.getWindow().getDecorView(), R.id.tv_combo_price));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_detail);
        // Two pager pages, matching the two tab titles.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("购买限制|套餐明细|", texts(activity.findViewById(R.id.tab_indicator)));

        // Restrictions: the client restriction H9999 is dropped; the unverified card row comes first.
        ViewGroup restrictions = group(activity.getWindow().getDecorView(), R.id.ll_conditions);
        assertEquals(2, restrictions.getChildCount());
        EtcLimitConditionView card = etcRow(activity);
        assertEquals(card, restrictions.getChildAt(0));
        assertEquals("ETC卡限制", text(card, R.id.tv_limit_title));
        assertEquals("苏通卡", text(card, R.id.tv_limit_setting));
        // The plate's card is found and shown without its last four digits.
        assertEquals("3201000000000088", text(card, R.id.tv_fill_info));
        assertTrue(restrictions.getChildAt(1) instanceof ComboRestrictionView);
        assertEquals("销售区域", text(restrictions.getChildAt(1), R.id.tv_limit_title));

        // Products and gifts.
        ViewGroup products = group(activity.getWindow().getDecorView(), R.id.ll_product);
        assertEquals(2, products.getChildCount());
        // A product row reads name, refund badge, quantity, then two prices.
        assertEquals("ETC车载设备(OBU)|可退|x1|¥198.00|¥298.00|", texts(products.getChildAt(0)));
        assertEquals("ETC首次充值", text(products.getChildAt(1), R.id.tv_product_name));
        ViewGroup gifts = group(activity.getWindow().getDecorView(), R.id.ll_gift);
        assertEquals(1, gifts.getChildCount());
        assertEquals("行车记录仪", text(gifts.getChildAt(0), R.id.tv_product_name));
        assertEquals("OBU设备加首次充值，送行车记录仪", text(activity.getWindow().getDecorView(), R.id.tv_combo_desc));
        // Buy starts disabled because the card row is not yet verified.
        assertFalse(buy.isEnabled());

        // Only the last four digits are typed; with the 16 shown digits they form the 20-digit
        // number "32010000000000880006" sent on to the order page.
        verify(activity, "0006");
        assertTrue(card.isVerified());
        // Once verified, the card input is locked.
        assertFalse(card.findViewById(R.id.et_limit_input).isEnabled());
        assertTrue(buy.isEnabled());
        // No duplicate-purchase alert appears for this driver; comboBoughtBeforeIsFlagged shows
        // the case where it does.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);

        buy.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackagedProductPlaceAnOrderActivity.class.getName(), order.getComponent().getClassName());
        // The customer arrives as a Serializable CustomerInfo whose userId is the driver id.
        assertEquals(10006, ((CustomerInfo) order.getSerializableExtra("customer_info")).userId);
        assertEquals(101L, order.getLongExtra("combo_id", -1));
        assertEquals("ETC记账卡办理套餐", order.getStringExtra("combo_name"));
        assertEquals("32010000000000880006", order.getStringExtra("etc_card_no"));
        assertEquals("苏通卡(记账卡)", order.getStringExtra("etc_card_type"));
        // The extraParam JSON arrives as a HashMap of its fields, and user_type "0" arrives as int
        // 0 under "userType".
        assertEquals("3", ((HashMap<?, ?>) order.getSerializableExtra("extra_param")).get("source"));
        assertEquals(0, order.getIntExtra("userType", -1));
    }

    @Test
    public void cardOfWrongPrefixOrTooShortIsRefused() {
        // 苏A10016 has no card on record, so the whole number is typed.
        PackagedProductDetailActivity activity = open("0", driver(10016, "苏A10016"), 101);
        View buy = activity.findViewById(R.id.btn_buy);
        // An empty fill info means no card prefix is shown, so each verify below gets the full
        // number.
        assertEquals("", text(etcRow(activity), R.id.tv_fill_info));

        // A card type outside the combo's rule (3201/3202).
        EtcLimitConditionView card = verify(activity, "37010000000000770012");
        // The prefix 3701 is outside the combo's accepted 3201/3202, so verification fails with
        // this toast.
        assertEquals("ETC卡类型不符合套餐要求", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isVerified());

        // A card of no known type.
        verify(activity, "99990000000000000001");
        assertEquals("该ETC卡不能办理此套餐", ShadowToast.getTextOfLatestToast());

        // Under 10 characters: refused before any request.
        verify(activity, "320100000");
        // The length check gives its own toast; card and buy stay unverified and disabled.
        assertEquals("ETC卡号不能少于10位", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isVerified());
        assertFalse(buy.isEnabled());

        // performClick runs the listener even on a disabled view, which exposes the screen's own
        // guard: a toast and no started activity.
        buy.performClick();
        assertEquals("购买限制条件未全部满足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void comboBoughtBeforeIsFlagged() {
        // The free combo 203 was already taken by driver 10001: its "not bought before" row is not met.
        PackagedProductDetailActivity free = open("0", driver(10001, "苏A10001"), 203);
        ViewGroup restrictions = group(free.getWindow().getDecorView(), R.id.ll_conditions);
        View notBought = restrictions.getChildAt(0);
        assertEquals("未购买过该套餐", text(notBought, R.id.tv_limit_title));
        // A ComboRestrictionView that is not verified keeps buy disabled, as the next assertions
        // show.
        assertFalse(((ComboRestrictionView) notBought).isVerified());
        // The second row's description shows the region as "全国".
        assertEquals("全国", text(restrictions.getChildAt(1), R.id.tv_limit_desc));
        assertFalse(free.findViewById(R.id.btn_buy).isEnabled());

        // The driver also bought combo 101: verifying the card brings up the alert.
        PackagedProductDetailActivity etc = open("0", driver(10001, "苏A10001"), 101);
        // Completing this driver's card runs the check, and the server's duplicate-purchase answer
        // opens a TwoButtonDialog instead of enabling buy.
        verify(etc, "0001");
        TwoButtonDialog alert = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(texts(alert.getWindow().getDecorView()).contains("该车已购买过此套餐，不能重复购买"));
    }

    @Test
    public void optionGroupOpensReadOnly() {
        // Combo 102 has an option group, so its price is shown as a range from the cheapest to the
        // dearest option.
        PackagedProductDetailActivity activity = open("0", driver(10006, "苏A10006"), 102);
        View decor = activity.getWindow().getDecorView();
        assertEquals("¥195.00-485.00", text(decor, R.id.tv_combo_price));
        View row = group(decor, R.id.ll_product).getChildAt(0);
        // An option-group row shows a "查看" link and a choice mode in place of a refund badge and
        // quantity.
        assertEquals("充值面额|查看|选择方式：多选一|¥195.00-485.00|¥200.00-500.00|", texts(row));
        // A combo with no gifts hides the whole gift block.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_gift).getVisibility());

        row.findViewById(R.id.tv_see).performClick();
        // Idling the looper lets the options dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("销售方式：多选一", text(dialog.getWindow().getDecorView(), R.id.tv_group_option));
        ListView list = (ListView) dialog.findViewById(R.id.lv_data);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second option.
        assertEquals("充值500元|可退|x1|¥485.00|¥500.00|", texts(list.getAdapter().getView(1, null, list)));
        // Read-only: tapping a product picks nothing.
        assertNull(list.getOnItemClickListener());
    }

    @Test
    public void anotherComboReplacesTheRowsShown() {
        // Combo 101: two products, a gift, two restriction rows; 102: one option group, no gift.
        open("0", driver(10006, "苏A10006"), 101);
        // The singleton is shared by every screen; right after combo 101 opens it holds that
        // combo's detail, which is saved for later.
        ComboSelectionHolder holder = ComboSelectionHolder.getInstance();
        ComboDetailInfo etcCombo = holder.getComboDetail();
        // Opening combo 102 replaces the holder's combo detail.
        PackagedProductDetailActivity activity = open("0", driver(10006, "苏A10006"), 102);
        // Selecting the saved 101 detail again makes the open 102 screen redraw. The counts show
        // the old rows were replaced, not added to: 2 products rather than 3, and the gift block,
        // hidden for 102, is visible again.
        holder.select(etcCombo, holder.getCustomer());
        TestSupport.awaitTasks();
        View decor = activity.getWindow().getDecorView();
        assertEquals(2, group(decor, R.id.ll_product).getChildCount());
        assertEquals(1, group(decor, R.id.ll_gift).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_gift).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_gift_label).getVisibility());
        assertEquals(2, group(decor, R.id.ll_conditions).getChildCount());
    }

    @Test
    public void missingCustomerClosesTheScreen() {
        // With no customer_info, the screen finishes during setup.
        assertTrue(open("0", null, 101).isFinishing());
    }

    @Test
    public void insuranceComboShowsConsignorSalesman() {
        // The consignor is given in the plain customer JSON with userType 1, not built through
        // DriverJsonBuilder.
        String consignor = "{\"userType\":1,\"userId\":60001,\"domainId\":2,\"name\":\"赵明\",\"mobile\":\"13600000001\"}";
        // User type "1" with combo 301 is the insurance case.
        PackagedProductDetailActivity activity = open("1", consignor, 301);
        TextView salesman = (TextView) activity.findViewById(R.id.tv_ins_salesman);
        assertEquals(View.VISIBLE, salesman.getVisibility());
        assertEquals("保险业务员：钱保险", salesman.getText().toString());
        // Its one restriction (nation-wide) is met, so buy is open at once.
        assertTrue(activity.findViewById(R.id.btn_buy).isEnabled());
    }
}
