/*
 * Shows the products, gifts and description of the combo held by the shared ComboSelectionHolder
 * singleton. The fragment registers as an observer once its views exist and unregisters in
 * onDestroyView. Each notification carrying 1 reads the holder's combo detail, clears both
 * containers and rebuilds them. addProducts fills the product container and addGifts fills the
 * gift container, in each case with plain item rows first and then product group rows. addGifts
 * also sets the gift label from the combo's giftGiveType, and tapping a group row's see view opens
 * a read-only OptionalGroupDialog for that group.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;
import com.solnorix.phantom.plugin.combobusiness.manager.ComboSelectionHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @description: 套餐购买详情
 */
public class ComboDetailFragment extends Fragment implements Observer {
    private LinearLayout productContainer;
    private LinearLayout giftContainer;
    private TextView giftLabel;
    private TextView descriptionView;
    /**
     * Shared selection singleton, set in onViewCreated. It is used both to register and unregister
     * this observer and to read the current combo detail on each notification.
     */
    private ComboSelectionHolder manager;
    /**
     * The combo last read in update. addGifts reads giftGiveType and giftLimitPrice from it, so it
     * has to be set before addGifts runs, which update does.
     */
    private ComboDetailInfo detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.om_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productContainer = (LinearLayout) view.findViewById(R.id.ll_product);
        giftContainer = (LinearLayout) view.findViewById(R.id.ll_gift);
        giftLabel = (TextView) view.findViewById(R.id.tv_gift_label);
        descriptionView = (TextView) view.findViewById(R.id.tv_combo_desc);
        // Registration comes after the view lookups, so a notification that arrives right away
        // already finds the containers and labels set.
        manager = ComboSelectionHolder.getInstance();
        manager.addObserver(this);
    }


    @Override
    public void update(Observable observable, Object data) {
        // Only the value 1 triggers a refresh, and other values passed through the holder are
        // ignored. data is unboxed from Integer, so notifications reaching this fragment must
        // carry an Integer.
        Integer type = (Integer) data;
        if (type == 1) {
            detail = manager.getComboDetail();
            // With no combo in the holder, nothing is cleared and the previous rows stay on
            // screen.
            if (detail != null) {
                List<ComboProduct> products = detail.products;
                List<ComboProduct> gifts = detail.gifts;
                // A null productGroups list becomes empty. giftGroups is passed as is and must not
                // be null, since addGifts calls isEmpty on it. The rows of an earlier combo go
                // first.
                productContainer.removeAllViews();
                giftContainer.removeAllViews();
                addProducts(products, detail.productGroups != null ? detail.productGroups : new ArrayList<GroupProductVO>());
                addGifts(gifts, detail.giftGroups);
                String desc = detail.comboDescription;
                // TextUtils.isEmpty treats both null and "" as empty, and either case shows the
                // om_no string.
                descriptionView.setText(TextUtils.isEmpty(desc) ? getString(R.string.om_no) : desc);
            }
        }
    }

    /**
     * Fills giftContainer in the same way addProducts fills productContainer: plain gift rows
     * first, then gift group rows. The gift label text depends on the detail field that update
     * set.
     */
    @SuppressLint("InflateParams")
    private void addGifts(List<ComboProduct> gifts, List<GroupProductVO> giftGroups) {
        // With no gifts and no gift groups, the label and container are hidden and nothing is
        // inflated; otherwise both are shown again.
        if (gifts.isEmpty() && giftGroups.isEmpty()) {
            giftLabel.setVisibility(View.GONE);
            giftContainer.setVisibility(View.GONE);
            return;
        }
        giftLabel.setVisibility(View.VISIBLE);
        giftContainer.setVisibility(View.VISIBLE);
        // giftGiveType selects the label. 0 uses the choose text, 1 formats the sum-limit text
        // with giftLimitPrice, and any other value uses the plain gift label. For example, a type
        // of 1 with a giftLimitPrice of 50 fills 50 into om_gift_type_sum_limit.
        int giftGiveType = detail.giftGiveType;
        if (giftGiveType == 0) {
            giftLabel.setText(getString(R.string.om_gift_type_choose));
        } else if (giftGiveType == 1) {
            giftLabel.setText(getString(R.string.om_gift_type_sum_limit, detail.giftLimitPrice));
        } else {
            giftLabel.setText(R.string.om_gift_label);
        }
        // One LayoutParams instance, with the om_dimen_5 margin on all four sides, is shared by
        // every row added in this call.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5));
        for (ComboProduct product : gifts) {
            // Inflating with a null parent leaves the row without layout params of its own, so the
            // shared params passed to addView decide its width and margins. Gift rows use the
            // product item layout but only fill the name and quantity.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.om_fragment_detail_product_item, null, false);
            TextView productName = (TextView) root.findViewById(R.id.tv_product_name);
            TextView numberView = (TextView) root.findViewById(R.id.tv_quantity);
            productName.setText(product.getProductName());
            numberView.setText(getString(R.string.om_number_format, product.getProductAmount()));
            giftContainer.addView(root, params);
        }
        for (GroupProductVO vo : giftGroups) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.om_fragment_detail_product_item_group, null, false);
            TextView groupProductName = (TextView) root.findViewById(R.id.tv_product_group_name);
            TextView seeView = (TextView) root.findViewById(R.id.tv_see);
            TextView optionalView = (TextView) root.findViewById(R.id.tv_option);
            TextView price = (TextView) root.findViewById(R.id.tv_product_price);
            TextView originalPrice = (TextView) root.findViewById(R.id.tv_product_original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            groupProductName.setText(vo.groupName);
            price.setText(getString(R.string.om_group_price, vo.getPriceRange()));
            originalPrice.setText(getString(R.string.om_group_price, vo.getOriginalPriceRange()));
            // The group is stored as the see view's tag, and the click handler reads it back from
            // the tapped view rather than capturing the loop variable.
            seeView.setTag(vo);
            optionalView.setText(getString(R.string.om_option_format, GroupProductVO.SALEMODE.des(vo.saleMode)));
            seeView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The dialog is created with selectable false, so it only lists the group's
                    // products. The fragment has to be attached to an activity when the tap
                    // arrives.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    OptionalGroupDialog dialogFragment = OptionalGroupDialog.newInstance((GroupProductVO) v.getTag(), false);
                    dialogFragment.show(fm, dialogFragment.getTag());
                }
            });
            giftContainer.addView(root, params);
        }
    }

    /**
     * Builds the product rows: every plain product in list order, then every product group, all
     * added to productContainer.
     */
    @SuppressLint("InflateParams")
    private void addProducts(List<ComboProduct> products, List<GroupProductVO> productGroups) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5)
                , (int) getResources().getDimension(R.dimen.om_dimen_5));
        for (ComboProduct product : products) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.om_fragment_detail_product_item, null, false);
            TextView productName = (TextView) root.findViewById(R.id.tv_product_name);
            TextView numberView = (TextView) root.findViewById(R.id.tv_quantity);
            TextView price = (TextView) root.findViewById(R.id.tv_product_price);
            TextView markView = (TextView) root.findViewById(R.id.tv_mark);
            TextView originalPrice = (TextView) root.findViewById(R.id.tv_product_original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productName.setText(product.getProductName());
            // The actual price and the original price use the same om_price_format string, and the
            // original price is drawn with strike-through.
            price.setText(getString(R.string.om_price_format, product.getActualPrice()));
            originalPrice.setText(getString(R.string.om_price_format, product.getOriginPrice()));
            // Only a canRefund value of 1 shows the refundable mark. Rows are inflated fresh on
            // each call, so no branch is needed to hide the mark for other values.
            if (product.getCanRefund() == 1) {
                markView.setText(R.string.om_refundable);
                markView.setVisibility(View.VISIBLE);
            }
            numberView.setText(getString(R.string.om_number_format, product.getProductAmount()));
            productContainer.addView(root, params);
        }
        // Group rows show the group name, its price range and original price range, and the
        // sale-mode text. Their see view opens the same read-only dialog as gift group rows.
        for (GroupProductVO vo : productGroups) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.om_fragment_detail_product_item_group, null, false);
            TextView groupProductName = (TextView) root.findViewById(R.id.tv_product_group_name);
            TextView seeView = (TextView) root.findViewById(R.id.tv_see);
            TextView optionalView = (TextView) root.findViewById(R.id.tv_option);
            TextView price = (TextView) root.findViewById(R.id.tv_product_price);
            TextView originalPrice = (TextView) root.findViewById(R.id.tv_product_original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            groupProductName.setText(vo.groupName);
            price.setText(getString(R.string.om_group_price, vo.getPriceRange()));
            originalPrice.setText(getString(R.string.om_group_price, vo.getOriginalPriceRange()));
            seeView.setTag(vo);
            optionalView.setText(getString(R.string.om_option_format, GroupProductVO.SALEMODE.des(vo.saleMode)));
            seeView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    OptionalGroupDialog dialogFragment = OptionalGroupDialog.newInstance((GroupProductVO) v.getTag(), false);
                    dialogFragment.show(fm, dialogFragment.getTag());
                }
            });
            productContainer.addView(root, params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the singleton from calling update on a fragment whose views are gone
        // and from keeping a reference to it.
        manager.deleteObserver(this);
        // Clearing the view fields lets the old view hierarchy be collected while the fragment
        // instance itself is kept.
        productContainer = null;
        giftContainer = null;
        giftLabel = null;
    }
}
