/*
 * Extends DataReader with position and length queries plus read, skip and peek operations over a
 * byte source; the OrEnd variants take an allowEndOfInput flag and report their outcome as a
 * boolean instead of returning nothing.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorByteInput extends DataReader {
   /**
    * Redeclared with the same signature as in DataReader, so any implementation of this interface
    * still satisfies that contract.
    */
   @Override
   int read(byte[] target, int offset, int length) throws IOException;

   int readBytes(byte[] target, int offset, int length) throws IOException;

   long getPosition();

   long getLength();

   void readFully(byte[] target, int offset, int length) throws IOException;

   boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

   int skipBytes(int length) throws IOException;

   void skipFully(int length) throws IOException;

   void peekFully(byte[] target, int offset, int length) throws IOException;

   boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

   void advancePeekPosition(int length) throws IOException;

   boolean advancePeekPositionOrEnd(int length, boolean allowEndOfInput) throws IOException;

   void resetPeekPosition();

   long getPeekPosition();
}
