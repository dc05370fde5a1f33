/*
 * Lists three ProgressButton looks; their order matches the integer style attribute read by
 * ProgressButton.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

public enum ButtonStyle {
    DEFAULT,
    COLORED,
    COLORED_BORDERLESS;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
