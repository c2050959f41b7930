/*
 * Wraps the inflated empty_result_view layout, whose root must be a LinearLayout, behind the
 * ViewBinding interface. Both inflate overloads end in bind, which only null-checks and casts the
 * root, because this binding holds no child views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout empty_result_view.
 */
public final class EmptyResultViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EmptyResultViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EmptyResultViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyResultViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so parent only supplies layout params; attaching is
        // left to addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.empty_result_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EmptyResultViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type makes this cast throw ClassCastException.
        return new EmptyResultViewBinding((LinearLayout) rootView);
    }
}
