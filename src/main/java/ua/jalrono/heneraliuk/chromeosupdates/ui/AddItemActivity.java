/*
 * The Navigator starts this screen with the ids of the followed devices in an extra. onCreate
 * binds the views and routes the adapter's row callback to pick. It then reads the whole devices
 * node once and hands the adapter the unfollowed devices, sorted by name. search passes text to
 * the adapter's filter, and pick hides the keyboard, sets the result and finishes.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.adapters.AddItemAdapter;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ConstantsKt;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device;
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateNotifier;

/**
 * Device picker. Lists every device the user does not follow yet, sorted by name and filtered by
 * the search field, and returns the picked one as JSON in the region_result extra.
 */
public final class AddItemActivity extends AppCompatActivity {

    /**
     * The same key is used by launchForResult to write the followed ids and by onCreate to read
     * them back.
     */
    private static final String EXTRA_IDS = "ua.jalrono.heneraliuk.chromeosupdates.device_ids";

    /**
     * Set in onCreate before the database read starts, so the snapshot callback finds it ready.
     */
    private AddItemAdapter adapter;

    public static final class Navigator {
        /**
         * The private constructor means Companion is the only Navigator.
         */
        private Navigator() {
        }

        /**
         * The result arrives in the fragment's onActivityResult with request code 321.
         */
        public final void launchForResult(Fragment fragment, List<String> ids) {
            // A null fragment or a null id list throws before any intent is built.
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(ids, "ids");
            // The ids are copied into an ArrayList, the type the string-list extra takes;
            // requireContext throws if the fragment is not attached.
            fragment.startActivityForResult(new Intent(fragment.requireContext(), AddItemActivity.class)
                    .putStringArrayListExtra(EXTRA_IDS, new ArrayList<>(ids)), 321);
        }
    }

    public static final Navigator Companion = new Navigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        ButterKnife.bind((Activity) this);

        // A tapped row goes to pick, which ends the activity.
        adapter = new AddItemAdapter((Function1) new Function1<Device, Unit>() {
            @Override
            public Unit invoke(Device device) {
                pick(device);
                return Unit.INSTANCE;
            }
        });
        ((FastScrollRecyclerView) findViewById(R.id.recycler)).setAdapter(adapter);

        // This is null when the intent lacks the extra, and the filter below then keeps every
        // device.
        final List<String> followed = getIntent().getStringArrayListExtra(EXTRA_IDS);
        // The node is read once, so later changes to it don't update this list.
        FirebaseDatabase.getInstance().getReference(ConstantsKt.DEVICES_REF).addListenerForSingleValueEvent(new ValueEventListenerAdapter() {
            @Override
            public void handleSnapshot(DataSnapshot snapshot) {
                List<Device> devices = new ArrayList<>();
                // A null snapshot leaves the list empty, so the adapter still receives a list.
                if (snapshot != null) {
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Device device = child.getValue(Device.class);
                        // Example: with followed ids [d1, d2] and devices d1 to d5, only d3, d4
                        // and d5 are kept.
                        if (followed == null || !followed.contains(device.getId())) {
                            devices.add(device);
                        }
                    }
                }
                // compareValues orders a null name before any non-null one. For example, the names
                // Samsung Chromebook Plus, Asus Chromebox and Asus Chromebook Flip come out as
                // Asus Chromebook Flip, Asus Chromebox, Samsung Chromebook Plus.
                adapter.setDevices(CollectionsKt.sortedWith(devices, (a, b) -> ComparisonsKt.compareValues(a.getName(), b.getName())));
            }
        });
    }

    public final void search(CharSequence text) {
        adapter.setFilter(text.toString());
    }

    private void pick(Device device) {
        // The keyboard is hidden before finish so it does not stay open over the returning screen.
        UpdateNotifier.INSTANCE.hideKeyboard((EditText) findViewById(R.id.search_field));
        // The whole Device is serialized with Gson under the region_result key, and the receiver
        // decodes it back with Gson.
        setResult(RESULT_OK, new Intent().putExtra("ua.jalrono.heneraliuk.chromeosupdates.region_result", new Gson().toJson(device)));
        finish();
    }
}
