/*
 * Settings screen built from R.xml.setting and backed by SettingsModel. The notification channel
 * preference takes its summary and checked values from the model's channels LiveData and stores
 * its selection through the model's data store. The login row shows the current user, starts
 * sign-in and shows progress while the model reports work in progress. The remaining rows open the
 * donation dialog and show the version.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.settings

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v14.preference.MultiSelectListPreference
import android.support.v7.preference.PreferenceFragmentCompat
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.adapters2.DonationsFragment
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.custom.GlideApp
import ua.jalrono.heneraliuk.chromeosupdates.custom.UserPreference
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt
import ua.jalrono.heneraliuk.chromeosupdates.ui.settings.model.SettingsModel

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Lazy, so the fragment-scoped model is first fetched in onViewCreated, after the fragment is
     * attached.
     */
    private val viewModel: SettingsModel by lazy {
        ViewModelProviders.of(this).get(SettingsModel::class.java)
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting, rootKey)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // These casts throw if the key is missing or the preference has a different type.
        val login = findPreference("user_info") as UserPreference
        val multiSelectListPreference = findPreference("notificationCrOsChannels") as MultiSelectListPreference

        // The user is read once, so the login row reflects the state at view creation only.
        val currentUser = viewModel.currentUser

        val channelsLiveData = viewModel.channels
        channelsLiveData.observe(this, Observer<List<Channel>> {
            // A null list becomes empty, which gives a blank summary and falls back to the
            // without_notification text.
            val channels = it ?: emptyList()
            // Sorting by ordinal keeps the summary in declaration order no matter how the
            // selection was made.
            val summary = channels.sortedWith(ChannelComparator())
                    .joinToString(", ") { channel -> UpdateFormattersKt.getChannelShortName(channel, requireContext()) }
            multiSelectListPreference.summary = summary.ifBlank { getString(R.string.without_notification) }
            // The checked values are the channels' channelName strings, which must match the
            // preference's entry values.
            multiSelectListPreference.values = channels.map { channel -> channel.channelName }.toSet()
        })

        // Reads and writes of the selected channels go to viewModel.preferencesDataStore instead
        // of the default shared preferences.
        multiSelectListPreference.preferenceDataStore = viewModel.preferencesDataStore

        if (currentUser != null && !currentUser.isAnonymous) {
            login.setTitle(R.string.logged_in_as)
            // Shows the display name, then the email, then the uid, whichever is first non-null.
            login.summary = currentUser.displayName ?: currentUser.email ?: currentUser.uid
            login.setTextResource(R.string.log_out)
            if (currentUser.photoUrl != null) {
                // The circle-cropped photo loads asynchronously and becomes the row icon only once
                // it is ready.
                GlideApp.with(this).load(currentUser.photoUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(DrawableTarget(login))
            }
        } else {
            login.setTitle(R.string.unauthorized)
            login.setTextResource(R.string.log_in)
        }

        // The same callback serves both the signed-in and the signed-out row; any difference is up
        // to requireSignIn.
        login.setCallback {
            viewModel.requireSignIn(requireActivity())
        }

        // While inProgress is true the login row shows progress. Null counts as false.
        viewModel.inProgress.observe(this, BooleanObserver(login))

        findPreference("support").setOnPreferenceClickListener {

            (DonationsFragment.Companion as DonationsFragment.Companion).show(requireFragmentManager())

            // Returning true marks the click as handled.
            true
        }

        val versionPref = findPreference("version_info")
        // The fixed version name and code are formatted into the version_string resource.
        val versionSummary = getString(R.string.version_string,
                "1.0.1", 1000102)
        versionPref.setIcon(R.mipmap.ic_launcher)
        versionPref.summary = versionSummary
    }

    private class ChannelComparator : Comparator<Channel> {
        override fun compare(channel: Channel, other: Channel): Int {
            // Ordinal is the enum's declaration position.
            return compareValues(channel.ordinal, other.ordinal)
        }
    }

    private class BooleanObserver(private val preference: UserPreference) : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            preference.setInProgress(b ?: false)
        }
    }

    private class DrawableTarget(private val preference: UserPreference)
        : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            preference.icon = resource
        }
    }
}
