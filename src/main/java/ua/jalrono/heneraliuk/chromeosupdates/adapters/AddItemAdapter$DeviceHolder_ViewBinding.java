package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

/**
 * Binds the name view and the row click for an AddItemAdapter DeviceHolder. findRequiredViewAsType
 * throws if the id is missing from the layout or has another view type.
 */
public final class AddItemAdapter$DeviceHolder_ViewBinding implements Unbinder {
   private AddItemAdapter.DeviceHolder target;
   private View source;

   public AddItemAdapter$DeviceHolder_ViewBinding(final AddItemAdapter.DeviceHolder target, View source) {
      this.target = target;
      target.name = (TextView)Utils.findRequiredViewAsType(source, R.id.device_name, "field 'name'", TextView.class);
      this.source = source;
      // The debouncing listener keeps a rapid double tap from reaching onClick twice.
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onClick();
         }
      });
   }

   /**
    * This may run only once, and a second call throws. It clears the view and the click listener
    * so the holder stops referring to the row.
    */
   public void unbind() {
      AddItemAdapter.DeviceHolder target = this.target;
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.name = null;
         this.source.setOnClickListener(null);
         this.source = null;
      }
   }
}
