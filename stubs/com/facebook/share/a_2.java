// Stand-in for the Facebook SDK: Sharer, with its Result (a_3).
package com.facebook.share;

public interface a_2 {
    class a_3 {
        private final String postId;

        public a_3(String postId) { this.postId = postId; }
    }
}
