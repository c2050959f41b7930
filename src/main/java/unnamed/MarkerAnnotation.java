/*
 * Annotation with no members, kept at runtime so reflection can detect it on annotated elements.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation { }
