/*
 * Replaces the annotation attribute on a k61. withAnnotations returns the receiver as is when n5.a
 * already yields the same j5 instance; otherwise it strips any attribute that n5.b finds and adds
 * a new m5 unless the set is empty. typeFromAnnotations builds a k61 from a j5 through i61.a.a.
 */
package unnamed;

public abstract class TypeAnnotationsKt {


    public static final k61 withAnnotations(k61 receiver, j5 newAnnotations) {
        k61 withoutAttribute;
        g10.g(receiver, "<this>");
        g10.g(newAnnotations, "newAnnotations");
        if (n5.a(receiver) == newAnnotations) {
            return receiver;
        }
        // Drop the existing annotations attribute before adding the new one.
        m5 attribute = n5.b(receiver);
        if (!(attribute == null || (withoutAttribute = receiver.t(attribute)) == null)) {
            receiver = withoutAttribute;
        }
        return (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) ? receiver : receiver.r(new m5(newAnnotations));
    }

    public static final k61 typeFromAnnotations(j5 annotations) {
        g10.g(annotations, "<this>");
        return i61.a.a(iA.a, annotations, null, null, 6, null);
    }
}
