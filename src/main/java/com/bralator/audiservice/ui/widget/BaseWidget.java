/*
 * Each constructor stores the context and then calls inflate. inflate inflates the layout id
 * returned by the subclass's getLayoutResource into this view and then calls the subclass's init.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseWidget extends LinearLayout {

    public Context mContext;

    public BaseWidget(Context context) {
        super(context);
        mContext = context;
        inflate();
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate();
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate();
    }


    /**
     * This runs inside the base constructor, so subclass field initializers have not run yet when
     * getLayoutResource and init execute.
     */
    public void inflate(){

        int layout = getLayoutResource();

        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                layout, this, true);

        init();
    }

    public abstract int getLayoutResource();

    public abstract void init();


}
