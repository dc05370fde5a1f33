// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data message from a sender (such as
// "/topics/<id>") with its data map; it carries no recipient, notification part or type.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return null;
    }

    public String getMessageType() {
        return null;
    }

    public static final class Notification {
    }
}
