/*
 * Sign-in screen driven by AuthModel: the two buttons start sign-in or reload the user, activity
 * results are forwarded back to the model, and the model's outputs drive the UI. Its message
 * stream is shown as snackbars and its signed-in state LiveData toggles the anonymous group. The
 * model is fetched lazily through ViewModelProviders, so it is kept across configuration changes,
 * while the message subscription lives in a CompositeDisposable released in onDestroy.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt;
import ua.jalrono.heneraliuk.chromeosupdates.ui.model.AuthModel;

public final class AuthActivity extends AppCompatActivity {

    final static KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthActivity.class), "viewModel", "getViewModel()Lua/jalrono/heneraliuk/chromeosupdates/ui/model/AuthModel;"))};

    /**
     * Created on the first getViewModel call; ViewModelProviders.of needs the activity attached to
     * its application, so nothing reads it before onCreate.
     */
    private final Lazy viewModel$delegate;

    private CompositeDisposable disposables;

    /**
     * Entry points for opening this screen, reached through Companion.
     */
    public static final class Navigator {
        private Navigator() {
        }

        /**
         * Clears the whole current task and starts this activity as the root of a new one, so Back
         * cannot return to screens that were open before.
         */
        public final void startNewTask(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, AuthActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Pushes this screen on top of the caller's stack, leaving earlier screens reachable
            // with Back.
            context.startActivity(new Intent(context, AuthActivity.class));
        }
    }

    public static final Navigator Companion = new Navigator();

    /**
     * Map from view id to the view found for it, created on the first findViewCached call.
     */
    private HashMap viewCache;

    public AuthActivity() {

        this.viewModel$delegate = LazyKt.lazy((Function0) new Function0<AuthModel>() {
            @Override
            public AuthModel invoke() {
                return create();
            }

            public final AuthModel create() {
                return ViewModelProviders.of((FragmentActivity) AuthActivity.this).get(AuthModel.class);
            }
        });
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind((Activity) this);

        // Each message from the model is shown as a long snackbar; the subscription is kept in
        // disposables so onDestroy ends it.
        disposables.add(getViewModel().getMessages().subscribe((Consumer) new Consumer<String>() {
            @Override
            public final void accept(String it) {
                showSnackbar(it);
            }
        }));
        getViewModel().getSignedInState().observe((LifecycleOwner) this, (Observer) new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                Group anonymous_group = (Group) AuthActivity.this.findViewCached(R.id.anonymous_group);
                Intrinsics.checkExpressionValueIsNotNull(anonymous_group, "anonymous_group");
                // Shown only while nobody is signed in; a null state hides the group.
                UpdateFormattersKt.toggleVisibility((View) anonymous_group, it == null ? false : !it, false);
            }
        });
    }

    @OnClick(R.id.log_in)
    public final void onLogInClicked() {
        // Passing the activity lets the model start the sign-in screen, whose result comes back
        // through onActivityResult.
        getViewModel().startSignIn(this);
    }

    @OnClick(R.id.anonymous)
    public final void onAnonymousClicked() {
        getViewModel().reloadUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request code, without any filtering here.
        getViewModel().onSignInResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private final AuthModel getViewModel() {

        Lazy lazy = this.viewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (AuthModel) lazy.getValue();
    }

    private final void showSnackbar(String it) {
        Snackbar.make(findViewCached(R.id.log_in), it, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Looks each id up once and reuses the cached view afterwards; a null lookup is stored but
     * reads back as null, so it is retried on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;

    }
}
