/*
 * Applies tint lists and tint modes to the button drawable of a CompoundButton or to the check
 * mark of a CheckedTextView. buttonType picks which of the two the wrapped view is.
 * loadFromAttributes reads drawables and tints from XML attributes and sets them on the view. The
 * two apply methods copy the recorded tint list and mode onto the current drawable, but only after
 * the hasTintList or hasTintMode flags have been set. A view of the wrong kind for the method
 * called fails with a ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public final class CompoundButtonTintHelper {
    public boolean applyDeferred;
    /**
     * A value of 0 makes loadFromAttributes treat the view as a CheckedTextView; any other value
     * treats it as a CompoundButton.
     */
    public final int buttonType;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * These flags, not null checks, decide what is applied, so a null tintList is still passed to
     * setTintList when hasTintList is true.
     */
    public boolean hasTintList;
    public boolean hasTintMode;
    public final TextView view;

    public CompoundButtonTintHelper(TextView view, int buttonType) {
        this.buttonType = buttonType;
        this.tintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = view;
    }

    public final void applyButtonTint() {
        // The cast requires the view to be a CompoundButton; a missing drawable makes the method a
        // no-op.
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable((CompoundButton) this.view);
        if (buttonDrawable != null) {
            // With neither flag set, the drawable is left exactly as it is.
            if (this.hasTintList || this.hasTintMode) {
                // mutate gives this drawable its own state, so tinting it does not also change
                // other drawables loaded from the same resource.
                buttonDrawable = buttonDrawable.mutate();
                if (this.hasTintList) {
                    DrawableCompat.setTintList(buttonDrawable, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableCompat.setTintMode(buttonDrawable, this.tintMode);
                }
                // Reapplying the view's current drawable state lets a stateful tint list pick the
                // right colour at once, for example the checked colour.
                if (buttonDrawable.isStateful()) {
                    buttonDrawable.setState(((CompoundButton) this.view).getDrawableState());
                }
                ((CompoundButton) this.view).setButtonDrawable(buttonDrawable);
            }
        }
    }

    /**
     * Follows the same steps as applyButtonTint, for the check mark of a CheckedTextView.
     */
    public final void applyCheckMarkTint() {
        Drawable checkMarkDrawable = ((CheckedTextView) this.view).getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable mutate = checkMarkDrawable.mutate();
                if (this.hasTintList) {
                    DrawableCompat.setTintList(mutate, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableCompat.setTintMode(mutate, this.tintMode);
                }
                if (mutate.isStateful()) {
                    mutate.setState(((CheckedTextView) this.view).getDrawableState());
                }
                ((CheckedTextView) this.view).setCheckMarkDrawable(mutate);
            }
        }
    }

    /**
     * Reads the styled attributes using defStyleAttr as the default style attribute. The default branch comes
     * first in the source, but it breaks inside its try, so control never falls into case 0.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int checkMarkDrawableResId;
        int buttonDrawableResId;
        // buttonType 0 goes to case 0; every other value runs the default branch.
        switch (this.buttonType) {
            default: {
                CompoundButton compoundButton = (CompoundButton) this.view;
                Context context = compoundButton.getContext();
                int[] attrs = R.styleable.CompoundButton;
                // The default style resource is 0, so only the theme attribute defStyleAttr
                // supplies default values.
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
                // Records the resolved attribute data on the view, which attribute inspection
                // tools can read.
                ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), attrs, attributeSet, attributes.getWrappedTypeArray(), defStyleAttr, 0);
                try {
                    boolean buttonDrawableSet = false;
                    // buttonCompat wins when it resolves. A resource id of 0 counts as absent. A
                    // NotFoundException drops through to android:button.
                    if (attributes.hasValue(R.styleable.CompoundButton_buttonCompat) && (buttonDrawableResId = attributes.getResourceId(R.styleable.CompoundButton_buttonCompat, 0)) != 0) {
                        try {
                            compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), buttonDrawableResId));
                            buttonDrawableSet = true;
                        } catch (Resources.NotFoundException notFoundException) {
                            // fall back to android:button below
                        }
                    }
                    if (!buttonDrawableSet && attributes.hasValue(R.styleable.CompoundButton_android_button) && (buttonDrawableResId = attributes.getResourceId(R.styleable.CompoundButton_android_button, 0)) != 0) {
                        compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), buttonDrawableResId));
                    }
                    // The tint list goes through CompoundButtonCompat so the call also works on
                    // platform levels without native button tinting.
                    if (attributes.hasValue(R.styleable.CompoundButton_buttonTint)) {
                        CompoundButtonCompat.setButtonTintList(compoundButton, attributes.getColorStateList(R.styleable.CompoundButton_buttonTint));
                    }
                    if (attributes.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                        // The stored int is parsed with -1 as its default and null as the fallback
                        // mode.
                        CompoundButtonCompat.setButtonTintMode(compoundButton, DrawableUtils.parseTintMode(attributes.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
                        break;
                    }
                    break;
                } finally {
                    // Recycling runs on every exit, including an exception from loading
                    // android:button's drawable, which is not caught.
                    attributes.recycle();
                }
            }
            case 0: {
                CheckedTextView checkedTextView = (CheckedTextView) this.view;
                Context context = checkedTextView.getContext();
                int[] attrs = StyleableAttrs.checkedTextView;
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
                ViewCompat.saveAttributeDataForStyleable(checkedTextView, checkedTextView.getContext(), attrs, attributeSet, attributes.getWrappedTypeArray(), defStyleAttr, 0);
                try {
                    boolean checkMarkSet = false;
                    // Attribute index 1 is tried first. A resource id of 0 or a NotFoundException
                    // leaves checkMarkSet false, and index 0 is then tried.
                    if (attributes.hasValue(1) && (checkMarkDrawableResId = attributes.getResourceId(1, 0)) != 0) {
                        try {
                            checkedTextView.setCheckMarkDrawable(AppCompatResources.getDrawable(checkedTextView.getContext(), checkMarkDrawableResId));
                            checkMarkSet = true;
                        } catch (Resources.NotFoundException notFoundException) {
                            // fall back to attribute 0 below
                        }
                    }
                    if (!checkMarkSet && attributes.hasValue(0) && (checkMarkDrawableResId = attributes.getResourceId(0, 0)) != 0) {
                        checkedTextView.setCheckMarkDrawable(AppCompatResources.getDrawable(checkedTextView.getContext(), checkMarkDrawableResId));
                    }
                    // Index 2 holds the check mark tint list and index 3 the tint mode, which is
                    // parsed the same way as buttonTintMode.
                    if (attributes.hasValue(2)) {
                        checkedTextView.setCheckMarkTintList(attributes.getColorStateList(2));
                    }
                    if (attributes.hasValue(3)) {
                        checkedTextView.setCheckMarkTintMode(DrawableUtils.parseTintMode(attributes.getInt(3, -1), null));
                        break;
                    }
                    break;
                } finally {
                    // Recycling in finally returns the typed array on every exit from this branch.
                    attributes.recycle();
                }
            }
        }
    }
}
