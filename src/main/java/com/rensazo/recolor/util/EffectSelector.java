/*
 * Builds each picker cell in code and keeps at most one selected position inside the adapter. A
 * click only reports the position and item to the screen's listener; nothing is selected until the
 * screen calls selectItem. Each bind restyles its cell from the stored selection, so selectItem
 * has to notify both the old and the new position for the highlight to move.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The horizontal row of effects (icon and name) the export and scanner screens choose from; one
 * item at a time is selected, premium items show dimmed.
 */
public class EffectSelector {

    public static class EffectItem {
        public String mText;
        public int mIconRes;
        /** Whatever the screen needs back on a click, e.g. an index into its effect list. */
        public Object mUserData;
        /**
         * Only dims the cell when it is bound; clicks on premium items still reach the listener.
         */
        public boolean mIsPremium;

        public EffectItem(String text, int iconRes, Object userData) {
            mText = text;
            mIconRes = iconRes;
            mUserData = userData;
        }
    }

    public interface EffectClickListener {
        void onEffectClicked(int pos, EffectItem item);
    }

    public static class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
        private final List<EffectItem> mItems;
        private final EffectClickListener mListener;
        /**
         * -1 means nothing is selected; any other value is an index into mItems.
         */
        private int mSelected = -1;

        public EffectAdapter(List<EffectItem> items, EffectClickListener listener) {
            mItems = items;
            mListener = listener;
        }

        /** A position outside the list selects nothing. */
        public void selectItem(int pos) {
            int old = mSelected;
            // With 5 items, selectItem(7) or selectItem(-3) clears the selection, and only the
            // cell that was selected before is redrawn.
            mSelected = (pos >= 0 && pos < mItems.size()) ? pos : -1;
            // Both rows must be rebound: the old one to lose its highlight, and the new one to
            // gain it.
            if (old >= 0) notifyItemChanged(old);
            if (mSelected >= 0) notifyItemChanged(mSelected);
        }

        public boolean isSelected(int pos) {
            return pos == mSelected;
        }

        public int getSelectedItemIndex() {
            return mSelected;
        }

        public EffectItem getSelectedItem() {
            return mSelected >= 0 ? mItems.get(mSelected) : null;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            // 72dp in pixels, e.g. 144 px at density 2.0; the icon is square and the label gets
            // the same width.
            int size = (int) (72 * c.getResources().getDisplayMetrics().density);
            LinearLayout cell = new LinearLayout(c);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(c);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(c);
            text.setGravity(Gravity.CENTER);
            cell.addView(text, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(cell, icon, text);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            EffectItem item = mItems.get(position);
            holder.mIcon.setImageResource(item.mIconRes);
            holder.mText.setText(item.mText);
            // Selection state and label colour are set on every bind, because a recycled cell
            // still shows the look of its previous item.
            holder.itemView.setSelected(isSelected(position));
            holder.mText.setTextColor(isSelected(position) ? 0xFF00ACD4 : 0xFF000000);
            holder.itemView.setAlpha(item.mIsPremium ? 0.5f : 1f);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView mIcon;
            final TextView mText;

            ViewHolder(View view, ImageView icon, TextView text) {
                super(view);
                mIcon = icon;
                mText = text;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is NO_POSITION (-1) while the item is being removed or the data has
                        // changed without a new layout; such clicks are dropped.
                        int pos = getAdapterPosition();
                        if (pos >= 0 && mListener != null) mListener.onEffectClicked(pos, mItems.get(pos));
                    }
                });
            }
        }
    }
}
