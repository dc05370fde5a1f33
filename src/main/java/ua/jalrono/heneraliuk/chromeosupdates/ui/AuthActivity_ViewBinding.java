/*
 * Connects AuthActivity's log_in and anonymous views to onLogInClicked and onAnonymousClicked;
 * unbind removes both click listeners and drops the references.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;

    private View view2131361962;

    private View view2131361828;

    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the view, naming the handler method in its
        // message.
        view = Utils.findRequiredView(source, R.id.log_in, "method 'onLogInClicked'");
        view2131361962 = view;
        // The debouncing listener drops clicks that follow another too quickly, so one tap does
        // not start sign-in twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogInClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.anonymous, "method 'onAnonymousClicked'");
        view2131361828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAnonymousClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // Unbinding twice throws instead of touching views whose references were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view2131361962.setOnClickListener(null);
        view2131361962 = null;
        view2131361828.setOnClickListener(null);
        view2131361828 = null;
    }
}
