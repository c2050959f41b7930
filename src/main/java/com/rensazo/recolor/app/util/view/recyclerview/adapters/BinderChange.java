/*
 * Immutable value pairing a binder with the items it should show and a forced flag. equals and
 * hashCode both cover all three fields, so two changes with the same binder, equal item lists and
 * the same flag count as equal.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters;

import java.util.List;

import unnamed.Intrinsics;

final class BinderChange
{
  private final RvBinder binder;
  private final boolean forced;
  private final List items;
  
  public BinderChange(RvBinder binder, List items, boolean forced)
  {
    Intrinsics.g(binder, "binder");
    Intrinsics.g(items, "items");
    this.binder = binder;
    this.items = items;
    this.forced = forced;
  }
  
  public final RvBinder getBinder()
  {
    return binder;
  }
  
  public final List getItems()
  {
    return items;
  }
  
  @Override
  public int hashCode()
  {
    // Folds binder, items and flag with the multiplier 31 in the order equals checks them, so
    // equal changes get equal hashes.
    return (binder.hashCode() * 31 + items.hashCode()) * 31 + Boolean.hashCode(forced);
  }
  
  public final boolean isForced()
  {
    return forced;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BinderChange)) {
      return false;
    }
    BinderChange change = (BinderChange)other;
    if (!Intrinsics.b(binder, change.binder)) {
      return false;
    }
    if (!Intrinsics.b(items, change.items)) {
      return false;
    }
    return forced == change.forced;
  }
  
  @Override
  public String toString()
  {
    return "BinderChange(binder=" + binder + ", items=" + items + ", isForced=" + forced + ")";
  }
}
