package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.rensazo.recolor.data.settings.SettingsRepoKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.Set;

public final class PublishAvailabilityScheduler implements AvailabilityNotificationScheduler, Scheduler {
   /** Asked whether exact alarms can be set (isAvailable). */
   private final Context context;

   public PublishAvailabilityScheduler(Context context) {
      this.context = context;
   }

   /**
    * All job requests tagged "publishAvailabilityNotificationJob".
    */
   private final Set<JobRequest> getPublishJobs() {
      Set set = JobManager.instance().getAllJobRequestsForTag("publishAvailabilityNotificationJob");
      Intrinsics.checkNotNullExpressionValue(set, "instance().getAllJobRequ\u2026ilityNotificationJob.TAG)");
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
         (new JobRequest.Builder("publishAvailabilityNotificationJob")).setExact(delayMs).setUpdateCurrent(false).build().schedule();
      }

   }

   /**
    * Whether exact alarms can be set: from API 31 on only with the user's grant (the alarms and reminders setting).
    */
   @Override
   public boolean isAvailable() {
      return !SettingsRepoKt.isApi31OrLater() || ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
   }

   /**
    * Calls cancelAndEdit() on every job request with the publish tag.
    */
   @Override
   public void cancel() {
      Iterator iterator = this.getPublishJobs().iterator();

      while(iterator.hasNext()) {
         JobRequest job = (JobRequest)iterator.next();
         job.cancelAndEdit();
      }

   }
}
