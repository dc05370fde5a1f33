/*
 * Shows a system notification listing new Chrome OS versions for a device, along with small
 * keyboard and URL helpers. listenForUpdates reads once the channels the signed-in user follows.
 * It then reads the device's record and passes showNotification only the updates on those
 * channels. Each notification uses the device id as its tag and 1 as its id, so a newer one for
 * the same device replaces the older one. cancelNotification removes it with the same pair.
 * createChannel registers the "chrome_os_updates" channel that the builder names.
 */
package ua.jalrono.heneraliuk.chromeosupdates.notifications

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.res.ResourcesCompat
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator

import ua.jalrono.heneraliuk.chromeosupdates.MainActivity
import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsUpdateActivity

object UpdateNotifier {

    fun hideKeyboard(targetView: EditText) {

        // Clears the field's focus as well as closing the keyboard, which is found through the
        // field's window token.
        targetView.clearFocus()
        (targetView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(targetView.windowToken, 0)
    }

    fun listenForUpdates(context: Context, deviceId: String, updates: List<ChromeOsUpdate>) {

        // Reads only once rather than listening for changes, and each call gets its own
        // DeviceUpdatesListener holding this device and its updates.
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().currentUser?.uid + "/notificationCrOsChannels").addListenerForSingleValueEvent(DeviceUpdatesListener(deviceId, context, updates))
    }

    fun cancelNotification(context: Context, tag: String) {

        // Tag and id must match those passed to notify in showNotification.
        NotificationManagerCompat.from(context).cancel(tag, 1)
    }

    fun openUrl(url: String, activity: Activity) {

        // ACTION_VIEW lets the system pick the app that opens the URL.
        activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        })
    }

    private fun showNotification(context: Context, deviceId: String, deviceName: String, list: List<ChromeOsUpdate>) {

        // If no update passed the channel filter, nothing is posted and no channel is created.
        if (list.isEmpty()) {
            return
        }

        createChannel(context)

        val title = context.getString(R.string.new_version)
        val builder = NotificationCompat.Builder(context, "chrome_os_updates")
                .setAutoCancel(true)
                .setColor(ResourcesCompat.getColor(context.resources, R.color.colorAccent, null))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(deviceName)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setTicker(deviceName)
                .setContentText(title)

        // Accent-coloured light, on for 1000 ms and off for 3000 ms.
        builder.setLights(ResourcesCompat.getColor(context.resources, R.color.colorAccent, null), 1000, 3000)

        if (list.isNotEmpty()) {

            val style = NotificationCompat.InboxStyle()

            // Lines follow the natural order of the channel value, each as "<short channel name>:
            // <chromeVersion> (<chromeOsVersion>)".
            list.sortedBy { it.getRealChannel() }.forEach {
                style.addLine("${UpdateFormattersKt.getChannelShortName(it.getRealChannel(), context)}: ${it.chromeVersion} (${it.chromeOsVersion})")
            }

            builder.setStyle(style)
        }

        val intent = OsUpdateActivity.createIntent(context, deviceId)
        // Adds OsUpdateActivity's parent activities below it, so Back from the opened screen goes
        // to its parent rather than out of the app.
        val pendingIntent = TaskStackBuilder.create(context)
                .run {
                    addParentStack(OsUpdateActivity::class.java)
                    addNextIntent(intent)
                    // The request code comes from the device id, so each device gets its own
                    // PendingIntent instead of sharing one. FLAG_ONE_SHOT lets it fire only once.
                    getPendingIntent(deviceId.hashCode(), PendingIntent.FLAG_ONE_SHOT)
                }
        builder.setContentIntent(pendingIntent)
        NotificationManagerCompat.from(context).notify(deviceId, 1, builder.build())
    }

    private fun createChannel(context: Context) {

        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder has no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(NotificationChannel("chrome_os_updates", "ChromeOS Update Info", NotificationManager.IMPORTANCE_HIGH))
    }

    // Reads the channels the user follows, then notifies about the device's updates on those channels
    private class DeviceUpdatesListener(private val deviceId: String, private val context: Context, private val updates: List<ChromeOsUpdate>) : ValueEventListenerAdapter() {

        /**
         * When the snapshot or its value is missing, the channel list is empty, so every update is
         * filtered out and nothing is shown. Only the map's keys are used: an entry stored as
         * false still counts as a followed channel.
         */
        override fun handleSnapshot(snapshot: DataSnapshot?) {

            snapshot?.getValue(ChannelMapToken())
                    ?.keys
                    ?.map { (Channel.Companion as Channel.Companion).fromString(it) }
                    .orEmpty()
                    .let { channels ->

                        FirebaseDatabase.getInstance().getReference("public/chromeos/devices/$deviceId").addListenerForSingleValueEvent(object : ValueEventListenerAdapter() {

                            override fun handleSnapshot(deviceSnapshot: DataSnapshot?) {

                                // When the device record or its name is missing, no notification
                                // is posted.
                                deviceSnapshot?.getValue(Device::class.java)?.name?.let { deviceName ->
                                    showNotification(context, deviceId, deviceName, updates.filter { channels.contains(it.getRealChannel()) })
                                }
                            }
                        })
                    }
        }

        /**
         * The subclass keeps the generic type at runtime so Firebase can turn the value into
         * HashMap<String, Boolean>.
         */
        private class ChannelMapToken : GenericTypeIndicator<HashMap<String, Boolean>>()
    }
}
