/*
 * Holds string keys: USERS_REF is "users", and the others name entries such as notification
 * tokens, purchases, devices, platforms and channel lists. Constant names and values can differ;
 * for example, PUSH_TOKENS is "notificationTokens".
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity;

public final class UserKt {
    public static final String ANONYMOUS_TO_DELETE = "anonymousToDelete";

    public static final String CHROME_PLATFORMS = "chromePlatforms";

    public static final String NOTIFICATIONS_CR = "notificationCrChannels";

    public static final String NOTIFICATIONS_CROS = "notificationCrOsChannels";

    public static final String OS_DEVICES = "osDevices";

    public static final String PURCHASES = "purchases";

    public static final String PUSH_TOKENS = "notificationTokens";

    public static final String USERS_REF = "users";
}
