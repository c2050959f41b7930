/*
 * Adapts a Decoder to BaseDecoder's read step: each call decodes amount bytes from offset 0, and
 * the decoder is reset after the finished chunk.
 */
package unnamed;

final class ChunkDecoder extends BaseDecoder {
    private final Decoder decoder;

    public ChunkDecoder(String method, Decoder decoder) {
        super(method);
        this.decoder = decoder;
    }

    @Override
    protected DecodeResult read(byte[] bytes, int amount, boolean finished) {
        DecodeResult result = this.decoder.decode(bytes, 0, amount);
        if (finished) {
            this.decoder.reset();
        }

        return result;
    }
}
