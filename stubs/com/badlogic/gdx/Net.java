// Stand-in for libGDX: HTTP requests (sent by the backend over HttpURLConnection on their own thread).
package com.badlogic.gdx;

public interface Net {
    void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

    interface HttpResponseListener {
        void handleHttpResponse(HttpResponse response);
        void failed(Throwable t);
        void cancelled();
    }

    interface HttpResponse {
        String getResultAsString();
    }

    /**
     * Only method, URL and content; libGDX's HttpRequest also carries headers and a timeout.
     */
    class HttpRequest {
        private String method, url, content;
        public String getMethod() { return method; }
        public void setMethod(String method) { this.method = method; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
