/*
 * Shows three floating action buttons (directions, locate, call) and turns each click into the
 * matching callback on one MapActionFloatingListener. A click is ignored while no listener is set.
 * The helpers can remove the call button or switch the directions button on and off.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.MapActionFloatingListener;

public class MapActionFloatingWidget extends BaseWidget {

    public FloatingActionButton mGetDirectionButton;
    public FloatingActionButton mLocatePatnerButton;
    public FloatingActionButton mCallButton;

    /**
     * One receiver for all three buttons. It is read when a click happens, so a listener set after
     * init still gets clicks.
     */
    public MapActionFloatingListener mListener;

    public MapActionFloatingWidget(Context context) {
        super(context);
    }

    public MapActionFloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapActionFloatingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {

        mGetDirectionButton = (FloatingActionButton) findViewById(R.id.get_direction);
        mGetDirectionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a click arrive safely before setListener is called.
                if(mListener != null){
                    mListener.onGetDirections();
                }

            }
        });

        mLocatePatnerButton = (FloatingActionButton) findViewById(R.id.locate);
        mLocatePatnerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onLocateOnMap();
                }
            }
        });

        mCallButton = (FloatingActionButton) findViewById(R.id.call);
        mCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onCall();
                }
            }
        });
    }

    public void setListener(MapActionFloatingListener listener) {
        this.mListener = listener;
    }
    /**
     * GONE removes the button from the layout entirely, and nothing in this class shows it again.
     */
    public void hideCallButton(){
        mCallButton.setVisibility(GONE);
    }

    /**
     * false uses GONE rather than INVISIBLE, so a hidden button leaves no empty space.
     */
    public void setDirectionsVisible(boolean visibility){
        if(visibility)
            mGetDirectionButton.setVisibility(VISIBLE);
        else
            mGetDirectionButton.setVisibility(GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_patner_floating;
    }
}
