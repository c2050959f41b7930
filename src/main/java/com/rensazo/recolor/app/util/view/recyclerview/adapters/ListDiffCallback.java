/*
 * Adapts an old and a new list plus three comparison functions to DiffUtil. Each callback fetches
 * the items at the given old and new positions and hands them to the matching function, so the
 * rules for identity, contents and payload stay with the caller. DiffUtil asks areContentsTheSame
 * only for pairs that areItemsTheSame has already matched.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import unnamed.Function2;
import unnamed.Intrinsics;

final class ListDiffCallback
  extends DiffUtil.Callback
{
  private final Function2<Object, Object, Object> changePayload;
  private final Function2<Object, Object, Boolean> contentsEquality;
  private final Function2<Object, Object, Boolean> itemEquality;
  private final List<Object> newItems;
  private final List<Object> oldItems;
  
  public ListDiffCallback(List<Object> original, List<Object> updated, Function2<Object, Object, Boolean> itemEquality, Function2<Object, Object, Boolean> contentsEquality, Function2<Object, Object, Object> changePayload)
  {
    Intrinsics.g(original, "original");
    Intrinsics.g(updated, "new");
    Intrinsics.g(itemEquality, "itemEquality");
    Intrinsics.g(contentsEquality, "contentsEquality");
    Intrinsics.g(changePayload, "changePayload");
    oldItems = original;
    newItems = updated;
    this.itemEquality = itemEquality;
    this.contentsEquality = contentsEquality;
    this.changePayload = changePayload;
  }
  
  @Override
  public boolean areContentsTheSame(int oldPosition, int newPosition)
  {
    // The function's result is cast to Boolean and unboxed, so it must return a non-null Boolean.
    return ((Boolean)contentsEquality.invoke(oldItems.get(oldPosition), newItems.get(newPosition))).booleanValue();
  }
  
  @Override
  public boolean areItemsTheSame(int oldPosition, int newPosition)
  {
    return ((Boolean)itemEquality.invoke(oldItems.get(oldPosition), newItems.get(newPosition))).booleanValue();
  }
  
  @Override
  public Object getChangePayload(int oldPosition, int newPosition)
  {
    // A null payload tells DiffUtil that no partial-update payload is available for this pair.
    return changePayload.invoke(oldItems.get(oldPosition), newItems.get(newPosition));
  }
  
  @Override
  public int getNewListSize()
  {
    return newItems.size();
  }
  
  @Override
  public int getOldListSize()
  {
    // The two sizes bound the positions DiffUtil passes to the callbacks above.
    return oldItems.size();
  }
}
