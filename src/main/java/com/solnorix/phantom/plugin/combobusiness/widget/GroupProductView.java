/*
 * Displays a product group as one combo row: the group name, its price range, a struck-through
 * original price range and the group's sale mode. A "see" link carries the bound GroupProductVO as
 * its tag. Callers construct the view, call bind and then setOnSeeListener, and the click listener
 * can recover the group from the clicked view's tag. As a ComboItemProvider it reports itself as a
 * single product that needs no check, and its id comes from the group's groupId. The price,
 * amount, IMEI, key-value, validity and product getters return fixed zero, null or false values,
 * and setIMEIValue ignores its argument.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;

import java.util.HashMap;

public class GroupProductView extends LinearLayout implements ComboItemProvider {

    /**
     * Public, so callers can read or change it directly; each bind overwrites it.
     */
    public boolean selected;
    private Context context;
    private TextView groupNameView;
    private TextView seeView;
    private TextView optionView;
    private TextView priceView;
    private TextView originalPriceView;
    private GroupProductVO groupProduct;

    public GroupProductView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.om_fragment_detail_product_item_group, this, true);
        initViews(view);
    }

    private void initViews(View view) {
        groupNameView = (TextView) view.findViewById(R.id.tv_product_group_name);
        seeView = (TextView) view.findViewById(R.id.tv_see);
        optionView = (TextView) view.findViewById(R.id.tv_option);
        priceView = (TextView) view.findViewById(R.id.tv_product_price);
        originalPriceView = (TextView) view.findViewById(R.id.tv_product_original_price);
        // setFlags replaces the paint's flags with strike-through alone rather than adding to
        // them, so any other flags the paint had are cleared.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        // Fixed prompt text, set once here; bind does not change it.
        seeView.setText(R.string.om_please_select);
    }

    public void bind(GroupProductVO groupProduct, boolean isGiftGroup) {
        groupNameView.setText(groupProduct.groupName);
        priceView.setText(context.getString(R.string.om_group_price, groupProduct.getPriceRange()));
        originalPriceView.setText(context.getString(R.string.om_group_price, groupProduct.getOriginalPriceRange()));
        this.groupProduct = groupProduct;
        // Tagging the see view with the group lets a shared listener read the group from the
        // clicked view without holding a reference to this row.
        seeView.setTag(this.groupProduct);
        // The sale mode code is turned into text by GroupProductVO.SALEMODE.des and then formatted
        // through om_option_format.
        optionView.setText(context.getString(R.string.om_option_format, GroupProductVO.SALEMODE.des(groupProduct.saleMode)));
        // selected simply takes the caller's isGiftGroup value.
        this.selected = isGiftGroup;
    }

    public void setOnSeeListener(SafeClickListener seeListener) {
        seeView.setOnClickListener(seeListener);
    }

    @Override
    public boolean isSingleProduct() {
        return true;
    }

    @Override
    public boolean isCheckRequired() {
        return false;
    }

    @Override
    public GroupProductVO getGroupProduct() {
        return groupProduct;
    }

    @Override
    public long getProductId() {
        // groupProduct stays null until bind, so calling this earlier throws a
        // NullPointerException.
        return groupProduct.groupId;
    }

    @Override
    public float getTotalPrice() {
        return 0;
    }

    public int getAmount() {
        return 0;
    }

    @Override
    public String getIMEIValue() {
        return null;
    }

    @Override
    public void setIMEIValue(String imeiNum) {
    }

    @Override
    public HashMap<String, Object> getComboKeyValue() {
        return null;
    }

    @Override
    public boolean isSelectionValid() {
        return false;
    }

    @Override
    public boolean isPlateValid() {
        return false;
    }

    @Override
    public ComboProduct getComProduct() {
        return null;
    }

}
