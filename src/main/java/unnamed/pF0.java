/*
 * Immutable sY set that stores its elements twice. They sit in order in elements for iteration,
 * copying and z, and in table, an open-addressed array probed with mask, for contains. The hash
 * and size are precomputed by whoever calls the constructor. EMPTY uses one shared zero-length
 * array for both arrays.
 */
package unnamed;

import java.util.Iterator;

final class pF0 extends sY {
    private static final Object[] EMPTY_ARRAY = new Object[0];
    static final pF0 EMPTY = new pF0(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    final  transient Object[] elements;
    private final  transient int hash;
    final  transient Object[] table;
    private final  transient int mask;
    private final  transient int size;

    pF0( Object[] elements, int hashCode,  Object[] table, int mask, int size) {
        super();
        this.elements = elements;
        this.hash = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }


    @Override
    public boolean contains( Object object) {
         Object[] table = this.table;
        
        // A null argument or an empty table always means no match, so EMPTY answers false without
        // probing.
        if(object != null && table.length != 0) {
             {
                int h = yV.c(object);

               // open addressing: probe successive slots until a hit or an empty slot
               while (true) {
                   // Linear probing with wraparound: with mask 7 and hash 13, the slots tried are
                   // 5, 6, 7 and then 0. The loop stops only at a match or a null slot, so table
                   // relies on having at least one empty slot.
                   int slot = h & this.mask;
                   Object candidate = table[slot];
                   if (candidate == null) {
                       break;
                   }
                   if (candidate.equals(object)) {
                         {
                           return true;
                       }
                   }

                   h = slot + 1;
               }

              return false;
          }
       }

        return false;
    }

    @Override
    int d( Object[] dst, int offset) {
        // Copies only the first size entries and returns the offset just past them; offset 2 with
        // size 3 returns 5.
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override
    Object[] f() {
        return (Object[])this.elements;
    }

    @Override
    int k() {
        return 0;
    }

    @Override
    int h() {
        return this.size;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    boolean l() {
        return false;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public  i91 o_3() {
        // Iteration goes through the list view from b, so elements come back in insertion order
        // from elements.
        return this.b().o_3();
    }

    @Override
    public  Iterator iterator() {
        return this.o_3();
    }

    @Override
    boolean A() {
        return true;
    }

    @Override
    qY z() {
        // Builds a qY over the first size entries of elements.
        return qY.r(this.elements, this.size);
    }

    @Override
    Object writeReplace() {
        return super.writeReplace();
    }
}
