// Stand-in for the Facebook SDK: Sharer, with its Result.
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) { this.postId = postId; }
    }
}
