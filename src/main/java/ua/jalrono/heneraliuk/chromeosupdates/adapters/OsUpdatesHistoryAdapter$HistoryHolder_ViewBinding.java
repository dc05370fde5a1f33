/*
 * Connects an OsUpdatesHistoryAdapter.HistoryHolder to its card view: the constructor puts the
 * card and four text views found by id into the holder's fields, then routes taps on the whole row
 * to the holder's onClick. unbind clears the fields and the listener so the view no longer reaches
 * the holder, and only the first call succeeds.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class OsUpdatesHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
   private OsUpdatesHistoryAdapter.HistoryHolder target;
   private View source;

   public OsUpdatesHistoryAdapter$HistoryHolder_ViewBinding(final OsUpdatesHistoryAdapter.HistoryHolder target, View source) {
      this.target = target;
      // A missing id, or a view of another type, makes findRequiredViewAsType throw an
      // IllegalStateException naming the field. update_history_info_item must therefore contain
      // all five ids.
      target.card = (CardView)Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card'", CardView.class);
      target.channel = (TextView)Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", TextView.class);
      target.platform = (TextView)Utils.findRequiredViewAsType(source, R.id.platform_version, "field 'platform'", TextView.class);
      target.chromeOs = (TextView)Utils.findRequiredViewAsType(source, R.id.chrome_os_version, "field 'chromeOs'", TextView.class);
      target.time = (TextView)Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      this.source = source;
      // The debouncing listener ignores a click that arrives before its posted re-enable runs on
      // the main thread, so quick repeated taps call onClick once.
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onClick();
         }
      });
   }

   public void unbind() {
      OsUpdatesHistoryAdapter.HistoryHolder target = this.target;
      // A second call sees target already cleared and throws rather than nulling fields again.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.card = null;
         target.channel = null;
         target.platform = null;
         target.chromeOs = null;
         target.time = null;
         this.source.setOnClickListener(null);
         this.source = null;
      }
   }
}
