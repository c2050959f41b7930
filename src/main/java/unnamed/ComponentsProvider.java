/*
 * Supplies a registrar's component list; the default instance just calls the registrar's own
 * getComponents.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsProvider {
   ComponentsProvider instance = ComponentRegistrar::getComponents;

   List getComponents(ComponentRegistrar registrar);
}
