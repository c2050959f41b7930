/*
 * Base view for a banner carousel whose RecyclerView comes from a binding supplied by the
 * subclass. setBannerAdapter puts an adapter on that list together with the adapter's scroll
 * preloader, then notifies the subclass through onBannerAdapterSet. The last shown position is
 * kept in lastPosition. It survives save and restore inside a Bundle, and getStartPosition turns
 * it into the position to resume from.
 */
package com.rensazo.recolor.app.util.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.recolor.app.home.banners.BannerAdapter;

import unnamed.BannerBinding;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.rensazo.recolor.util.bundles.BundlesKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DebugSkip;

public abstract class BannerLayout
  extends ConstraintLayout
{
  private BannerAdapter bannerAdapter;
  private int lastPosition;
  private RecyclerViewPreloader preloader;
  
  public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    // -1 marks that no position has been recorded yet; getStartPosition treats any negative value
    // the same way.
    lastPosition = -1;
  }
  
  private final void setPreloader(RecyclerViewPreloader newPreloader)
  {
    BannerBinding binding = getBinding();
    RecyclerViewPreloader oldPreloader = preloader;
    // The old preloader is removed before the new one is added, so at most one preloader set
    // through here listens on the list at a time.
    if (oldPreloader != null)
    {
      RecyclerView bannerList = binding.bannerList;
      Intrinsics.checkNotNullExpressionValue(bannerList, "bannerList");
      bannerList.removeOnScrollListener(oldPreloader);
    }
    if (newPreloader != null)
    {
      RecyclerView bannerList = binding.bannerList;
      Intrinsics.checkNotNullExpressionValue(bannerList, "bannerList");
      bannerList.addOnScrollListener(newPreloader);
    }
    preloader = newPreloader;
  }
  
  @DebugSkip
  public final BannerAdapter getBannerAdapter()
  {
    return bannerAdapter;
  }
  
  protected final int getLastPosition()
  {
    return lastPosition;
  }
  
  protected abstract BannerBinding getBinding();
  
  protected abstract void onBannerAdapterSet(BannerAdapter adapter);
  
  @Override
  protected void onRestoreInstanceState(Parcelable state)
  {
    // Any state that is not a Bundle is ignored: lastPosition stays as it was and the superclass
    // restore is skipped.
    if (!(state instanceof Bundle)) {
      return;
    }
    Bundle bundle = (Bundle)state;
    // Bundle.getInt returns 0 when the key is absent, so a missing entry makes getStartPosition
    // return 1.
    lastPosition = bundle.getInt("LAST_POSITION");
    super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"));
  }
  
  @Override
  protected Parcelable onSaveInstanceState()
  {
    // Wraps the superclass state and lastPosition under the same two keys that
    // onRestoreInstanceState reads back.
    return BundlesKt.bundleOf(new Pair[] { TuplesKt.to("SUPER_STATE", super.onSaveInstanceState()), TuplesKt.to("LAST_POSITION", Integer.valueOf(lastPosition)) }, false);
  }
  
  // Continues after the saved position, or falls back to the adapter's initial position.
  protected final int getStartPosition(BannerAdapter adapter)
  {
    Intrinsics.checkNotNullParameter(adapter, "<this>");
    Number position = lastPosition;
    if (position.intValue() < 0) {
      position = null;
    }
    // For example, lastPosition 4 gives 5, the banner after the last one shown, while -1 falls
    // back to adapter.getInitialPosition().
    return position != null ? position.intValue() + 1 : adapter.getInitialPosition();
  }
  
  protected abstract void setBinding(BannerBinding binding);
  
  public final void setBannerAdapter(@DebugSkip BannerAdapter adapter)
  {
    BannerBinding binding = getBinding();
    bannerAdapter = adapter;
    // A null adapter clears the list's adapter and also removes the current preloader, and the
    // subclass hook still runs, receiving null.
    binding.bannerList.setAdapter(adapter);
    RecyclerViewPreloader newPreloader;
    if (adapter != null)
    {
      RecyclerView bannerList = binding.bannerList;
      Intrinsics.checkNotNullExpressionValue(bannerList, "bannerList");
      newPreloader = adapter.preloader(bannerList);
    }
    else
    {
      newPreloader = null;
    }
    setPreloader(newPreloader);
    onBannerAdapterSet(adapter);
  }
  
  protected final void setLastPosition(int position)
  {
    lastPosition = position;
  }
}
