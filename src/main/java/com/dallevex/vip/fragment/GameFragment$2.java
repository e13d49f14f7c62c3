/*
 * Handles the pull-to-refresh reply for GameFragment. On success it marks the refresh finished,
 * then queues a MovieLoadTask on the executor the fragment supplied, passing this reply, the body
 * and the binding. The work therefore runs outside the callback that delivered the body. On
 * failure it only marks the refresh as failed.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.concurrent.ExecutorService;

/** GameFragment's refresh reply: ends the refresh and parses the page on the fragment's executor (MovieLoadTask). */
public final class GameFragment$2 extends ResponseConverter {
    public final GameFragment this$0;
    public final FragmentMovieBinding binding;
    /**
     * Supplied by the fragment; every successful reply queues one task on it.
     */
    public final ExecutorService executorService;

    public GameFragment$2(GameFragment fragment, FragmentMovieBinding binding, ExecutorService executorService) {
        super(1);
        this.this$0 = fragment;
        this.binding = binding;
        this.executorService = executorService;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeString(String encrypted) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decode(String encrypted) {
        return "";
    }

    @Override
    public void onSuccess(Object responseString) {
        // The body is expected to be a String; anything else throws ClassCastException here.
        String response = (String) responseString;
        // The refresh header is closed as successful before the task is even queued, so it closes
        // whatever the task later finds in the body.
        binding.srl.finishRefresh(true);
        executorService.execute(new MovieLoadTask(this, response, binding));
    }

    @Override
    public void onFailure(Exception exception) {
        // A failed request closes the refresh as failed, and no task is queued.
        binding.srl.finishRefresh(false);
    }
}
