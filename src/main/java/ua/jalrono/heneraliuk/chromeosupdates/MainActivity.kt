/*
 * Hosts the main screen: a toolbar, a two-page ViewPager switched by a bottom navigation bar, and
 * an options menu that opens the Chrome OS release blog. onCreate hands off to
 * AuthActivity.startNewTask when FirebaseAuth has no current user, and wires the pager and
 * navigation only otherwise. Each page change invalidates the options menu, so onCreateOptionsMenu
 * runs again and shows the blog entry only on the first page.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import com.google.firebase.auth.FirebaseAuth

import kotlinx.android.synthetic.main.activity_main.*

import ua.jalrono.heneraliuk.chromeosupdates.adapters.MainPagerAdapter
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateNotifier
import ua.jalrono.heneraliuk.chromeosupdates.ui.AuthActivity

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts MainActivity as the root of a new task.
         */
        fun launch(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; together they remove any
            // activities already in the task, so Back does not return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = toolbar_layout as Toolbar
        setSupportActionBar(toolbar)

        val auth = FirebaseAuth.getInstance()

        if (auth.currentUser == null) {
            // Returning here skips the pager and navigation setup, so none of the listeners below
            // exist for a signed-out user.
            AuthActivity.Companion.startNewTask(this)
            return
        }

        setTitle(R.string.chrome_os)

        pager.adapter = MainPagerAdapter(supportFragmentManager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Makes onCreateOptionsMenu run again for the newly selected page.
                invalidateOptionsMenu()
            }
        })

        bottom_navigation.setOnNavigationItemSelectedListener(
                BottomNavigationView.OnNavigationItemSelectedListener {
                    // Defaults to page 0, so any item other than settings shows the first page and
                    // leaves the title unchanged.
                    var id = 0
                    when(it.itemId) {
                        R.id.chrome_os -> {
                            setTitle(R.string.chrome_os)
                        }
                        R.id.settings -> {
                            id = 1
                            setTitle(R.string.settings)
                        }
                    }
                    pager.setCurrentItem(id)
                    // Returning true marks the tapped item as selected.
                    true
                })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (pager.currentItem == 0) {
            menuInflater.inflate(R.menu.cros_blog_menu, menu)
            return true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.cros_blog -> {
                val url = "https://chromereleases.googleblog.com/search/label/Chrome%20OS"
                UpdateNotifier.openUrl(url, this)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }
}
