/*
 * Named provider that also exposes a set of annotation names.
 */
package unnamed;

import java.util.Set;

public interface TypeSetProvider extends NamedProvider {

    Set getAnnotationNames();

}
