/*
 * Shows Deadline entries as tiles with a title, a scheduled time and a reminder time, and offers
 * an edit mode for deleting them. A long click on any tile turns edit mode on for the whole
 * adapter. setEditMode rebinds every row, and a bind in edit mode shows the delete button and
 * starts a tremble animation. A plain tap reports the deadline only outside edit mode and always
 * leaves edit mode. Deleting removes the entry from the database and from the list, and cancels
 * its alarm when a reminder was set. isEditMode and mAnimatedViewList are shared by all holders
 * through the adapter.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.db.DeadlineManager;
import com.bralator.audiservice.listener.DeadlineClickListener;
import com.bralator.audiservice.localNotification.AlarmReceiver;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class DeadlineGridAdapter extends RecyclerView.Adapter<DeadlineGridAdapter.ViewHolder> {
    public Context mContex;
    public ArrayList<Deadline> mDeadList;
    /**
     * Holds the views given the tremble animation during edit-mode binds, so any holder can stop
     * them all at once.
     */
    public ArrayList<View> mAnimatedViewList = new ArrayList<View>();
    public DeadlineClickListener mListener;

    public boolean isEditMode = false;

    public DeadlineGridAdapter(Context context, ArrayList<Deadline> deadlineList, DeadlineClickListener listener) {
        this.mContex = context;
        this.mDeadList = deadlineList;
        this.mListener = listener;
    }

    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        // A full refresh makes every visible holder rebind and pick up the new mode.
        notifyDataSetChanged();
    }

    public void removeDeadline(int position) {
        // remove(int) shifts later entries down by one; the full refresh rebinds them so each
        // holder's stored position matches again.
        mDeadList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_deadline, parent, false);
        return new ViewHolder(this, view, mContex);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setDeadLine(mDeadList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return mDeadList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView mTitle;
        public TextView mScheduledTime;
        public TextView mScheduledReminder;
        public ImageView mDeleteButton;

        public Context mContex;
        public Deadline mDeadline;
        public View view;
        public Animation mTrembleAnimation;
        public DeadlineGridAdapter mAdapter;
        /**
         * Set on each bind and used by deleteDeadline to remove the right list entry; it is -1
         * until the first bind.
         */
        public int position = -1;

        public ViewHolder(DeadlineGridAdapter adapter, View itemView, Context context) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            mContex = context;
            mAdapter = adapter;

            mTitle = (TextView) itemView.findViewById(R.id.title);
            mScheduledTime = (TextView) itemView.findViewById(R.id.scheduled_time);
            mScheduledReminder = (TextView) itemView.findViewById(R.id.scheduled_reminder);
            mDeleteButton = (ImageView) itemView.findViewById(R.id.delete);
            mDeleteButton.setOnClickListener(myDeleteClickListener);
            ImageView alarmIcon = (ImageView) itemView.findViewById(R.id.alarm_icon);
            alarmIcon.setColorFilter(ContextCompat.getColor(mContex,R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP);

        }

        public View.OnClickListener myDeleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Click ON DELETE Deadline");
                // The order matters: cancelAnimation clears isEditMode before deleteDeadline
                // triggers a rebind, so the rows come back out of edit mode.
                cancelAnimation();
                deleteDeadline();
            }

        };

        public void setDeadLine(Deadline deadline, int bindedPosition) {
            position = bindedPosition;
            if (mAdapter.isEditMode) {
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
            }

            mDeadline = deadline;
            Calendar calendarTime = deadline.getScheduledTime();
            // Calendar months count from zero, so month index 2 prints as 3; the hour and minute
            // pass through Utils.formatTime.
            String formattedDate =  calendarTime.get(Calendar.DAY_OF_MONTH) +
                    "/" + (calendarTime.get(Calendar.MONTH) + 1) +
                    "/" +
                            calendarTime.get(Calendar.YEAR) + " " +
                            Utils.formatTime(calendarTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                            Utils.formatTime(calendarTime.get(Calendar.MINUTE));
            mScheduledTime.setText(formattedDate);

            Calendar calReminder = deadline.getScheduledReminder();
            String dateReminder;
            // A time of -1 marks a deadline with no reminder, and such a deadline shows the fixed
            // text instead of a date.
            if(calReminder.getTimeInMillis() != -1){
                dateReminder = calReminder.get(Calendar.DAY_OF_MONTH) +
                        "/" + (calReminder.get(Calendar.MONTH) + 1) +
                        "/" + calReminder.get(Calendar.YEAR) + " " +
                        Utils.formatTime(calReminder.get(Calendar.HOUR_OF_DAY)) + ":" +
                        Utils.formatTime(calReminder.get(Calendar.MINUTE));
            }else{
                dateReminder = "Mai";
            }
            mScheduledReminder.setText(dateReminder);
            mTitle.setText(deadline.getTitle());
            // Binds outside edit mode also clear the animations, so a holder reused after edit
            // mode stops trembling.
            if (mAdapter.isEditMode) {
                addAnimation();
            } else {
                cancelAnimation();
            }


        }


        @Override
        public boolean onLongClick(View view) {
            Logger.d("Deadline -> On Long Click");
            mAdapter.setEditMode(true);


            // Returning true consumes the event, so the plain click handler does not also run and
            // undo edit mode.
            return true;
        }

        private void addAnimation() {
            mTrembleAnimation = AnimationUtils.loadAnimation(mContex, R.anim.tremble);
            view.startAnimation(mTrembleAnimation);
            mAdapter.mAnimatedViewList.add(view);
        }

        private void cancelAnimation() {
            // Besides stopping the animations, this also leaves edit mode without notifying the
            // adapter; callers rebind afterwards.
            mAdapter.isEditMode = false;
            for (View animatedView : mAdapter.mAnimatedViewList) {
                animatedView.clearAnimation();
            }
        }

        private void deleteDeadline() {
            // The database row is deleted first, then the list entry at the bound position.
            DeadlineManager.delete(mContex, mDeadline);
            mAdapter.removeDeadline(position);

            //cancel notification
            if(mDeadline.getScheduledReminder().getTimeInMillis() != -1){
                AlarmReceiver.cancelAlarm(mContex, mDeadline.getNotificationId());
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            Logger.d("Deadline -> Click on View");
            // In edit mode a tap only ends edit mode and does not open the deadline.
            if (!mAdapter.isEditMode) {
                mAdapter.mListener.onDeadlineClick(mDeadline);
            }

            cancelAnimation();
            mAdapter.setEditMode(false);
        }
    }
}
