/*
 * Shows the OS updates for one device on tabbed pages, using the device id passed in the launching
 * intent. createIntent and launch put the id under the same extra key that onCreate reads.
 * onCreate hands the id to OsUpdatesModel, and the model's messageLiveData drives the title. A
 * channel filter menu appears only on the second page. Each page change calls
 * invalidateOptionsMenu so the menu is rebuilt. A menu choice sets the model's channel, and
 * onPrepareOptionsMenu re-checks the item that matches the model's current channel.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import kotlinx.android.synthetic.main.activity_os_updates.*

import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.adapters.OsUpdatesPagerAdapter
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateNotifier
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.model.OsUpdatesModel

class OsUpdateActivity : AppCompatActivity() {

    /**
     * ViewModelProviders keeps the same model for this activity across configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(OsUpdatesModel::class.java) }
    private val adapter by lazy { OsUpdatesPagerAdapter(supportFragmentManager, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_os_updates)

        // The layout view is cast to Toolbar and becomes the action bar, and its back arrow closes
        // the activity.
        with(toolbar_layout as Toolbar) {
            setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
        }

        // requireNotNull throws IllegalArgumentException when the extra is missing. The key must
        // match the one used in createIntent.
        val deviceId = requireNotNull(intent.getStringExtra("ua.jalrono.sample.chromeosupdates.device_id"))
        viewModel.loadDevice(deviceId)

        // Each string the model emits becomes the activity title.
        viewModel.messageLiveData.observe(this, Observer<String> { setTitle(it) })
        pager.adapter = adapter
        // The tabs take their titles and count from the pager's adapter.
        tabs.setupWithViewPager(pager)

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Rebuilds the menu, so the filter menu appears or disappears with the selected
                // page.
                invalidateOptionsMenu()
            }
        })

        // Dismisses any update notification shown for this device.
        UpdateNotifier.cancelNotification(this, deviceId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the channel filter only when the page at index 1 is showing.
        return if (pager.currentItem == 1) {
            menuInflater.inflate(R.menu.channel_filter_menu, menu)
            true
        } else super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Any other value, including null, checks "all". findItem with ?. does nothing on pages
        // where the filter menu was not inflated.
        when (viewModel.getChannel()) {
            Channel.STABLE -> menu.findItem(R.id.stable)?.isChecked = true
            Channel.BETA -> menu.findItem(R.id.beta)?.isChecked = true
            Channel.DEV -> menu.findItem(R.id.dev)?.isChecked = true
            else -> menu.findItem(R.id.all)?.isChecked = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each filter item sets the model's channel, checks itself, and returns true to consume the
     * click. A null channel means all channels.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.all -> {
                viewModel.setChannel(null)
                item.isChecked = true
                true
            }
            R.id.stable -> {
                viewModel.setChannel(Channel.STABLE)
                item.isChecked = true
                true
            }
            R.id.beta -> {
                viewModel.setChannel(Channel.BETA)
                item.isChecked = true
                true
            }
            R.id.dev -> {
                viewModel.setChannel(Channel.DEV)
                item.isChecked = true
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Builds the intent that onCreate expects, with the device id stored under the shared
         * extra key.
         */
        fun createIntent(context: Context, deviceId: String): Intent {
            return Intent(context, OsUpdateActivity::class.java)
                .putExtra("ua.jalrono.sample.chromeosupdates.device_id", deviceId)
        }

        /**
         * Starts the activity from the given activity using createIntent.
         */
        fun launch(activity: Activity, deviceId: String) {
            activity.startActivity(createIntent(activity, deviceId))
        }
    }

}
