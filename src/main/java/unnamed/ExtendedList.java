/*
 * A List with an unmodifiable view, a write method and raw indexed access.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
    List asUnmodifiable();

    void writeTo(androidx.datastore.preferences.protobuf.f bytes);

    Object getRaw(int index);
}
