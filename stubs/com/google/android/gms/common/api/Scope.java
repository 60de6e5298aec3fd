/*
 * Stand-in for Google Play services' OAuth scope (see auth.api.signin.GoogleSignIn).
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
