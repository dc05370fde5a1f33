/*
 * Holds reference path strings. The chrome and chromeos roots stay private, and the public
 * constants spell out their devices, histories and updates child paths in full.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity;

public final class ConstantsKt {
    private static final String CHROME_OS_REF = "public/chromeos";

    private static final String CHROME_REF = "public/chrome";

    public static final String DEVICES_REF = "public/chromeos/devices";

    public static final String HISTORIES_OS_REF = "public/chromeos/histories";

    public static final String HISTORIES_REF = "public/chrome/histories";

    public static final String UPDATES_OS_REF = "public/chromeos/updates";

    public static final String UPDATES_REF = "public/chrome/updates";
}
