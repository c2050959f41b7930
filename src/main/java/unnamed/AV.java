/*
 * Runtime-visible annotation whose one flag, false by default, allows non-ASCII values.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AV {
    boolean allowUnsafeNonAsciiValues() default false;
}
