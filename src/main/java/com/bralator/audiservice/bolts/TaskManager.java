/*
 * Wraps the Retrofit calls for dealer search, the YouTube playlist and login into Bolts Tasks.
 * Each public method builds a Call and a ResultMapper and passes both to enqueue. enqueue links
 * the optional CancellationToken to the call, turns a failed HTTP status or an empty body into an
 * error, and runs the mapper on the body. Each outcome goes through complete, which posts to the
 * main looper, and there a cancelled call takes precedence over an error or a result. Because
 * exceptions thrown by a mapper become task errors, performLogin reports a refused login with
 * ERROR_AUTH.
 */
package com.bralator.audiservice.bolts;

import android.os.Handler;
import android.os.Looper;

import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.model.login.LoginRequest;
import com.bralator.audiservice.model.login.LoginResponse;
import com.bralator.audiservice.model.login.ResponseStatus;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.model.partner.PartnerList;
import com.bralator.audiservice.model.youtube.VideoList;
import com.bralator.audiservice.network.LoginService;
import com.bralator.audiservice.network.PartnerService;
import com.bralator.audiservice.network.ServiceGenerator;
import com.bralator.audiservice.network.YoutubeService;
import com.bralator.audiservice.util.Logger;
import com.google.gson.Gson;

import java.util.List;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the remote calls asynchronously and hands their results over as Tasks
 * that complete on the main thread.
 */
public class TaskManager {

    //Dealer search
    private static final String PARTNER_CLIENT_ID = "audi-ita";

    //Youtube
    private static final String YOUTUBE_PLAYLIST_ID = "PLAudiServiceVideos";
    private static final String YOUTUBE_API_KEY = "AudiServiceYoutubeKey";

    /**
     * Message of the exception a login task fails with when the server's result is not success;
     * HTTP and network failures carry other messages.
     */
    public static final String ERROR_AUTH = "auth";

    /**
     * Turns the body of a successful answer into the result of the task.
     */
    private interface ResultMapper<R, T> {
        /**
         * Any exception thrown here is caught in onResponse and becomes the task's error.
         */
        T map(R body) throws Exception;
    }

    public static Task<List<Partner>> getPartnerList(int maxDistance, double lat, double lng, CancellationToken token) {
        PartnerService service = ServiceGenerator.createService(PartnerService.class);
        // The position goes out as one "lat,lng" string built by concatenating the doubles, e.g.
        // 45.4642 and 9.19 give "45.4642,9.19". MAX_RESULT is parsed to an int here but passed as
        // a string to the YouTube call.
        Call<PartnerList> call = service.getPartnerListByLocation(PARTNER_CLIENT_ID, lat + "," + lng,
                maxDistance, Integer.parseInt(Constant.MAX_RESULT));

        return enqueue(call, token, new ResultMapper<PartnerList, List<Partner>>() {
            @Override
            public List<Partner> map(PartnerList body) {
                // The task result is the body's partners list, returned as it is.
                return body.partners;
            }
        });
    }

    public static Task<VideoList> getYoutubeVideos(CancellationToken token) {
        // Builds a separate Retrofit instance for the YouTube base URL with a Gson converter,
        // instead of using ServiceGenerator. A new instance is built on each call.
        YoutubeService service = new Retrofit.Builder()
                .baseUrl(Constant.YOUTUBE_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(YoutubeService.class);
        Call<VideoList> call = service.getYoutubeVideos(Constant.MAX_RESULT, YOUTUBE_PLAYLIST_ID, YOUTUBE_API_KEY);

        return enqueue(call, token, new ResultMapper<VideoList, VideoList>() {
            @Override
            public VideoList map(VideoList body) {
                return body;
            }
        });
    }

    /**
     * Logs in; a refused login fails with the message "auth".
     */
    public static Task<LoginResponse> performLogin(LoginRequest request) {
        LoginService service = ServiceGenerator.createService(LoginService.class);
        // The request goes out as a JSON string made by a default Gson, which writes every
        // non-transient field under its SerializedName name.
        Call<LoginResponse> call = service.performLogin(new Gson().toJson(request));

        // No token is passed, so the caller cannot cancel a login.
        return enqueue(call, null, new ResultMapper<LoginResponse, LoginResponse>() {
            @Override
            public LoginResponse map(LoginResponse body) throws Exception {
                // mapStrToType returns SUCCESS only for "success" in any letter case. Any other
                // value, including a null result, ends the task with ERROR_AUTH.
                if (ResponseStatus.mapStrToType(body.result) != ResponseStatus.SUCCESS) {
                    throw new Exception(ERROR_AUTH);
                }
                return body;
            }
        });
    }

    /**
     * Enqueues the call and completes the returned task on the main thread:
     * with the mapped body, with an error that has a message, or cancelled when the token asks for it.
     */
    private static <R, T> Task<T> enqueue(final Call<R> call, CancellationToken token, final ResultMapper<R, T> mapper) {
        // The task behind this source is completed only in complete, once per call.
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (token != null) {
            // If cancellation was already requested, the task is cancelled at once and the call is
            // never enqueued.
            if (token.isCancellationRequested()) {
                source.setCancelled();
                return source.getTask();
            }
            // A later cancellation cancels the HTTP call. Whichever callback then runs, complete
            // sees isCanceled and cancels the task instead of failing it.
            token.register(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            });
        }

        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> c, Response<R> response) {
                try {
                    // A non-2xx status and an empty body are both treated as errors, with a
                    // message such as "HTTP 404 Not Found".
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new Exception("HTTP " + response.code() + " " + response.message());
                    }
                    complete(call, source, mapper.map(response.body()), null);
                } catch (Exception e) {
                    complete(call, source, null, e);
                }
            }

            @Override
            public void onFailure(Call<R> c, Throwable t) {
                // Wraps the Throwable in an Exception with a non-null message, falling back to
                // toString when getMessage is null, and keeps the original as the cause.
                complete(call, source, null, new Exception(t.getMessage() != null ? t.getMessage() : t.toString(), t));
            }
        });
        return source.getTask();
    }

    private static <T> void complete(final Call<?> call, final TaskCompletionSource<T> source, final T result, final Exception error) {
        // Posting to the main looper makes the task complete on the main thread, whichever thread
        // ran the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This check runs when the posted runnable executes. A cancellation that arrives
                // before then turns even a successful answer into a cancelled task.
                if (call.isCanceled()) {
                    source.setCancelled();
                } else if (error != null) {
                    // Only the encoded path of the request URL is logged, not its query.
                    Logger.e("Request " + call.request().url().encodedPath() + " failed: " + error.getMessage());
                    source.setError(error);
                } else {
                    source.setResult(result);
                }
            }
        });
    }
}
