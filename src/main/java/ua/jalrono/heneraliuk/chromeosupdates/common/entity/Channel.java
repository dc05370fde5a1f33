/*
 * Lists release channels, and each one carries the same lowercase name that Gson reads and writes
 * through @SerializedName. Constants repeats those names as plain strings. Companion.fromString
 * maps free text to a channel with case-insensitive substring tests in a fixed order, and falls
 * back to UNKNOWN.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity;

import com.google.gson.annotations.SerializedName;

public enum Channel {
    @SerializedName("stable")
    STABLE("stable"),
    @SerializedName("beta")
    BETA("beta"),
    @SerializedName("dev")
    DEV("dev"),
    @SerializedName("canary")
    CANARY("canary"),
    @SerializedName("canary_asan")
    CANARY_ASAN("canary_asan"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    public static final Companion Companion = new Companion();
    private final String channelName;

    public static final class Constants {
        public static final String BETA_NAME = "beta";
        public static final String CANARY_ASAN_NAME = "canary_asan";
        public static final String CANARY_NAME = "canary";
        public static final String DEV_NAME = "dev";
        public static final String STABLE_NAME = "stable";
        public static final String UNKNOWN_NAME = "unknown";
        public static final Constants INSTANCE = new Constants();
        
        private Constants() {
        }
    }

    private Channel(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelName() {
        return this.channelName;
    }
    
    public static final class Companion {
        public final Channel fromString(String value) {
            Channel channel;
            // The tests run in order and the first hit wins, so text naming several channels, such
            // as "beta-dev", gives BETA.
            if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "stable", true)) {
                channel = STABLE;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "beta", true)) {
                channel = BETA;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "dev", true)) {
                channel = DEV;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "canary_asan", true)) {
                channel = CANARY_ASAN;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "canary", true)) {
                channel = CANARY;
            } else {
                channel = UNKNOWN;
            }
            return channel;
        }
        
        private Companion() {
        }
    }
}
