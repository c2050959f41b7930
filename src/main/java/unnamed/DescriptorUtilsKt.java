/*
 * Unwraps possibly wrapped descriptors down to their class descriptor and uses that to look up a
 * related descriptor in a module. findCompanionDescriptor returns null when the input is not a
 * class after unwrapping, or when the module finds no provider.
 */
package unnamed;

public abstract class DescriptorUtilsKt {
    /**
     * Unwraps WrappedDescriptor layers recursively. A class descriptor is returned as is; any other descriptor yields null.
     */
    public static final ClassDescriptor toClassDescriptor(TypeDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        if (descriptor instanceof ClassDescriptor) {
            return (ClassDescriptor) descriptor;
        }
        return !(descriptor instanceof WrappedDescriptor) ? null : toClassDescriptor(((WrappedDescriptor) descriptor).getWrapped());
    }

    public static final TypeDescriptor findCompanionDescriptor(DescriptorModule module, TypeDescriptor descriptor) {
        TypeDescriptor result;
        Intrinsics.checkNotNullParameter(module, "<this>");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ClassDescriptor classDescriptor = toClassDescriptor(descriptor);
        if (classDescriptor == null) {
            return null;
        }
        // Asks the module for its default provider of this class. A null provider ends the lookup
        // with null rather than an exception.
        DescriptorProvider c = DescriptorModule.findDefault(module, classDescriptor, null, 2, null);
        if (c == null) {
            result = null;
        } else {
            result = c.getDescriptor();
        }
        return result;
    }
}
