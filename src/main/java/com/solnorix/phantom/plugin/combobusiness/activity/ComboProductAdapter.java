/*
 * Renders each ComboProduct of a combo as one row of the optional_group_item layout. Each row gets
 * the name, quantity, actual price, original price and a refundable mark of the item at that
 * position. Views come from the holder passed in by BaseListAdapter, and the items list and
 * context it exposes are read directly.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;

import java.util.List;

/**
 * List adapter for sub products of a combo.
 */
class ComboProductAdapter extends BaseListAdapter<ComboProduct> {

    public ComboProductAdapter(Context context, List<ComboProduct> items) {
        super(context, R.layout.optional_group_item, items);
    }

    @Override
    public View bindView(int aPosition, View aConvertView, BaseListAdapter<ComboProduct>.ViewHolder aHolder) {
        TextView nameView = (TextView) aHolder.findView(R.id.tv_product_name);
        TextView amountView = (TextView) aHolder.findView(R.id.tv_quantity);
        TextView priceText = (TextView) aHolder.findView(R.id.tv_product_price);
        TextView originPriceText = (TextView) aHolder.findView(R.id.tv_product_original_price);
        // The original price is drawn struck through, so it reads as the replaced price beside the
        // actual one.
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView markView = (TextView) aHolder.findView(R.id.tv_mark);

        ComboProduct product = items.get(aPosition);
        nameView.setText(product.productName);
        amountView.setText(context.getString(R.string.om_number_format, product.getProductAmount()));
        priceText.setText(context.getString(R.string.om_price_format, product.getActualPrice()));
        originPriceText.setText(context.getString(R.string.om_price_format, product.getOriginPrice()));
        markView.setText(R.string.om_refundable);
        // The mark text is set on every bind, but the mark is visible only when getCanRefund()
        // returns exactly 1. Any other value, such as 0, hides it with GONE, so it takes no space
        // in the row.
        if (product.getCanRefund() == 1) {
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }

        return aConvertView;
    }
}
