/*
 * Holds one list of cues that applies at all times. b returns that list for any time, d reports
 * one entry, c gives time 0 and a gives -1.
 */
package unnamed;

import java.util.List;

final class CueList implements DX0 {
   private final List cues;

   public CueList(List cues) {
      this.cues = cues;
   }

   @Override
   public int a(long time) {
      return -1;
   }

   @Override
   public List b(long time) {
      return this.cues;
   }

   @Override
   public long c(int index) {
      return 0L;
   }

   @Override
   public int d() {
      return 1;
   }
}
