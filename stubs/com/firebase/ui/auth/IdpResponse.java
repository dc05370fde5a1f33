// Stand-in for FirebaseUI's IdpResponse: read from a sign-in result intent, whose int extra
// "error_code" (FirebaseUI's codes, 1 = no network) marks a failed sign-in.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new IdpResponse(data.hasExtra("error_code") ? new FirebaseUiException(data.getIntExtra("error_code", 0)) : null);
    }

    public FirebaseUiException getError() {
        return error;
    }
}
