/*
 * Builds GalleryCategoryPresenter instances for two kinds of list: one silo under a given option,
 * and the weekly trending feed. Both factories take an optional ItemSource and optional starting
 * posts, so a caller can reuse an existing source and list. Otherwise a source is requested from
 * the component and the list starts empty. The remaining dependencies come from the same
 * component, in the same order, for both.
 */
package com.rensazo.recolor.app.gallery.category;

import com.rensazo.recolor.app.gallery.GallerySilo;
import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.content.TrendingPeriod;
import com.rensazo.recolor.domain.model.Post;
import com.rensazo.recolor.domain.model.Silo;
import com.rensazo.recolor.domain.silo.SiloOption;

import java.util.List;

import unnamed.GalleryComponent;
import unnamed.Intrinsics;
import unnamed.ItemSource;
import unnamed.ListFactory;

public abstract class CategoryPresenterKt {
   public static final Presenter createSiloPresenter(GalleryComponent component, GallerySilo silo, SiloOption option, List<Post> posts, Post post, ItemSource source) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      Intrinsics.checkNotNullParameter(silo, "silo");
      Intrinsics.checkNotNullParameter(option, "option");
      ItemSource itemSource;
      // A supplied source wins; only when it is null is a new one fetched from the silo repo for
      // this silo's id and option.
      if(source == null) {
         itemSource = component.getSiloRepo().a(new Silo(silo.getId()), option);
      } else {
         itemSource = source;
      }

      // A null list is replaced by an empty one, so the presenter never receives null posts; post
      // itself is passed through as given, null or not.
      if(posts == null) {
         posts = ListFactory.emptyList();
      }

      return new GalleryCategoryPresenter(itemSource, posts, post, component.getPostInteractor(), component.getLikeInteractor(), component.getAuthInteractor(), component.getEventTracker(), component.getGalleryRepo());
   }

   public static final Presenter createTrendingPresenter(GalleryComponent component, List<Post> posts, Post post, ItemSource source) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      ItemSource itemSource;
      if(source == null) {
         // Trending always uses the weekly period; no parameter selects another.
         itemSource = component.getGalleryRepo().getTrending(TrendingPeriod.WEEK);
      } else {
         itemSource = source;
      }

      // Same null-to-empty rule as the silo factory.
      if(posts == null) {
         posts = ListFactory.emptyList();
      }

      return new GalleryCategoryPresenter(itemSource, posts, post, component.getPostInteractor(), component.getLikeInteractor(), component.getAuthInteractor(), component.getEventTracker(), component.getGalleryRepo());
   }
}
