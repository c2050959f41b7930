/*
 * Links a type reference to an optional parent node, forming a chain that can be walked upward
 * through getParent. A null parent ends the chain.
 */
package unnamed;

final class TypeNode {

    private final TypeRef type;

    private final TypeNode parent;

    public TypeNode(TypeRef type, TypeNode parent) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.parent = parent;
    }

    public final TypeNode getParent() {
        return this.parent;
    }

    public final TypeRef getType() {
        return this.type;
    }
}
