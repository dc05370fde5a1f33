/*
 * Provides the two tabs of a ViewPager: position 0 is the current updates screen and position 1
 * the history screen, each titled from a string resource. FragmentPagerAdapter asks getItem for a
 * fragment only when none is stored for that position, so each call returns a new instance. The
 * Context is held only to resolve tab titles.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ua.jalrono.heneraliuk.chromeosupdates.ui.os.CurrentOsFragment;
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsHistoryFragment;

public final class OsUpdatesPagerAdapter extends FragmentPagerAdapter {
   /**
    * Needed because getPageTitle looks up string resources, and a pager adapter has no Context of
    * its own.
    */
   private final Context context;

   public Fragment getItem(int position) {
      Fragment fragment;
      switch(position) {
      case 0:
         fragment = (Fragment)(new CurrentOsFragment());
         break;
      case 1:
         fragment = (Fragment)(new OsHistoryFragment());
         break;
      default:
         fragment = new Fragment();
      }

      return fragment;
   }

   public CharSequence getPageTitle(int position) {
      CharSequence title;
      switch(position) {
      case 0:
         title = (CharSequence)this.context.getString(ua.jalrono.heneraliuk.chromeosupdates.R.string.current);
         break;
      case 1:
         title = (CharSequence)this.context.getString(ua.jalrono.heneraliuk.chromeosupdates.R.string.history);
         break;
      default:
         // Positions other than 0 and 1 get no title, and getCount keeps the pager within those
         // two.
         title = null;
      }

      return title;
   }

   public int getCount() {
      return 2;
   }

   public OsUpdatesPagerAdapter(FragmentManager manager, Context context) {
      super(manager);
      this.context = context;
   }
}
