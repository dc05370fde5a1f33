/*
 * ButterKnife binding for ProgressButton: the constructor fills the four annotated view fields
 * from the inflated hierarchy, and unbind clears them again.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class ProgressButton_ViewBinding implements Unbinder {
    private ProgressButton target;

    public ProgressButton_ViewBinding(ProgressButton target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing or has another type; the quoted name
        // only labels that error.
        this.target.buttonDefault = Utils.findRequiredViewAsType(source, R.id.button, "field 'buttonDefault'", Button.class);
        this.target.buttonColored = Utils.findRequiredViewAsType(source, R.id.button_colored, "field 'buttonColored'", Button.class);
        this.target.buttonBorderless = Utils.findRequiredViewAsType(source, R.id.button_borderless, "field 'buttonBorderless'", Button.class);
        this.target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ProgressButton target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonDefault = null;
        target.buttonColored = null;
        target.buttonBorderless = null;
        target.progress = null;
    }
}
