/*
 * Builds one OkHttp request from a method, a URL, query parameters, form fields, headers and an
 * optional raw text body, then sends it through HttpClient. The setters only record values in
 * insertion-ordered maps, and build() turns them into a Request only when perform is called.
 * perform(callback) queues the request, and perform() blocks and turns any exception into a failed
 * Response. A raw body, if set, replaces the form, and form fields are sent only for POST.
 */
package com.yj.zbsdk.net;

import com.yj.zbsdk.manager.ServerConfig;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.net.http.ResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request: urlParam(key, value) adds a query parameter, param(key, value) a form field,
 * addHeader(name, value) a header, body(body) a raw body; perform(callback) sends it.
 */
public class RequestBuilder {
    /**
     * Media type that build() gives a raw body, whatever the method.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final String method;
    private final String url;
    /**
     * LinkedHashMap keeps parameters in the order they were added. Adding a key again replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private StringRequestBody body;

    RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public RequestBuilder urlParam(String key, int value) {
        return urlParam(key, String.valueOf(value));
    }

    public RequestBuilder urlParam(String key, String value) {
        // A null value becomes an empty string, so the key is still sent.
        query.put(key, value == null ? "" : value);
        return this;
    }

    public RequestBuilder param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public RequestBuilder param(String key, String value) {
        form.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * A null value sends no header.
     */
    public RequestBuilder addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
        return this;
    }

    /**
     * A body set here wins over any form fields in build().
     */
    public RequestBuilder body(StringRequestBody body) {
        this.body = body;
        return this;
    }

    /**
     * Sends the request; the callback is told on the main thread.
     */
    public void perform(ResponseCallback<String> callback) {
        HttpClient.enqueue(build(), callback);
    }

    /**
     * Sends the request and waits for its reply; call it off the main thread. A failure gives a
     * Response that is not a success.
     */
    public Response<String, String> perform() {
        try {
            return HttpClient.execute(build());
        } catch (Exception e) {
            // Code -1 makes isSuccess() false. String.valueOf turns a null message into the text
            // "null".
            return new Response<>(-1, null, String.valueOf(e.getMessage()));
        }
    }

    Request build() {
        String base = HttpClient.getConfig().getBaseUrl();
        // A URL that starts with "http" is used as given. Otherwise the base URL is put in front,
        // unless there is none: with base "B", the URL "/login" becomes "B/login".
        String full = url.startsWith("http") || base == null ? url : base + url;
        // HttpUrl.get throws on a malformed URL. perform() turns that into a failed Response, but
        // perform(callback) throws it to the caller, since build() runs before enqueue.
        HttpUrl.Builder httpUrl = HttpUrl.get(ServerConfig.resolve(full)).newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(TEXT, body.getContent());
        } else if ("POST".equals(method)) {
            FormBody.Builder formBody = new FormBody.Builder(HttpClient.getConfig().getCharset());
            for (Map.Entry<String, String> entry : form.entrySet()) {
                formBody.add(entry.getKey(), entry.getValue());
            }
            requestBody = formBody.build();
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build()).method(method, requestBody);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any header of the same name instead of adding a second one.
            request.header(entry.getKey(), entry.getValue());
        }
        return request.build();
    }
}
