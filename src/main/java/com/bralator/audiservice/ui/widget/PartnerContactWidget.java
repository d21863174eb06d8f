/*
 * Shows one partner contact as an icon plus a line of text. setType stores the contact type and
 * picks the icon from it, and setValue sets the text separately, so the two can be updated in any
 * order.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.PatnerContactType;

public class PartnerContactWidget extends BaseWidget {

    public ImageView mImage;
    public TextView mTitle;

    public PatnerContactType mType = null;

    public PartnerContactWidget(Context context) {
        super(context);
    }

    public PartnerContactWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartnerContactWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {

        mImage = (ImageView) findViewById(R.id.image);
        mTitle = (TextView) findViewById(R.id.title);
        // TextView only scrolls marquee-ellipsized text while it is selected, so long titles can
        // scroll if marquee is enabled.
        mTitle.setSelected(true);

    }


    /**
     * Stores the type and refreshes the icon immediately.
     */
    public void setType(PatnerContactType mType) {
        this.mType = mType;
        updateImage(mType);
    }

    private void updateImage(PatnerContactType type){

        Drawable d;
        // Only EMAIL gets the mail icon. Any other value, null included, falls through to the
        // telephone icon.
        if(type == PatnerContactType.EMAIL){
            d = ContextCompat.getDrawable(mContext, R.drawable.ic_mail);

        }else{
            d = ContextCompat.getDrawable(mContext, R.drawable.ic_telephone);
        }

        mImage.setImageDrawable(d);
    }

    public void setValue(String text) {
        mTitle.setText(text);
    }

    /**
     * Reads back whatever setValue last displayed.
     */
    public String getText(){
        return mTitle.getText().toString();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_patner_contact;
    }

}
