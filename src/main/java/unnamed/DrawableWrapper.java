/*
 * An Android Drawable that forwards drawing, sizing, state, level, bounds, alpha, filter and tint
 * calls to one wrapped drawable. It registers itself as that drawable's callback, so invalidate
 * and schedule requests from the inner drawable are reissued on the wrapper. Subclasses can
 * override single calls, and setDrawable swaps the inner drawable while moving the callback. Most
 * forwarding methods use the wrapped field without a null check, so they require that setDrawable
 * received a non-null drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public abstract class DrawableWrapper extends Drawable implements Drawable.Callback {
   /**
    * This field is set only through setDrawable. null is accepted there, but most methods below
    * dereference it directly.
    */
   private Drawable wrapped;

   public DrawableWrapper(Drawable drawable) {
      this.setDrawable(drawable);
   }

   public void setDrawable(Drawable drawable) {
      // The old drawable's callback is cleared first, so that once replaced it stops routing
      // invalidations to this wrapper.
      Drawable previous = this.wrapped;
      if(previous != null) {
         previous.setCallback((Callback)null);
      }

      this.wrapped = drawable;
      if(drawable != null) {
         ((Drawable)drawable).setCallback((Callback)this);
      }

   }

   public void draw(Canvas canvas) {
      this.wrapped.draw(canvas);
   }

   public int getChangingConfigurations() {
      return this.wrapped.getChangingConfigurations();
   }

   public Drawable getCurrent() {
      return this.wrapped.getCurrent();
   }

   public int getIntrinsicHeight() {
      return this.wrapped.getIntrinsicHeight();
   }

   public int getIntrinsicWidth() {
      return this.wrapped.getIntrinsicWidth();
   }

   public int getMinimumHeight() {
      return this.wrapped.getMinimumHeight();
   }

   public int getMinimumWidth() {
      return this.wrapped.getMinimumWidth();
   }

   public int getOpacity() {
      return this.wrapped.getOpacity();
   }

   public boolean getPadding(Rect padding) {
      return this.wrapped.getPadding(padding);
   }

   public int[] getState() {
      return this.wrapped.getState();
   }

   public Region getTransparentRegion() {
      return this.wrapped.getTransparentRegion();
   }

   /**
    * A request from the inner drawable becomes a request on this wrapper, so whatever holds the
    * wrapper redraws. The drawable argument is ignored.
    */
   public void invalidateDrawable(Drawable drawable) {
      this.invalidateSelf();
   }

   public boolean isAutoMirrored() {
      return gE.h(this.wrapped);
   }

   public boolean isStateful() {
      return this.wrapped.isStateful();
   }

   public void jumpToCurrentState() {
      this.wrapped.jumpToCurrentState();
   }

   /**
    * Bounds are pushed down on each change, so the inner drawable draws in the same rectangle as
    * the wrapper.
    */
   protected void onBoundsChange(Rect bounds) {
      this.wrapped.setBounds(bounds);
   }

   /**
    * Returns the inner drawable's answer, which Drawable.setLevel uses to decide whether a redraw
    * is needed.
    */
   protected boolean onLevelChange(int level) {
      return this.wrapped.setLevel(level);
   }

   /**
    * Scheduling from the inner drawable is forwarded to this wrapper's own callback. As in
    * unscheduleDrawable, the drawable argument is ignored.
    */
   public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
      this.scheduleSelf(runnable, when);
   }

   public void setAlpha(int alpha) {
      this.wrapped.setAlpha(alpha);
   }

   public void setAutoMirrored(boolean mirrored) {
      gE.j(this.wrapped, mirrored);
   }

   public void setChangingConfigurations(int configs) {
      this.wrapped.setChangingConfigurations(configs);
   }

   public void setColorFilter(ColorFilter filter) {
      this.wrapped.setColorFilter(filter);
   }

   public void setDither(boolean dither) {
      this.wrapped.setDither(dither);
   }

   public void setFilterBitmap(boolean filter) {
      this.wrapped.setFilterBitmap(filter);
   }

   public void setHotspot(float x, float y) {
      gE.k(this.wrapped, x, y);
   }

   public void setHotspotBounds(int left, int top, int right, int bottom) {
      gE.l(this.wrapped, left, top, right, bottom);
   }

   /**
    * The wrapper's own stored state is not updated here. getState reads the state back from the
    * inner drawable instead.
    */
   public boolean setState(int[] state) {
      return this.wrapped.setState(state);
   }

   public void setTint(int tint) {
      gE.n(this.wrapped, tint);
   }

   public void setTintList(ColorStateList tint) {
      gE.o(this.wrapped, tint);
   }

   public void setTintMode(PorterDuff.Mode mode) {
      gE.p(this.wrapped, mode);
   }

   public boolean setVisible(boolean visible, boolean restart) {
      // This uses a short-circuit OR. When super reports that the wrapper's own visibility
      // changed, the inner drawable's setVisible is not called. The inner drawable is updated only
      // when the wrapper reported no change.
      return super.setVisible(visible, restart) || this.wrapped.setVisible(visible, restart);
   }

   public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
      this.unscheduleSelf(runnable);
   }
}
