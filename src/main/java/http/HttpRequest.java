package http;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import task.RequestTask;

/**
 * The app's request: a GET of url, or a POST when a body or params are set (the body as JSON,
 * the params as a form). build() makes the call object.
 */
public class HttpRequest {
    public String url;
    public String body;
    public HashMap headers = new HashMap();
    public HashMap params = new HashMap();
    public MediaType mediaType;

    public HttpRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestTask build() {
        return new RequestTask(this);
    }

    /** The OkHttp request; throws IllegalArgumentException for an empty or invalid url. */
    public Request toRequest() {
        Request.Builder builder = new Request.Builder().url(url == null ? "" : url);
        for (Object key : headers.keySet()) {
            builder.addHeader(String.valueOf(key), String.valueOf(headers.get(key)));
        }
        RequestBody requestBody = requestBody();
        return requestBody == null ? builder.get().build() : builder.post(requestBody).build();
    }

    protected RequestBody requestBody() {
        if (body != null) {
            return RequestBody.create(body, mediaType != null ? mediaType : MediaType.parse("application/json; charset=utf-8"));
        }
        if (params.isEmpty()) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Object key : params.keySet()) {
            form.add(String.valueOf(key), String.valueOf(params.get(key)));
        }
        return form.build();
    }
}
