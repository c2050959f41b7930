// Stand-in for rv-joiner's RvJoiner (su.j2e:rv-joiner is not served here): joins several
// RecyclerView adapters and single layouts, in the order added, into one adapter. The joined
// adapter's item count is the sum of the parts', each part's view types get joined types of their
// own, positions are translated to the part's, and the parts' change notifications are passed on
// at the joined positions.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RvJoiner {
    /** A part of the joined list: an adapter (JoinableAdapter) or one layout (JoinableLayout). */
    public interface Joinable {
        int getItemCount();

        int getItemViewType(int position);

        long getItemId(int position);

        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        /** Called once, when the part is added; the part reports its changes to the joined adapter. */
        void attach(RvJoiner joiner);
    }

    private final List<Joinable> parts = new ArrayList<>();
    /** joined view type -> {part index, the part's own view type} */
    private final List<int[]> types = new ArrayList<>();
    private final JoinedAdapter adapter = new JoinedAdapter();

    public RvJoiner(boolean hasStableIds) {
        adapter.setHasStableIds(hasStableIds);
    }

    public void add(Joinable joinable) {
        int start = adapter.getItemCount();
        parts.add(joinable);
        joinable.attach(this);
        if (joinable.getItemCount() > 0) {
            adapter.notifyItemRangeInserted(start, joinable.getItemCount());
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    /** The joined position of a part's first item. */
    int offsetOf(Joinable joinable) {
        int offset = 0;
        for (Joinable part : parts) {
            if (part == joinable) {
                return offset;
            }
            offset += part.getItemCount();
        }
        throw new IllegalStateException("Not a part of this joiner");
    }

    RecyclerView.Adapter<RecyclerView.ViewHolder> joinedAdapter() {
        return adapter;
    }

    private final class JoinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            int count = 0;
            for (Joinable part : parts) {
                count += part.getItemCount();
            }
            return count;
        }

        /** {part index, position in the part} */
        private int[] locate(int position) {
            int start = 0;
            for (int i = 0; i < parts.size(); i++) {
                int count = parts.get(i).getItemCount();
                if (position < start + count) {
                    return new int[]{i, position - start};
                }
                start += count;
            }
            throw new IndexOutOfBoundsException("Position " + position + " of " + start);
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            int partType = parts.get(at[0]).getItemViewType(at[1]);
            for (int t = 0; t < types.size(); t++) {
                if (types.get(t)[0] == at[0] && types.get(t)[1] == partType) {
                    return t;
                }
            }
            types.add(new int[]{at[0], partType});
            return types.size() - 1;
        }

        @Override
        public long getItemId(int position) {
            int[] at = locate(position);
            return parts.get(at[0]).getItemId(at[1]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int[] type = types.get(viewType);
            return parts.get(type[0]).onCreateViewHolder(parent, type[1]);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = locate(position);
            parts.get(at[0]).onBindViewHolder(holder, at[1]);
        }
    }
}
