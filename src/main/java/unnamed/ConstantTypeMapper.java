package unnamed;

// Maps any argument to the type it was created with.
final class ConstantTypeMapper extends H70 implements HQ {
    final w70 type;

    ConstantTypeMapper(w70 type) {
        super(1);
        this.type = type;
    }

    public final w70 invoke(Wi0 it) {
        g10.g(it, "it");
        return this.type;
    }

    /**
     * Generic entry point; a non-Wi0 argument throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((Wi0) o);
    }
}
