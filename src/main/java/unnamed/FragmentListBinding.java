/*
 * Binds a list layout whose root view is a RecolorSwipeRefreshLayout that also serves as
 * swipeRefresh, with a RecyclerView found under AnimRes.W5. bind() casts the root, looks up the
 * list through Rc1.a, and throws NullPointerException naming the resource when the list is absent.
 * b() hands back the root.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.recolor.app.util.view.custom.RecolorSwipeRefreshLayout;

public final class FragmentListBinding implements Qc1 {
   private final RecolorSwipeRefreshLayout rootView;
   public final RecolorSwipeRefreshLayout swipeRefresh;
   public final RecyclerView recyclerView;

   private FragmentListBinding(RecolorSwipeRefreshLayout rootView, RecolorSwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.swipeRefresh = swipeRefresh;
      this.recyclerView = recyclerView;
   }

   public static FragmentListBinding bind(View view) {
      // Throws ClassCastException if the inflated root is not a RecolorSwipeRefreshLayout.
      RecolorSwipeRefreshLayout layout = (RecolorSwipeRefreshLayout)view;
      int id = AnimRes.W5;
      RecyclerView list = (RecyclerView)Rc1.a(view, id);
      if (list == null) {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // The same layout object is passed twice, so rootView and swipeRefresh refer to one view.
         return new FragmentListBinding(layout, layout, list);
      }
   }

   @Override
   public RecolorSwipeRefreshLayout b() {
      return this.rootView;
   }
}
