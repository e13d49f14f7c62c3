/*
 * Sends one HttpRequest asynchronously through a single OkHttpClient shared by all tasks. Every
 * outcome, whether a network failure, a non-2xx status, an unreadable body or a bad url, goes
 * through deliver. deliver calls the ResponseConverter's onFailure or onSuccess on the main thread
 * or on the thread that produced the result, depending on the converter's mode.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.vip.utils.ResponseConverter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.HttpRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One call of a request: enqueue sends it off the main thread and hands the reply body, or the
 * failure, to the callback.
 */
public final class RequestTask {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final HttpRequest request;

    public RequestTask(HttpRequest request) {
        this.request = request;
    }

    public void enqueue(ResponseConverter callback) {
        try {
            CLIENT.newCall(request.toRequest()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Try-with-resources closes the response on every path; a non-2xx code becomes
                    // an IOException so it takes the failure path, e.g. a 404 is reported as HTTP
                    // 404.
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        deliver(callback, r.body().string(), null);
                    } catch (IOException e) {
                        deliver(callback, null, e);
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // toRequest throws for an empty or invalid url before any call exists, so this failure
            // is delivered from the caller's own thread, or posted in main-thread mode.
            deliver(callback, null, e);
        }
    }

    private static void deliver(ResponseConverter callback, String body, Exception error) {
        Runnable run = () -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(body);
            }
        };
        // In any other mode the callback runs on whichever thread reached deliver: an OkHttp
        // worker thread for network results, or the caller for a bad url.
        if (callback.mode == ResponseConverter.MAIN_THREAD) {
            new Handler(Looper.getMainLooper()).post(run);
        } else {
            run.run();
        }
    }
}
