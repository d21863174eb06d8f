/*
 * Shows the services a partner offers in a TextView, with two ways in. setServiceAvailable takes a
 * ready-made string and shows or hides the whole container. addServices builds a newline-separated
 * list and switches between the list and the no-result label without touching the container.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;

import java.util.Collection;

public class PartnerServiceWidget extends BaseWidget {

    public TextView mList;
    public TextView mNoResult;
    public LinearLayout mContainer;


    public PartnerServiceWidget(Context context) {
        super(context);
    }

    public PartnerServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartnerServiceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        mList       = (TextView) findViewById(R.id.services);
        mNoResult   = (TextView) findViewById(R.id.no_services);
        mContainer  = (LinearLayout) findViewById(R.id.partner_container);

    }


    /**
     * An empty string hides the whole container; any other text is shown and the container made
     * visible.
     */
    public void setServiceAvailable(String listService){


        if(listService.length() <= 0){
            mContainer.setVisibility(GONE);
        }else{
            mList.setText(listService);
            mContainer.setVisibility(VISIBLE);

        }


    }

    /**
     * Only switches between mList and mNoResult; the container's visibility is left as it was.
     */
    public void addServices(Collection<String> services){

        StringBuilder sb = new StringBuilder();

        // Each service is followed by a newline, so ["A", "B"] becomes "A\nB\n", with a trailing
        // newline.
        for (String service: services) {
            sb.append(service);
            sb.append("\n");
        }

        // The length is zero only for an empty collection. A collection holding just "" still
        // appends "\n", so the list is shown rather than the no-result label.
        if(sb.length() <= 0){
            mNoResult.setVisibility(VISIBLE);
            mList.setVisibility(GONE);
        }else{
            mNoResult.setVisibility(GONE);
            mList.setVisibility(VISIBLE);

            mList.setText(sb.toString());
        }



    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_patner_service;
    }
}
