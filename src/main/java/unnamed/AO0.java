/*
 * Draws soft shadows from one base colour, from which d() derives three shades: d (68), e (20) and
 * f (0) through yl.k, with d also set on paint a. a() paints a curved corner as a radial gradient
 * on an arc, and b() paints a straight edge as a linear gradient on a rectangle. The static arrays
 * i, j, k and l are shared by every instance and are overwritten on each draw. Both methods save
 * the canvas, apply the matrix and restore, and they change the rect passed in.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class AO0 {
   /**
    * Colours for the three stops in j; b() fills them from f to d.
    */
   private static final int[] i = new int[3];
   private static final float[] j = new float[]{0.0F, 0.5F, 1.0F};
   private static final int[] k = new int[4];
   private static final float[] l = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
   private final Path g = new Path();
   private final Paint h;
   private final Paint a;
   private final Paint b;
   private final Paint c;
   private int f;
   private int e;
   private int d;

   public AO0() {
      this(-16777216);
   }

   public AO0(int color) {
      this.h = new Paint();
      this.a = new Paint();
      this.d(color);
      this.h.setColor(0);
      this.b = new Paint(4);
      this.b.setStyle(Paint.Style.FILL);
      this.c = new Paint(this.b);
   }

   /**
    * With a non-negative sweep, a wedge of the original rect is built as a path, the rect grows by
    * size on every side, and that wedge is later clipped out so the shadow shows only outside it.
    * A negative sweep skips the path and clipping and runs the colours in reverse order.
    */
   public void a(Canvas canvas, Matrix matrix, RectF rect, int size, float startAngle, float sweepAngle) {
      boolean negativeSweep;
      if (sweepAngle < 0.0F) {
         negativeSweep = true;
      } else {
         negativeSweep = false;
      }

      Path path = this.g;
      if (negativeSweep) {
         k[0] = 0;
         k[1] = this.f;
         k[2] = this.e;
         k[3] = this.d;
      } else {
         path.rewind();
         path.moveTo(rect.centerX(), rect.centerY());
         path.arcTo(rect, startAngle, sweepAngle);
         path.close();
         float inset = (float)(-size);
         rect.inset(inset, inset);
         k[0] = 0;
         k[1] = this.d;
         k[2] = this.e;
         k[3] = this.f;
      }

      float radius = rect.width() / 2.0F;
      // Nothing is drawn when the rect has no positive width.
      if (!(radius <= 0.0F)) {
         // The colour ramp starts at the inner edge of the size band. For radius 20 and size 5,
         // start is 0.75 and the middle stop is 0.875.
         float start = 1.0F - (float)size / radius;
         l[1] = start;
         l[2] = start + (1.0F - start) / 2.0F;
         RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, k, l, Shader.TileMode.CLAMP);
         this.b.setShader(gradient);
         canvas.save();
         canvas.concat(matrix);
         // Stretches the circular gradient to the rect's aspect ratio, so a non-square rect gets
         // an elliptical shadow.
         canvas.scale(1.0F, rect.height() / rect.width());
         if (!negativeSweep) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.h);
         }

         canvas.drawArc(rect, startAngle, sweepAngle, true, this.b);
         canvas.restore();
      }
   }

   public void b(Canvas canvas, Matrix matrix, RectF rect, int size) {
      // These two lines move only the top edge up by size. For top 10, bottom 30 and size 4, the
      // rect becomes 6 to 30, and the gradient runs from f at the top to d at the bottom.
      rect.bottom += (float)size;
      rect.offset(0.0F, (float)(-size));
      i[0] = this.f;
      i[1] = this.e;
      i[2] = this.d;
      LinearGradient gradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, i, j, Shader.TileMode.CLAMP);
      this.c.setShader(gradient);
      canvas.save();
      canvas.concat(matrix);
      canvas.drawRect(rect, this.c);
      canvas.restore();
   }

   public Paint c() {
      return this.a;
   }

   /**
    * Must be called again whenever the base colour changes, since the three shades and paint a are
    * only updated here.
    */
   public void d(int color) {
      this.d = yl.k(color, 68);
      this.e = yl.k(color, 20);
      this.f = yl.k(color, 0);
      this.a.setColor(this.d);
   }
}
