package unnamed;

import java.util.List;

public class ChunkTimeline {
    public final long endTimeUs;
    public final long startTimeUs;
    public final FrozenList segments;
    public final long durationUs;

    /**
     * Example: a start of 1000000 and a duration of 500000 give an end of 1500000.
     */
    public ChunkTimeline(List list, long startTimeUs, long durationUs) {
        this.segments = FrozenList.copyOf(list);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // The end stays unset when either the start or the duration is unset.
        this.endTimeUs = (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
