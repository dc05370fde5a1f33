/*
 * Shows the user's devices in a list backed by DevicesModel, with tap to open a device, swipe to
 * remove, a button to add one, and an undo snackbar. Removals flow through the model: a swipe
 * calls removeDevice, the model's removals LiveData then supplies the count and the remaining
 * list, and the snackbar offers undo until a swipe-dismiss commits the deletions. A device to add
 * comes back as JSON through onActivityResult after the add button launches AddItemActivity for a
 * result. View lookups are cached per view hierarchy and subscriptions are cleared in
 * onDestroyView, so each recreated view starts fresh.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.adapters.DevicesAdapter;
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt;
import ua.jalrono.heneraliuk.chromeosupdates.ui.AddItemActivity;
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.model.DevicesModel;

public final class DevicesFragment extends Fragment {

    final static KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DevicesFragment.class), "viewModel", "getViewModel()Lua/jalrono/heneraliuk/chromeosupdates/ui/os/model/DevicesModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DevicesFragment.class), "adapter", "getAdapter()Lua/jalrono/heneraliuk/chromeosupdates/adapters/DevicesAdapter;"))};

    /**
     * Created on the first getViewModel call through ViewModelProviders with this fragment as
     * scope, so the same model outlives recreation of the fragment's view.
     */
    private final Lazy viewModel$delegate;

    /**
     * One adapter per fragment, built on first use; tapping a Device opens OsUpdateActivity for
     * that device's id.
     */
    private final Lazy adapter$delegate;

    /**
     * The undo snackbar currently in use, or null; built on the first removal and set back to null
     * when dismissed, so the next removal builds a new one.
     */
    private Snackbar snackbar;

    /**
     * Cleared rather than disposed when the view goes, because a disposed CompositeDisposable
     * would dispose each subscription added to it afterwards.
     */
    private final CompositeDisposable disposables;

    /**
     * Allows left and right swipes and no drag moves; a finished swipe asks the model to remove
     * the device at that row.
     */
    private final ItemTouchHelper.SimpleCallback swipeCallback;

    private HashMap viewCache;

    public DevicesFragment() {

        this.viewModel$delegate = LazyKt.lazy((Function0) new Function0<DevicesModel>() {
            @Override
            public DevicesModel invoke() {
                return create();
            }

            public final DevicesModel create() {
                return ViewModelProviders.of((Fragment) DevicesFragment.this).get(DevicesModel.class);
            }
        });
        this.adapter$delegate = LazyKt.lazy((Function0) new Function0<DevicesAdapter>() {
            @Override
            public DevicesAdapter invoke() {
                return create();
            }

            public final DevicesAdapter create() {

                return new DevicesAdapter((Function1) new Function1<Device, Unit>() {
                    @Override
                    public Unit invoke(Device p1) {
                        openDevice(p1);
                        return Unit.INSTANCE;
                    }

                    public final void openDevice(Device device) {
                        Intrinsics.checkParameterIsNotNull(device, "device");
                        // requireActivity throws if the fragment is not attached when the tap
                        // arrives.
                        OsUpdateActivity.Companion.launch((Activity) requireActivity(), device.getId());
                    }
                });
            }
        });
        this.disposables = new CompositeDisposable();
        this.swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                // The position is read at swipe time, so it indexes the adapter's current list.
                int position = viewHolder.getAdapterPosition();
                getViewModel().removeDevice(getAdapter().getDevice(position));
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Intrinsics.checkParameterIsNotNull(c, "c");
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                // Fade the row out while it is being swiped away
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Alpha falls linearly with swipe distance: on a 1000 px row, a dX of -250
                    // gives 1 - 250/1000 = 0.75, and a full-width swipe gives 0.
                    float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                Intrinsics.checkParameterIsNotNull(target, "target");
                // Returning false refuses every drag reorder, matching the zero drag directions
                // given to the callback.
                return false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recycler = (RecyclerView) findViewCached(R.id.recycler);
        Intrinsics.checkExpressionValueIsNotNull(recycler, "recycler");
        recycler.setAdapter((RecyclerView.Adapter) getAdapter());
        // Attaching the touch helper is what makes swipeCallback receive swipes on this recycler.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recycler);
        // Three sources feed the adapter's list: this LiveData, the remaining list in each
        // removal, and the deviceUpdates stream below; whichever emits last decides what is shown.
        LiveData<List<Device>> devices = getViewModel().getDevices();
        LifecycleOwner owner = (LifecycleOwner) this;
        devices.observe(owner, (Observer) new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> it) {
                getAdapter().submitList(it);
            }
        });
        getViewModel().getEmptyState().observe(owner, (Observer) new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                TextView empty = (TextView) findViewCached(R.id.empty);
                Intrinsics.checkExpressionValueIsNotNull(empty, "empty");
                // A null empty state hides the empty label, as false does.
                UpdateFormattersKt.toggleVisibility((View) empty, it == null ? false : it, false);
            }
        });
        findViewCached(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The ids of the devices already listed go to the add screen; before the LiveData
                // holds a value, an empty list is passed.
                AddItemActivity.Navigator navigator = AddItemActivity.Companion;
                Fragment fragment = (Fragment) DevicesFragment.this;
                List<Device> devices = getViewModel().getDevices().getValue();
                List ids;
                if (devices != null) {
                    // collectionSizeOrDefault gives the list's own size here, so the ArrayList
                    // never needs to grow.
                    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(devices, 10));
                    for (Device device : devices) {
                        collection.add(device.getId());
                    }
                    ids = (List) collection;
                } else {
                    ids = CollectionsKt.emptyList();
                }
                navigator.launchForResult(fragment, ids);
            }
        });
        getViewModel().getRemovals().observe(owner, (Observer) new Observer<Pair<Integer, List<Device>>>() {
            @Override
            public final void onChanged(Pair<Integer, List<Device>> it) {
                // A null pair carries no removal and is ignored.
                if (it == null) {
                    return;
                }
                // Reuses the snackbar already in use, so a second removal before dismissal updates
                // its text instead of stacking another.
                if (snackbar == null) {
                    snackbar = buildSnackbar();
                }

                Snackbar snackbar = DevicesFragment.this.snackbar;
                if (snackbar == null) {
                    Intrinsics.throwNpe();
                }

                // The count both selects the plural form and is its format argument, so for a
                // count of 3 the quantity form for 3 is chosen and 3 is inserted into it.
                snackbar.setText((CharSequence) getResources().getQuantityString(R.plurals.device_removed, it.getFirst().intValue(), it.getFirst()));
                // The list without the removed devices is shown right away, while undo stays
                // possible through the snackbar.
                getAdapter().submitList(it.getSecond());
                Snackbar snackbar2 = DevicesFragment.this.snackbar;
                if (snackbar2 == null) {
                    Intrinsics.throwNpe();
                }

                // Showing only when not yet shown keeps a snackbar already on screen from being
                // shown again on each update.
                if (!snackbar2.isShown()) {
                    Snackbar snackbar3 = DevicesFragment.this.snackbar;
                    if (snackbar3 == null) {
                        Intrinsics.throwNpe();
                    }

                    snackbar3.show();
                }
            }
        });
        // A dismiss event closes a visible snackbar; with none built or none shown it does
        // nothing.
        disposables.add(getViewModel().getDismissEvents().subscribe((Consumer) new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean it) {
                if (snackbar == null) {
                    return;
                }
                Snackbar snackbar = DevicesFragment.this.snackbar;
                if (snackbar == null) {
                    Intrinsics.throwNpe();
                }

                if (!snackbar.isShown()) {
                    return;
                }
                Snackbar snackbar2 = DevicesFragment.this.snackbar;
                if (snackbar2 == null) {
                    Intrinsics.throwNpe();
                }

                // dismiss reports a manual dismissal, not a swipe, so onDismissed does not commit
                // the deletions for it.
                snackbar2.dismiss();
            }
        }));
        // Device updates replace the adapter's list directly, outside the LiveData.
        disposables.add(getViewModel().getDeviceUpdates().subscribe((Consumer) new Consumer<List<Device>>() {
            @Override
            public final void accept(List<Device> it) {
                getAdapter().submitList(it);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 321 with RESULT_OK; any other result is left to super.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            Bundle extras;
            // Missing data or extras yields a null json string; otherwise the region_result extra
            // is read as the device's JSON.
            String json = data == null || (extras = data.getExtras()) == null ? null : extras.getString("ua.jalrono.heneraliuk.chromeosupdates.region_result");
            Device device = new Gson().fromJson(json, Device.class);
            getViewModel().addDevice(device);
        }
    }

    /**
     * Builds an indefinite snackbar whose Undo action calls undo on the model; it stays until a
     * swipe, the action or a dismiss call closes it.
     */
    private Snackbar buildSnackbar() {
        return Snackbar.make(findViewCached(R.id.recycler), "", BaseTransientBottomBar.LENGTH_INDEFINITE)
                .setAction(R.string.undo, (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        getViewModel().undo();
                    }
                }).addCallback((BaseTransientBottomBar.BaseCallback) new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snack, int event) {
                        Intrinsics.checkParameterIsNotNull(snack, "snack");
                        // Only a swipe-away commits the pending deletions here; other dismissal
                        // events, including the Undo action and dismiss calls, do not.
                        if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                            getViewModel().commitDeletions();
                        }

                        // Removing the callback and nulling the field together retire this
                        // snackbar, so the next removal builds and registers a new one.
                        snack.removeCallback((BaseTransientBottomBar.BaseCallback) this);
                        snackbar = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Subscriptions made in onViewCreated are already cleared in onDestroyView.
        disposables.dispose();
        super.onDestroy();
    }

    private DevicesModel getViewModel() {

        Lazy lazy = this.viewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (DevicesModel) lazy.getValue();
    }

    private DevicesAdapter getAdapter() {

        Lazy lazy = this.adapter$delegate;
        KProperty property = $$delegatedProperties[1];
        return (DevicesAdapter) lazy.getValue();
    }

    /**
     * Looks id up in the fragment's current view and caches each found view until clearViewCache;
     * while there is no view it returns null and caches nothing.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View it = getView();
            if (it == null) {
                return null;
            }

            view = it.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;

    }

    /**
     * Empties the cache so views from a destroyed hierarchy are not returned for the next one.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        // onViewCreated subscribes again for the next view.
        disposables.clear();
    }
}
