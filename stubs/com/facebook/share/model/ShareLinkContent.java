// Stand-in for the Facebook SDK: ShareLinkContent and its Builder.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;

    ShareLinkContent(Uri contentUrl) { this.contentUrl = contentUrl; }

    @Override
    public String toString() { return "link " + contentUrl; }

    public static class Builder {
        private Uri url;

        public Builder setContentUrl(Uri contentUrl) {
            url = contentUrl;
            return this;
        }

        public ShareLinkContent build() { return new ShareLinkContent(url); }
    }
}
