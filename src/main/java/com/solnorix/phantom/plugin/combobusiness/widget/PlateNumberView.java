/*
 * Shows a vehicle plate number as two TextViews on a coloured background. The number is split
 * after its first two characters. The plate type picks the background drawable and, for blue
 * plates, the text colour. Each call to setPlateNumber first resets backgrounds and colours, so it
 * can be called again with a different type without earlier styling staying behind.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;

public class PlateNumberView extends LinearLayout {

    /**
     * Holds the whole plate and takes the plate-type background drawable.
     */
    private LinearLayout container;
    /**
     * Shows the first two characters of the number.
     */
    private TextView firstView;
    /**
     * Shows the rest of the number after the first two characters, and gets its own background on
     * yellow-green plates.
     */
    private TextView lastView;

    public PlateNumberView(Context context) {
        this(context, null);
    }

    public PlateNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's layout_ attributes, so addView below gives
        // the root this LinearLayout's default layout params.
        View rootView = View.inflate(getContext(), R.layout.view_plate_number, null);
        container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        firstView = (TextView) rootView.findViewById(R.id.tv_plate_first);
        lastView = (TextView) rootView.findViewById(R.id.tv_plate_last);
        addView(rootView);
    }

    /**
     * plateType must not be null, because a switch on a null enum throws NullPointerException.
     */
    public void setPlateNumber(String number, TruckLicensePlateAdapter plateType) {

        String firstText = number;
        String lastText = null;

        // Splits only when there are at least two characters: "AB12345" gives "AB" and "12345",
        // "AB" gives "AB" and "", while "A", "" or null goes whole into the first view and the
        // last view is cleared.
        if (!TextUtils.isEmpty(number) && number.length() >= 2) {
            firstText = number.substring(0, 2);
            lastText = number.substring(2, number.length());
        }

        // Resets both backgrounds and both text colours to their base state, so a blue or
        // yellow-green look from an earlier call does not carry over.
        container.setBackgroundResource(android.R.color.transparent);
        lastView.setBackgroundResource(android.R.color.transparent);
        firstView.setTextColor(getResources().getColor(R.color.mc2));
        lastView.setTextColor(getResources().getColor(R.color.mc2));
        firstView.setText(firstText);
        lastView.setText(lastText);

        switch (plateType) {
            // default comes first in the source, but Java still checks every named case first, so
            // only enum constants not listed below get the white background.
            default:
                container.setBackgroundResource(R.drawable.shape_white_plate_bg);
                break;
            // Blue plates are the only type that changes the text colour, to mc4 in both views.
            case BLUE:
                container.setBackgroundResource(R.drawable.shape_blue_plate_bg);
                firstView.setTextColor(getResources().getColor(R.color.mc4));
                lastView.setTextColor(getResources().getColor(R.color.mc4));
                break;
            case YELLOW:
                container.setBackgroundResource(R.drawable.shape_yellow_plate_bg);
                break;
            case GREEN:
                container.setBackgroundResource(R.drawable.shape_green_plate_bg);
                break;
            // A yellow-green plate has a yellow body with a separate green background on the last
            // part only.
            case YELLOW_GREEN:
                container.setBackgroundResource(R.drawable.shape_yellow_plate_bg);
                lastView.setBackgroundResource(R.drawable.shape_last_green_plate_bg);
                break;
        }

    }
}
