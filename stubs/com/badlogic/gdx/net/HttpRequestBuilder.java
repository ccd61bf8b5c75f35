// Stand-in for libGDX: builds a Net.HttpRequest step by step.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
    private Net.HttpRequest request;

    public HttpRequestBuilder newRequest() { request = new Net.HttpRequest(); return this; }
    /**
     * Without newRequest first this throws NullPointerException, while libGDX throws its own
     * runtime exception.
     */
    public HttpRequestBuilder method(String method) { request.setMethod(method); return this; }
    public HttpRequestBuilder url(String url) { request.setUrl(url); return this; }
    public HttpRequestBuilder content(String content) { request.setContent(content); return this; }
    public Net.HttpRequest build() { Net.HttpRequest r = request; request = null; return r; }
}
