/*
 * Shows a list of devices that can be narrowed by typed text, and reports which device the user
 * taps. setDevices and setFilter both store their input and then run filterDevices, which builds a
 * new list from the full `devices` and hands it to ListAdapter.submitList so DiffUtil can work out
 * the changes. From then on getItem reads that filtered list, not `devices`. DeviceHolder shows a
 * device's name and, on click, passes the device to `listener`; getSectionName gives the
 * fast-scroll labels.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters

import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device

class AddItemAdapter(val listener: (Device) -> Unit) : ListAdapter<Device, RecyclerView.ViewHolder>(diffCallback), FastScrollRecyclerView.SectionedAdapter {

    companion object {

        // Devices are matched by id, their contents by equality
        private val diffCallback = object : DiffUtil.ItemCallback<Device>() {

            override fun areItemsTheSame(oldItem: Device, newItem: Device) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Device, newItem: Device) = oldItem == newItem
        }
    }

    /**
     * Full, unfiltered list, kept so that a new filter is always applied to every device and not
     * to the result of the last filter.
     */
    private val devices = ArrayList<Device>()

    /**
     * When null or empty, every device is shown.
     */
    private var filterText: String? = null

    fun createDeviceHolder(parent: ViewGroup, i: Int): DeviceHolder {

        return DeviceHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_device_item, parent, false))
    }

    fun bindDeviceHolder(holder: DeviceHolder, i: Int) {

        holder.bindDevice(getItem(i))
    }

    /**
     * Only DeviceHolder is ever created, so the cast in onBindViewHolder holds for every row.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int) = createDeviceHolder(group, i)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        bindDeviceHolder(holder as DeviceHolder, position)
    }

    fun setDevices(collection: Collection<Device>?) {

        devices.clear()
        // A null collection leaves the list empty, so nothing is shown.
        collection?.let { devices.addAll(it) }

        filterDevices(devices)
    }

    fun setFilter(text: String?) {

        filterText = text
        filterDevices(devices)
    }

    // Keeps the devices with a word of the name matching the filter text
    private fun filterDevices(collection: MutableCollection<Device>) {

        val filtered = mutableListOf<Device>()

        collection.forEach { device ->

            if (filterText.isNullOrEmpty() || device.name.split(" ").any { it.startsWith(filterText!!, ignoreCase = true) }) {
                filtered.add(device)
            }
        }

        submitList(filtered)
    }

    // First letter of the device name, shown while fast scrolling
    override fun getSectionName(i: Int): String {

        // Example: "acer Chromebook" gives "A".
        return getItem(i).name.substring(0, 1).toUpperCase()
    }

    inner class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.device_name)
        lateinit var name: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindDevice(device: Device) {

            name.text = device.name
        }

        @OnClick
        fun onClick() {

            // NO_POSITION is returned while the row is being removed or before layout, and the
            // click is then ignored.
            val position = adapterPosition

            if (position == RecyclerView.NO_POSITION) {
                return
            }

            // The position indexes the filtered list, which is the one the user sees.
            listener(getItem(position))
        }
    }
}
