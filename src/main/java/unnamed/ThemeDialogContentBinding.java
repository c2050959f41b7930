/*
 * Holds the typed views of the theme dialog's layout. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and returns a binding, or throws naming the first
 * id it could not find. Callers read the three theme radio buttons and the cancel button straight
 * from the public fields, and getRoot gives the LinearLayout to place in the dialog. The fields
 * are set once in the private constructor, so a binding only comes from bind.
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
 * View binding of the layout dialog_theme_content.
 */
public final class ThemeDialogContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton themeFollowingSystem;
    @NonNull
    public final RadioButton themeLight;
    @NonNull
    public final RadioButton themeDark;
    @NonNull
    public final Button dialogCancel;

    private ThemeDialogContentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton themeFollowingSystem, @NonNull RadioButton themeLight, @NonNull RadioButton themeDark, @NonNull Button dialogCancel) {
        this.rootView = rootView;
        this.themeFollowingSystem = themeFollowingSystem;
        this.themeLight = themeLight;
        this.themeDark = themeDark;
        this.dialogCancel = dialogCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ThemeDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from one and is never attached
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThemeDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the root, not the parent, comes back, while
        // parent still supplies layout params. Attaching is done below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_theme_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ThemeDialogContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, so
        // the code after the block names that view.
        missingId: {
            id = R.id.themeFollowingSystem;
            RadioButton themeFollowingSystem = ViewBindings.findChildViewById(rootView, id);
            if (themeFollowingSystem == null) {
                break missingId;
            }
            id = R.id.themeLight;
            RadioButton themeLight = ViewBindings.findChildViewById(rootView, id);
            if (themeLight == null) {
                break missingId;
            }
            id = R.id.themeDark;
            RadioButton themeDark = ViewBindings.findChildViewById(rootView, id);
            if (themeDark == null) {
                break missingId;
            }
            id = R.id.dialogCancel;
            Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }
            // rootView must be the layout's LinearLayout root; any other view fails this cast.
            return new ThemeDialogContentBinding((LinearLayout) rootView, themeFollowingSystem, themeLight, themeDark, dialogCancel);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
