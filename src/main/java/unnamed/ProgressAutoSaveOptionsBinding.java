/*
 * Gives typed references to the auto-save options layout: four radio buttons for the interval
 * choices and a cancel button. inflate builds the views without attaching them, adds the root to
 * the parent only on request, and passes it to bind. bind finds each child by id in field order
 * and creates the instance only when all five exist. The dialog binding also calls bind, on the
 * view found under its options id, so the same checks run on both paths.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_progress_auto_save_options.
 */
public final class ProgressAutoSaveOptionsBinding implements ViewBinding {
    /**
     * bind casts the root view it receives to LinearLayout after all lookups pass; a root of
     * another type fails there.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton autoSaveOff;
    @NonNull
    public final RadioButton autoSave30s;
    @NonNull
    public final RadioButton autoSave1Min;
    @NonNull
    public final RadioButton autoSave3Min;
    @NonNull
    public final Button dialogCancel;

    /**
     * This constructor is private, so bind, after checking each view, is the only way to build
     * one.
     */
    private ProgressAutoSaveOptionsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton autoSaveOff, @NonNull RadioButton autoSave30s, @NonNull RadioButton autoSave1Min, @NonNull RadioButton autoSave3Min, @NonNull Button dialogCancel) {
        this.rootView = rootView;
        this.autoSaveOff = autoSaveOff;
        this.autoSave30s = autoSave30s;
        this.autoSave1Min = autoSave1Min;
        this.autoSave3Min = autoSave3Min;
        this.dialogCancel = dialogCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressAutoSaveOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressAutoSaveOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params taken from parent.
        // It is added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_progress_auto_save_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ProgressAutoSaveOptionsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run in field order, starting with autoSaveOff. For example, if autoSave1Min is
        // absent, the first two succeed, id is R.id.autoSave1Min at the break, and autoSave3Min
        // and dialogCancel are never looked up.
        missingId: {
            id = R.id.autoSaveOff;
            RadioButton autoSaveOff = ViewBindings.findChildViewById(rootView, id);
            if (autoSaveOff == null) {
                break missingId;
            }
            id = R.id.autoSave30s;
            RadioButton autoSave30s = ViewBindings.findChildViewById(rootView, id);
            if (autoSave30s == null) {
                break missingId;
            }
            id = R.id.autoSave1Min;
            RadioButton autoSave1Min = ViewBindings.findChildViewById(rootView, id);
            if (autoSave1Min == null) {
                break missingId;
            }
            id = R.id.autoSave3Min;
            RadioButton autoSave3Min = ViewBindings.findChildViewById(rootView, id);
            if (autoSave3Min == null) {
                break missingId;
            }
            id = R.id.dialogCancel;
            // findChildViewById is generic, so a view of another type under this id fails with
            // ClassCastException at this assignment rather than with the NullPointerException
            // below.
            Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }
            return new ProgressAutoSaveOptionsBinding((LinearLayout) rootView, autoSaveOff, autoSave30s, autoSave1Min, autoSave3Min, dialogCancel);
        }
        // getResourceName gives the full package:type/entry name of the id that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
