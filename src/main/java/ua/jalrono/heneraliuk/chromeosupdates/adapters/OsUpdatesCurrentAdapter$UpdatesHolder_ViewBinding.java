/*
 * Connects an OsUpdatesCurrentAdapter.UpdatesHolder to its card view: the constructor assigns the
 * card and four text views found by id to the holder's fields, then makes a tap anywhere on the
 * row call the holder's onClick. unbind nulls those five fields and removes the listener, and it
 * can succeed only once.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class OsUpdatesCurrentAdapter$UpdatesHolder_ViewBinding implements Unbinder {
   private OsUpdatesCurrentAdapter.UpdatesHolder target;
   private View source;

   public OsUpdatesCurrentAdapter$UpdatesHolder_ViewBinding(final OsUpdatesCurrentAdapter.UpdatesHolder target, View source) {
      this.target = target;
      // Each lookup throws an IllegalStateException naming the field when the id is absent from
      // the row layout or the view has another type, so update_info_item must contain all five
      // ids.
      target.card = (CardView)Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card'", CardView.class);
      target.channel = (TextView)Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", TextView.class);
      target.platform = (TextView)Utils.findRequiredViewAsType(source, R.id.platform_version, "field 'platform'", TextView.class);
      target.chromeOs = (TextView)Utils.findRequiredViewAsType(source, R.id.chrome_os_version, "field 'chromeOs'", TextView.class);
      target.time = (TextView)Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      this.source = source;
      // DebouncingOnClickListener drops a click that arrives before its re-enable is posted back
      // to the main thread, so a rapid double tap reaches onClick once.
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onClick();
         }
      });
   }

   public void unbind() {
      OsUpdatesCurrentAdapter.UpdatesHolder target = this.target;
      // Clearing target first makes any later unbind throw instead of touching the holder again.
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
