/*
 * Read-only Collection view over a short[] whose elements are presented as h81 values. Most logic
 * sits in static helpers that take the raw array, and the instance methods pass this.storage to
 * them. Every Collection mutator throws UnsupportedOperationException, yet the array itself stays
 * writable through A and is exposed by C. The nested iterator a walks the array by index and boxes
 * each element with h81.a.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UShortArray implements Collection, m60 {
   private final short[] storage;

   private UShortArray(short[] storage) {
      this.storage = storage;
   }

   /**
    * Wraps the given array without copying, so later writes to that array show through this
    * collection.
    */
   public static final UShortArray b(short[] storage) {
      return new UShortArray(storage);
   }

   /**
    * Allocates a zero-filled array; h hands back the same array it receives.
    */
   public static short[] d(int size) {
      return h(new short[size]);
   }

   public static short[] h(short[] storage) {
      Intrinsics.g(storage, "storage");
      return storage;
   }

   public static boolean l(short[] storage, short element) {
      return K7.D(storage, element);
   }

   /**
    * An empty argument gives true. Otherwise the scan stops at the first element that is not an
    * h81, or whose f() value fails K7.D against storage, and gives false.
    */
   public static boolean o(short[] storage, Collection elements) {
      Intrinsics.g(elements, "elements");
      Iterable iterable = (Iterable)elements;
      boolean empty = ((Collection)iterable).isEmpty();
      boolean result = true;
      if (!empty) {
         Iterator iterator = iterable.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if (!(element instanceof h81) || !K7.D(storage, ((h81)element).f())) {
               result = false;
               break;
            }
         }
      }

      return result;
   }

   /**
    * Anything other than a UShortArray, including null, is unequal. Otherwise the result comes
    * from Intrinsics.areEqual on the two backing arrays.
    */
   public static boolean q(short[] storage, Object other) {
      if (!(other instanceof UShortArray)) {
         return false;
      } else if (!Intrinsics.areEqual(storage, ((UShortArray)other).C())) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * There is no bounds check here; an out-of-range index throws ArrayIndexOutOfBoundsException
    * from the array access.
    */
   public static final short r(short[] storage, int index) {
      return h81.b(storage[index]);
   }

   public static int u(short[] storage) {
      return storage.length;
   }

   public static int v(short[] storage) {
      return Arrays.hashCode(storage);
   }

   public static boolean x(short[] storage) {
      boolean empty;
      if (storage.length == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public static Iterator z(short[] storage) {
      return new UShortArray.a(storage);
   }

   /**
    * Writes straight into the array, so every instance wrapping that array sees the change.
    */
   public static final void A(short[] storage, int index, short value) {
      storage[index] = value;
   }

   public static String B(short[] storage) {
      return "UShortArray(storage=" + Arrays.toString(storage) + ')';
   }

   /**
    * add, addAll, clear, remove, removeAll and retainAll all throw. Contents change only through
    * the backing array.
    */
   public boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * Any argument that is not an h81, null included, gives false. Otherwise its f() value is
    * checked through k.
    */
   public final boolean contains(Object element) {
      if (!(element instanceof h81)) {
         return false;
      } else {
         return this.k(((h81)element).f());
      }
   }

   public boolean containsAll(Collection elements) {
      Intrinsics.g(elements, "elements");
      return o(this.storage, elements);
   }

   public boolean equals(Object other) {
      return q(this.storage, other);
   }

   public int hashCode() {
      return v(this.storage);
   }

   public boolean isEmpty() {
      return x(this.storage);
   }

   public Iterator iterator() {
      return z(this.storage);
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * Size is the array length, reached through getSize and u.
    */
   public int size() {
      return this.getSize();
   }

   public Object[] toArray() {
      return Kk.a(this);
   }

   public Object[] toArray(Object[] array) {
      Intrinsics.g(array, "array");
      return Kk.b(this, array);
   }

   public String toString() {
      return B(this.storage);
   }

   public boolean k(short element) {
      return l(this.storage, element);
   }

   public int getSize() {
      return u(this.storage);
   }

   /**
    * Returns the backing array itself; q uses it to compare two instances.
    */
   public final short[] C() {
      return this.storage;
   }

   private static final class a implements Iterator, m60 {
      /**
       * Next position to read; it starts at 0 and stops at array.length.
       */
      private int index;
      private final short[] array;

      public a(short[] array) {
         Intrinsics.g(array, "array");
         this.array = array;
      }

      public boolean hasNext() {
         boolean hasMore;
         if (this.index < this.array.length) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         return hasMore;
      }

      /**
       * Returns the element at index and advances. Past the end, it throws NoSuchElementException
       * with the current index as the message, for example "3" for a three-element array.
       */
      public short c() {
         int index = this.index;
         short[] array = this.array;
         if (index < array.length) {
            this.index = index + 1;
            return h81.b(array[index]);
         } else {
            throw new NoSuchElementException(String.valueOf(this.index));
         }
      }

      /**
       * Boxes the short from c through h81.a, so the generic Iterator hands back an Object.
       */
      public Object next() {
         return h81.a(this.c());
      }

      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
