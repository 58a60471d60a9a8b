/*
 * Shows completed share tasks: after the shared fields are filled, each row's corner status text
 * tells whether the combo finished or was refunded.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.share.ActivityDriverInfo;

import java.util.List;

public class FinishedShareAdapter extends DriverInfoAdapter {

    public FinishedShareAdapter(Context context, List<ActivityDriverInfo> items) {
        super(context, items);
    }

    @Override
    public View bindView(int i, View convertView, BaseListAdapter<ActivityDriverInfo>.ViewHolder viewHolder) {
        super.bindView(i, convertView, viewHolder);
        final TextView cornerTextView = (TextView) viewHolder.findView(R.id.share_finished_status);
        // A true comboStatus gives the finished text in ac1 with a blue border, and false gives
        // the refund text in mc2_50f with a black border. Both branches set text, color and
        // background, so a recycled row never keeps the other state's look.
        if (items.get(i).comboStatus) {
            cornerTextView.setText(context.getResources().getString(R.string.share_finished));
            cornerTextView.setTextColor(context.getResources().getColor(R.color.ac1));
            cornerTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_blue_border));
        } else {
            cornerTextView.setText(context.getResources().getString(R.string.share_refund));
            cornerTextView.setTextColor(context.getResources().getColor(R.color.mc2_50f));
            cornerTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_black_border));
        }
        return convertView;
    }
}
