// Stand-in for FirebaseUI's sign-in screen (declared in the manifest): it signs a new account user
// (not anonymous) into FirebaseAuth's stand-in and returns RESULT_OK at once.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.UUID;

public class SignInActivity extends Activity {
    static final String ACTION = "com.firebase.ui.auth.SIGN_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(UUID.randomUUID().toString(), false, null, null, null));
        setResult(RESULT_OK);
        finish();
    }
}
