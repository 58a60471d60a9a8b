/*
 * Bottom dialog that lists the products of one GroupProductVO, either read-only or for picking a
 * product. newInstance puts the group and the mode into the arguments and applies a no-title
 * style, and onViewCreated reads them back, fills a ComboProductAdapter with group.groupProducts
 * and sets the hint text for the mode. In selectable mode, tapping a product passes the group and
 * that product to the host activity through OnComboProductSelectListener and closes the dialog. In
 * both modes the close icon dismisses the dialog.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.admin.commons.listener.OnSingleItemClickListener;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;

/**
 * 套餐任选组的对话框
 */
public class OptionalGroupDialog extends DialogFragment {

    /**
     * Read from the arguments in onViewCreated. It supplies the title and products, and it is the
     * group reported to the activity on selection.
     */
    private GroupProductVO group;
    private ComboProductAdapter adapter;

    /**
     * selectable is stored under "selectable": true makes tapping a product select it, false
     * shows the group read-only.
     */
    public static OptionalGroupDialog newInstance(GroupProductVO group, boolean selectable) {
        OptionalGroupDialog dialog = new OptionalGroupDialog();
        Bundle args = new Bundle();
        // The group is stored as a Serializable in the arguments, so it can be read back in
        // onViewCreated, including after the fragment is re-created.
        args.putSerializable("groupProduct", group);
        args.putBoolean("selectable", selectable);
        dialog.setArguments(args);
        // The style is set before the dialog is created, which is when DialogFragment applies it,
        // so the title bar is dropped and OptionalDialogTheme is used.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OptionalDialogTheme);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the window to the bottom at full width with wrapped height. The transparent
        // background removes the default window frame.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.optional_group, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The minimum height is half the screen height. For example, a display 1920 pixels high
        // gives at least 960 pixels, so a group with few products still fills a sizeable sheet.
        view.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.5));
        group = (GroupProductVO) getArguments().getSerializable("groupProduct");
        boolean selectable = getArguments().getBoolean("selectable");
        TextView titleTV = (TextView) view.findViewById(R.id.tv_group_title);
        TextView tipsTV = (TextView) view.findViewById(R.id.tv_group_option);
        ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
        ListView listView = (ListView) view.findViewById(R.id.lv_data);
        titleTV.setText(group.groupName);
        adapter = new ComboProductAdapter(getActivity(), group.groupProducts);
        listView.setAdapter(adapter);
        if (selectable) {
            tipsTV.setText(getString(R.string.om_option_choose_hint, GroupProductVO.SALEMODE.des(group.saleMode)));
            listView.setOnItemClickListener(new OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The product comes from the adapter by position, so it matches the row that
                    // was tapped.
                    ComboProduct product = adapter.getItem(position);
                    // The host activity has to implement OnComboProductSelectListener, because
                    // getActivity is cast to it directly. A host that does not would throw
                    // ClassCastException on the first tap.
                    OnComboProductSelectListener listener = (OnComboProductSelectListener) getActivity();
                    listener.onComboProductSelected(group, product);
                    dismiss();
                }
            });
        } else {
            // Read-only mode sets no item listener, so tapping a product does nothing, and the tip
            // shows the sale mode instead of a choose hint.
            tipsTV.setText(getString(R.string.om_sale_model, GroupProductVO.SALEMODE.des(group.saleMode)));
        }

        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the host activity. It receives the group the dialog was shown for and the
     * product picked from it.
     */
    public interface OnComboProductSelectListener {
        void onComboProductSelected(GroupProductVO productVO, ComboProduct product);
    }

    /**
     * As in NumberInputDialog, exceptions from the base dismiss and onDismiss are printed and
     * swallowed instead of thrown.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
