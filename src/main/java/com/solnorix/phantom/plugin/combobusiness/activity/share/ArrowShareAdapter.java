/*
 * Shows unfinished share tasks by filling each row as DriverInfoAdapter does, then putting a
 * right-arrow drawable at the end of the corner status text.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.share.ActivityDriverInfo;

import java.util.List;

public class ArrowShareAdapter extends DriverInfoAdapter {
    public ArrowShareAdapter(Context context, List<ActivityDriverInfo> items) {
        super(context, items);
    }

    @Override
    public View bindView(int i, View convertView, BaseListAdapter<ActivityDriverInfo>.ViewHolder viewHolder) {
        super.bindView(i, convertView, viewHolder);
        final TextView cornerTextView = (TextView) viewHolder.findView(R.id.share_finished_status);
        // Only the right-hand drawable is given; passing null for the other three sides clears any
        // left, top or bottom drawable.
        cornerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_arrow_right), null);
        return convertView;
    }
}
