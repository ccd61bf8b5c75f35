// Stand-in for the Facebook SDK: SharePhoto and its Builder (a(Bitmap) = setBitmap, c() = build).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    final Bitmap bitmap;

    SharePhoto(Bitmap bitmap) { this.bitmap = bitmap; }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap image) {
            bitmap = image;
            return this;
        }

        public SharePhoto c() { return new SharePhoto(bitmap); }
    }
}
