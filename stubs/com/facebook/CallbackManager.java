// Stand-in for the Facebook SDK: CallbackManager, handing activity results to the callback registered for the
// request code.
package com.facebook;

import android.content.Intent;
import com.facebook.share.Sharer.Result;
import java.util.HashMap;
import java.util.Map;

/**
 * In the Facebook SDK CallbackManager is an interface, and Factory.create returns an
 * implementation of it.
 */
public class CallbackManager {
    private final Map<Integer, FacebookCallback<Result>> callbacks = new HashMap<>();

    public void register(int request, FacebookCallback<Result> callback) { callbacks.put(request, callback); }

    public boolean onActivityResult(int request, int result, Intent data) {
        FacebookCallback<Result> callback = callbacks.get(request);
        if (callback == null) return false;
        if (result == -1) {
            callback.onSuccess(new Result(data == null ? null : data.getStringExtra("postId")));
        } else if (result == 0) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Share failed"));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
}
