package ua.jalrono.heneraliuk.chromeosupdates.ui.os;

import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel;

/**
 * Maps each Channel ordinal to a case number: STABLE 1, BETA 2, DEV 3. Any other channel maps to
 * 0, the array default.
 */
public final class ChannelSwitchMap {
    public static final int[] $SwitchMap$ua$kyiv$heneraliuk$chromeosupdates$common$entity$Channel = new int[Channel.values().length];

    static {
        $SwitchMap$ua$kyiv$heneraliuk$chromeosupdates$common$entity$Channel[Channel.STABLE.ordinal()] = 1;
        $SwitchMap$ua$kyiv$heneraliuk$chromeosupdates$common$entity$Channel[Channel.BETA.ordinal()] = 2;
        $SwitchMap$ua$kyiv$heneraliuk$chromeosupdates$common$entity$Channel[Channel.DEV.ordinal()] = 3;
    }
}
