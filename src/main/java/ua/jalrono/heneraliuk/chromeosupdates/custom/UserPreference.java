/*
 * Preference row whose layout holds a ProgressButton, used as an action button with a progress
 * state. Callers set text, a click callback and the progress flag at any time; each setter stores
 * the value and, if a button is already bound, pushes it at once, while onBindViewHolder pushes
 * all of them to each newly bound button. Recycled rows therefore show the current state.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.jalrono.heneraliuk.chromeosupdates.R;

/**
 * Text, callback and progress state are kept in fields because progressButton stays null until a
 * holder is passed to onBindViewHolder. They are applied on every such call.
 */
public final class UserPreference extends Preference {
    private ProgressButton progressButton;

    private Function0<Unit> callback;
    private boolean inProgress;

    private String text = "";

    public UserPreference(Context context) {
        this(context, null, R.attr.preferenceStyle, R.attr.preferenceStyle);
    }

    public UserPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.preferenceStyle, R.attr.preferenceStyle);
    }

    public UserPreference(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, R.attr.preferenceStyle);
    }

    public UserPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int i) {
        super(context, attributeSet, defStyleAttr, i);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row layout must contain a view with id log_in that is a ProgressButton; a missing
        // view throws IllegalArgumentException and another type a ClassCastException.
        View view = holder.itemView.findViewById(R.id.log_in);
        if (view == null) {
            throw new IllegalArgumentException("Required value was null.");
        }

        // Only the latest bound button is kept, so setters after a rebind reach the new view.
        this.progressButton = (ProgressButton) view;
        progressButton.setText(text);

        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The field is read at click time, so a callback set after binding still runs
                // without rebinding, and a null one makes the click do nothing.
                Function0<Unit> function = callback;
                if (function != null) {
                    function.invoke();
                }
            }
        });

        progressButton.showProgress(inProgress);
    }

    public final void setTextResource(int textRes) {
        String string = getContext().getString(textRes);

        text = string;
        // Before the first binding only the field changes, and onBindViewHolder applies it later.
        if (progressButton != null) {
            progressButton.setText(text);
        }
    }

    public final void setCallback(Function0<Unit> function) {
        callback = function;
    }

    public final void setInProgress(boolean inProgress_) {
        inProgress = inProgress_;
        if (progressButton != null) {
            progressButton.showProgress(inProgress);
        }
    }
}
