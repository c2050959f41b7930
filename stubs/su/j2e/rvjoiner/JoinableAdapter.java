// Stand-in for rv-joiner's JoinableAdapter (su.j2e:rv-joiner is not served here): a whole
// RecyclerView adapter as a part of an RvJoiner; its change notifications reach the joined adapter.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class JoinableAdapter implements RvJoiner.Joinable {
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;

    public JoinableAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final RvJoiner joiner) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private int at(int position) {
                return joiner.offsetOf(JoinableAdapter.this) + position;
            }

            @Override
            public void onChanged() {
                joiner.joinedAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                joiner.joinedAdapter().notifyItemRangeChanged(at(positionStart), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                joiner.joinedAdapter().notifyItemRangeChanged(at(positionStart), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                joiner.joinedAdapter().notifyItemRangeInserted(at(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                joiner.joinedAdapter().notifyItemRangeRemoved(at(positionStart), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    joiner.joinedAdapter().notifyItemMoved(at(fromPosition + i), at(toPosition + i));
                }
            }
        });
    }
}
