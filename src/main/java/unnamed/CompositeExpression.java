/*
 * Immutable pair of an operation and the sub-expressions it combines, forming one case of the
 * EitherBase hierarchy.
 */
package unnamed;

import java.util.List;

public final class CompositeExpression extends EitherBase {
   private final Operation operation;
   private final List subExpressions;

   public CompositeExpression(Operation operation, List subExpressions) {
      super(null);
      Intrinsics.checkNotNullParameter(operation, "operation");
      Intrinsics.checkNotNullParameter(subExpressions, "subExpressions");
      this.operation = operation;
      // The list is stored as given, with no copy, so later changes made by the caller show
      // through getSubExpressions.
      this.subExpressions = subExpressions;
   }

   public final Operation getOperation() {
      return this.operation;
   }

   public final List getSubExpressions() {
      return this.subExpressions;
   }
}
