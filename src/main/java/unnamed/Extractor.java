/*
 * A media extractor contract built on androidx.media3 types. sniff checks an input and may throw
 * the listed media3 parser or data-source exceptions. init receives an output, read takes an input
 * and a position argument and returns an int, and seek takes a position and a time. unwrap and
 * getSniffFailures have defaults.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

public interface Extractor {
    /**
     * An implementation that does not override this returns itself.
     */
    default Extractor unwrap() {
        return this;
    }

    default List getSniffFailures() {
        return qY.C();
    }

    void seek(long position, long time);

    int read(xK input, vv0 position) throws IOException;

    boolean sniff(xK input) throws ParserException, AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException;

    void init(yK output);

    void release();
}
