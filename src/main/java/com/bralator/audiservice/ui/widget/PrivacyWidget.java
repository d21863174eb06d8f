package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralator.audiservice.R;

/**
 * The type Privacy widget.
 * This custom widget set content using html format
 * and set the scroll movement for the textview.
 */
public class PrivacyWidget extends BaseWidget {


    public TextView mPrivacyContent;
    /**
     * Instantiates a new Privacy widget.
     *
     * @param context the context
     */
    public PrivacyWidget(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Privacy widget.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PrivacyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Privacy widget.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PrivacyWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_privacy;
    }

    @Override
    public void init() {

        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setSelected(true);

        mPrivacyContent = (TextView) findViewById(R.id.privacy_text);

        String body = mContext.getResources().getString(R.string.privacy_text);

        if (body != null) {

            mPrivacyContent.setText(Html.fromHtml(body));
        }

        mPrivacyContent.setMovementMethod(new ScrollingMovementMethod());
        //Keep the parent from intercepting the scroll
        mPrivacyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPrivacyContent.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Gets privacy text view.
     *
     * @return the privacy text view
     */
    public TextView getPrivacyTextView() {
        return mPrivacyContent;
    }
}
