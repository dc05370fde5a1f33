/*
 * Shows a dialog listing in-app donation products the user has not bought yet, sorted from highest
 * to lowest price, and lets the user buy one by tapping its row. onCreateView builds the list and
 * a BillingManager, and that manager's listener drives the rest. Once billing is ready, the
 * listener fetches product details for the ids in the donation_items_ids array, and each purchase
 * update rebuilds the list of owned ids. Both callbacks set a loaded flag and call
 * updateDonationList, which fills the adapter only after both have arrived. Tapping a row stores
 * the chosen id before the purchase flow starts, so a later purchase update can recognise it,
 * store the order id in Firebase, thank the user and close the dialog.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.billing.BillingManager;
import ua.jalrono.heneraliuk.chromeosupdates.logging.AppLogger;

public final class DonationsFragment extends DialogFragment {
    /**
     * Metadata for the two lazy properties: index 0 is skuList and index 1 is adapter, matching
     * what their getters read.
     */
    static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    /**
     * Set at the end of onCreateView; selectSku and onDestroy throw if it was never set.
     */
    private BillingManager billingManager;
    private ListView donationsList;
    /**
     * Together with skuDetailsLoaded, this gates updateDonationList, so rows appear only after
     * both owned purchases and product details have arrived, in either order.
     */
    private boolean purchasesLoaded;
    private boolean skuDetailsLoaded;
    /**
     * Id of the row last tapped, or null when no purchase is pending; it is reset to null once the
     * matching purchase is handled.
     */
    private String selectedSkuId;
    private HashMap viewCache;
    private final kotlin.Lazy skuList;
    /**
     * Rows currently shown: skuDetails minus ownedSkus, sorted by PriceComparator. selectSku
     * indexes into it by row position.
     */
    private final ArrayList<SkuDetails> adapterList;
    private final ArrayList<SkuDetails> skuDetails;
    private final ArrayList<String> ownedSkus;
    private final kotlin.Lazy adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.donations_fragment, container, false);
        View listView = rootView.findViewById(R.id.donations_list);
        Intrinsics.checkExpressionValueIsNotNull(listView, "view.findViewById(R.id.donations_list)");
        this.donationsList = (ListView) listView;
        ListView list = this.donationsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("donationsList");
        }
        // The progress bar stands in while the list has no rows, which lasts until
        // updateDonationList first fills adapterList.
        list.setEmptyView(rootView.findViewById(R.id.progress_bar));
        list = this.donationsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("donationsList");
        }
        // The first call builds the adapter lazily with requireContext and passes adapterList
        // itself to it.
        ListAdapter listAdapter = (ListAdapter) this.getAdapter();
        list.setAdapter(listAdapter);
        AdapterView itemsView = (AdapterView) this.donationsList;
        if (itemsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("donationsList");
        }

        itemsView.setOnItemClickListener((AdapterView.OnItemClickListener) (new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                DonationsFragment.this.selectSku(position);
            }
        }));
        this.logMessage("Creating BillingManager.");
        // getActivity is null when the fragment is detached, and in that case this throws instead
        // of creating billing.
        android.support.v4.app.FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
        Activity activity = (Activity) fragmentActivity;
        BillingManager.BillingListener listener = (BillingManager.BillingListener) (new BillingManager.BillingListener() {
            @Override
            public void onReady(boolean billingReady) {
                if (billingReady) {
                    // Queries only "inapp" products for the ids from getSkuList; the result
                    // arrives later on the response listener.
                    DonationsFragment.this.billingManager.querySkuDetailsAsync("inapp", DonationsFragment.this.getSkuList(), (com.android.billingclient.api.SkuDetailsResponseListener) (new com.android.billingclient.api.SkuDetailsResponseListener() {
                        @Override
                        public final void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                            // Only response code 0 replaces the stored details. Any other code
                            // leaves skuDetailsLoaded as it was, so the list can stay on the
                            // progress bar.
                            if (responseCode == 0) {
                                DonationsFragment.this.skuDetails.clear();
                                DonationsFragment.this.skuDetails.addAll((Collection) skuDetailsList);
                                DonationsFragment.this.skuDetailsLoaded = true;
                                DonationsFragment.this.updateDonationList();
                            }

                        }
                    }));
                }

            }

            @Override
            public void onPurchasesUpdated(List<? extends com.android.billingclient.api.Purchase> purchases) {
                Intrinsics.checkParameterIsNotNull(purchases, "purchases");
                // Owned ids are replaced, not merged, so they always mirror the purchase list of
                // the latest update.
                DonationsFragment.this.ownedSkus.clear();
                ArrayList owned = DonationsFragment.this.ownedSkus;
                Iterable purchaseIterable = (Iterable) purchases;
                Collection skus = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(purchaseIterable, 10)));
                Iterator iterator = purchaseIterable.iterator();

                while (iterator.hasNext()) {
                    com.android.billingclient.api.Purchase purchase = (com.android.billingclient.api.Purchase) iterator.next();
                    String sku = purchase.getSku();
                    skus.add(sku);
                }

                owned.addAll((List) skus);
                DonationsFragment.this.purchasesLoaded = true;
                // Example: after tapping a row with id X, an update that holds a purchase for X
                // takes this branch, while an update for other ids only refreshes the rows.
                if (CollectionsKt.contains((Iterable) DonationsFragment.this.ownedSkus, DonationsFragment.this.selectedSkuId)) {
                    DonationsFragment fragment = DonationsFragment.this;
                    Iterator purchaseIterator = purchaseIterable.iterator();

                    Object selectedPurchase;
                    // Linear search for the first purchase whose id equals selectedSkuId;
                    // selectedPurchase stays null if none matches, and saveUserPurchase ignores
                    // null.
                    while (true) {
                        if (purchaseIterator.hasNext()) {
                            Object candidate = purchaseIterator.next();
                            if (!Intrinsics.areEqual((Object) ((com.android.billingclient.api.Purchase) candidate).getSku(), (Object) DonationsFragment.this.selectedSkuId)) {
                                continue;
                            }

                            selectedPurchase = candidate;
                            break;
                        }

                        selectedPurchase = null;
                        break;
                    }

                    fragment.saveUserPurchase((com.android.billingclient.api.Purchase) selectedPurchase);
                    DonationsFragment.this.showToast(R.string.purchase_thanks);
                    // Clearing the selection keeps a later update from saving and thanking again
                    // for the same purchase.
                    DonationsFragment.this.selectedSkuId = (String) null;
                    // The state-loss variant lets the dialog close even if this callback runs
                    // after the activity has saved its state.
                    DonationsFragment.this.dismissAllowingStateLoss();
                }

                // Runs even after dismissal, so the newly owned item drops out of adapterList.
                DonationsFragment.this.updateDonationList();
            }
        });
        this.billingManager = new BillingManager(activity, listener);
        return rootView;
    }

    /**
     * Does nothing without a purchase or a signed-in Firebase user. Otherwise it appends the order
     * id under users/<uid>/purchases, where push creates a new unique child key, so repeated calls
     * add separate entries.
     */
    private final void saveUserPurchase(com.android.billingclient.api.Purchase purchase) {
        if (purchase != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
            com.google.firebase.auth.FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                String uid = user.getUid();
                if (uid != null) {
                    com.google.firebase.database.FirebaseDatabase.getInstance().getReference("users/" + uid + "/purchases").push().setValue((Object) purchase.getOrderId());
                    return;
                }
            }
        }

    }

    /**
     * Example: details for ids a (1,000,000 micros), b (5,000,000) and c (3,000,000) with b owned
     * give the rows c then a.
     */
    private final void updateDonationList() {
        if (this.purchasesLoaded && this.skuDetailsLoaded) {
            Iterable details = (Iterable) this.skuDetails;
            Collection notOwned = (Collection) (new ArrayList());
            Iterator iterator = details.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                SkuDetails item = (SkuDetails) element;
                if (!this.ownedSkus.contains(item.getSku())) {
                    notOwned.add(element);
                }
            }

            List list = (List) notOwned;
            this.adapterList.clear();
            // adapterList is cleared and refilled in place before notifying, so the list object
            // handed to the adapter stays the same.
            this.adapterList.addAll((Collection) CollectionsKt.sortedWith((Iterable) list, (Comparator) (new PriceComparator())));
            this.getAdapter().notifyDataSetChanged();
        }

    }

    private final void showToast(int stringResource) {
        Context context = this.requireContext();
        Toast.makeText(context, stringResource, Toast.LENGTH_LONG).show();
    }

    /**
     * position must be a valid index into adapterList. The id is stored before the flow launches
     * so that onPurchasesUpdated can match the result.
     */
    private final void selectSku(int position) {
        this.logMessage("Selected item in spinner: " + position);
        Object item = this.adapterList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "adapterList[position]");
        String skuId = ((SkuDetails) item).getSku();
        this.selectedSkuId = skuId;
        BillingManager manager = this.billingManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingManager");
        }

        Intrinsics.checkExpressionValueIsNotNull(skuId, "skuId");
        manager.launchPurchaseFlow(skuId, "inapp");
    }

    private final void logMessage(String message) {
        AppLogger.BILLING.d(message);
    }

    /**
     * Releases billing before the superclass teardown; throws if onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        BillingManager manager = this.billingManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingManager");
        }

        manager.destroy();
        super.onDestroy();
    }

    /**
     * The id array is read from resources on first use only; later calls return the same list.
     */
    private final List<String> getSkuList() {
        kotlin.Lazy lazy = this.skuList;
        KProperty property = delegatedProperties[0];
        return (List) lazy.getValue();
    }

    private final DonationAdapter getAdapter() {
        kotlin.Lazy lazy = this.adapter;
        KProperty property = delegatedProperties[1];
        return (DonationAdapter) lazy.getValue();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    static {
        delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DonationsFragment.class), "skuList", "getSkuList()Ljava/util/List;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DonationsFragment.class), "adapter", "getAdapter()Lua/jalrono/heneraliuk/chromeosupdates/billing/ui/DonationAdapter;"))};
        Companion = new Companion(null);
    }

    public DonationsFragment() {
        // Both lazy values are built on first access, not here, because they need resources and a
        // context that an unattached fragment lacks.
        this.skuList = LazyKt.lazy((kotlin.jvm.functions.Function0) (new PlainSkuIdsProvider()));
        this.adapterList = new ArrayList<>();
        this.skuDetails = new ArrayList<>();
        this.ownedSkus = new ArrayList<>();
        this.adapter = LazyKt.lazy((kotlin.jvm.functions.Function0) (new PlainAdapterProvider()));
    }

    public static final class Companion {
        /**
         * Shows a fresh instance, with an empty arguments bundle, under the tag
         * "DonationsFragment".
         */
        public final void show(FragmentManager fragmentManager) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            DonationsFragment fragment = new DonationsFragment();
            fragment.setArguments(new Bundle());
            fragment.show(fragmentManager, "DonationsFragment");
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    // Lazily builds the list adapter over adapterList
    final class PlainAdapterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public final Object invoke() {
            return this.createAdapter();
        }

        public final DonationAdapter createAdapter() {
            Context context = DonationsFragment.this.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            List list = (List) DonationsFragment.this.adapterList;
            return new DonationAdapter(context, list);
        }

        PlainAdapterProvider() {
            super(0);
        }
    }

    // Lazily reads the donation SKU ids from resources
    final class PlainSkuIdsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public final Object invoke() {
            return this.loadSkuIds();
        }

        public final List<String> loadSkuIds() {
            String[] arr = DonationsFragment.this.getResources().getStringArray(R.array.donation_items_ids);
            Intrinsics.checkExpressionValueIsNotNull(arr, "resources.getStringArray\u2026array.donation_items_ids)");
            // Ids keep resource order here; the order of the rows comes from price sorting later.
            return kotlin.collections.ArraysKt.asList(arr);
        }

        PlainSkuIdsProvider() {
            super(0);
        }
    }
}
