/*
 * Builds a two-segment selector: a left drill square and a right smoke square. Tapping a square
 * highlights it, dims the other and reveals a ViewFlipper at the matching page. Each square's tag
 * doubles as the flipper child index, so the click listener parses it and passes it straight to
 * setDisplayedChild. init runs from every constructor after mContext is stored. It inflates the
 * layout into this view, wires the squares, hides the flipper until the first tap, fills two text
 * blocks with an inline icon between two string parts, and shows or hides two video-link buttons
 * based on a boolean resource.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.SquareType;
import com.bralator.audiservice.util.Logger;

public class ImageSegmentedButton extends LinearLayout {

    /**
     * mContext must be assigned before init runs, because init uses it for the inflater, the
     * flipper animations, the icon spans and the video click handlers.
     */
    public ImageSegmentedButton(Context context){
        super(context);
        mContext = context;
        init();
    }

    public ImageSegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImageSegmentedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();

    }

    /**
     * The click listener parses these tags as integers and uses them as ViewFlipper child indexes,
     * so DRILL_TAG shows child 0 and SMOKE_TAG child 1; any new value must stay a valid index.
     */
    public static final String SMOKE_TAG = "1";
    public static final String DRILL_TAG = "0";

    public Context mContext;
    public AudiSquareWidget mSmokeWidget;
    public AudiSquareWidget mDrillWidget;
    public ViewFlipper mViewFlipper;

    private void init(){
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated layout becomes children of this LinearLayout, which
        // is what lets the findViewById calls below find the squares, flipper and text views.
        inflater.inflate(R.layout.widget_image_segmented_button, this, true);

        mDrillWidget   = (AudiSquareWidget) findViewById(R.id.left);
        mDrillWidget.setTag(DRILL_TAG);
        mDrillWidget.setType(SquareType.FAILURE_DRILL_PASSIVE);

        mSmokeWidget  = (AudiSquareWidget) findViewById(R.id.right);
        mSmokeWidget.setTag(SMOKE_TAG);
        mSmokeWidget.setType(SquareType.FAILURE_SMOKE_PASSIVE);

        mDrillWidget.setOnClickListener(myClickListener);
        mSmokeWidget.setOnClickListener(myClickListener);

        mViewFlipper   = (ViewFlipper) findViewById(R.id.flipper);
        mViewFlipper.setInAnimation(mContext, R.anim.fade_in);
        mViewFlipper.setOutAnimation(mContext, R.anim.fade_out);
        mViewFlipper.setAutoStart(false);
        // Auto start is off, so the flipper changes page only through setDisplayedChild in the
        // click listener, and it stays hidden until the first tap.
        mViewFlipper.setVisibility(View.GONE);

        TextView mTire = (TextView) findViewById(R.id.pressure_tires_content);
        // getIdentifier returns 0 when no drawable has that name; the text then keeps its two
        // plain spaces and gets no icon.
        int iconId   = getResources().getIdentifier("pressione_pneumatici_black", "drawable", mContext.getApplicationContext().getPackageName());
        Logger.e("Icon id = " + iconId);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String firstPart = getResources().getString(R.string.pressure_tires_content);
        builder.append(firstPart).append("  ");

        if(iconId != 0) {
            // The span covers only the last of the two appended spaces: for a first part of 10
            // characters the builder holds 12, and the ImageSpan replaces index 11 with the icon,
            // leaving one space before it and the appended space after it.
            builder.setSpan(new ImageSpan(mContext, iconId), builder.length() - 1, builder.length(), 0);
            builder.append(" ");
        }

        String secondPart = getResources().getString(R.string.pressure_tires_content_part2);
        builder.append(secondPart);
        mTire.setText(builder);

        TextView mFilter = (TextView) findViewById(R.id.filter_content);

        iconId   = getResources().getIdentifier("filtro_particolato_black", "drawable", mContext.getApplicationContext().getPackageName());

        builder = new SpannableStringBuilder();
        firstPart = getResources().getString(R.string.filter_content);
        builder.append(firstPart).append("  ");

        if(iconId != 0) {
            builder.setSpan(new ImageSpan(mContext, iconId), builder.length() - 1, builder.length(), 1);
            builder.append(" ");
        }


        secondPart = getResources().getString(R.string.filter_content_part2);
        builder.append(secondPart).append("  ");
        mFilter.setText(builder);

        // Both video buttons get click listeners regardless of this flag, but they are shown and
        // relabelled with the drill strings only when it is true.
        boolean isVideoEnabled = getResources().getBoolean(R.bool.failure_video_available);
        TextView kitButton = (TextView) findViewById(R.id.video_kit);
        kitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time and handed to whichever app handles ACTION_VIEW
                // for it.
                String url = getResources().getString(R.string.video_kit_url);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(i);
            }
        });
        TextView scortaButton =(TextView) findViewById(R.id.video_scorta);
        scortaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.video_scorta_url);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(i);
            }
        });

        if(isVideoEnabled){
           kitButton.setVisibility(View.VISIBLE);
           scortaButton.setVisibility(View.VISIBLE);

           String kitDrill  = getResources().getString(R.string.video_drill_kit);
           String scorDrill = getResources().getString(R.string.video_drill_scorta);

           kitButton.setText(kitDrill);
           scortaButton.setText(scorDrill);
        }else{
            kitButton.setVisibility(View.GONE);
            scortaButton.setVisibility(View.GONE);
        }

    }

    public OnClickListener myClickListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            // The tag is the string set in init, "0" or "1", so parseInt yields the flipper page
            // to show.
            String tag = v.getTag().toString();
            int id = (Integer.parseInt(tag));
            //evento su click
            assignBackgroundColor(tag);

            //controllo su che bottone
            if(tag.equalsIgnoreCase(DRILL_TAG)){
                Logger.d(ImageSegmentedButton.this, "Segment GROUP -> CLICK on LEFT");
                // Both branches make the flipper visible and show child id; they differ only in
                // the log message.
                mViewFlipper.setVisibility(View.VISIBLE);
                mViewFlipper.setDisplayedChild(id);
            }else{
                Logger.d(ImageSegmentedButton.this, "Segment GROUP -> CLICK on RIGHT");
                mViewFlipper.setVisibility(View.VISIBLE);
                mViewFlipper.setDisplayedChild(id);
            }
        }
    };


    /**
     * Exactly one square becomes active and the other inactive; a tag matching neither constant
     * changes nothing.
     */
    private void assignBackgroundColor(String tag){

        if(tag.equalsIgnoreCase(DRILL_TAG)){
            mDrillWidget.setType(SquareType.FAILURE_DRILL_ACTIVE);
            mSmokeWidget.setType(SquareType.FAILURE_INACTIVE);
        }

        if(tag.equalsIgnoreCase(SMOKE_TAG)){
            mSmokeWidget.setType(SquareType.FAILURE_SMOKE_ACTIVE);
            mDrillWidget.setType(SquareType.FAILURE_INACTIVE);
        }

    }


}
