/*
 * Declares a widget whose only behaviour is its layout resource: getLayoutResource names the
 * rectangle layout and init does nothing, so this class never looks up mBackground or mTitle.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;

public class RectWidget extends BaseWidget {

    public ImageView mBackground;
    public TextView mTitle;

    public RectWidget(Context context) {
        super(context);
    }

    public RectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_vic_rect;
    }

    @Override
    public void init() {

    }
}
