// Stand-in for the Facebook SDK: FacebookCallback; a() = onCancel, a(g) = onError, a(RESULT) = onSuccess.
package com.facebook;

public interface e<RESULT> {
    void a();

    void a(g error);

    void a(RESULT result);
}
