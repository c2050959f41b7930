/*
 * Recognizes a HEIF still image and hands its bytes to a single-sample reader configured for the
 * image/heif MIME type. Detection only peeks: it skips the first box's size field and compares the
 * next two four-byte words against expected values. Initialization, reading and seeking are all
 * forwarded unchanged to that one reader, which therefore holds all extraction state.
 */
package unnamed;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class HeifExtractor implements Extractor {
    /**
     * Four-byte scratch buffer shared by every brand check; it is reset to four bytes before each
     * peek, so each comparison reads a fresh word.
     */
    private final ParsableBuffer scratch = new ParsableBuffer(4);
    private final SingleSampleReader imageReader = new SingleSampleReader(-1, -1, "image/heif");

    /**
     * Peeks four bytes into the scratch buffer and compares them as a single int. Within sniff,
     * the second call examines the word right after the first one.
     */
    private boolean matchesBrand(MediaInput input, int expected)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        this.scratch.reset(4);
        input.peekFully(this.scratch.getData(), 0, 4);
        return this.scratch.readInt() == expected;
    }

    @Override
    public void seek(long position, long timeUs) {
        this.imageReader.seek(position, timeUs);
    }

    @Override
    public int read(MediaInput input, SeekPositionHolder seekPosition) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return this.imageReader.read(input, seekPosition);
    }

    @Override
    public boolean sniff(MediaInput input) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // skip the box size, then expect box type "ftyp" and brand "heic"
        input.advancePeekPosition(4);
        // The second word is peeked only if the first one matched. Exceptions declared by the peek
        // propagate to the caller instead of yielding false.
        return matchesBrand(input, 1718909296) && matchesBrand(input, 1751476579);
    }

    @Override
    public void init(MediaOutput output) {
        this.imageReader.init(output);
    }

    /**
     * Deliberately empty: nothing is released here, including the reader.
     */
    @Override
    public void release() {
    }
}
