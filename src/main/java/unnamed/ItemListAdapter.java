/*
 * Adapter base that owns a replaceable item list and signals each real change both to the view and
 * to an updates flow.
 */
package unnamed;

import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseAdapter;
import com.rensazo.recolor.domain.util.coroutines.FlowsKt;

import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter {
    private List items;

    public ItemListAdapter(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    protected List getItems() {
        return this.items;
    }

    protected void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public void updateItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Lists are compared with equals, so passing an equal list, even a different object,
        // triggers no refresh and no emission.
        if (Intrinsics.areEqual(getItems(), list)) {
            return;
        }
        setItems(list);
        notifyDataSetChanged();
        FlowsKt.tryEmit(getUpdates(), Unit.INSTANCE);
    }
}
