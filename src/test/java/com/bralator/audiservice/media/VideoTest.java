/*
 * Checks the video screen: the playlist loaded for VideoFragment fills its list, and a tap on an
 * item opens a YouTube watch URL built from that item's videoId. Destroying the screen before the
 * playlist arrives must request cancellation of its load.
 */
package com.bralator.audiservice.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.ContactDetailActivity;
import com.bralator.audiservice.ui.fragment.contacts.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void playlistIsListedAndATapOpensTheVideo() {
        TestSupport.server();
        ContactDetailActivity detail = TestSupport.contact("VIDEO", "Video");
        VideoFragment fragment = (VideoFragment) detail.mCurrentFragment;
        RecyclerView list = fragment.mRecyclerWidget.mRecycler;
        // The list fills asynchronously, so the test waits until it holds the five rows of the
        // playlist.
        TestSupport.waitFor(() -> list.getChildCount() == 5);

        assertEquals("Come rabboccare l'AdBlue", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected URL uses the fragment's own mVideoList, so it checks that row 0 maps to
        // item 0 whatever its id is.
        assertEquals("https://www.youtube.com/watch?v=" + fragment.mVideoList.get(0).snippet.resourceId.videoId,
                open.getDataString());

        // leaving the screen before the playlist arrives cancels its request
        ActivityController<ContactDetailActivity> left = Robolectric.buildActivity(ContactDetailActivity.class, detail.getIntent()).setup();
        VideoFragment leaving = (VideoFragment) left.get().mCurrentFragment;
        // This activity goes through pause, stop and destroy right after setup, without waiting
        // for its playlist. mCancellationResource of the fragment held in leaving must then report
        // the request.
        left.pause().stop().destroy();
        assertTrue(leaving.mCancellationResource.isCancellationRequested());
    }
}
