/*
 * Expandable list adapter that shows combo categories as group rows and the combos of each
 * category as child rows. details runs parallel to categories: details.get(i) holds the combos of
 * categories.get(i), so the two lists need matching size and order. Child rows list a combo's
 * products and product groups as numbered text and pick the price and button text from the combo's
 * groups and canSale flag. Buy taps are reported by position to the OnBuyClickListener. The
 * setters only swap references, so notifyDataSetChanged is needed before the list redraws.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboCategory;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;
import com.solnorix.phantom.plugin.combobusiness.widget.CircleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 套餐列表适配器
 */
class ComboExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final OnBuyClickListener listener;
    private ArrayList<ComboCategory> categories = new ArrayList<>();
    /**
     * The outer index is the group position, matching categories. The inner index is the child
     * position within that category.
     */
    private List<List<ComboDetailInfo>> details = new ArrayList<>();


    public ComboExpandableAdapter(Context context, ArrayList<ComboCategory> categories,
                                  List<List<ComboDetailInfo>> details, OnBuyClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.details = details;
        this.listener = listener;
    }

    /**
     * Replaces the reference only. Nothing is copied and no change notification is sent;
     * setDetails behaves the same way.
     */
    public void setCategories(ArrayList<ComboCategory> categories) {
        this.categories = categories;
    }

    public void setDetails(List<List<ComboDetailInfo>> details) {
        this.details = details;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return details.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to keep rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View contentView = convertView;
        // A convertView handed back by the list is reused. Both branches below set the text color,
        // arrow and background, so no state from a previous group carries over.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.om_product_category_item, parent, false);
        }
        // The root of the category item layout has to be a TextView, because the inflated view is
        // cast to TextView directly.
        TextView textView = (TextView) contentView;
        if (isExpanded) {
            textView.setTextColor(context.getResources().getColor(R.color.ac1));
            Drawable drawable = context.getResources().getDrawable(R.drawable.om_icon_acv_arrow_up);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            textView.setBackgroundColor(context.getResources().getColor(R.color.mc3));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.mc2));
            Drawable drawable = context.getResources().getDrawable(R.drawable.om_icon_acv_arrow_down);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        textView.setText(categories.get(groupPosition).categoryName);
        return contentView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder viewHolder;
        View v = convertView;
        // The holder built on first inflation is kept in the view's tag, so recycled rows skip the
        // findViewById calls.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.om_product_child_item, parent, false);
            viewHolder = new ChildViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) v.getTag();
        }
        ComboDetailInfo comboInfo = (ComboDetailInfo) getChild(groupPosition, childPosition);
        viewHolder.shortName.setText(comboInfo.abbreviation);
        viewHolder.fullName.setText(comboInfo.name);
        // A combo without product groups shows its single actualPrice; with groups,
        // getActualPriceRange supplies a range string. productGroups has to be non-null here,
        // because isEmpty is called on it.
        if (comboInfo.productGroups.isEmpty()) {
            viewHolder.price.setText(context.getString(R.string.om_price_info, comboInfo.actualPrice));
        } else {
            viewHolder.price.setText(context.getString(R.string.om_group_price, comboInfo.getActualPriceRange()));
        }
        StringBuffer buffer = new StringBuffer();
        List<ComboProduct> products = comboInfo.products;
        int len = products.size();
        for (int i = 0; i < len; i++) {
            ComboProduct product = products.get(i);
            buffer.append(i + 1).append('.').append(product.getProductName()).append("  ").
                    append('x').append(product.getProductAmount()).append('\n');
        }

        for (int i = 0; i < comboInfo.productGroups.size(); i++) {
            GroupProductVO productVO = comboInfo.productGroups.get(i);
            buffer.append(len + i + 1).append('.').
                    append(productVO.groupName).append('\n');
        }
        // Both branches set the button text and the row background, so a recycled row never keeps
        // the look of a combo it showed earlier. Unsellable combos get the view-detail text on
        // orange4.
        if (comboInfo.canSale == false) {
            viewHolder.buyButton.setText(R.string.om_view_detail);
            v.setBackgroundColor(context.getResources().getColor(R.color.om_orange4));
        } else {
            viewHolder.buyButton.setText(R.string.om_buy);
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.content.setText(buffer.toString());
        // A new listener is set on every bind, so a recycled row reports the positions it
        // currently shows rather than the positions it showed earlier.
        viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(groupPosition, childPosition);
            }
        });
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on child rows.
        return true;
    }


    /**
     * Receives the group and child positions of the tapped buy button. Both are indexes into the
     * adapter's lists.
     */
    public interface OnBuyClickListener {
        void onBuyClick(int groupPosition, int childPosition);
    }

    /**
     * Caches the views of a child row. Strike-through is set on the original price once, when the
     * holder is created, rather than on every bind.
     */
    static class ChildViewHolder {
        CircleTextView shortName;
        TextView fullName, content, price, originalPrice, buyButton;


        ChildViewHolder(View itemView) {
            shortName = (CircleTextView) itemView.findViewById(R.id.tv_combo_short_name);
            fullName = (TextView) itemView.findViewById(R.id.tv_combo_full_name);
            content = (TextView) itemView.findViewById(R.id.tv_combo_content);
            price = (TextView) itemView.findViewById(R.id.tv_combo_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_combo_original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            buyButton = (TextView) itemView.findViewById(R.id.btn_buy);
        }
    }
}
