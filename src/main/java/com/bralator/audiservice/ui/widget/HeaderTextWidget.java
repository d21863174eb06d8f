/*
 * Shows a title above a content text, both filled from string resources. init looks up the two
 * TextViews from the widget_header_text layout, and setupDescription resolves two string resource
 * ids and writes the strings into them, so init must have run first.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralator.audiservice.R;

public class HeaderTextWidget extends BaseWidget {

    public TextView mTitle;

    public TextView mContent;

    /*
     *
     * ********************************************************************************************
     * LIFECYCLE METHODS
     * ********************************************************************************************
     *
     */
    public HeaderTextWidget(Context pContext) {

        super(pContext);
    }

    public HeaderTextWidget(Context pContext, AttributeSet pAttrs) {

        super(pContext, pAttrs);
    }

    public HeaderTextWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {

        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public int getLayoutResource() {

        // Return the resource indicator
        return R.layout.widget_header_text;
    }

    @Override
    public void init() {

        // Setting up the elements
        mTitle = (TextView) findViewById(R.id.title);

        mContent = (TextView) findViewById(R.id.content);
    }

    /**
     * Both arguments are string resource ids. If either id is not found, getString throws
     * Resources.NotFoundException before either text changes, because both strings are fetched
     * before any setText call.
     */
    public void setupDescription(int pTitleId, int pContentId) {

        // Getting the texts
        String mTitleText = getResources().getString(pTitleId);

        String mContentText = getResources().getString(pContentId);

        // Now assign to elements
        mTitle.setText(mTitleText);

        mContent.setText(mContentText);
    }
}
