/*
 * Builds a reflection callable object for a declaration by acting as a visitor. Visiting a
 * function yields a function reference. Visiting a property picks one of six property classes from
 * two facts: whether the property is mutable, and how many receivers it has. The container passed
 * to the constructor is shared by every object this factory creates.
 */
package unnamed;

public class AccessorFactory extends DeclarationVisitor {
   private final DeclarationContainer container;

   public AccessorFactory(DeclarationContainer container) {
      super();
      Intrinsics.checkNotNullParameter(container, "container");
      this.container = container;
   }

   /**
    * A function declaration maps to one FunctionReference no matter its shape; data is
    * null-checked but not otherwise used.
    */
   public CallableReference createDefaultAccessor(FunctionDeclaration descriptor, Unit data) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      Intrinsics.checkNotNullParameter(data, "data");
      return new FunctionReference(this.container, descriptor);
   }

   public CallableReference createPropertyAccessor(PropertyDeclaration descriptor, Unit data) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      Intrinsics.checkNotNullParameter(data, "data");
      // receiverCount counts the dispatch receiver and extensionCount the extension receiver, so
      // totalReceivers is 0, 1 or 2; for example, a property with both receivers gives 1 + 1 = 2.
      byte zero = 0;
      byte receiverCount;
      if (descriptor.getReceiverParameter() != null) {
         receiverCount = 1;
      } else {
         receiverCount = 0;
      }

      int extensionCount = zero;
      if (descriptor.getExtensionReceiverParameter() != null) {
         extensionCount = 1;
      }

      int totalReceivers = receiverCount + extensionCount;
      // Mutable properties get the Mutable* variants and read-only ones the plain variants, each
      // chosen by the same receiver total.
      if (descriptor.isMutable()) {
         if (totalReceivers == 0) {
            return new MutablePropertyNoReceiver(this.container, descriptor);
         }

         if (totalReceivers == 1) {
            return new MutablePropertyOneReceiver(this.container, descriptor);
         }

         if (totalReceivers == 2) {
            return new MutablePropertyTwoReceivers(this.container, descriptor);
         }
      } else {
         if (totalReceivers == 0) {
            return new PropertyNoReceiver(this.container, descriptor);
         }

         if (totalReceivers == 1) {
            return new PropertyOneReceiver(this.container, descriptor);
         }

         if (totalReceivers == 2) {
            return new PropertyTwoReceivers(this.container, descriptor);
         }
      }

      // Reached when no branch above returns; the message embeds the descriptor's string form.
      StringBuilder message = new StringBuilder("Unsupported property: ");
      message.append((Object)descriptor);
      throw new ReflectionError(message.toString());
   }

   /**
    * Both visitor entry points cast data to Unit, so passing any other type throws
    * ClassCastException before the factory method runs.
    */
   @Override
   public Object visitFunction(FunctionDeclaration descriptor, Object data) {
      return this.createDefaultAccessor(descriptor, (Unit)data);
   }

   @Override
   public Object visitProperty(PropertyDeclaration descriptor, Object data) {
      return this.createPropertyAccessor(descriptor, (Unit)data);
   }
}
