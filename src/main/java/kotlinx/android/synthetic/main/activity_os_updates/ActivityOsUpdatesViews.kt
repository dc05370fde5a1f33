package kotlinx.android.synthetic.main.activity_os_updates

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import ua.jalrono.heneraliuk.chromeosupdates.R

// Views of layout activity_os_updates, found by their ids in the activity that shows it

val Activity.toolbar_layout: View get() = findViewById(R.id.toolbar_layout)

val Activity.pager: ViewPager get() = findViewById(R.id.pager)

val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
