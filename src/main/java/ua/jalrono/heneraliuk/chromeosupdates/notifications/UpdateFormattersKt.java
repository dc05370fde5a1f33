/*
 * Maps channels to color, label and short-name resources, formats update and history timestamps
 * for display, and sets view visibility. The channel mappings switch on the enum, with CANARY_ASAN
 * sharing the canary color. Timestamps are epoch milliseconds formatted in the default locale's
 * short date-time style.
 */
package ua.jalrono.heneraliuk.chromeosupdates.notifications;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.OsHistory;

public final class UpdateFormattersKt {
    public static final int getChannelColorRes(Channel channel) {
        // Every branch overwrites this starting value. UNKNOWN falls to default and returns 0,
        // which Android never uses as a resource id.
        int colorRes = R.color.canary_color;
        switch (channel) {
            case STABLE:
                colorRes = R.color.stable_color;
                break;
            case BETA:
                colorRes = R.color.beta_color;
                break;
            case DEV:
                colorRes = R.color.dev_color;
                break;
            case CANARY:
            case CANARY_ASAN:
                colorRes = R.color.canary_color;
                break;
            default:
                colorRes = 0;
                break;
        }
        return colorRes;
    }

    public static final String formatHistoryTime(OsHistory history) {
        // getInstance uses the device's default locale and time zone, so the same timestamp can
        // print as "3/15/21 10:20 AM" on one device and differently on another.
        return SimpleDateFormat.getInstance().format(new Date(history.getTimestamp()));
    }

    public static final int getChannelStringRes(Channel channel) {
        // UNKNOWN has no case here and keeps 0.
        int stringRes = 0;
        switch (channel) {
            case STABLE:
                stringRes = R.string.stable;
                break;
            case BETA:
                stringRes = R.string.beta;
                break;
            case DEV:
                stringRes = R.string.dev;
                break;
            case CANARY:
                stringRes = R.string.canary;
                break;
            case CANARY_ASAN:
                stringRes = R.string.canary_asan;
                break;
        }
        return stringRes;
    }

    public static final String getChannelShortName(Channel channel, Context context) {
        // UNKNOWN keeps this default, so every enum value yields a real string. A null channel
        // throws NullPointerException at the switch.
        int stringRes = R.string.unknown_short;
        switch (channel) {
            case STABLE:
                stringRes = R.string.stable_short;
                break;
            case BETA:
                stringRes = R.string.beta_short;
                break;
            case DEV:
                stringRes = R.string.dev_short;
                break;
            case CANARY:
                stringRes = R.string.canary_short;
                break;
            case CANARY_ASAN:
                stringRes = R.string.canary_asan_short;
                break;
        }
        return context.getString(stringRes);
    }

    public static final String formatUpdateTime(ChromeOsUpdate update) {
        return SimpleDateFormat.getInstance().format(new Date(update.getTimestamp()));
    }

    public static final void toggleVisibility(View view, boolean isVisible, boolean keepSize) {
        // No callback is passed, so only the visibility changes.
        setViewVisibility(view, isVisible, null, keepSize);
    }

    public static final void setViewVisibility(View view, boolean isVisible, Function0<Unit> onVisible, boolean keepSize) {
        // The callback runs only when showing the view, and before the visibility is set.
        if (isVisible && (onVisible != null)) {
            onVisible.invoke();
        }
        // A hidden view becomes INVISIBLE when keepSize is true, which keeps its layout space, and
        // GONE otherwise, which frees it. For example, isVisible false with keepSize false gives
        // GONE.
        view.setVisibility(isVisible ? View.VISIBLE : keepSize ? View.INVISIBLE : View.GONE);
    }
}
