/*
 * Supplies the two pages of a ViewPager: position 0 is the devices screen and position 1 the
 * settings screen. FragmentPagerAdapter calls getItem only when it has no fragment stored for that
 * position, so each call builds a new instance. Positions beyond getCount fall back to an empty
 * Fragment.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ua.jalrono.heneraliuk.chromeosupdates.ui.os.DevicesFragment;
import ua.jalrono.heneraliuk.chromeosupdates.ui.settings.SettingsFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
   public Fragment getItem(int position) {
      Fragment fragment;
      switch(position) {
      case 0:
         fragment = (Fragment)(new DevicesFragment());
         break;
      case 1:
         fragment = (Fragment)(new SettingsFragment());
         break;
      default:
         fragment = new Fragment();
      }

      return fragment;
   }

   public int getCount() {
      return 2;
   }

   public MainPagerAdapter(FragmentManager manager) {
      super(manager);
   }
}
