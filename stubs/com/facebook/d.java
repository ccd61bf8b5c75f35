// Stand-in for the Facebook SDK: CallbackManager, handing activity results to the callback registered for the
// request code (a(request, result, data) = onActivityResult; d.a_2.a() = CallbackManager.Factory.create()).
package com.facebook;

import android.content.Intent;
import com.facebook.share.a_2.a_3;
import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<Integer, e<a_3>> callbacks = new HashMap<>();

    public void register(int request, e<a_3> callback) { callbacks.put(request, callback); }

    public boolean a(int request, int result, Intent data) {
        e<a_3> callback = callbacks.get(request);
        if (callback == null) return false;
        if (result == -1) {
            callback.a(new a_3(data == null ? null : data.getStringExtra("postId")));
        } else if (result == 0) {
            callback.a();
        } else {
            callback.a(new g("Share failed"));
        }
        return true;
    }

    public static class a_2 {
        public static d a() { return new d(); }
    }
}
