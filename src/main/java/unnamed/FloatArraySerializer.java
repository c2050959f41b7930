/*
 * Serializer for float arrays, kept as the single INSTANCE. Each generic override casts its Object
 * argument to float[] or FloatArrayBuilder and hands it to a typed method that works element by
 * element.
 */
package unnamed;

public final class FloatArraySerializer extends PrimitiveArraySerializer implements TypeSerializer {

    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer();

    private FloatArraySerializer() {
        // Element work is delegated to the float serializer from Serializers.
        super(Serializers.floatSerializer(FloatCompanion.INSTANCE));
    }

    @Override
    public int getSize(Object obj) {
        return this.sizeOf((float[]) obj);
    }

    @Override
    public void readElement(Decoder decoder, int index, Object builder, boolean checkIndex) {
        this.readContent(decoder, index, (FloatArrayBuilder) builder, checkIndex);
    }

    @Override
    public Object toBuilder(Object obj) {
        return this.newBuilder((float[]) obj);
    }

    @Override
    public void writeContent(Encoder encoder, Object content, int size) {
        this.writeElements(encoder, (float[]) content, size);
    }

    protected int sizeOf(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }

    @Override
    protected float[] createEmpty() {
        // A new zero-length array is returned on each call.
        return new float[0];
    }

    protected void readContent(Decoder decoder, int index, FloatArrayBuilder builder, boolean checkIndex) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.append(decoder.decodeFloatElement(this.getDescriptor(), index));
    }

    protected FloatArrayBuilder newBuilder(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return new FloatArrayBuilder(array);
    }

    /**
     * Writes only the first size elements, each at its own index, so size must not exceed
     * content.length. Example: size 2 on [1.5, 2.5, 3.5] writes 1.5 at 0 and 2.5 at 1.
     */
    protected void writeElements(Encoder encoder, float[] content, int size) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");

        for (int i = 0; i < size; ++i) {
            encoder.encodeFloatElement(this.getDescriptor(), i, content[i]);
        }

    }

}
