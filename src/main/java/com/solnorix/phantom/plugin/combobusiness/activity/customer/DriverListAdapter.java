/*
 * Fills one row of the driver search list for each NewDriverInfo. The base adapter inflates
 * om_driver_info_list_item and hands each row's holder to bindView. bindView finds the six text
 * views and copies in name, driver type, phone and last login date. It also turns the vehicle's
 * plate type code into a colored label. Rows keep no state of their own: everything is read from
 * items at the given position.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.customer;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.VehicleInfo;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;
import com.solnorix.utils.LegacyCameraApi;
import com.solnorix.utils.date.DateFormatter;

import java.util.List;

class DriverListAdapter extends BaseListAdapter<NewDriverInfo> {

    public DriverListAdapter(Context context, List<NewDriverInfo> dataList) {
        super(context, R.layout.om_driver_info_list_item, dataList);
    }

    @Override
    public View bindView(final int position, View view, BaseListAdapter.ViewHolder holder) {
        TextView contacts = (TextView) holder.findView(R.id.tv_contacts);
        TextView mainTag = (TextView) holder.findView(R.id.tv_tag_main);
        TextView plateNumber = (TextView) holder.findView(R.id.tv_plate_number);
        TextView plateType = (TextView) holder.findView(R.id.tv_plate_type);
        TextView contactsPhone = (TextView) holder.findView(R.id.tv_contacts_phone);
        TextView lastLoginTime = (TextView) holder.findView(R.id.tv_last_login_time);

        NewDriverInfo driver = items.get(position);
        // The name falls back to unitMobile when realname is null or empty, so a driver with no
        // real name is listed under that number.
        contacts.setText(
                TextUtils.isEmpty(driver.realname) ? driver.unitMobile : driver.realname);
        mainTag.setText(driver.driverType);

        VehicleInfo vehicleInfo = driver.vehicle;

        // Both branches set the plate tag's visibility and text, because a row view may be reused
        // for another driver and would otherwise keep the previous driver's label.
        if (null == vehicleInfo) {
            plateNumber.setText("");
            plateType.setVisibility(View.GONE);
        } else {
            plateNumber.setText(vehicleInfo.plateNumber);

            plateType.setVisibility(View.VISIBLE);
            // Each branch compares plateNumberType with the code TruckLicensePlateAdapter gives
            // for one plate color, then colors the matching label mc1, ac1 or ac5. A code that
            // matches none of them leaves the tag visible but empty.
            if (TruckLicensePlateAdapter.YELLOW.getPlateTypeInUc() == vehicleInfo.plateNumberType) {
                plateType.setText(LegacyCameraApi.buildSpannable(new ForegroundColorSpan(context.getResources().getColor(R.color.mc1)),
                        context.getString(R.string.plate_type_yellow)));
            } else if (TruckLicensePlateAdapter.BLUE.getPlateTypeInUc() == vehicleInfo.plateNumberType) {
                plateType.setText(LegacyCameraApi.buildSpannable(new ForegroundColorSpan(context.getResources().getColor(R.color.ac1)),
                        context.getString(R.string.plate_type_blue)));
            } else if (TruckLicensePlateAdapter.GREEN.getPlateTypeInUc() == vehicleInfo.plateNumberType) {
                plateType.setText(LegacyCameraApi.buildSpannable(new ForegroundColorSpan(context.getResources().getColor(R.color.ac5)),
                        context.getString(R.string.plate_type_green)));
            } else if (TruckLicensePlateAdapter.YELLOW_GREEN.getPlateTypeInUc() == vehicleInfo.plateNumberType) {

                CharSequence yellowGreen = LegacyCameraApi.buildSpannable
                        (new ForegroundColorSpan(context.getResources().getColor(R.color.ac5)), context.getString(R.string.plate_type_yellow_green));
                // For the two-color plate the whole label is first colored ac5, then the range 0
                // to 1 is recolored mc1, so the start of the label carries the second color.
                yellowGreen = LegacyCameraApi.applyColorSpan(yellowGreen, 0, 1, context.getResources().getColor(R.color.mc1));
                plateType.setText(yellowGreen);
            } else {
                plateType.setText("");
            }
        }

        contactsPhone.setText(driver.mobile);
        lastLoginTime.setText(
                DateFormatter.format(driver.lastLoginTime, "yyyy-MM-dd"));
        return view;
    }
}
