/*
 * Serializes values under the descriptor name kotlin.UShort through one shared instance. Writing
 * unwraps the h81 with f() and writes the short through the encoder obtained for the descriptor.
 * Reading decodes a short the same way, converts it with h81.b and wraps it with h81.a.
 */
package unnamed;

public final class UShortSerializer implements J60 {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    private static final PM0 descriptor = KZ.a("kotlin.UShort", if_.y(fP0.a));

    private UShortSerializer() {
    }

    @Override
    public PM0 getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(kH encoder, Object value) {
        serialize(encoder, ((h81) value).f());
    }

    @Override
    public Object deserialize(tu decoder) {
        return h81.a(decodeShort(decoder));
    }

    public short decodeShort(tu decoder) {
        g10.g(decoder, "decoder");
        return h81.b(decoder.g(getDescriptor()).l());
    }

    public void serialize(kH encoder, short s) {
        g10.g(encoder, "encoder");
        encoder.h(getDescriptor()).q(s);
    }
}
