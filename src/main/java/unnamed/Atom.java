/*
 * Models a tree of typed atoms. Each atom stores an int type: leaves carry an Ns0 payload, while
 * containers hold lists of child leaves and child containers plus an end position set at
 * construction. Containers look up their first child of a given type by linear search. Static
 * helpers split an int into its top byte and its lower 24 bits, and render a type as four
 * characters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Atom {
    public final int a;

    public Atom(int a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return a(this.a);
    }

    // Lower 24 bits of the value.
    public static int b(int v) {
        // For example, 0x01000005 gives 5.
        return 16777215 & v;
    }

    // Top byte of the value.
    public static int c(int v) {
        // The shift extends the sign, so the mask keeps the result in 0..255; for example,
        // 0xFF000001 gives 255 rather than -1.
        return (v >> 24) & 255;
    }

    // Renders the four bytes of the value as four characters.
    public static String a(int tag) {
        // Each byte, from high to low, becomes one char; for example, 0x41424344 renders as
        // "ABCD".
        return "" + ((char) ((tag >> 24) & 255)) + ((char) ((tag >> 16) & 255)) + ((char) ((tag >> 8) & 255)) + ((char) (tag & 255));
    }

    static final class LeafAtom extends Atom {
        public final Ns0 data;

        public LeafAtom(int type, Ns0 data) {
            super(type);
            this.data = data;
        }
    }

    static final class ContainerAtom extends Atom {
        /**
         * d holds child containers and c holds child leaves; both keep insertion order.
         */
        public final List d = new ArrayList();
        public final List c = new ArrayList();
        public final long b;

        public ContainerAtom(int type, long endByte) {
            super(type);
            this.b = endByte;
        }

        public void e(LeafAtom leaf) {
            this.c.add(leaf);
        }

        public void d(ContainerAtom container) {
            this.d.add(container);
        }

        /**
         * Scans leaves in insertion order and returns the first with a matching type, or null. A
         * later leaf of the same type is never returned.
         */
        public LeafAtom g(int type) {
            int count = this.c.size();
            for (int i = 0; i < count; i++) {
                LeafAtom atom = (LeafAtom) this.c.get(i);
                if (atom.a == type) {
                    return atom;
                }
            }
            return null;
        }

        /**
         * Same first-match search as g, over child containers.
         */
        public ContainerAtom f(int type) {
            int count = this.d.size();
            for (int i = 0; i < count; i++) {
                ContainerAtom atom = (ContainerAtom) this.d.get(i);
                if (atom.a == type) {
                    return atom;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return Atom.a(this.a) + " leaves: " + Arrays.toString(this.c.toArray()) + " containers: " + Arrays.toString(this.d.toArray());
        }
    }
}
