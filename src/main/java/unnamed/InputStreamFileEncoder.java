/*
 * Copies an input stream into a file through a buffer borrowed from a pool, and reports success as
 * a boolean instead of throwing.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamFileEncoder implements DataEncoder {
    private final BufferPool byteArrayPool;

    public InputStreamFileEncoder(BufferPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        // The cast requires data to be an InputStream; any other object throws ClassCastException.
        // The stream is never closed here, so the caller keeps ownership of it.
        return writeStream((InputStream) data, file, options);
    }

    public boolean writeStream(InputStream data, File file, EncodeOptions options) {
        boolean result = false;
        OutputStream os = null;
        // The 65536-byte buffer is handed back to the pool in finally, whether the copy succeeds
        // or fails.
        byte[] buffer = (byte[]) this.byteArrayPool.get(65536, byte[].class);
        try {
            os = new FileOutputStream(file);
            int bytesRead;
            while ((bytesRead = data.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            // Closing inside try means a failure while closing counts as a failed encode. The
            // later close in finally repeats on an already-closed stream and does nothing further.
            os.close();
            result = true;
        } catch (IOException e2) {
            // I/O errors are logged only when debug level (3) is enabled for this tag, and result
            // stays false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e2);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            this.byteArrayPool.put(buffer);
        }
        return result;
    }
}
