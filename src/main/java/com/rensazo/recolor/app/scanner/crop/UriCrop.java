/*
 * Carries the Uri used as a crop source; the Uri must be non-null and is fixed once constructed.
 */
package com.rensazo.recolor.app.scanner.crop;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

final class UriCrop
  extends NonInstantiable
{
  private final Uri uri;
  
  public UriCrop(Uri uri)
  {
    super(null);
    Intrinsics.checkNotNullParameter(uri, "uri");
    this.uri = uri;
  }
  
  public final Uri getUri()
  {
    return uri;
  }
}
