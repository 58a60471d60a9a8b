/*
 * Shows one ETC restriction as a row with a title, a setting description, a pass icon and a
 * card-number input with a verify button. bindRestriction fills the row from a ComboRestriction
 * and must run before setVerifiedStatus, which writes the result both to that restriction and to
 * the verified field. The row does not verify anything itself: the caller attaches a click
 * listener through setVerifyOnClickListener and later reports the outcome through
 * setVerifiedStatus. getEtcCardNo builds the card number from an optional fixed prefix plus the
 * typed digits, and isVerified exposes the last reported result for the Verifiable contract.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboRestriction;

/**
 * ETC业务的限制条件View, 有两种状态
 * <p>
 * 1、默认的样式，用来描述一些条件
 * 2、校验状态，填入卡号信息后进行校验
 */
public class EtcLimitConditionView extends RelativeLayout implements Verifiable {

    /**
     * Last result passed to setVerifiedStatus; false until then, and bindRestriction does not
     * reset it.
     */
    public boolean verified;
    protected TextView titleView;
    protected TextView settingView;
    protected ImageView passIcon;
    protected TextView descView;
    protected TextView fillInfoView;
    protected EditText etcInput;
    protected LinearLayout actionLayout;
    protected Button verifyButton;
    protected TextView failReasonView;
    protected Context context;

    /**
     * Set by bindRestriction; setVerifiedStatus dereferences it, so binding must come first.
     */
    protected ComboRestriction restriction;

    public EtcLimitConditionView(Context context) {
        this(context, null, 0);
    }

    public EtcLimitConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shows a fixed prefix before the input and caps the typed part at 4 characters, so
     * getEtcCardNo returns the prefix followed by at most 4 digits.
     */
    public void setFillInfo(String fillInfo){
        fillInfoView.setText(fillInfo);
        etcInput.setHint(R.string.om_fill_etc_no);
        etcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    private void initViews(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.om_etc_limit_condition_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_limit_title);
        settingView = (TextView) findViewById(R.id.tv_limit_setting);
        passIcon = (ImageView) findViewById(R.id.iv_pass);
        descView = (TextView) findViewById(R.id.tv_limit_desc);
        fillInfoView = (TextView) findViewById(R.id.tv_fill_info);
        etcInput = (EditText) findViewById(R.id.et_limit_input);
        actionLayout = (LinearLayout) findViewById(R.id.ll_limit_action);
        verifyButton = (Button) findViewById(R.id.btn_validate);
        failReasonView = (TextView) findViewById(R.id.tv_fail_reason);
        // Limits the input to digits, so the typed part of the card number is numeric.
        etcInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Makes the pass icon visible with a tick or a not-met icon. On success the input is disabled
     * so the checked number cannot be changed; on failure it stays editable for another try.
     * Nothing here re-enables the input once it has been disabled.
     */
    public void setVerifiedStatus(boolean result) {
        restriction.setVerified(result);
        verified = result;
        passIcon.setVisibility(VISIBLE);
        // Reads the outcome back from the bound restriction rather than from result.
        if (restriction.isVerified()) {
            etcInput.setEnabled(false);
            passIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.om_icon_right));
        } else {
            passIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.om_icon_not_met));
        }
    }

    /**
     * 绑定数据
     */
    public void bindRestriction(ComboRestriction restriction) {
        this.restriction = restriction;
        titleView.setText(restriction.getConditionName());
        settingView.setText(restriction.getConditionSettingDesc());
        descView.setText(restriction.getDescription());

        settingView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);

        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when
        // setVerifiedStatus later shows it.
        passIcon.setVisibility(INVISIBLE);

        actionLayout.setVisibility(VISIBLE);
    }

    /**
     * The caller's listener runs the actual check and is expected to report the result through
     * setVerifiedStatus.
     */
    public void setVerifyOnClickListener(OnClickListener listener){
        verifyButton.setOnClickListener(listener);
    }

    /**
     * 一个简单的获取已填充ETC卡号信息的方法
     */
    public String getEtcCardNo() {
        // The prefix is used only while fillInfoView is on screen and not empty. For example, a
        // shown prefix "ABC" and typed "1234" give "ABC1234"; with the prefix hidden, the result
        // is just "1234".
        StringBuffer etcCardNo = new StringBuffer();
        if (fillInfoView.isShown() && !TextUtils.isEmpty(fillInfoView.getText().toString())) {
            etcCardNo.append(fillInfoView.getText().toString());
        }
        etcCardNo.append(etcInput.getText().toString());
        return etcCardNo.toString();
    }

    @Override
    public boolean isVerified() {
        return verified;
    }
}
