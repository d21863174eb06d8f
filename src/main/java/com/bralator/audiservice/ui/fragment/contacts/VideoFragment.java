/*
 * Loads a list of YouTube videos through TaskManager, shows them in a vertical recycler and opens
 * a tapped video outside the app. performOnStart starts the fetch only while the list is empty and
 * passes it a token from a cancellation source that performOnDestroy cancels. On success the
 * continuation refills mVideoList in place, notifies the adapter and hides the loading view on the
 * UI thread. A faulted task or a null result shows the error group instead.
 */
package com.bralator.audiservice.ui.fragment.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.bralator.audiservice.R;
import com.bralator.audiservice.bolts.TaskManager;
import com.bralator.audiservice.listener.VideoClickListener;
import com.bralator.audiservice.model.youtube.Item;
import com.bralator.audiservice.model.youtube.VideoList;
import com.bralator.audiservice.ui.adapter.VideoListAdapter;
import com.bralator.audiservice.ui.fragment.BaseFragment;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment implements VideoClickListener{
    public RecyclerViewWidget mRecyclerWidget;
    public LinearLayoutManager mLayoutManager;

    public VideoListAdapter mAdapter;

    public ArrayList<Item> mVideoList = new ArrayList<>();

    /**
     * One source per fragment instance; once cancelled in performOnDestroy, its tokens stay
     * cancelled.
     */
    public CancellationTokenSource mCancellationResource = new CancellationTokenSource();

    @Override
    public void init(View root) {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerWidget = (RecyclerViewWidget)root.findViewById(R.id.list);
        mAdapter = new VideoListAdapter(mContext, mVideoList, this);
        mRecyclerWidget.setupRecycler(mLayoutManager, null, mAdapter);
        // String resources for the loading, error and empty states that the widget displays.
        mRecyclerWidget.setupText(R.string.video_loading, R.string.video_error, R.string.video_no_result);
    }

    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override
    public void performOnStart() {
        // Skips the network call when videos are already held, for example when the fragment
        // starts again after a successful load.
        if(mVideoList == null || mVideoList.size() <= 0) {
            mRecyclerWidget.setLoadingVisible(true);
            Task<VideoList> task = TaskManager.getYoutubeVideos(mCancellationResource.getToken());

            task.continueWith(new Continuation<VideoList, Object>() {
                @Override
                public Object then(Task<VideoList> task) throws Exception {
                    // A cancelled task is ignored without touching any view.
                    if (task.isCancelled()) {
                        return null;
                    }
                    // Both a thrown error and a null result are treated as failure and show the
                    // error group.
                    if (task.isFaulted() || task.getResult() == null) {
                        mRecyclerWidget.setErrorGroupVisible(true);
                        return null;
                    }
                    VideoList videoList = task.getResult();

                    //Remove All item
                    mVideoList.clear();

                    // Refilled in place because the adapter was built around this list.
                    mVideoList.addAll(videoList.items);
                    mAdapter.notifyDataSetChanged();

                    // continueWith is given no executor here, so this continuation may run off the
                    // UI thread, and hiding the loading view is therefore posted to it.
                    mFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerWidget.setLoadingVisible(false);
                        }
                    });
                    return null;
                }
            });
        }
    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnDestroy() {
        // Cancels the token handed to any pending fetch, which makes its continuation return
        // early.
        mCancellationResource.cancel();
    }

    @Override
    public void onVideoClick(Item video) {
        Logger.d(this, "Click on video -> " + video.snippet.title + " URL = " +  video.snippet.thumbnails._default.url);

        //Open with browser
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + video.snippet.resourceId.videoId));
        // The watch URL is built from the item's resourceId.videoId and opened with ACTION_VIEW,
        // so whichever installed app handles that link shows the video.
        startActivity(i);
    }
}
