/*
 * Wraps another content writer so the bytes it writes go through a logging stream. That stream is
 * built from the given logger, level and message-length limit.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingEncoder implements ContentWriter {
    private final ContentWriter delegate;
    private final Logger logger;
    private final Level level;
    private final int limit;

    public LoggingEncoder(ContentWriter delegate, Logger logger, Level level, int messageLength) {
        this.delegate = delegate;
        this.logger = logger;
        this.level = level;
        this.limit = messageLength;
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        LoggedStream logStream = new LoggedStream(output, this.logger, this.level, this.limit);
        try {
            this.delegate.writeTo(logStream);
        } finally {
            // The logging side is closed in finally even when the delegate throws. The real output
            // is flushed only after a successful write, because an exception skips the flush.
            logStream.getLogStream().close();
        }
        output.flush();
    }
}
