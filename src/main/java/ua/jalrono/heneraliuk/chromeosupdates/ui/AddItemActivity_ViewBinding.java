/*
 * Wires AddItemActivity's search field to its search method: every text edit passes the field's
 * current text to target.search, and unbind detaches that listener and drops the references.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.jalrono.heneraliuk.chromeosupdates.R;

public final class AddItemActivity_ViewBinding implements Unbinder {
    private AddItemActivity target;

    private View view2131361906;

    private TextWatcher view2131361906TextWatcher;

    public AddItemActivity_ViewBinding(AddItemActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no search_field view, so a missing field fails at bind time
        // rather than on the first edit.
        view = Utils.findRequiredView(source, R.id.search_field, "method 'search'");
        view2131361906 = view;
        view2131361906TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // The Editable is checked and cast to CharSequence before the call, matching the
                // type of search's parameter.
                target.search(Utils.castParam(p0, "afterTextChanged", 0, "search", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view2131361906TextWatcher);
    }

    @Override
    public void unbind() {
        AddItemActivity target = this.target;
        // A second unbind is rejected here, since the fields it would clear are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        ((TextView) view2131361906).removeTextChangedListener(view2131361906TextWatcher);
        view2131361906TextWatcher = null;
        view2131361906 = null;
    }
}
