/*
 * Binds one refundable order to each list row. A row shows the combo name, buyer name and mobile,
 * paying employee, creation time as year-month-day hour:minute and actual amount, plus a plate
 * line that appears only when the order has a plate number.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.RefundableOrder;
import com.solnorix.utils.date.DateFormatter;

import java.util.List;

class RefundableOrderAdapter extends BaseListAdapter<RefundableOrder> {

    public RefundableOrderAdapter(Context context, List<RefundableOrder> orderList) {
        super(context, R.layout.om_refundable_order_list_item, orderList);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<RefundableOrder>.ViewHolder holder) {
        // Views are looked up through the holder on each bind; the row layout is fixed in the
        // constructor.
        TextView tvUser = (TextView) holder.findView(R.id.tv_user);
        TextView tvComboName = (TextView) holder.findView(R.id.tv_combo_name);
        TextView tvEmployeeName = (TextView) holder.findView(R.id.tv_employee_name);
        TextView tvMobile = (TextView) holder.findView(R.id.tv_mobile);
        TextView tvAmount = (TextView) holder.findView(R.id.tv_amount);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        TextView tvPlateNumber = (TextView) holder.findView(R.id.tv_plate_number);

        RefundableOrder order = getItem(position);
        tvComboName.setText(context.getString(R.string.om_combo_name1, order.getComboName()));
        tvUser.setText(order.getBuyerName());
        tvEmployeeName.setText(context.getString(R.string.om_operator_employee,
                order.getPayerName()));
        tvTime.setText(context.getString(R.string.om_deal_time,
                DateFormatter.format(order.getCreateTime(), "yyyy-MM-dd HH:mm")));
        // The amount goes through String.valueOf, so it appears in the number's default text form
        // inside the price string.
        tvAmount.setText(context.getString(R.string.om_price, String.valueOf(order.getActualAmount())));
        tvMobile.setText(context.getString(R.string.om_mobile_format, order.getBuyerMobile()));
        // Rows are reused, so the plate line is set to visible or gone on every bind; without the
        // gone branch, a reused row could keep another order's plate.
        if (!TextUtils.isEmpty(order.plateNumber)) {
            tvPlateNumber.setText(context.getString(R.string.om_plate_number_colon, order.plateNumber));
            tvPlateNumber.setVisibility(View.VISIBLE);
        } else {
            tvPlateNumber.setVisibility(View.GONE);
        }
        // The holder works on convertView, which is returned as given.
        return convertView;
    }
}
