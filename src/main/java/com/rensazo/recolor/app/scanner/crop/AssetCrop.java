/*
 * Carries the name of an asset used as a crop source; the name must be non-null and cannot change
 * after construction.
 */
package com.rensazo.recolor.app.scanner.crop;

import kotlin.jvm.internal.Intrinsics;

final class AssetCrop
  extends NonInstantiable
{
  private final String assetName;
  
  public AssetCrop(String assetName)
  {
    super(null);
    Intrinsics.checkNotNullParameter(assetName, "assetName");
    this.assetName = assetName;
  }
  
  public final String getAssetName()
  {
    return assetName;
  }
}
