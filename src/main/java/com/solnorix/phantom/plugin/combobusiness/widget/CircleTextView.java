/*
 * Draws a TextView inside a circular outline. Measuring forces the view to be square, using its
 * larger side. Each draw paints a stroked circle that fills that square and then lets TextView
 * draw on top of it. The outline colour comes from the first styleable attribute, falling back to
 * gray, and setCircleColor can change it later.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.AttrResources;

public class CircleTextView extends TextView {
    /**
     * Holds the outline colour and stroke style; it is set up in applyAttributes and changed in
     * setCircleColor.
     */
    private final Paint borderPaint = new Paint();

    /**
     * Clears no paint flags and sets anti-alias and bitmap filtering on everything drawn through
     * the canvas, text included.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint
            .ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrResources.Styleable.CircleTextViewAppearance);

        // Index 0 of the CircleTextViewAppearance styleable is the outline colour; gray is used
        // when the attribute is missing or attrs is null.
        int borderColor = attributes.getColor(0, Color.GRAY);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        // The TypedArray is recycled only after the colour has been read from it.
        attributes.recycle();
    }

    /**
     * Takes an ARGB colour value, not a resource id, and redraws the view so the new outline shows
     * at once.
     */
    public void setCircleColor(int borderColor) {
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view on its larger side: text measured at 60 by 24 becomes 60 by 60, so the
        // circle is never clipped into an oval.
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }

    @Override
    public void draw(Canvas canvas) {
        // The filter is set on the canvas before anything is drawn, so the circle and the text are
        // both smoothed.
        canvas.setDrawFilter(drawFilter);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int width = getWidth();
        int height = getHeight();
        // Half the larger side: a 60 by 60 view gets radius 30 centred at (30, 30), touching all
        // four edges.
        float radius = Math.max(width, height) / 2f;
        canvas.drawCircle(centerX, centerY, radius, borderPaint);
        // super.draw runs after drawCircle, so the view's own drawing, including the text, lands
        // over the outline.
        super.draw(canvas);
    }
}
