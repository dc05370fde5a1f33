/*
 * Maps each Channel ordinal to a switch case number: STABLE 1, BETA 2, DEV 3, and any other
 * channel 0.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os;

import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel;

public final class ChannelSwitchMap {
    public static final int[] CASE_BY_ORDINAL = new int[Channel.values().length];

    static {
        CASE_BY_ORDINAL[Channel.STABLE.ordinal()] = 1;
        CASE_BY_ORDINAL[Channel.BETA.ordinal()] = 2;
        CASE_BY_ORDINAL[Channel.DEV.ordinal()] = 3;
    }
}
