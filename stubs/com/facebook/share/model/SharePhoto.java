// Stand-in for the Facebook SDK: SharePhoto and its Builder.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    final Bitmap bitmap;

    SharePhoto(Bitmap bitmap) { this.bitmap = bitmap; }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap image) {
            bitmap = image;
            return this;
        }

        public SharePhoto build() { return new SharePhoto(bitmap); }
    }
}
