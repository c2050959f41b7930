package unnamed;

import java.util.Set;

/**
 * Holds the NoInfer and Exact annotation names.
 */

public final class NoInferAnnotations {

    /**
     * The singleton object
     */

    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();

    /**
     * A single set shared by all callers. getAnnotations returns this same instance each time.
     */
    private static final Set<AnnotationName> annotations = SetUtils.setOf(
        new AnnotationName("kotlin.internal.NoInfer"),
        new AnnotationName("kotlin.internal.Exact")
    );

    private NoInferAnnotations() {

    }

    /**
     * Gets the set of annotations used by this object
     */

    public final Set<AnnotationName> getAnnotations() {
        return annotations;
    }

}
