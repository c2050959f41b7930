package unnamed;

import java.util.Iterator;
import java.util.Set;

final class PublishAvailabilityScheduler implements AvailabilityNotificationScheduler {
   public PublishAvailabilityScheduler() {
   }

   /**
    * All job requests tagged "publishAvailabilityNotificationJob".
    */
   private final Set<com.evernote.android.job.i> getPublishJobs() {
      Set set = com.evernote.android.job.g.u().k("publishAvailabilityNotificationJob");
      Intrinsics.f(set, "instance().getAllJobRequ\u2026ilityNotificationJob.TAG)");
      return set;
   }

   @Override
   public boolean isScheduled() {
      return !this.getPublishJobs().isEmpty();
   }

   @Override
   public void schedule(long delayMs) {
      // Only schedules when no job is pending and the delay is shorter than one day.
      Long candidate;
      // 86400000 ms is 24 hours.
      if (!this.isScheduled() && delayMs < 86400000L) {
         candidate = delayMs;
      } else {
         candidate = null;
      }

      Long delay = candidate;
      if (delay != null) {
         (new com.evernote.android.job.i.d("publishAvailabilityNotificationJob")).x(delayMs).A(false).v().I();
      }

   }

   /**
    * Calls b() on every job request with the publish tag.
    */
   @Override
   public void cancel() {
      Iterator iterator = this.getPublishJobs().iterator();

      while(iterator.hasNext()) {
         com.evernote.android.job.i job = (com.evernote.android.job.i)iterator.next();
         job.b();
      }

   }
}
