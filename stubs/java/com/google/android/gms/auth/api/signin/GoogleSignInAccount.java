// Stands in for Google Sign-In's GoogleSignInAccount (play-services-auth): the signed-in profile.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps email, name and photo only; the real one adds getId.
 */
public final class GoogleSignInAccount {

    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
