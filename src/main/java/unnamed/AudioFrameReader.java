/*
 * Splits an incoming byte stream into audio frames and passes each frame, header bytes included,
 * to a TrackOutput with a timestamp. consume drives a state machine: it scans for a sync word,
 * reads a header whose layout depends on the frame type that AacUtil.isSyncWord reports, writes
 * those header bytes out, then streams the rest of the frame until sampleSize bytes are counted
 * and records the sample's metadata. Header bytes collect in scratch, and bufferPosition counts
 * bytes of the current frame across calls, so one frame may arrive split over many consume calls.
 * createTracks must run before consume, packetStarted supplies the timestamp each finished frame
 * needs, and seek drops any half-read frame.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.util.concurrent.atomic.AtomicInteger;

/** Reads audio frames out of an elementary stream. */
public final class AudioFrameReader implements ElementaryStreamReader {

  /**
   * Parser states: 0 scans for a sync word, 1, 2, 3 and 4 collect header bytes for the different
   * frame types, 5 collects the rest of a type 3 or 4 header, and 6 streams the frame body.
   */
  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_FRAME_LENGTH = 2;
  private static final int STATE_READING_SHORT_HEADER = 3;
  private static final int STATE_READING_HEADER_LATM = 4;
  private static final int STATE_READING_SAMPLE_LATM = 5;
  private static final int STATE_READING_SAMPLE = 6;
  /**
   * Marks frameLength and payloadLength as not yet read from a header.
   */
  private static final int NO_FRAME_SIZE = -1;
  /**
   * Equals Long.MIN_VALUE + 1 and means no timestamp is known yet; consume refuses to finish a
   * sample while timeUs holds it.
   */
  private static final long TIME_UNSET = -9223372036854775807L;
  /**
   * Equals Integer.MIN_VALUE + 1; a header with this sample rate is not used to update the format.
   */
  private static final int RATE_UNSET = -2147483647;

  private final String language;
  /**
   * Holds the header bytes of the current frame, starting with the four sync-word bytes; its
   * capacity, maxFrameSize, is the upper bound for frameLength and payloadLength.
   */
  private final ParsableByteArray scratch;
  private final int channelCount;

  /**
   * Set by createTracks; receives the format, the frame bytes and one metadata entry per frame.
   */
  private TrackOutput trackOutput;
  private String trackId;
  private androidx.media3.common.a format;
  /**
   * Timestamp for the next finished frame; set per packet and advanced by frameDurationUs after
   * each frame.
   */
  private long timeUs;
  /**
   * Passed to AacUtil.parseLatmHeader on every type 3 or 4 header and reset to 0 on seek.
   */
  private final AtomicInteger seekCount;

  private int state;
  /**
   * Bytes of the current frame already consumed, counting the four sync-word bytes; fillBuffer and
   * the body state both carry on from it.
   */
  private int bufferPosition;

  // Used when parsing the header.

  private int syncWord;
  /**
   * Nonzero frame type returned by AacUtil.isSyncWord for the last sync word found; it picks the
   * header state and the flags written for the frame.
   */
  private int frameType;

  // Used when reading the samples.
  private int sampleSize;
  /**
   * Header length for the non-1, non-3, non-4 frame types, read from the first 7 bytes of the
   * header.
   */
  private int frameLength;

  /**
   * Length of the type 3 or 4 header, read from its first 6 bytes.
   */
  private int payloadLength;
  /**
   * Added to timeUs after each frame; set from the last parsed header, 0 when the header gave no
   * duration.
   */
  private long frameDurationUs;

  /**
   * Constructs a new reader for a single elementary stream.
   *
   * @param language Track language.
   */
  public AudioFrameReader(String language, int channelCount, int maxFrameSize) {
    // The scratch array is allocated once here and reused for every frame's header.
    byte[] data = new byte[maxFrameSize];
    scratch = new ParsableByteArray(data);
    state = STATE_FINDING_SYNC;
    timeUs = TIME_UNSET;
    seekCount = new AtomicInteger();
    frameLength = NO_FRAME_SIZE;
    payloadLength = NO_FRAME_SIZE;
    this.language = language;
    this.channelCount = channelCount;
  }

  /**
   * Returns to sync search and forgets any partial frame and the old timestamp, so the next frame
   * is only finished after packetStarted supplies a new one.
   */
  @Override
  public void seek() {
    state = STATE_FINDING_SYNC;
    bufferPosition = 0;
    syncWord = 0;
    timeUs = TIME_UNSET;
    seekCount.set(0);
  }

  /**
   * Loops until the input is used up; each state either finishes its step and moves on or stops
   * because the input ran out, keeping bufferPosition so the next call resumes mid-frame.
   */
  @Override
  public void consume(ParsableByteArray data) throws ParserException {
    Checks.checkNotNull(trackOutput); // Asserts that createTracks has been called.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          // findSyncWord leaves the four sync bytes in scratch with bufferPosition at 4, so every
          // header state below reads only the bytes after them.
          if (findSyncWord(data)) {
            if (frameType == 3 || frameType == 4) {
              state = STATE_READING_HEADER_LATM;
            } else if (frameType == 1) {
              state = STATE_READING_HEADER;
            } else {
              state = STATE_READING_FRAME_LENGTH;
            }
          }
          break;

        case STATE_READING_HEADER:
          // For type 1 the header is 18 bytes in total, so 14 more are read after the sync bytes;
          // a partial read just waits for more input.
          if (fillBuffer(data, scratch.getData(), 18)) {
            buildFormat();
            scratch.setPosition(0);
            // The whole header is written as sample data, so it counts toward sampleSize as well.
            trackOutput.sampleData(scratch, 18);
            state = STATE_READING_SAMPLE;
          }
          break;

        case STATE_READING_FRAME_LENGTH:
          if (fillBuffer(data, scratch.getData(), 7)) {
            // Example: once bytes 4 to 6 arrive, bufferPosition is 7 and the header length is
            // taken from these 7 bytes.
            frameLength = AacUtil.getShortHeaderLength(scratch.getData());
            // A header length shorter than the 7 bytes already held, or longer than scratch,
            // cannot be valid, so the search for a sync word starts again.
            if (frameLength < bufferPosition || frameLength > scratch.getData().length) {
              state = STATE_FINDING_SYNC;
              break;
            }
            state = STATE_READING_SHORT_HEADER;
          }
          break;

        case STATE_READING_SHORT_HEADER:
          // Continues from offset 7 until the full frameLength bytes of header are in scratch.
          if (fillBuffer(data, scratch.getData(), frameLength)) {
            parseShortHeader();
            scratch.setPosition(0);
            trackOutput.sampleData(scratch, frameLength);

            state = STATE_READING_SAMPLE;
          }
          break;

        case STATE_READING_HEADER_LATM:
          // For types 3 and 4 the first 6 bytes give the full header length.
          if (fillBuffer(data, scratch.getData(), 6)) {
            payloadLength = AacUtil.getPayloadLength(scratch.getData());
            // A negative length or one beyond scratch drops the frame and searches for sync again.
            if (payloadLength < 0 || payloadLength > scratch.getData().length) {
              state = STATE_FINDING_SYNC;
              break;
            }
            // If the header is shorter than the 6 bytes already taken, the extra bytes are given
            // back to the input so they are read as frame body. Example: payloadLength 4 and
            // bufferPosition 6 give lengthDiff 2, bufferPosition 4 and the input moved back 2
            // bytes.
            if (bufferPosition > payloadLength) {
              int lengthDiff = bufferPosition - payloadLength;
              bufferPosition -= lengthDiff;
              data.setPosition(data.getPosition() - lengthDiff);
            }
            state = STATE_READING_SAMPLE_LATM;
          }
          break;

        case STATE_READING_SAMPLE_LATM:
          // When bufferPosition already equals payloadLength this completes at once without
          // reading.
          if (fillBuffer(data, scratch.getData(), payloadLength)) {
            parseLongHeader();
            scratch.setPosition(0);
            trackOutput.sampleData(scratch, payloadLength);

            state = STATE_READING_SAMPLE;
          }
          break;

        case STATE_READING_SAMPLE:
          {
            // Reads no more than the bytes still missing from the frame; sampleSize counts the
            // header, so a 400-byte frame with a 9-byte header needs 391 more bytes here.
            int bytesToRead = Math.min(data.bytesLeft(), sampleSize - bufferPosition);
            trackOutput.sampleData(data, bytesToRead);

            // Check if we've finished reading a sample, either full or partial.
            bufferPosition += bytesToRead;
            // Metadata is written only once the whole frame has been passed on; a partial frame
            // stays in this state for the next call.
            if (bufferPosition == sampleSize) {
              // A frame cannot be given a timestamp until packetStarted has set timeUs after
              // creation or the last seek.
              Checks.checkState(timeUs != TIME_UNSET);
              // The flags argument is 0 for type 4 frames and 1 for all others, and the size
              // covers header plus body.
              trackOutput.sampleMetadata(
                  timeUs,
                  frameType == 4 ? 0 : 1,
                  sampleSize,
                  0,
                  null);
              // Several frames within one packet get consecutive timestamps by adding each frame's
              // duration.
              timeUs += frameDurationUs;
              state = STATE_FINDING_SYNC;
            }
          }
          break;

        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Discontinuities leave the parser state and timestamp untouched.
   */
  @Override
  public void onDiscontinuity(boolean output) {}

  /**
   * Each packet's timestamp replaces the running one, including any value built up by adding frame
   * durations.
   */
  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    timeUs = pesTimeUs;
  }

  /**
   * Attempts to load the next sample into the buffer.
   *
   * @param source The source from which to read.
   * @param buffer The destination into which to write.
   * @param limit The maximum byte offset to reach
   * @return {@code true} if the buffer was filled, or {@code false} otherwise.
   */
  private boolean fillBuffer(ParsableByteArray source, byte[] buffer, int limit) {
    // Copies as much as the input holds, up to limit; bufferPosition keeps the progress so a
    // header split over several inputs is rebuilt in place.
    int bytesToRead = Math.min(source.bytesLeft(), limit - bufferPosition);
    source.readBytes(buffer, bufferPosition, bytesToRead);
    bufferPosition += bytesToRead;
    // True only when exactly limit bytes of the frame have been collected.
    return bufferPosition == limit;
  }

  /** Parses the sample header data and prepares to read the sample. */
  private void parseShortHeader() throws ParserException {
    // Reads sample rate, channel count, codecs, frame size and duration from the header bytes held
    // in scratch.
    AacUtil.Header adtsHeader = AacUtil.parseAdtsHeader(scratch.getData());
    maybeUpdateFormat(adtsHeader);

    sampleSize = adtsHeader.frameSize;
    // An unknown duration becomes 0 so that adding it to timeUs leaves the timestamp unchanged.
    frameDurationUs = adtsHeader.durationUs == TIME_UNSET ? 0 : adtsHeader.durationUs;
  }

  /** Parses the sample header data and prepares to read the sample. */
  private void parseLongHeader() throws ParserException {
    // The shared seekCount is passed along with the header bytes.
    AacUtil.Header headerLatm = AacUtil.parseLatmHeader(scratch.getData(), seekCount);
    // Only type 3 headers may change the track format; type 4 headers only set size and duration.
    if (frameType == 3) maybeUpdateFormat(headerLatm);

    sampleSize = headerLatm.frameSize;

    frameDurationUs = headerLatm.durationUs == TIME_UNSET ? 0 : headerLatm.durationUs;
  }

  /**
   * Used for type 1 headers: the format is created from the first such header only, but size and
   * duration are recomputed from every one.
   */
  private void buildFormat() {
    byte[] csdBuffer = scratch.getData();
    // The format from the first header is kept, so later type 1 headers never change it.
    if (format == null) {
      format =
          AacUtil.createFormat(
              csdBuffer,
              trackId,
              language,
              channelCount,
              null);
      trackOutput.format(format);
    }
    sampleSize = AacUtil.getSampleSize(csdBuffer);
    // Duration comes from the header's sample count scaled by format.C and converted to
    // microseconds.
    frameDurationUs =
        TimeUtils.toUs(
            NumberUtils.scale(
              AacUtil.getSampleCount(csdBuffer), format.C));
  }

  /** Attempts to locate the sync word and populates {@link #scratch} from the sync word. */
  private boolean findSyncWord(ParsableByteArray source) {
    // Shifts each new byte into the low end of syncWord, so it always holds the last four bytes
    // read, the oldest in the top byte.
    while (source.bytesLeft() > 0) {
      syncWord <<= 8;
      syncWord |= source.readUnsignedByte();

      frameType = AacUtil.isSyncWord(syncWord);
      // On a match the four bytes are copied into scratch in stream order, so header parsing sees
      // them at offsets 0 to 3.
      if (frameType != 0) {
        byte[] headerData = scratch.getData();
        headerData[0] = (byte) ((syncWord >> 24) & 0xFF);
        headerData[1] = (byte) ((syncWord >> 16) & 0xFF);
        headerData[2] = (byte) ((syncWord >> 8) & 0xFF);
        headerData[3] = (byte) (syncWord & 0xFF);
        bufferPosition = 4;
        // Clearing syncWord stops bytes of this frame from forming part of the next sync match.
        syncWord = 0;
        return true;
      }
    }
    return false;
  }

  private void maybeUpdateFormat(AacUtil.Header header) {
    // A header without a known sample rate or channel count leaves the current format as it is.
    if (header.sampleRate == RATE_UNSET || header.channelCount == -1) {
      return;
    }

    // A new format is sent to the track only when none exists yet or the channel count, sample
    // rate or codecs differ from the current one.
    if (format == null
        || header.channelCount != format.B
        || header.sampleRate != format.C
        || !NumberUtils.areEqual(header.codecs, format.n)) {
      // Starts from a builder of the current format when there is one, so only the fields set here
      // change.
      format =
          (format == null ? new androidx.media3.common.a.b() : format.a())
              .a0(trackId)
              .o0(header.codecs)
              .N(header.channelCount)
              .p0(header.sampleRate)
              .e0(language)
              .m0(channelCount)
              .K();
      trackOutput.format(format);
    }
  }

  /**
   * Must run before consume; it creates a new id first, then takes both the format id and the
   * track id from the generator.
   */
  @Override
  public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    trackId = idGenerator.getFormatId();
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
  }

}
