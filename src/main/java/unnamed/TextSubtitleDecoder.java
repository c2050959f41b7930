package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

public abstract class TextSubtitleDecoder
        extends SimpleDecoder<
                SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException>
        implements SubtitleDecoder {

    private final String decoderName;

    /**
     * @param decoderName A name for the decoder.
     */
    protected TextSubtitleDecoder(String decoderName) {
        // The pool holds two input and two output buffers. Input buffers start at 1024 bytes.
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        this.decoderName = decoderName;
        setInitialInputBufferSize(1024);
    }

    @Override
    protected final SubtitleDecoderException decode(
            SubtitleInputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer, boolean reset) {
        try {
            ByteBuffer inputData = (ByteBuffer) ExoChecks.checkNotNull(inputBuffer.d);
            // Passes the whole backing array. Only the first limit bytes are subtitle data.
            Subtitle subtitle = decodeSubtitleBytes(inputData.array(), inputData.limit(), reset);
            outputBuffer.setContent(inputBuffer.f, subtitle, inputBuffer.subsampleOffset);
            outputBuffer.clearFlag(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    @Override
    public void onPositionReset(long positionUs) {}

    /**
     * Decodes the input bytes into a subtitle object.
     *
     * @param inputBytes The subtitle bytes.
     * @param inputLength The length of the subtitle bytes.
     * @param reset True to perform a reset.
     * @return The decoded subtitle.
     * @throws SubtitleDecoderException If an exception occurs during the decode.
     */
    protected abstract Subtitle decodeSubtitleBytes(byte[] inputBytes, int inputLength, boolean reset)
            throws SubtitleDecoderException;

    @Override
    protected final SubtitleInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    protected final SubtitleOutputBuffer createOutputBuffer() {
        // release() returns the buffer to this decoder's pool.
        return new SubtitleOutputBuffer() {
            @Override
            public void release() {
                TextSubtitleDecoder.this.releaseOutputBuffer(this);
            }
        };
    }

    @Override
    protected final SubtitleDecoderException createUnexpectedDecodeException(Throwable error) {
        return new SubtitleDecoderException("Unexpected decode error", error);
    }
}
