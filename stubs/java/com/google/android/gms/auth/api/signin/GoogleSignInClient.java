// Stands in for Google Sign-In's GoogleSignInClient (play-services-auth). The sign-in screen is
// not part of the build: its Intent only names the action, and the result comes back through
// GoogleSignIn.resultIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * No account is kept here, so there is nothing to forget; the returned task has already
     * succeeded.
     */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
