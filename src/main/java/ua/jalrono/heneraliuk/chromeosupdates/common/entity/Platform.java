/*
 * Lists client platforms, and each one carries the lowercase name that Gson reads and writes
 * through @SerializedName. Constants repeats those names as plain strings. Companion.fromString
 * maps free text to a platform with case-insensitive substring tests in a fixed order, where the
 * first match wins and UNKNOWN is the fallback.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity;

import com.google.gson.annotations.SerializedName;

public enum Platform {
    @SerializedName("win")
    WIN("win"),
    @SerializedName("win64")
    WIN_64("win64"),
    @SerializedName("mac")
    MAC("mac"),
    @SerializedName("linux")
    LINUX("linux"),
    @SerializedName("cros")
    CROS("cros"),
    @SerializedName("android")
    ANDROID("android"),
    @SerializedName("webview")
    WEB_VIEW("webview"),
    @SerializedName("ios")
    IOS("ios"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    public static final Companion Companion = new Companion();
    private final String platformName;

    public static final class Constants {
        public static final String ANDROID_NAME = "android";
        public static final String CROS_NAME = "cros";
        public static final String IOS_NAME = "ios";
        public static final String LINUX_NAME = "linux";
        public static final String MAC_NAME = "mac";
        public static final String UNKNOWN_NAME = "unknown";
        public static final String WEB_VIEW_NAME = "webview";
        public static final String WIN64_NAME = "win64";
        public static final String WIN_NAME = "win";
        public static final Constants INSTANCE = new Constants();
        
        private Constants() {
        }
    }

    private Platform(String platformName) {
        this.platformName = platformName;
    }

    public final String getPlatformName() {
        return this.platformName;
    }
    
    public static final class Companion {
        public final Platform fromString(String value) {
            Platform platform;
            // win64 is tested before win, because "win64" contains "win" and would otherwise give
            // WIN. Example: "Win64" gives WIN_64, and "windows" gives WIN.
            if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "win64", true)) {
                platform = WIN_64;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "win", true)) {
                platform = WIN;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "mac", true)) {
                platform = MAC;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "linux", true)) {
                platform = LINUX;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "cros", true)) {
                platform = CROS;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "android", true)) {
                // android is tested before webview, so "android webview" gives ANDROID, while
                // "webview" alone reaches WEB_VIEW. ios is checked last, so any earlier name found
                // in the same text takes priority.
                platform = ANDROID;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "webview", true)) {
                platform = WEB_VIEW;
            } else if (kotlin.text.StringsKt.contains((CharSequence) value, (CharSequence) "ios", true)) {
                platform = IOS;
            } else {
                // Text matching no name, including an empty string, gives UNKNOWN.
                platform = UNKNOWN;
            }
            return platform;
        }
        
        private Companion() {
        }
    }
}
