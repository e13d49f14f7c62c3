package com.dallevex.vip.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking requests whose response a ResponseHandler parses and receives. */
public final class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient();

    /** Asks for the headers of url on the calling thread; the handler gets the parsed result or the error. */
    public static void head(String url, ResponseHandler<?> handler) {
        Object result;
        try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            result = handler.parseResponse(response);
        } catch (Exception e) {
            handler.onError(e);
            return;
        }
        handler.onResult(result);
    }

    public abstract static class ResponseHandler<T> {
        public abstract Object parseResponse(Response response) throws Exception;

        public abstract void onResult(Object result);

        public abstract void onError(Exception e);
    }
}
