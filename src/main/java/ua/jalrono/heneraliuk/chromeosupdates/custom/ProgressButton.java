/*
 * Compound view holding three button variants and a progress bar inflated from one layout, of
 * which one button at a time is the current, visible one. The constructor binds the views, picks
 * the current button from the style attribute and shows it; setButtonStyle swaps it later and
 * showProgress toggles between that button and the bar. Text, enabled state and click listener go
 * to all three buttons, so switching style keeps them.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import ua.jalrono.heneraliuk.chromeosupdates.R;
import ua.jalrono.heneraliuk.chromeosupdates.notifications.UpdateFormattersKt;

public final class ProgressButton extends RelativeLayout {
    @BindView(R.id.button)
    public Button buttonDefault;
    @BindView(R.id.button_colored)
    public Button buttonColored;
    @BindView(R.id.button_borderless)
    public Button buttonBorderless;
    @BindView(R.id.progress)
    public ProgressBar progress;

    private Button currentButton;

    public ProgressButton(Context context) {
        this(context, null, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.progress_button_layout, this);

        // Binding must follow inflate, since it looks the four views up among the children just
        // added; until then the fields are null.
        ButterKnife.bind((View) this);

        // Default choice when attrs is null or the style attribute is absent or 0.
        currentButton = buttonDefault;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, 0);

            try {
                // Attribute index 1 holds the text, index 0 the button style
                CharSequence text = typedArray.getText(R.styleable.ProgressButton_progressButtonText);
                int style = typedArray.getInt(R.styleable.ProgressButton_progressButtonStyle, 0);
                // Values 1 and 2 follow ButtonStyle order; any other positive value, such as 3,
                // falls back to the default button.
                if (style > 0) {
                    switch (style) {
                        case 1:
                            currentButton = buttonColored;
                            break;
                        case 2:
                            currentButton = buttonBorderless;
                            break;
                        default:
                            currentButton = buttonDefault;
                            break;
                    }
                }
                // Only the current button receives the XML text, unlike setText, which writes all
                // three.
                if (!TextUtils.isEmpty(text)) {
                    currentButton.setText(text);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                typedArray.recycle();
            }
        }

        // The current button is shown at the end in every constructor path.
        UpdateFormattersKt.toggleVisibility(currentButton, true, false);
    }

    /**
     * isShown is also false when an ancestor is hidden or the view is detached, so it can differ
     * from the check in setButtonStyle.
     */
    public final boolean isProgressShown() {
        return progress.isShown();
    }

    private List<Button> getAllButtons() {
        return Arrays.asList(buttonDefault, buttonColored, buttonBorderless);
    }

    public final void setButtonStyle(ButtonStyle style) {
        // The old button is hidden first so that only one variant is visible after the swap.
        UpdateFormattersKt.toggleVisibility(currentButton, false, false);

        switch (style) {
            case DEFAULT:
                currentButton = buttonDefault;
                break;
            case COLORED:
                currentButton = buttonColored;
                break;
            case COLORED_BORDERLESS:
                currentButton = buttonBorderless;
                break;
            default:
                // A null style throws NullPointerException at the switch before reaching this
                // branch.
                throw new NoWhenBranchMatchedException();
        }

        // The button is visible only while no progress is shown, read from the bar alone so a
        // hidden ancestor does not count
        UpdateFormattersKt.toggleVisibility(currentButton, progress.getVisibility() != View.VISIBLE, false);
    }

    public final void setText(int resId) {
        for (Button button : getAllButtons()) {
            button.setText(resId);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (Button button : getAllButtons()) {
            button.setEnabled(enabled);
        }
    }

    public final void setText(CharSequence text) {
        for (Button button : getAllButtons()) {
            button.setText(text);
        }
    }

    public final void showProgress(boolean show) {
        UpdateFormattersKt.toggleVisibility(progress, show, false);
        // Bar and current button are always toggled as opposites; the other buttons are not
        // touched.
        UpdateFormattersKt.toggleVisibility(currentButton, !show, false);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        for (Button button : getAllButtons()) {
            button.setOnClickListener(listener);
        }
    }
}
