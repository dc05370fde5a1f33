/*
 * Wires a DevicesAdapter.DeviceHolder to its row view: the constructor assigns the two required
 * TextViews found by id to the holder's fields, then makes a tap anywhere on the row call the
 * holder's onClick. unbind reverses both steps and can succeed only once per instance.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class DevicesAdapter$DeviceHolder_ViewBinding implements Unbinder {
   private DevicesAdapter.DeviceHolder target;
   private View source;

   public DevicesAdapter$DeviceHolder_ViewBinding(final DevicesAdapter.DeviceHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
      // absent from the row layout or is not a TextView.
      target.name = (TextView)Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.appId = (TextView)Utils.findRequiredViewAsType(source, R.id.app_id_value, "field 'appId'", TextView.class);
      this.source = source;
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onClick();
         }
      });
   }

   public void unbind() {
      DevicesAdapter.DeviceHolder target = this.target;
      // A second unbind finds target already null and throws.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.name = null;
         target.appId = null;
         this.source.setOnClickListener(null);
         this.source = null;
      }
   }
}
