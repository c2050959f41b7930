/*
 * Singleton that turns an annotation collection into a k61 value. An empty collection gives
 * k61.c.h(). Any other collection is wrapped in m5, passed through Ok.e, and then handed to
 * k61.c.g.
 */
package unnamed;

public final class AnnotationFactory implements i61 {
   public static final AnnotationFactory INSTANCE;

   private AnnotationFactory() {
   }

   public k61 a(j5 annotations, t61 builtIns, iu excludedFqNames) {
      Intrinsics.g(annotations, "annotations");
      k61 attributes;
      // The empty case skips building the m5 wrapper entirely.
      if (annotations.isEmpty()) {
         attributes = k61.c.h();
      } else {
         attributes = k61.c.g(Ok.e(new m5(annotations)));
      }

      return attributes;
   }

   static {
      AnnotationFactory factory = new AnnotationFactory();
      INSTANCE = factory;
   }
}
