/*
 * On each token refresh, records the current messaging token in the Realtime Database under the
 * signed-in user, as a key set to true beneath users/<uid>/notificationTokens; with nobody signed
 * in it writes nothing.
 */
package ua.jalrono.heneraliuk.chromeosupdates.fcm;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import kotlin.jvm.internal.Intrinsics;

public final class FcmInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        Intrinsics.checkExpressionValueIsNotNull(auth, "auth");

        if (auth.getCurrentUser() == null) {
            return;
        }

        FirebaseUser user = auth.getCurrentUser();

        if (user == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(user, "auth.currentUser!!");
        String userId = user.getUid();
        String token = FirebaseInstanceId.getInstance().getToken();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Using the token as the child key means a repeated refresh with the same token rewrites
        // one entry, while each distinct token gets its own entry.
        database.getReference("users/" + userId + "/notificationTokens").child(token).setValue(true);

    }
}
