/*
 * Holds the text that RequestBuilder sends as a text/plain request body.
 */
package com.yj.zbsdk.net;

/**
 * A raw text request body.
 */
public class StringRequestBody {
    private final String content;

    public StringRequestBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
