/*
 * Scans the atoms of an MP4 metadata box for one atom type. That atom's two key/value pairs give a
 * frame-rate id and a temporal layer count. The method returns Metadata holding one
 * SmtaMetadataEntry, or null.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;

public abstract class SmtaMetadataParser {
	/**
	 * Returns -2147483647 as a no-value marker. Ids 12 and 13 map to fixed values. Id 21 needs 8
	 * bytes left both in the buffer and before limit, then reads a nested header of size at least
	 * 12 with the required type and returns its fixed-point value.
	 */
	private static int findSmtaValue(int id, ByteParser data, int limit) {
		int result;
		switch (id) {
			case 12:
				result = 240;
				break;
			case 13:
				result = 120;
				break;
			case 21:
				if (data.bytesLeft() < 8) {
					return -2147483647;
				} else if (data.getPosition() + 8 > limit) {
					return -2147483647;
				} else {
					int size = data.readInt();
					int type = data.readInt();
					return size >= 12 && type == 1936877170 ? data.readFixedPoint() : -2147483647;
				}
			default:
				result = -2147483647;
		}

		return result;
	}

	public static Metadata parseSmtaMetadata(ByteParser data, int limit) {
		data.skipBytes(12);

		while (data.getPosition() < limit) {
			int atomPosition = data.getPosition();
			int atomSize = data.readInt();
			int atomType = data.readInt();
			if (atomType == 1935766900) {
				if (atomSize < 16) {
					return null;
				}

				data.skipBytes(4);
				// If neither pair has key 0, captureFrameRate stays -1, which findSmtaValue turns
				// into the marker, and the method returns null.
				int captureFrameRate = -1;
				int svcTemporalLayerCount = 0;

				for (int i = 0; i < 2; ++i) {
					int smtaKey = data.readUnsignedShort();
					int value = data.readUnsignedShort();
					if (smtaKey == 0) {
						captureFrameRate = value;
					} else if (smtaKey == 1) {
						svcTemporalLayerCount = value;
					}
				}

				int slowMotionSpeed = findSmtaValue(captureFrameRate, data, limit);
				if (slowMotionSpeed == -2147483647) {
					return null;
				}

				Metadata.Entry[] entry = new Metadata.Entry[]{new SmtaMetadataEntry(slowMotionSpeed, svcTemporalLayerCount)};
				return new Metadata(entry);
			}

			// Any other atom is skipped by jumping to its start position plus its declared size.
			data.setPosition(atomPosition + atomSize);
		}

		return null;
	}
}
