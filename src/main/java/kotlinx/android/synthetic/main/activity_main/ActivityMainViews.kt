package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.view.View
import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.custom.StaticViewPager

// Views of layout activity_main, found by their ids in the activity that shows it

val Activity.toolbar_layout: View get() = findViewById(R.id.toolbar_layout)

val Activity.pager: StaticViewPager get() = findViewById(R.id.pager)

val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
