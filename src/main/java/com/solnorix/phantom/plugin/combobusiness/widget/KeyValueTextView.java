/*
 * Shows a key label and a value side by side, taken from an inflated layout. The two texts can
 * come from XML attributes, where empty values leave the layout's own text in place, or from the
 * setters at run time. Each setter has a resource-id form and a String form that write straight to
 * the matching TextView.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.AttrResources;
import com.solnorix.phantom.plugin.combobusiness.R;

public class KeyValueTextView extends LinearLayout {

    /**
     * Shows the key text; set once in initView and used by both setKeyDecsText overloads.
     */
    TextView keyDecsView;
    /**
     * Shows the value text; set once in initView and used by both setValueText overloads.
     */
    TextView valueView;

    public KeyValueTextView(Context context) {
        // Passes a null AttributeSet, so both styled texts read as null and the layout's default
        // texts stay.
        this(context, null);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.om_key_value, this, true);

        keyDecsView = (TextView) findViewById(R.id.tv_key_decs);
        valueView = (TextView) findViewById(R.id.tv_value);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AttrResources.Styleable.KeyValueTextViewAppearance);
        // Index 0 of the KeyValueTextViewAppearance styleable is the key text and index 1 is the
        // value text.
        String keyStr = mTypedArray.getString(0);
        String mValueStr = mTypedArray.getString(1);
        mTypedArray.recycle();

        // Only a non-empty key overwrites the text, so a missing or empty attribute keeps the text
        // from the layout.
        if (!TextUtils.isEmpty(keyStr)) {
            keyDecsView.setText(keyStr);
        }
        // Same rule for the value: null or empty leaves the layout's value text unchanged.
        if (!TextUtils.isEmpty(mValueStr)) {
            valueView.setText(mValueStr);
        }
        if (isInEditMode()) {

        }
    }

    /**
     * Expects a string resource id; the TextView resolves it.
     */
    public void setKeyDecsText(@StringRes int resId) {
        keyDecsView.setText(resId);
    }

    public void setKeyDecsText(String text) {
        keyDecsView.setText(text);
    }

    /**
     * Expects a string resource id, as setKeyDecsText does.
     */
    public void setValueText(@StringRes int resId) {
        valueView.setText(resId);
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

}
