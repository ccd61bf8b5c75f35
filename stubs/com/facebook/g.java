// Stand-in for the Facebook SDK: FacebookException.
package com.facebook;

public class g extends RuntimeException {
    public g(String message) { super(message); }
}
