/*
 * Bundles a view with a callback and a tag. The view is wrapped in a ViewHelper, and its class
 * name is recorded when the object is created.
 */
package unnamed;

import android.view.View;

public class ViewInfo {

    private final String tag;
    private final ViewHelper viewHelper;
    private final ViewCallback callback;
    private final String viewClassName;

    public ViewInfo(View view, ViewCallback callback, String tag) {
        this.viewHelper = new ViewHelper(view);
        // The name is taken once, at construction. getCanonicalName gives null for anonymous and
        // local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.callback = callback;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public ViewCallback getCallback() {
        return callback;
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }

    public String getViewClassName() {
        return viewClassName;
    }
}
