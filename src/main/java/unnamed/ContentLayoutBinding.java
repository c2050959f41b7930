/*
 * Binds a CoordinatorLayout root to its app bar, list, included content, swipe-refresh layout and
 * toolbar. Each child is looked up by ID, and the bind fails if any of them is absent. The static
 * bind method is the only way to build an instance, and getRoot returns the root view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rensazo.recolor.app.util.view.custom.RecolorSwipeRefreshLayout;

public final class ContentLayoutBinding implements BindingResult {
	private final CoordinatorLayout rootView;
	public final AppBarLayout appBarLayout;
	public final RecyclerView recyclerView;
	public final IncludedContentBinding contentBinding;
	public final RecolorSwipeRefreshLayout swipeRefreshLayout;
	public final Toolbar toolbar;

	private ContentLayoutBinding(
			CoordinatorLayout rootView,
			AppBarLayout appBarLayout,
			RecyclerView recyclerView,
			IncludedContentBinding contentBinding,
			RecolorSwipeRefreshLayout swipeRefreshLayout,
			Toolbar toolbar
	) {
		super();
		this.rootView = rootView;
		this.appBarLayout = appBarLayout;
		this.recyclerView = recyclerView;
		this.contentBinding = contentBinding;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.toolbar = toolbar;
	}

	/**
	 * Views are looked up in a fixed order, and id is reassigned before each lookup. When a lookup
	 * returns null, the exception therefore names the first missing view: a missing recyclerView
	 * reports its own ID even if later views are also absent. The root is cast to
	 * CoordinatorLayout only after every child is found.
	 */
	public static ContentLayoutBinding bind(View view) {
		int id = AnimRes.appBarLayout;
		AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, id);
		if (appBarLayout != null) {
			id = AnimRes.recyclerView;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
			if (recyclerView != null) {
				id = AnimRes.contentLayout;
				View contentView = ViewFinder.findChildViewById(view, id);
				if (contentView != null) {
					// The included layout is bound by its own binding class, starting from the
					// found view.
					IncludedContentBinding contentBinding = IncludedContentBinding.bind(contentView);
					id = AnimRes.swipeRefreshLayout;
					RecolorSwipeRefreshLayout swipeRefreshLayout = (RecolorSwipeRefreshLayout) ViewFinder.findChildViewById(view, id);
					if (swipeRefreshLayout != null) {
						id = AnimRes.toolbar;
						Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
						if (toolbar != null) {
							return new ContentLayoutBinding((CoordinatorLayout) view, appBarLayout, recyclerView, contentBinding, swipeRefreshLayout, toolbar);
						}
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public CoordinatorLayout getRoot() {
		return this.rootView;
	}
}
