/*
 * Lists the current Chrome OS update for each channel as colored cards in a RecyclerView and
 * passes a tapped update to a listener the caller supplies. ListAdapter keeps the list and diffs
 * each submitted list with DIFF_CALLBACK. onCreateViewHolder inflates an UpdatesHolder, and
 * onBindViewHolder hands it the item at that position. showUpdate takes the card color and channel
 * label from the update's real channel via UpdateFormattersKt. When a card is tapped, the holder
 * fetches the item again before calling the listener.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.CardView;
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
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt;

public final class OsUpdatesCurrentAdapter extends ListAdapter {
   private final Function1<ChromeOsUpdate, Unit> listener;
   /**
    * Rows are keyed by channel, so a newer version on a channel counts as the same item and is
    * rebound in place. Two updates with the same channel in one list share one identity. Contents
    * are compared with equals, and two null channels compare equal.
    */
   private static final DiffUtil.ItemCallback<ChromeOsUpdate> DIFF_CALLBACK = (DiffUtil.ItemCallback)(new DiffUtil.ItemCallback<ChromeOsUpdate>() {
      public boolean areItemsTheSame(ChromeOsUpdate oldItem, ChromeOsUpdate newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem.getChannel(), newItem.getChannel());
      }

      public boolean areContentsTheSame(ChromeOsUpdate oldItem, ChromeOsUpdate newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }
   });
   public static final OsUpdatesCurrentAdapter.Companion companion = new OsUpdatesCurrentAdapter.Companion((DefaultConstructorMarker)null);

   public final Function1<ChromeOsUpdate, Unit> getListener() {
      return this.listener;
   }

   /**
    * DIFF_CALLBACK is shared by all instances. The listener is the only per-adapter state, and
    * holders reach it through getListener.
    */
   public OsUpdatesCurrentAdapter(Function1<? super ChromeOsUpdate, Unit> listener) {
      super(DIFF_CALLBACK);
      this.listener = (Function1<ChromeOsUpdate, Unit>) listener;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder returns only UpdatesHolder instances.
      bindHolder((UpdatesHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
   }

   public UpdatesHolder createHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // attachToRoot is false so that RecyclerView adds the card itself, while parent still
      // supplies its layout params.
      View view = LayoutInflater.from(parent.getContext()).inflate(ua.jalrono.heneraliuk.chromeosupdates.R.layout.update_info_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…info_item, parent, false)");
      return new UpdatesHolder(view);
   }

   public void bindHolder(UpdatesHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Object item = this.getItem(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
      ChromeOsUpdate update = (ChromeOsUpdate)item;
      holder.showUpdate(update);
   }

   // Gives the holder access to the protected getItem.
   public static final ChromeOsUpdate getUpdateAt(OsUpdatesCurrentAdapter adapter, int position) {
      return (ChromeOsUpdate)adapter.getItem(position);
   }

   public final class UpdatesHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.card_layout)
      public CardView card;
      @BindView(R.id.time)
      public TextView time;
      @BindView(R.id.platform_version)
      public TextView platform;
      @BindView(R.id.channel)
      public TextView channel;
      @BindView(R.id.chrome_os_version)
      public TextView chromeOs;

      public final void showUpdate(ChromeOsUpdate updateInfo) {
         Intrinsics.checkParameterIsNotNull(updateInfo, "updateInfo");
         // card is read twice: once as the view that receives the color, and once for the
         // Resources that resolve it. Each read throws if binding has not set the field, for
         // example after unbind.
         CardView card = this.card;
         if(card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         }

         CardView cardForResources = this.card;
         if(cardForResources == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         }

         // getChannelColorRes maps the real channel to a color resource id.
         // ResourcesCompat.getColor resolves that id with a null theme, so it uses the card's
         // resources alone.
         card.setCardBackgroundColor(ResourcesCompat.getColor(cardForResources.getResources(), UpdateFormattersKt.getChannelColorRes(updateInfo.getRealChannel()), null));
         TextView textView = this.channel;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
         }

         // setText with an int loads the channel name from the string resource id that
         // getChannelStringRes returns.
         textView.setText(UpdateFormattersKt.getChannelStringRes(updateInfo.getRealChannel()));
         textView = this.chromeOs;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chromeOs");
         }

         // The chromeOs view receives getChromeVersion, and the platform view below receives
         // getChromeOsVersion.
         textView.setText((CharSequence)updateInfo.getChromeVersion());
         textView = this.platform;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platform");
         }

         textView.setText((CharSequence)updateInfo.getChromeOsVersion());
         textView = this.time;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("time");
         }

         // UpdateFormattersKt decides the time format, so this row and the history rows format
         // independently.
         textView.setText((CharSequence)UpdateFormattersKt.formatUpdateTime(updateInfo));
      }

      @OnClick
      public final void onClick() {
         // NO_POSITION means the row is gone or a layout is pending, so the tap is ignored.
         int position = this.getAdapterPosition();
         if(position == RecyclerView.NO_POSITION) {
            return;
         }

         // The update is fetched from the current list when tapped, not captured at bind time. The
         // listener therefore gets the item now shown at this adapter position even after a diff
         // has moved rows.
         Function1<ChromeOsUpdate, Unit> listener = OsUpdatesCurrentAdapter.this.getListener();
         ChromeOsUpdate update = OsUpdatesCurrentAdapter.getUpdateAt(OsUpdatesCurrentAdapter.this, position);
         Intrinsics.checkExpressionValueIsNotNull(update, "getItem(position)");
         listener.invoke(update);
      }

      public UpdatesHolder(final View itemView) {
         super(itemView);
         // ButterKnife.bind runs OsUpdatesCurrentAdapter$UpdatesHolder_ViewBinding, which sets the
         // five view fields and the row click listener. showUpdate depends on those fields being
         // set.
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
