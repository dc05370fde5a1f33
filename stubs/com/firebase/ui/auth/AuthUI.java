// Stand-in for FirebaseUI's AuthUI: the sign-in intent opens SignInActivity (this folder), which
// signs an account user in; the builder's settings only shape the real sign-in screen and are
// not kept. signOut signs the user out of FirebaseAuth's stand-in.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new Task<>(true);
    }

    public static final class IdpConfig {
        private IdpConfig() {
        }

        // The providers differ only on the real sign-in screen
        public static class Builder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class EmailBuilder extends Builder {
        }

        public static final class GoogleBuilder extends Builder {
        }

        public static final class PhoneBuilder extends Builder {
        }

        public static final class GitHubBuilder extends Builder {
        }
    }

    public static final class SignInIntentBuilder {
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean credentials, boolean hints) {
            return this;
        }

        public Intent build() {
            return new Intent(SignInActivity.ACTION);
        }
    }
}
