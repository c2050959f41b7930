/*
 * Immutable id and name pair with value equality: two tags are equal only when both strings match.
 */
package unnamed;

public final class Tag {

    private final String id;

    private final String name;

    public Tag(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tag)) {
            return false;
        }
        Tag tag = (Tag) obj;
        return Intrinsics.areEqual(this.id, tag.id) && Intrinsics.areEqual(this.name, tag.name);
    }

    public int hashCode() {
        // Uses only the two fields compared in equals, so equal tags hash alike. Example: id "a"
        // (97) and name "b" (98) give 97 * 31 + 98 = 3105.
        return (this.id.hashCode() * 31) + this.name.hashCode();
    }

    public String toString() {
        return "Tag(id=" + this.id + ", name=" + this.name + ")";
    }
}
