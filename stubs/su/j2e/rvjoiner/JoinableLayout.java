// Stand-in for rv-joiner's JoinableLayout (su.j2e:rv-joiner is not served here): one inflated
// layout as a single item of an RvJoiner, with a callback once it is inflated.
package su.j2e.rvjoiner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class JoinableLayout implements RvJoiner.Joinable {
    public interface Callback {
        void onInflateComplete(View view, ViewGroup parent);
    }

    private final int layoutResId;
    private final int type;
    private final Callback callback;
    private final long stableId;

    /** type: the item's view type within this part (any number; a layout has one). */
    public JoinableLayout(int layoutResId, int type, Callback callback, long stableId) {
        this.layoutResId = layoutResId;
        this.type = type;
        this.callback = callback;
        this.stableId = stableId;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public long getItemId(int position) {
        return stableId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (callback != null) {
            callback.onInflateComplete(view, parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void attach(RvJoiner joiner) {
    }
}
