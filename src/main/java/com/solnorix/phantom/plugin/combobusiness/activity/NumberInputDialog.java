/*
 * Numeric keypad shown at the bottom of the screen. Keys come from the number_Array string array
 * and are laid out in a grid, each tap appends to or removes from inputBuffer, and numberDisplay
 * echoes the current text. The productId and type given to newInstance stay in the arguments and
 * are handed back unchanged, together with the typed text, to the OnConfirmListener when OK is
 * tapped. Cancel and OK both reset the buffer and dismiss. The listener has to be set through
 * setListener before OK for anything to be reported.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.utils.text.StringUtils;

/**
 * 数字输入键盘
 */
public class NumberInputDialog extends DialogFragment {
    private OnConfirmListener listener;
    NumberKeyAdapter adapter;
    WrapHeightGridView gridView;
    private TextView numberDisplay;
    private TextView cancelButton, okButton;
    /**
     * Replaced by a new empty buffer on cancel and on OK rather than cleared in place.
     */
    public StringBuffer inputBuffer = new StringBuffer();

    /**
     * The values are kept in the arguments Bundle, which is kept when the fragment is re-created,
     * and they are read back only in the OK handler.
     */
    public static NumberInputDialog newInstance(long productId, int type) {
        NumberInputDialog dialog = new NumberInputDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("productId", productId);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. The code pins it to the bottom at full width and
        // content height, and the transparent background removes the default window frame so that
        // the layout's own background shows.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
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
        View root = inflater.inflate(R.layout.om_number_input, container);
        numberDisplay = (TextView) root.findViewById(R.id.tv_number);
        gridView = (WrapHeightGridView) root.findViewById(R.id.gridview);
        cancelButton = (TextView) root.findViewById(R.id.tv_cancel);
        okButton = (TextView) root.findViewById(R.id.tv_Ok);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each entry of number_Array becomes one key. Its label is what a tap appends, except the
        // entry "X", which deletes.
        String[] arrayList = getResources().getStringArray(R.array.number_Array);
        adapter = new NumberKeyAdapter(getActivity(), arrayList);
        gridView.setAdapter(adapter);
        bindListeners();
    }


    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is read from the tapped cell's TextView rather than from the adapter,
                // so the displayed text decides the action.
                TextView number = (TextView) view.findViewById(R.id.om_textView);
                CharSequence text = number.getText();
                // "X" removes the last character and does nothing on an empty buffer. Any other
                // label that is not empty is appended, and blank labels are ignored. For example,
                // tapping 1, 2, X, 5 leaves "15".
                if ("X".equals(text)) {
                    if (inputBuffer.length() > 0) inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                } else {
                    if (text.length() > 0) inputBuffer.append(text);
                }
                numberDisplay.setText(inputBuffer.toString());
            }
        });

        cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                inputBuffer = new StringBuffer();
                dismiss();
            }
        });

        okButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the arguments that newInstance put in the Bundle.
                int type = getArguments().getInt("type");
                long productId = getArguments().getLong("productId");
                // With no listener set, the typed text is dropped and the dialog still closes.
                if (listener != null)
                    listener.onConfirm(productId, type, inputBuffer.toString());
                // As on cancel, the buffer starts empty if this instance is shown again.
                inputBuffer = new StringBuffer();
                dismiss();
            }
        });
    }


    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    /**
     * Any exception from the base dismiss is printed and swallowed, so it does not propagate into
     * the click handlers that call dismiss.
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

    public interface OnConfirmListener {
        /**
         * sn is the raw typed text and may be empty.
         */
        void onConfirm(long productId, int type, String sn);
    }

    /**
     * Grid adapter over the key labels. A null array gives a count of zero, so no keys are drawn.
     */
    static class NumberKeyAdapter extends BaseAdapter {

        private final Context context;
        private String[] items;

        public NumberKeyAdapter(Context context, String... items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? "" : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyHolder holder;
            if (convertView == null) {
                holder = new KeyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.om_text, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.om_textView);
                convertView.setTag(holder);
            } else {
                holder = (KeyHolder) convertView.getTag();
            }
            String item = items[position];
            // Blank labels get the plain item_border background with no press selector and act as
            // filler cells, because the click handler ignores their empty text. Labeled keys get
            // grid_selector.
            if (StringUtils.isEmpty(item)) {
                convertView.setBackgroundResource(R.drawable.item_border);
            } else {
                convertView.setBackgroundResource(R.drawable.grid_selector);
            }
            holder.label.setText(item);
            return convertView;
        }

        static class KeyHolder {
            public TextView label;
        }
    }
}
