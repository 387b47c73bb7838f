/*
 * Reads an OkHttp reply whole and wraps it in the SDK's Response. On a 2xx status the decoded body
 * is the body. On any other status the failure text is the code, the status message and the body
 * joined by spaces.
 */
package com.yj.zbsdk.net.e;

import com.yj.zbsdk.net.http.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Turns an HTTP reply into the SDK's Response: the body text on success, the error text else.
 */
public class ResponseConverter {

    public Response<String, String> convert(okhttp3.Response response, Charset defaultCharset) throws IOException {
        ResponseBody body = response.body();
        String text = "";
        if (body != null) {
            MediaType type = body.contentType();
            // The charset comes from the reply's Content-Type. Without one, or without a charset
            // in it, the caller's default is used.
            Charset charset = type == null ? defaultCharset : type.charset(defaultCharset);
            text = new String(body.bytes(), charset);
        }
        if (response.isSuccessful()) {
            return new Response<>(response.code(), text, null);
        }
        // A 404 "Not Found" with body "x" gives the failure text "404 Not Found x".
        return new Response<>(response.code(), null, response.code() + " " + response.message() + " " + text);
    }
}
