/*
 * Shows the Chrome OS version change history in a RecyclerView, one colored card per OsHistory
 * entry, and hands a tapped entry to a listener from the caller. ListAdapter holds the list and
 * diffs new submissions with DIFF_CALLBACK. onCreateViewHolder builds a HistoryHolder, and
 * onBindViewHolder passes it the entry at that position. showHistory colors the card by channel
 * and renders each version pair, old then new, through the history_info string. When a card is
 * tapped, the holder re-reads the entry before invoking the listener.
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
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.OsHistory;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt;

public final class OsUpdatesHistoryAdapter extends ListAdapter {
   private final Function1<OsHistory, Unit> listener;
   /**
    * Entries are identified by getTime, so the diff treats two entries with the same time as one
    * item. An entry whose other fields change while its time stays the same is rebound in place.
    * Contents use equals, and two null times compare equal.
    */
   private static final DiffUtil.ItemCallback<OsHistory> DIFF_CALLBACK = (DiffUtil.ItemCallback)(new DiffUtil.ItemCallback<OsHistory>() {
      public boolean areItemsTheSame(OsHistory oldItem, OsHistory newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem.getTime(), newItem.getTime());
      }

      public boolean areContentsTheSame(OsHistory oldItem, OsHistory newItem) {
         Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
         Intrinsics.checkParameterIsNotNull(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }
   });
   public static final OsUpdatesHistoryAdapter.Companion companion = new OsUpdatesHistoryAdapter.Companion((DefaultConstructorMarker)null);

   public final Function1<OsHistory, Unit> getListener() {
      return this.listener;
   }

   /**
    * All instances share DIFF_CALLBACK. Holders read the listener through getListener.
    */
   public OsUpdatesHistoryAdapter(Function1<? super OsHistory, Unit> listener) {
      super(DIFF_CALLBACK);
      this.listener = (Function1<OsHistory, Unit>) listener;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder returns only HistoryHolder instances.
      bindHolder((HistoryHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
   }

   public HistoryHolder createHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // attachToRoot false lets RecyclerView attach the row, while parent provides its layout
      // params.
      View view = LayoutInflater.from(parent.getContext()).inflate(ua.jalrono.heneraliuk.chromeosupdates.R.layout.update_history_info_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…info_item, parent, false)");
      return new HistoryHolder(view);
   }

   public void bindHolder(HistoryHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Object item = this.getItem(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
      OsHistory history = (OsHistory)item;
      holder.showHistory(history);
   }

   // Gives the holder access to the protected getItem.
   public static final OsHistory getHistoryAt(OsUpdatesHistoryAdapter adapter, int position) {
      return (OsHistory)adapter.getItem(position);
   }

   public final class HistoryHolder extends RecyclerView.ViewHolder {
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

      public final void showHistory(OsHistory historyInfo) {
         Intrinsics.checkParameterIsNotNull(historyInfo, "historyInfo");
         // card is read twice, as the target and for its Resources, and each read throws if
         // binding has not set it.
         CardView card = this.card;
         if(card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         }

         CardView cardForResources = this.card;
         if(cardForResources == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         }

         // The real channel picks a color resource id, which ResourcesCompat.getColor resolves
         // with a null theme against the card's resources.
         card.setCardBackgroundColor(ResourcesCompat.getColor(cardForResources.getResources(), UpdateFormattersKt.getChannelColorRes(historyInfo.getRealChannel()), null));
         TextView textView = this.channel;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
         }

         // setText with an int loads the channel name from the string resource id that
         // getChannelStringRes returns.
         textView.setText(UpdateFormattersKt.getChannelStringRes(historyInfo.getRealChannel()));
         textView = this.chromeOs;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chromeOs");
         }

         // chromeOs is read a second time only to reach Resources for formatting the text.
         TextView resourceView = this.chromeOs;
         if(resourceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chromeOs");
         }

         // getString fills the two format arguments of history_info with the old and then the new
         // Chrome version. The platform line below does the same with the Chrome OS versions.
         textView.setText((CharSequence)resourceView.getResources().getString(R.string.history_info, historyInfo.getChromeVersionOld(), historyInfo.getChromeVersionNew()));
         textView = this.platform;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platform");
         }

         resourceView = this.platform;
         if(resourceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platform");
         }

         textView.setText((CharSequence)resourceView.getResources().getString(R.string.history_info, historyInfo.getChromeOsVersionOld(), historyInfo.getChromeOsVersionNew()));
         textView = this.time;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("time");
         }

         // Time formatting lives in UpdateFormattersKt.formatHistoryTime, apart from the current-update
         // format.
         textView.setText((CharSequence)UpdateFormattersKt.formatHistoryTime(historyInfo));
      }

      @OnClick
      public final void onClick() {
         // NO_POSITION means the row was removed or a layout is pending, so there is nothing to
         // report.
         int position = this.getAdapterPosition();
         if(position == RecyclerView.NO_POSITION) {
            return;
         }

         // The entry is read from the current list at tap time, so after a diff reorders rows the
         // listener still receives the entry now at this position.
         Function1<OsHistory, Unit> listener = OsUpdatesHistoryAdapter.this.getListener();
         OsHistory history = OsUpdatesHistoryAdapter.getHistoryAt(OsUpdatesHistoryAdapter.this, position);
         Intrinsics.checkExpressionValueIsNotNull(history, "getItem(position)");
         listener.invoke(history);
      }

      public HistoryHolder(final View itemView) {
         super(itemView);
         // ButterKnife.bind runs OsUpdatesHistoryAdapter$HistoryHolder_ViewBinding, which sets all
         // five view fields and the row click listener that showHistory and onClick rely on.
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
