/*
 * Lazily creates one a_2 through the abstract factory a() and forwards each count to it; b()
 * flushes it if it exists.
 */
package com.google.android.gms.games.internal.c;

import java.util.concurrent.atomic.AtomicReference;

public abstract class b_2 {

    private final AtomicReference<a_2> a = new AtomicReference();

    protected abstract a_2 a();

    public void a(String counterTag, int count) {
        a_2 counter = this.a.get();
        if (counter == null) {
            counter = a();
            // If another thread set it first, that instance is used and the one just built is
            // dropped.
            if (!this.a.compareAndSet(null, counter)) {
                counter = this.a.get();
            }
        }
        counter.b(counterTag, count);
    }

    public void b() {
        a_2 counter = this.a.get();
        if (counter != null) {
            counter.a();
        }
    }
}
