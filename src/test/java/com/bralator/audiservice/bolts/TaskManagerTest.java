/*
 * Exercises TaskManager against the local server with three cases: a login the server cannot read,
 * a refused login, and a video request cancelled before and during its run. Each call returns a
 * bolts Task. The tests pump the main looper until the task completes, since background results
 * are posted there.
 */
package com.bralator.audiservice.bolts;

import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.model.login.LoginRequest;
import com.bralator.audiservice.model.login.LoginResponse;
import com.bralator.audiservice.model.login.Params;
import com.bralator.audiservice.model.youtube.VideoList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bolts.CancellationTokenSource;
import bolts.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Wraps the params in a LoginRequest and waits until the task ends, so callers read its final
     * state.
     */
    private static Task<LoginResponse> login(Params params) {
        LoginRequest request = new LoginRequest();
        request.params = params;
        Task<LoginResponse> task = TaskManager.performLogin(request);
        TestSupport.waitFor(task::isCompleted);
        return task;
    }

    @Test
    public void serverErrorAndRefusedLoginFailWithTheirMessage() {
        // Null params give a body the server rejects with HTTP 400, and the task faults with that
        // status line as its message.
        Task<LoginResponse> unreadable = login(null);
        assertTrue(unreadable.isFaulted());
        assertEquals("HTTP 400 Bad Request", unreadable.getError().getMessage());

        Task<LoginResponse> refused = login(new Params("mario.rossi@example.it", "sbagliata"));
        assertTrue(refused.isFaulted());
        assertEquals(TaskManager.ERROR_AUTH, refused.getError().getMessage());
    }

    @Test
    public void cancellationIsHonoured() {
        CancellationTokenSource before = new CancellationTokenSource();
        before.cancel();
        // A token that is already cancelled gives a task that is cancelled on return, with no
        // waiting.
        assertTrue(TaskManager.getYoutubeVideos(before.getToken()).isCancelled());

        CancellationTokenSource during = new CancellationTokenSource();
        Task<VideoList> task = TaskManager.getYoutubeVideos(during.getToken());
        during.cancel();
        TestSupport.waitFor(task::isCompleted);
        assertTrue(task.isCancelled());
    }
}
