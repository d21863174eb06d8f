/*
 * Lists Light objects in a RecyclerView and reports taps to a LightClickListener. Each row is
 * drawn by a WidgetLigthElement. Binding hands the light at the position to the holder, which
 * passes it on to the widget and keeps it for the click handler.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.LightClickListener;
import com.bralator.audiservice.model.Light;
import com.bralator.audiservice.ui.widget.WidgetLigthElement;

import java.util.ArrayList;

public class DashBoardLightAdapter extends RecyclerView.Adapter<DashBoardLightAdapter.ViewHolder> {
    public Context mContex;
    public ArrayList<Light> mLightList = new ArrayList<Light>();
    public LightClickListener mListener;

    public DashBoardLightAdapter(Context context, ArrayList<Light> list, LightClickListener listener) {
        this.mContex = context;
        this.mLightList = list;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_light_adapter, parent, false);
        // Passing the adapter lets each holder reach mListener when it is clicked.
        return new ViewHolder(view, this);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Light light = mLightList.get(position);
        viewHolder.setLight(light);
    }


    @Override
    public int getItemCount() {
        return mLightList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public DashBoardLightAdapter mAdapter;
        public WidgetLigthElement element;
        public Light mLight;


        public ViewHolder(View itemView, DashBoardLightAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            itemView.setOnClickListener(this);
            // The row layout is expected to hold a WidgetLigthElement under this id; the cast
            // throws for any other view type.
            element = (WidgetLigthElement) itemView.findViewById(R.id.element);
        }

        public void setLight(Light light) {
            // Kept so the click handler knows which light this row shows now, after recycling.
            mLight = light;
            element.setLight(light);
        }

        @Override
        public void onClick(View v) {
            // Only the light's title goes to the listener, so listeners tell lights apart by
            // title.
            mAdapter.mListener.onLightClick(mLight.getTitle());
        }
    }


}
