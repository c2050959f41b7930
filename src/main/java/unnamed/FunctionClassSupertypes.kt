/*
 * Supplies a function class's declared functions: one invoke descriptor for plain or suspend
 * function kinds, none otherwise.
 */
package unnamed

class FunctionClassSupertypes(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : DeclaredFunctionsScope(storageManager, containingClass) {
    /**
     * containingClass is cast on each use, and the factory flag is true only for SuspendFunction.
     */
    override fun declaredFunctions() = when ((containingClass as FunctionClassDescriptor).functionKind) {
        FunctionKind.Function -> listOf(InvokeFunctionDescriptor.Factory.create(containingClass as FunctionClassDescriptor, false))
        FunctionKind.SuspendFunction -> listOf(InvokeFunctionDescriptor.Factory.create(containingClass as FunctionClassDescriptor, true))
        else -> emptyList<InvokeFunctionDescriptor>()
    }
}
