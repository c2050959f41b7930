/*
 * An FqNameLookup that answers for exactly one FqName: findByFqName returns the shared
 * EnhancedTypeDescriptor.INSTANCE for an equal name and null for any other, isEmpty always reports
 * false, and iteration yields no elements.
 */
package unnamed;

import java.util.Iterator;

final class SingleFqNameMatcher implements FqNameLookup {
   private final FqName fqNameToMatch;

   public SingleFqNameMatcher(FqName fqNameToMatch) {
      Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
      this.fqNameToMatch = fqNameToMatch;
   }

   @Override
   public EnhancedTypeDescriptor findByFqName(FqName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      // The match uses equals rather than identity, so any FqName equal to the stored one is
      // found.
      return Intrinsics.areEqual(fqName, this.fqNameToMatch) ? EnhancedTypeDescriptor.INSTANCE : null;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public Iterator iterator() {
      return CollectionsKt.emptyList().iterator();
   }

   @Override
   public boolean hasFqName(FqName fqName) {
      return FqNameLookup.DefaultImpls.hasFqName(this, fqName);
   }
}
