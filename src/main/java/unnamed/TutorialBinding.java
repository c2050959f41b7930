/*
 * Ties the tutorial layout's views to typed fields. inflate creates the tree, and bind finds the
 * image list, the text and the start and skip buttons by id; the private constructor then stores
 * them with the LinearLayout root. If any child is absent, bind throws a NullPointerException
 * naming the first missing id rather than returning a partial binding. The fields never change
 * after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout tutorial.
 */
public final class TutorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView tutorialImageList;
    @NonNull
    public final TextView tutorialText;
    @NonNull
    public final Button startTutorial;
    @NonNull
    public final Button skipTutorial;

    private TutorialBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tutorialImageList, @NonNull TextView tutorialText, @NonNull Button startTutorial, @NonNull Button skipTutorial) {
        this.rootView = rootView;
        this.tutorialImageList = tutorialImageList;
        this.tutorialText = tutorialText;
        this.startTutorial = startTutorial;
        this.skipTutorial = skipTutorial;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, and the caller adds getRoot to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching waits for the check below, which
        // calls addView on parent and so needs it non-null.
        View root = inflater.inflate(R.layout.tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static TutorialBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The lookups run in field order, and the first null stops them, so the views after it are
        // not searched.
        missingId: {
            id = R.id.tutorialImageList;
            RecyclerView tutorialImageList = ViewBindings.findChildViewById(rootView, id);
            if (tutorialImageList == null) {
                break missingId;
            }
            id = R.id.tutorialText;
            TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
            if (tutorialText == null) {
                break missingId;
            }
            id = R.id.startTutorial;
            Button startTutorial = ViewBindings.findChildViewById(rootView, id);
            if (startTutorial == null) {
                break missingId;
            }
            id = R.id.skipTutorial;
            Button skipTutorial = ViewBindings.findChildViewById(rootView, id);
            if (skipTutorial == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new TutorialBinding((LinearLayout) rootView, tutorialImageList, tutorialText, startTutorial, skipTutorial);
        }
        // Reached only through a break. It resolves the last tried id to its full resource name,
        // such as the one ending in id/skipTutorial, for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
