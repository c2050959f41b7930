/*
 * Reads fields of a compressed audio frame header held in a byte array or a ByteBuffer, and builds
 * an ExoPlayer Format from it. The first header byte selects one of four byte layouts, and each
 * size reader picks its bit positions from it. toBitReader turns the other layouts into a
 * byte-ordered bit stream so createFormat can read fields at fixed bit offsets. isSyncWord tests a
 * 32-bit word against four fixed values.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class FrameHeaderParser {
   /**
    * Base channel counts looked up by the 6-bit field read in createFormat, before a possible
    * extra channel is added.
    */
   private static final int[] channelCounts = new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
   // Core frame SFREQ codes 0 to 15; -1 marks a code with no rate.
   private static final int[] sampleRates = new int[]{-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};
   private static final int[] bitrates = new int[]{};

   /**
    * Assembles a 14-bit field from three bytes chosen by the first byte's layout and adds one,
    * giving 1 to 16384. For example, the default layout with frame[5]&3=0, frame[6]=0x10 and
    * frame[7]=0xF0 gives (0 | 256 | 15) + 1 = 272.
    */
   public static int parseFrameSize(byte[] frame) {
      boolean isExssFrame = false;
      int frameSize;
      if(frame[0] != -2) {
         if(frame[0] != -1) {
            if(frame[0] != 31) {
               frameSize = ((frame[5] & 3) << 12 | (frame[6] & 255) << 4 | (frame[7] & 240) >> 4) + 1;
            } else {
               frameSize = ((frame[6] & 3) << 12 | (frame[7] & 255) << 4 | (frame[8] & 60) >> 2) + 1;
               isExssFrame = true;
            }
         } else {
            frameSize = ((frame[7] & 3) << 12 | (frame[6] & 255) << 4 | (frame[9] & 60) >> 2) + 1;
            isExssFrame = true;
         }
      } else {
         frameSize = ((frame[4] & 3) << 12 | (frame[7] & 255) << 4 | (frame[6] & 240) >> 4) + 1;
      }

      // 14-bit streams carry 14 payload bits in every 16-bit word
      if(isExssFrame) {
         // Integer division rounds down: 1400 becomes 1600, and 1000 becomes 1142.
         frameSize = frameSize * 16 / 14;
      }

      return frameSize;
   }

   /**
    * Returns a reader over the input itself when the first byte is 127. Every other layout works
    * on a copy, so the caller's array is not modified.
    */
   private static BitReader toBitReader(byte[] data) {
      if(data[0] == 127) {
         return new BitReader(data);
      } else {
         data = Arrays.copyOf(data, data.length);
         // little-endian words: swap each byte pair
         if(isSwappedSyncWord(data)) {
            for(int bitReader = 0; bitReader < data.length - 1; bitReader += 2) {
               byte temp = data[bitReader];
               data[bitReader] = data[bitReader + 1];
               data[bitReader + 1] = temp;
            }
         }

         BitReader bitReader1 = new BitReader(data);
         // The test runs after the pair swap, so it sees the byte-ordered first byte.
         if(data[0] == 31) {
            // repack 14-bit words by dropping the top 2 bits of every 16
            BitReader reader14 = new BitReader(data);

            // Each pass consumes 16 input bits and emits 14; fewer than 16 trailing bits are left
            // unread.
            while(reader14.bitsLeft() >= 16) {
               reader14.skipBits(2);
               bitReader1.appendBits(reader14.readBits(14), 14);
            }
         }

         bitReader1.setData(data);
         return bitReader1;
      }
   }

   /**
    * True for the two first-byte values whose layouts have their byte pairs swapped in
    * toBitReader.
    */
   private static boolean isSwappedSyncWord(byte[] header) {
      return header[0] == -2 || header[0] == -1;
   }

   /**
    * Any value other than the four listed returns false.
    */
   public static boolean isSyncWord(int word) {
      return word == 2147385345 || word == -25230976 || word == 536864768 || word == -14745368;
   }

   /**
    * Reads with absolute get calls, so the buffer's position is left unchanged. Uses the same
    * first-byte layouts as getFrameSizeFromBytes: a 7-bit field n gives (n+1)*32, from 32 up to
    * 4096, so n=15 gives 512.
    */
   public static int getFrameSizeFromBuffer(ByteBuffer data) {
      int frameSize;
      int firstBytePosition = data.position();
      if(data.get(firstBytePosition) != -2) {
         if(data.get(firstBytePosition) != -1) {
            if(data.get(firstBytePosition) != 31) {
               frameSize = (data.get(firstBytePosition + 4) & 1) << 6 | (data.get(firstBytePosition + 5) & 252) >> 2;
            } else {
               frameSize = (data.get(firstBytePosition + 5) & 7) << 4 | (data.get(firstBytePosition + 6) & 60) >> 2;
            }
         } else {
            frameSize = (data.get(firstBytePosition + 4) & 7) << 4 | (data.get(firstBytePosition + 7) & 60) >> 2;
         }
      } else {
         frameSize = (data.get(firstBytePosition + 5) & 1) << 6 | (data.get(firstBytePosition + 4) & 252) >> 2;
      }

      return (frameSize + 1) * 32;
   }

   /**
    * Array form of getFrameSizeFromBuffer, reading the header from index 0.
    */
   public static int getFrameSizeFromBytes(byte[] data) {
      int frameSize;
      if(data[0] != -2) {
         if(data[0] != -1) {
            if(data[0] != 31) {
               frameSize = (data[4] & 1) << 6 | (data[5] & 252) >> 2;
            } else {
               frameSize = (data[5] & 7) << 4 | (data[6] & 60) >> 2;
            }
         } else {
            frameSize = (data[4] & 7) << 4 | (data[7] & 60) >> 2;
         }
      } else {
         frameSize = (data[5] & 1) << 6 | (data[4] & 252) >> 2;
      }

      return (frameSize + 1) * 32;
   }

   /**
    * After skipping 60 bits, reads in order a 6-bit channel index, a 4-bit rate code, a 5-bit
    * bitrate index, 10 skipped bits and a 2-bit field. sampleRateIndex holds the rate itself, or
    * -1 for codes without one.
    */
   public static Format createFormat(byte[] frame, String trackId, String language, DrmInitData drmInitData) {
      BitReader bitReader = toBitReader(frame);
      bitReader.skipBits(60);
      int channelDescriptionNumber = channelCounts[bitReader.readBits(6)];
      int sampleRateIndex = sampleRates[bitReader.readBits(4)];
      int alternativeBitrateIndex = bitReader.readBits(5);
      int bitrate = alternativeBitrateIndex >= bitrates.length?-1:bitrates[alternativeBitrateIndex] * 1000 / 2;
      bitReader.skipBits(10);
      // A nonzero 2-bit field adds one channel: channel index 1 maps to 2 channels, so with the
      // field at 1 the count is 3.
      int channelCount = channelDescriptionNumber + (bitReader.readBits(2) > 0?1:0);
      return (new Format.Builder()).U(trackId).g0("").I(bitrate).J(channelCount).h0(sampleRateIndex).O(drmInitData).X(language).G();
   }
}
