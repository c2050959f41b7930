/*
 * Feeds the image preloader banners and their load requests. getItemsAt wraps the banner at a
 * position into a one-item list, and getPreloadRequest builds an image request for that banner
 * tied to the held view. The items provider is invoked on every getItemsAt call, so the preloader
 * always reads the current banner list rather than a snapshot.
 */
package com.rensazo.recolor.app.home.banners;

import android.view.View;

import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.rensazo.recolor.domain.model.Banner;

import java.util.List;

import unnamed.BannerRequests;
import unnamed.ImagePreloader;
import unnamed.ImageRequestManagers;
import unnamed.ListFactory;
import unnamed.ProfilePictureUriProvider;

final class BannerPreloadProvider implements ImagePreloader.ModelProvider {
    private final View view;

    private final ProfilePictureUriProvider<? extends List<Banner>> itemsProvider;

    public BannerPreloadProvider(View view, ProfilePictureUriProvider<? extends List<Banner>> itemsProvider) {
        this.view = view;
        this.itemsProvider = itemsProvider;
    }

    @Override
    public List<Banner> getItemsAt(int i) {
        List items;
        Banner banner = (Banner) ListFactory.getOrNull((List) this.itemsProvider.invoke(), i);
        if (banner != null) {
            items = ListFactory.listOf(banner);
        } else {
            items = null;
        }
        // With no banner at that position, the ListFactory empty list is returned in place of
        // null, so the preloader gets a list in both cases.
        if (items == null) {
            items = ListFactory.emptyList();
        }
        return items;
    }

    @Override
    public f getPreloadRequest(Object obj) {
        return buildRequest((Banner) obj);
    }

    public f buildRequest(Banner banner) {
        g requestManager;
        // No request manager is available for the view in some states; nothing is preloaded then.
        requestManager = ImageRequestManagers.forView(this.view);
        if (requestManager != null) {
            return BannerRequests.load(requestManager, banner);
        }
        return null;
    }

}
