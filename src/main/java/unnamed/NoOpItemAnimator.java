/*
 * Item animator subclass whose overridden method a checks its view holder and post-layout info are
 * non-null and then returns false.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

final class NoOpItemAnimator extends androidx.recyclerview.widget.d {
   public NoOpItemAnimator() {
   }

   @Override
   public boolean a(RecyclerView.F viewHolder, RecyclerView.n.b preLayoutInfo, RecyclerView.n.b postLayoutInfo) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      Intrinsics.checkNotNullParameter(postLayoutInfo, "postLayoutInfo");
      return false;
   }
}
