/*
 * Binds ActivityDriverInfo records to adapter_finished_share_list_item rows through
 * BaseListAdapter, writing login name, user name, trade number and combo name into four text
 * views. ArrowShareAdapter and FinishedShareAdapter call this bindView first and then restyle the
 * corner status view, so these four fields are the part every row shares.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.share.ActivityDriverInfo;

import java.util.List;

public class DriverInfoAdapter extends BaseListAdapter<ActivityDriverInfo> {

    public DriverInfoAdapter(Context context, List<ActivityDriverInfo> items) {
        super(context, R.layout.adapter_finished_share_list_item, items);
    }

    @Override
    public View bindView(int i, View convertView, BaseListAdapter<ActivityDriverInfo>.ViewHolder viewHolder) {
        final TextView loginNameTextView = (TextView) viewHolder.findView(R.id.login_name);
        final TextView userNameTextView = (TextView) viewHolder.findView(R.id.user_name);
        final TextView orderNoTextView = (TextView) viewHolder.findView(R.id.order_no);
        final TextView orderTypeTextView = (TextView) viewHolder.findView(R.id.order_type);

        // The item is read from the inherited items list at the bound position, the same list and
        // index the subclasses use for their corner text.
        ActivityDriverInfo info = items.get(i);

        // Every field is set, even an empty one, so a recycled row keeps no text of the previous
        // item.
        loginNameTextView.setText(info.loginName);
        userNameTextView.setText(info.userName);
        orderNoTextView.setText(info.tradeNo);
        orderTypeTextView.setText(info.comboName);
        return convertView;
    }
}
