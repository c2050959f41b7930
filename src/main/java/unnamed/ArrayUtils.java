package unnamed;

import java.lang.reflect.Array;

abstract class ArrayUtils {
    // Follows Collection.toArray(T[]): allocates a new array of the same component type when the given one
    // is too small, otherwise marks the end with null.
    static Object[] resizeArray(Object[] array, int size) {
        // When the array is too short, a new array of the requested size is returned and the input
        // is left untouched; its contents are not copied.
        if (array.length < size) {
            Class componentType = array.getClass().getComponentType();
            return (Object[])Array.newInstance(componentType, size);
        } else if (array.length > size) {
            array[size] = null;
            return array;
        } else {
            return array;
        }
    }
}
