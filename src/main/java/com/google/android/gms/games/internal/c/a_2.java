/*
 * Batches counts per tag and flushes them after a delay on the given looper. b(tag, count) adds to
 * the tag's pending total and, if no flush is scheduled, posts one delayMillis later; the flush
 * passes each tag's summed total once to the abstract a(tag, count) and clears the map. The
 * scheduled flag c and the map are guarded by the lock object b.
 */
package com.google.android.gms.games.internal.c;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class a_2 {

    final Object b = new Object();

    private boolean c;

    private Handler a;
    private int e;
    private HashMap<String, AtomicInteger> d_3;

    public a_2(Looper looper, int delayMillis) {
        a = new Handler(looper);
        d_3 = new HashMap();
        this.e = delayMillis;
    }

    private void b() {
        synchronized (b) {
            c = false;
            a();
        }
    }

    public void a() {
        synchronized (b) {
            for (Map.Entry<String, AtomicInteger> count : d_3.entrySet()) {
                a(count.getKey(), count.getValue().get());
            }
            d_3.clear();
        }
    }

    protected abstract void a(String counterTag, int count);

    public void b(String counterTag, int count) {
        synchronized (b) {
            // Example: b("x", 2) then b("x", 3) within the delay schedule a single flush that
            // calls a("x", 5).
            if (!c) {
                c = true;
                a.postDelayed(new Runnable() {
                    public void run() {
                        b();
                    }
                }, e);
            }
            AtomicInteger pendingCount = d_3.get(counterTag);
            if (pendingCount == null) {
                pendingCount = new AtomicInteger();
                d_3.put(counterTag, pendingCount);
            }
            pendingCount.addAndGet(count);
        }
    }
}
