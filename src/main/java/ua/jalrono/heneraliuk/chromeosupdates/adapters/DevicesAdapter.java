/*
 * Shows a list of Device objects in a RecyclerView, one row per device with its name and app id,
 * and reports a tapped device to a listener the caller supplies. ListAdapter owns the list and
 * uses DIFF_CALLBACK to turn each newly submitted list into row inserts, moves and changes.
 * onCreateViewHolder inflates a DeviceHolder and onBindViewHolder fills it from getItem. When a
 * row is tapped, the holder looks the device up again and then invokes the listener.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device;

public final class DevicesAdapter extends ListAdapter {
   private final Function1<Device, Unit> listener;
   /**
    * Devices are matched by getId. A device whose name changes keeps its row and is rebound rather
    * than removed and reinserted. Contents are compared with equals, and Intrinsics.areEqual
    * treats two null ids as equal.
    */
   private static final DiffUtil.ItemCallback<Device> DIFF_CALLBACK = (DiffUtil.ItemCallback)(new DiffUtil.ItemCallback<Device>() {
      public boolean areItemsTheSame(Device oldItem, Device newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
      }

      public boolean areContentsTheSame(Device oldItem, Device newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }
   });
   public static final DevicesAdapter.Companion companion = new DevicesAdapter.Companion((DefaultConstructorMarker)null);

   public final Function1<Device, Unit> getListener() {
      return this.listener;
   }

   /**
    * Every instance shares DIFF_CALLBACK. The listener is the only per-adapter state, and holders
    * reach it through getListener.
    */
   public DevicesAdapter(Function1<? super Device, Unit> listener) {
      super(DIFF_CALLBACK);
      this.listener = (Function1<Device, Unit>) listener;
   }

   /**
    * Reads from the adapter's current list, so position must be in 0 until getItemCount(). Outside
    * that range, getItem throws IndexOutOfBoundsException.
    */
   public final Device getDevice(int position) {
      Object item = this.getItem(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
      return (Device)item;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder returns only DeviceHolder instances.
      bindHolder((DeviceHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
   }

   public DeviceHolder createHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // Passing parent with attachToRoot false gives the row the parent's layout params while
      // leaving RecyclerView to attach it.
      View view = LayoutInflater.from(parent.getContext()).inflate(ua.jalrono.heneraliuk.chromeosupdates.R.layout.device_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…vice_item, parent, false)");
      return new DeviceHolder(view);
   }

   public void bindHolder(DeviceHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Object item = this.getItem(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
      holder.showDevice((Device)item);
   }

   // Gives the holder access to the protected getItem.
   public static final Device getDeviceAt(DevicesAdapter adapter, int position) {
      return (Device)adapter.getItem(position);
   }

   public final class DeviceHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.name)
      public TextView name;
      @BindView(R.id.app_id_value)
      public TextView appId;

      public final void showDevice(Device device) {
         Intrinsics.checkParameterIsNotNull(device, "device");
         TextView textView = this.name;
         // throwUninitializedPropertyAccessException throws, so these checks pass only once
         // binding has set the field. Calling showDevice after unbind fails here.
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
         }

         // TextView shows a null value as empty text.
         textView.setText((CharSequence)device.getName());
         textView = this.appId;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appId");
         }

         textView.setText((CharSequence)device.getAppId());
      }

      @OnClick
      public final void onClick() {
         // NO_POSITION means the row has been removed or a layout is pending. There is no item
         // to report then, so the click is dropped.
         int position = this.getAdapterPosition();
         if(position == RecyclerView.NO_POSITION) {
            return;
         }

         // The device is read from the list at click time, not kept from binding. After a diff
         // moves rows, the listener still gets the item now at this position.
         Function1<Device, Unit> listener = DevicesAdapter.this.getListener();
         Device device = DevicesAdapter.getDeviceAt(DevicesAdapter.this, position);
         Intrinsics.checkExpressionValueIsNotNull(device, "getItem(position)");
         listener.invoke(device);
      }

      public DeviceHolder(final View itemView) {
         super(itemView);
         // ButterKnife.bind runs the matching _ViewBinding class, which fills name and appId and
         // attaches the row click listener. Until it runs, both fields are null.
         ButterKnife.bind(this, itemView);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
