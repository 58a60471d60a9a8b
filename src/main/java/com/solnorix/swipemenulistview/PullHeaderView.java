/*
 * Builds the pull-to-refresh header: it inflates a layout holding an arrow image and a tip label,
 * measures it once to learn its natural height, then hides it with a negative top padding of that
 * height. The owning list moves it between hidden and fully shown through hideContent and
 * resetPadding, and runs the arrow's frame animation while refreshing.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullHeaderView extends LinearLayout {


     LinearLayout contentView;
     public TextView tipsView;
     public ImageView arrowView;
     public int contentHeight;
     public int contentWidth;
     private AnimationDrawable arrowAnimation;

     LayoutInflater inflater;


    public PullHeaderView(Context context) {
        super(context);

        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);

        initView(context);
        ViewUtils.measureView(this);
        // Runs after initView so contentHeight is already measured; a height of 0 would give
        // padding 0 and leave the content in view.
        this.hideContent();
    }

    public void initView(Context context){
        contentView = (LinearLayout) inflater.inflate(ResourceIds.LayoutRes.listview_head, null);
        arrowView = (ImageView) contentView
                .findViewById(ResourceIds.IdRes.head_arrowImageView);
        arrowView.setMinimumWidth(70);
        arrowView.setMinimumHeight(50);

        tipsView = (TextView) contentView.findViewById(ResourceIds.IdRes.head_tipsTextView);

        ViewUtils.measureView(contentView);

        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
        // The arrow's background in the inflated layout must be an AnimationDrawable, or this cast
        // throws ClassCastException.
        arrowAnimation = (AnimationDrawable)arrowView.getBackground();
        contentView.invalidate();

        addView(contentView);


    }

    public void startArrowAnimation(){
        arrowAnimation.start();
    }

    public void stopArrowAnimation(){
        arrowAnimation.stop();
    }


    public void resetPadding(){
        setPadding(0, 0, 0, 0);
    }

    public void hideContent(){
        // E.g. a measured height of 60 px gives padding -60, pushing the content just above the
        // view's top edge.
        setPadding(0, -1 * this.contentHeight, 0, 0);
    }
}
