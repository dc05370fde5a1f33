/*
 * Shows a list fed by the hosting activity's OsUpdatesModel. The root view is a RecyclerView, and
 * each updates list the model emits goes to its adapter. Because the model is scoped to the
 * activity, fragments of that activity asking for it share one instance.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.adapters.OsUpdatesCurrentAdapter
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.model.OsUpdatesModel

/**
 * The device's current update on each channel, from the activity's OsUpdatesModel. A row tap does
 * nothing.
 */
class CurrentOsFragment : Fragment() {

    /**
     * Created with the fragment rather than the view, so the same adapter is attached to each new
     * view.
     */
    private val adapter = OsUpdatesCurrentAdapter { }

    /**
     * The layout's root must be a RecyclerView, because onViewCreated casts the view to one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_os_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = adapter
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a rebuilt
        // view does not pile up observers; each emitted list replaces the adapter's list through
        // submitList.
        ViewModelProviders.of(requireActivity()).get(OsUpdatesModel::class.java).updatesLiveData
                .observe(viewLifecycleOwner, Observer<List<ChromeOsUpdate>> { adapter.submitList(it) })
    }
}
