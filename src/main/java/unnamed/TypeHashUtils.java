/*
 * Combines a descriptor's name, its type parameters, and the names and kinds of its elements into
 * one int hash, folding each part in with the usual multiply-by-31 step.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public abstract class TypeHashUtils {
   public static final int computeTypeHash(Descriptor descriptor, Descriptor[] typeParams) {
      Intrinsics.checkNotNullParameter(descriptor, "<this>");
      Intrinsics.checkNotNullParameter(typeParams, "typeParams");
      // Arrays.hashCode uses array contents, so equal type-parameter arrays give equal hashes.
      int baseHash = descriptor.getName().hashCode() * 31 + Arrays.hashCode((Object[])typeParams);

      // The elements are iterated twice, so the Iterable must support repeated iteration.
      Iterable elements = DescriptorUtils.getElements(descriptor);
      int kindsHash = 1;
      Iterator iterator = elements.iterator();

      int namesHash = 1;
      while (iterator.hasNext()) {
         String name = ((Descriptor)iterator.next()).getName();
         int nameHash = 0;
         if (name != null) {
            nameHash = name.hashCode();
         }
         // Starts from 1 and counts null names as 0; for example, the names "a" and "b" give (31 +
         // 97) * 31 + 98 = 4066.
         namesHash = namesHash * 31 + nameHash;
      }

      for (Descriptor element : (Iterable<Descriptor>) elements) {
         DescriptorKind kind = element.getKind();
         kindsHash = kindsHash * 31 + (kind != null ? kind.hashCode() : 0);
      }

      // Int overflow wraps silently here, so large intermediate values are expected and harmless
      // to the result.
      return (baseHash * 31 + namesHash) * 31 + kindsHash;
   }
}
