/*
 * Combines several media loaders into one by reporting the earliest buffered and next-load
 * positions across them and by driving them together. Long.MIN_VALUE from a source is ExoPlayer's
 * end-of-source mark, and such sources are left out of each minimum. The combined value is
 * MIN_VALUE only when no source has a real position. continueLoading keeps asking the sources that
 * are furthest behind to load until a pass makes no progress.
 */
package unnamed;

public class CompositeSequenceableLoader implements com.google.android.exoplayer2.source.SequenceableLoader {
    protected final com.google.android.exoplayer2.source.SequenceableLoader[] sources;

    public CompositeSequenceableLoader(com.google.android.exoplayer2.source.SequenceableLoader[] sources) {
        this.sources = sources;
    }

    @Override
    public boolean isLoading() {
        // Returns true as soon as any single source is loading.
        for (com.google.android.exoplayer2.source.SequenceableLoader source : this.sources) {
            if (source.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final long c() {
        // Starts at MAX_VALUE so the first real position wins. For example, sources at 5000,
        // MIN_VALUE and 3000 give 3000, while all MIN_VALUE or an empty array leaves MAX_VALUE,
        // which is mapped to MIN_VALUE below.
        long j = Long.MAX_VALUE;
        for (com.google.android.exoplayer2.source.SequenceableLoader source : this.sources) {
            long bufferedPositionUs = source.c();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, bufferedPositionUs);
            }
        }
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override
    public final long a() {
        // Uses the same minimum rule as c(), applied to each source's next load position.
        long j = Long.MAX_VALUE;
        for (com.google.android.exoplayer2.source.SequenceableLoader source : this.sources) {
            long nextLoadPositionUs = source.a();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, nextLoadPositionUs);
            }
        }
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override
    public final void reevaluateBuffer(long j) {
        // Passes the same position to every source, in array order.
        for (com.google.android.exoplayer2.source.SequenceableLoader source : this.sources) {
            source.reevaluateBuffer(j);
        }
    }

    @Override
    public boolean continueLoading(long j) {
        boolean z = false;
        // Repeat while any source made progress in the last pass.
        while (true) {
            // The minimum is recomputed on each pass because loading moves sources forward. Once
            // every source is at its end, the loop stops and returns the progress seen so far.
            long nextLoadPositionUs = a();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return z;
            }
            boolean z2 = false;
            for (com.google.android.exoplayer2.source.SequenceableLoader source : this.sources) {
                long nextLoadPositionUs2 = source.a();
                boolean z3 = true;
                // A source loads if it is the furthest behind or its next position is at or before
                // j. For example, with j=4000 and sources at 2000 and 3500, both load, while a
                // source at 6000 waits.
                boolean z4 = nextLoadPositionUs2 != Long.MIN_VALUE && nextLoadPositionUs2 <= j;
                if (nextLoadPositionUs2 != nextLoadPositionUs && !z4) {
                    z3 = false;
                }
                if (z3) {
                    z2 |= source.continueLoading(j);
                }
            }
            z |= z2;
            if (!z2) {
                return z;
            }
        }
    }
}
