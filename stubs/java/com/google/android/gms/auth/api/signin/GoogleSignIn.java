// Stands in for Google Sign-In's GoogleSignIn (play-services-auth). The sign-in result Intent
// carries the account as extras (see resultIntent); they are read back into a completed Task.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Status code of a sign-in that returned no account (cancelled). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Reads the account from the result extras. Without an email (no data, or cancelled) the task
     * fails with an ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new Task<>(new GoogleSignInAccount(email, data.getStringExtra("displayName"),
                photoUrl == null ? null : Uri.parse(photoUrl)), null);
    }

    /**
     * Builds the result Intent a completed sign-in hands back; name and photoUrl may be null.
     */
    public static Intent resultIntent(String email, String displayName, String photoUrl) {
        return new Intent().putExtra("email", email).putExtra("displayName", displayName)
                .putExtra("photoUrl", photoUrl);
    }
}
