/*
 * Backs a list of trade orders, turning each TradeOrderInfo into a row of the
 * om_trade_order_list_item layout. The adapter holds the list handed to the constructor by
 * reference. removeItem, addOrders and clear change that list in place without notifying the list
 * view, so callers refresh the view themselves. getView reuses recycled rows through a ViewHolder
 * kept in the row tag and fills in status, number, amount, product, party and times. It also wires
 * the cancel and pay buttons back to the hosting MyTradeOrderRecordsActivity with the row
 * position.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrderInfo;
import com.solnorix.phantom.plugin.combobusiness.constants.PayType;
import com.solnorix.utils.CameraHelper;
import com.solnorix.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

class TradeOrderAdapter extends BaseAdapter {
    public List<TradeOrderInfo> orders;
    public Context context;
    /**
     * Fixed per adapter: true shows the seller label with the creator name and hides cancel, while
     * false shows the buyer name and offers cancel.
     */
    private final boolean seller;

    public TradeOrderAdapter(ArrayList<TradeOrderInfo> orders, Context context, boolean seller) {
        this.orders = orders;
        this.context = context;
        this.seller = seller;
    }

    public void removeItem(int position) {
        orders.remove(position);
    }

    public void addOrders(List<TradeOrderInfo> orders) {
        this.orders.addAll(orders);
    }

    public void clear() {
        orders.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows instead of failing.
        return null == orders ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null == orders ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id shifts when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its children looked up; a recycled row brings its
        // ViewHolder in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.om_trade_order_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TradeOrderInfo model = orders.get(position);
        // status: 2 to be paid, 1 done, 0 canceled, 4 partially refunded, 5 refunded
        if (2 == model.status) {
            // An unpaid order shows the pay area, and who pays decides the button. An order whose
            // payerType equals PayType.USER_PAY gets the user-pay text with no button, and any
            // other payer gets the pay button with the to-be-paid text.
            viewHolder.payLayout.setVisibility(View.VISIBLE);
            if (model.payerType == PayType.USER_PAY.getType()) {
                viewHolder.payButton.setVisibility(View.GONE);
                viewHolder.status.setText(context.getString(R.string.om_user_pay));
            } else {
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.status.setText(context.getString(R.string.om_to_be_pay));
            }
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.ac1));
        } else if (1 == model.status) {
            // Each of the other listed states hides the pay area, because a recycled row may still
            // have it showing from an unpaid order.
            viewHolder.payLayout.setVisibility(View.GONE);
            viewHolder.status.setText(context.getString(R.string.om_done));
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.om_green));
        } else if (0 == model.status) {
            viewHolder.payLayout.setVisibility(View.GONE);
            viewHolder.status.setText(context.getString(R.string.om_canceled));
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_555555));
        } else if (4 == model.status) {
            viewHolder.payLayout.setVisibility(View.GONE);
            viewHolder.status.setText(context.getString(R.string.om_refund_partial_status));
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (5 == model.status) {
            viewHolder.payLayout.setVisibility(View.GONE);
            viewHolder.status.setText(context.getString(R.string.om_refund_status));
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.orange));
        }

        viewHolder.billNo.setText(model.getOrderNo());

        //设置价格
        viewHolder.amount.setText(context.getResources().getString(R.string.om_price_info, model.getActualAmount()));

        viewHolder.productName.setText(model.getProducts());

        viewHolder.buyerLabel.setText(seller ? R.string.om_combo_seller : R.string.om_combo_buyer);
        viewHolder.buyerName.setText(seller ? model.creatorName : model.getBuyerName());
        viewHolder.createTime.setText(DateFormatter.format(model.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // A non-positive update time yields an empty string, so the row does not keep the time of
        // the order this view last showed.
        viewHolder.updateTime.setText(model.getUpdateTime() > 0 ? DateFormatter.format(model.getUpdateTime(), "yyyy-MM-dd HH:mm") : "");

        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        if (seller) {
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else {
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            // The click casts the context to MyTradeOrderRecordsActivity, so the adapter must be
            // built with that activity as its context.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraHelper.log("TradeRecordListAdapter", "取消订单");
                    ((MyTradeOrderRecordsActivity)context).showCancelDialog(position);
                }
            });
        }
        // The pay listener is bound on every row, but the button is visible only for unpaid orders
        // not paid by the user.
        viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraHelper.log("TradeRecordListAdapter", "去支付");
                ((MyTradeOrderRecordsActivity)context).payOrder(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated; an id missing from the
     * layout leaves its field null.
     */
    static class ViewHolder {
        TextView billNo;
        TextView status;
        TextView productName;
        TextView createTime;
        TextView updateTime;
        TextView buyerName;
        TextView amount;
        TextView buyerLabel;
        Button payButton;
        Button cancelButton;
        LinearLayout payLayout;

        ViewHolder(View view) {
            this.billNo = (TextView) view.findViewById(R.id.tv_trade_billno);
            this.status = (TextView) view.findViewById(R.id.tv_order_status);
            this.productName = (TextView) view.findViewById(R.id.tv_product_name);
            this.createTime = (TextView) view.findViewById(R.id.tv_order_create);
            this.updateTime = (TextView) view.findViewById(R.id.tv_order_update);
            this.buyerName = (TextView) view.findViewById(R.id.tv_order_buyer);
            this.amount = (TextView) view.findViewById(R.id.tv_order_amount);
            this.buyerLabel = (TextView) view.findViewById(R.id.tv_order_buyer_label);

            this.payButton = (Button) view.findViewById(R.id.bt_gopay);
            this.cancelButton = (Button) view.findViewById(R.id.bt_cancel);
            this.payLayout = (LinearLayout) view.findViewById(R.id.ll_trade_tobe_pay);
        }
    }
}
