package com.yj.zbsdk.net.http;

/**
 * A reply: its HTTP code, the body S when it succeeded (2xx), the failure F otherwise.
 */
public class Response<S, F> {
    private final int code;
    private final S body;
    private final F failed;

    public Response(int code, S body, F failed) {
        this.code = code;
        this.body = body;
        this.failed = failed;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public S getBody() {
        return body;
    }

    public F getFailed() {
        return failed;
    }
}
