// Stand-in for the Facebook SDK: ShareLinkContent and its Builder (a(Uri) = setContentUrl, a() = build).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;

    ShareLinkContent(Uri contentUrl) { this.contentUrl = contentUrl; }

    @Override
    public String toString() { return "link " + contentUrl; }

    public static class a_2 {
        private Uri url;

        public a_2 a(Uri contentUrl) {
            url = contentUrl;
            return this;
        }

        public ShareLinkContent a() { return new ShareLinkContent(url); }
    }
}
