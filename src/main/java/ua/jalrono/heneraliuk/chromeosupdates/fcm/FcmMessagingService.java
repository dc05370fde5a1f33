/*
 * Turns an incoming push message into update notifications: the sender topic gives the device id,
 * the data entry "updates" holds a JSON set of ChromeOsUpdate, and both go to UpdateNotifier with
 * this service as context. A missing sender, data map or updates entry, or a null parse, ends
 * handling silently.
 */
package ua.jalrono.heneraliuk.chromeosupdates.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateNotifier;

public final class FcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Log.e("QQ", "Message from: " + message.getFrom());
        Log.e("QQ", "Message to: " + message.getTo());
        Log.e("QQ", "Message data: " + message.getData());
        Log.e("QQ", "Message notification: " + message.getNotification());
        Log.e("QQ", "Message type: " + message.getMessageType());

        String from = message.getFrom();
        if (from == null) {
            return;
        }
        // A sender of "/topics/abc" yields device id "abc"; a sender without that prefix is used
        // unchanged.
        String deviceId = StringsKt.removePrefix(from, "/topics/");
        if (deviceId == null) {
            return;
        }

        Map<String, String> payload = message.getData();
        if (payload == null) {
            return;
        }

        String updatesJson = payload.get("updates");
        if (updatesJson == null) {
            return;
        }

        // Parsing into a HashSet merges entries that ChromeOsUpdate's equals treats as the same,
        // and the list made from it follows set iteration order, not JSON order.
        HashSet<ChromeOsUpdate> updates = new Gson().fromJson(updatesJson, new UpdateSetTypeToken().getType());
        if (updates == null) {
            return;
        }

        List<ChromeOsUpdate> data = CollectionsKt.toList(updates);
        if (data == null) {
            return;
        }

        UpdateNotifier.INSTANCE.listenForUpdates(this, deviceId, data);
        Log.e("QQ", "Device: " + deviceId + " Updates: " + data);
    }
}
