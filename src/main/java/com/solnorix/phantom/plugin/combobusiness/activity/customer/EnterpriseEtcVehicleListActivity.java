/*
 * Lists an enterprise customer's vehicles with their ETC cards, fifteen per page, and opens the
 * combo detail screen for the vehicle whose buy button is tapped. The customer, combo id and
 * personal-card flag come from the intent before initViews. initViews then shows the company email
 * and name and runs the first search. A search resets paging and reloads; the list footer loads
 * further pages, using the last vehicle's id as the cursor, and a short page turns the footer off.
 * Picking a plate in the plate dialog filters by it, and the clear icon returns to the unfiltered
 * list.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.admin.commons.util.TextHelper;
import com.solnorix.json.GsonHolder;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.EnterpriseInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.EntEtcVehicle;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;
import com.solnorix.phantom.plugin.combobusiness.task.customer.CompanyCarListTask;
import com.solnorix.phantom.plugin.combobusiness.widget.KeyValueTextView;
import com.solnorix.phantom.plugin.combobusiness.widget.PlateNumberDialog;
import com.solnorix.phantom.plugin.combobusiness.widget.PlateNumberView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseEtcVehicleListActivity extends BaseAdminPluginActivity {

    TextView searchConditionView;
    LinearLayout customerInfoLayout;

    SwipeMenuListView vehicleListView;
    EntEtcVehicleAdapter vehicleAdapter;

    private long userId;
    /**
     * Stays -1 when the intent has no combo id, and is passed on as text to the detail screen.
     */
    private long comboId = -1;
    /**
     * Paging cursor sent as preId: 0 for the first page, then the id of the last vehicle received.
     */
    private long nextPageId = 0;

    private ImageView clearSearchView;
    /**
     * Current plate filter; empty means no filter.
     */
    private String vanNumber = "";

    private CustomerInfo customerInfo;
    private boolean hasPersonalCard = false;

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ent_etc_car_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchConditionView = (TextView) findViewById(R.id.tv_search_condition);
        // Shows the placeholder prompt until a plate is chosen.
        resetSearchCondition();
        clearSearchView = (ImageView) findViewById(R.id.iv_clear_search);
        customerInfoLayout = (LinearLayout) findViewById(R.id.ll_customer_info);

        vehicleListView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);
        vehicleAdapter = new EntEtcVehicleAdapter(this, new ArrayList<EntEtcVehicle>());
        vehicleListView.setAdapter(vehicleAdapter);

        // Relies on parseIntentExtras having already filled hasPersonalCard and customerInfo.
        if (hasPersonalCard) {
            showToast(R.string.toast_ent_has_per_card);
        }
        showCustomerInfo();
        // Loads the first page with the empty plate filter.
        onSearch(vanNumber);
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        comboId = intent.getLongExtra("combo_id", -1);
        customerInfo = (CustomerInfo) intent.getSerializableExtra("customer_info");
        hasPersonalCard = intent.getBooleanExtra("has_personal_card", false);
        // The customer extra is required: reading userId from it throws when it is missing.
        userId = customerInfo.userId;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        clearSearchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing restores the prompt, hides the clear icon and reloads all vehicles from
                // the first page.
                vanNumber = "";
                resetSearchCondition();
                clearSearchView.setVisibility(View.GONE);
                onSearch(vanNumber);
            }
        });

        vehicleListView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });
        findViewById(R.id.ll_search).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PlateNumberDialog plateNumberDialog = PlateNumberDialog.newInstance();
                plateNumberDialog.setListener(new PlateNumberDialog.PlateNumberListener() {
                    @Override
                    public void onPlateNumberChosen(PlateNumberDialog.PlateNumberInfo plateNumberInfo) {
                        searchConditionView.setText(plateNumberInfo.plateNumber);
                        clearSearchView.setVisibility(View.VISIBLE);
                        // The chosen plate becomes the filter, and the list restarts from the
                        // first page.
                        onSearch(plateNumberInfo.plateNumber);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                plateNumberDialog.show(getSupportFragmentManager(), getClass().getName());
            }
        });
    }

    private void resetSearchCondition() {
        searchConditionView.setText(R.string.label_input_plate_number);
    }

    public void showVehicleDetail(int position) {
        EntEtcVehicle vehicle = vehicleAdapter.getItem(position);

        // Copies the customer into a JSON tree so that the vehicle's own card, plate number and
        // plate type can replace the customer's before it is sent on.
        JsonObject jo = new GsonBuilder().
                enableComplexMapKeySerialization().
                serializeNulls().setPrettyPrinting().
                create().toJsonTree(customerInfo).getAsJsonObject();
        jo.addProperty("etcCard", vehicle.cardNo);
        jo.addProperty("vehicleNumber", vehicle.vanNumber);
        // The vehicle's ETC plate type is converted to the UC plate type for the customer JSON,
        // while the verify parameters below keep the ETC form.
        jo.addProperty("vehiclePlateType",
                TruckLicensePlateAdapter.getByPlateTypeInEtc(vehicle.plateNoTypeInETC).getPlateTypeInUc());

        Intent intent = new Intent(EnterpriseEtcVehicleListActivity.this, PackagedProductDetailActivity.class);
        // User type, customer and combo id are all passed as strings.
        intent.putExtra("user_type", String.valueOf(customerInfo.userType));
        intent.putExtra("customer_info", jo.toString());
        intent.putExtra("combo_id", String.valueOf(comboId));

        Map<String, Object> param = new HashMap<>(2);
        param.put("plateNumber", vehicle.vanNumber);
        param.put("plateNumberType", TruckLicensePlateAdapter.getByPlateTypeInEtc(vehicle.plateNoTypeInETC).getPlateTypeInETC());
        // Plate number and ETC plate type go as a JSON map under extra_verify_param.
        intent.putExtra("extra_verify_param", GsonHolder.getInstance().toJson(param));

        startActivity(intent);
    }

    public void onSearch(String condition) {
        // A new search restarts at cursor 0 and turns the footer back on, since a short page may
        // have turned it off.
        nextPageId = 0;
        vehicleListView.setRefreshFooterEnable(true);
        vanNumber = condition;
        loadVehicles(true);
    }

    private void loadMore() {
        loadVehicles(false);
    }

    /**
     * reLoad true replaces the list and false appends a page; resetFooter is called on success,
     * failure and error alike.
     */
    private void loadVehicles(final boolean reLoad) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("preId", nextPageId);
        // Page size; onVehiclesLoaded compares against the same 15 to detect the last page.
        params.put("count", 15);
        params.put("vanNumber", vanNumber);
        new CompanyCarListTask(this, params) {
            @Override
            public void onSuccess(List<EntEtcVehicle> vehicles) {
                super.onSuccess(vehicles);
                vehicleListView.resetFooter();
                onVehiclesLoaded(vehicles, reLoad);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                vehicleListView.resetFooter();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                vehicleListView.resetFooter();
            }
        }.execute();
    }

    private void onVehiclesLoaded(List<EntEtcVehicle> vehicles, boolean reload) {
        // A reload clears the old rows before the first page is added.
        if (reload) {
            vehicleAdapter.clear();
        }

        if (!vehicles.isEmpty()) {
            // The last vehicle's id becomes the next cursor; an empty page leaves the cursor as it
            // was.
            nextPageId = vehicles.get(vehicles.size() - 1).id;
        }

        vehicleAdapter.addItems(vehicles);

        // A page shorter than 15 ends paging: pages of 15 then 7 give 22 rows and no footer. A
        // last page of exactly 15 leaves the footer on until an empty page arrives.
        if (vehicles.size() < 15) {
            vehicleListView.setRefreshFooterEnable(false);
        }

        // The empty message appears only when no rows are left at all, not when a later page comes
        // back empty.
        if (vehicleAdapter.getCount() <= 0) {
            vehicleListView.setEmpty(getString(R.string.no_more_data));
        }
    }

    private void showCustomerInfo() {
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewParams.setMargins(0, (int) getResources().getDimension(R.dimen.om_dimen_5), 0, 0);
        // The customer is cast to EnterpriseInfo, which throws for any other subtype.
        if (customerInfo != null) {
            EnterpriseInfo enterpriseInfo = (EnterpriseInfo) customerInfo;
            KeyValueTextView emailTxtView = new KeyValueTextView(this);
            emailTxtView.setKeyDecsText(getString(R.string.company_email));
            emailTxtView.setValueText(enterpriseInfo.companyEmail);
            customerInfoLayout.addView(emailTxtView, viewParams);

            KeyValueTextView companyNameView = new KeyValueTextView(this);
            companyNameView.setKeyDecsText(getString(R.string.company_name));
            companyNameView.setValueText(enterpriseInfo.name);
            customerInfoLayout.addView(companyNameView, viewParams);
        }
    }

    private class EntEtcVehicleAdapter extends BaseListAdapter<EntEtcVehicle> {

        public EntEtcVehicleAdapter(Context context, List<EntEtcVehicle> vehicles) {
            super(context, R.layout.item_list_vehicle, vehicles);
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<EntEtcVehicle>.ViewHolder viewHolder) {
            PlateNumberView plateNumberView = (PlateNumberView) viewHolder.findView(R.id.view_plate_number);
            KeyValueTextView etcCardView = (KeyValueTextView) viewHolder.findView(R.id.keytv_etc_card);
            TextView buyView = (TextView) viewHolder.findView(R.id.tv_buy);

            EntEtcVehicle vehicle = items.get(position);
            plateNumberView.setPlateNumber(vehicle.vanNumber,
                    TruckLicensePlateAdapter.getByPlateTypeInEtc(vehicle.plateNoTypeInETC));
            String cardNo = vehicle.cardNo;
            // Empty cards, or cards of four characters or fewer, are shown unmasked; longer ones
            // have their last four characters replaced, so "1234567890" shows as "123456****".
            if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 4) {
                etcCardView.setValueText(cardNo);
            } else {
                etcCardView.setValueText(TextHelper.concat(cardNo.substring(0, cardNo.length() - 4), "****"));
            }

            // The position is stored on the button and read back on click, because a new listener
            // is set for every bound row.
            buyView.setTag(position);
            buyView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Integer position = (Integer) v.getTag();
                    showVehicleDetail(position);
                }
            });
            return convertView;
        }

    }
}
