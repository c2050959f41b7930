/*
 * Keeps the background jobs tagged libraryNotificationJob in step with a requested list of library
 * notifications. schedule reads every job with that tag and turns its extras back into a
 * notification with the deserializer. It then handles jobs whose notification is no longer
 * requested, and only after that creates jobs for requested notifications that have none.
 * scheduleNotification computes each new job's delay from nextTriggerTimeMillis and stores the
 * notification in the job's extras through the serializer, so the serializer and deserializer must
 * agree on the format.
 */
package com.rensazo.recolor.app.notifications;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.rensazo.recolor.domain.model.LibraryNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.BundleEntry;
import unnamed.ExprDeserializer;
import unnamed.ExprSerializer;
import unnamed.Intrinsics;
import unnamed.JobExtras;
import unnamed.LibraryNotificationScheduler;
import unnamed.ListFactory;
import unnamed.ResultLists;

final class LibraryNotificationSchedulerImpl
  implements LibraryNotificationScheduler
{
  private final ExprDeserializer deserializer;
  private final ExprSerializer serializer;
  
  public LibraryNotificationSchedulerImpl(ExprSerializer exprSerializer, ExprDeserializer exprDeserializer)
  {
    Intrinsics.g(exprSerializer, "exprSerializer");
    Intrinsics.g(exprDeserializer, "exprDeserializer");
    serializer = exprSerializer;
    deserializer = exprDeserializer;
  }
  
  private final void scheduleNotification(LibraryNotification notification)
  {
    long now = System.currentTimeMillis();
    Number triggerTime = LibraryNotificationSchedulerImplKt.nextTriggerTimeMillis(notification, now);
    // A null trigger time means the notification gets no job at all.
    if (triggerTime != null)
    {
      Long delay = Long.valueOf(triggerTime.longValue() - now);
      // A trigger at or before now gives a delay of zero or less, which is dropped; for example, a
      // trigger 5000 ms after now yields a 5000 ms delay, and one 10 ms in the past yields no job.
      if (delay.longValue() <= 0L) {
        delay = null;
      }
      if (delay != null)
      {
        new JobRequest.Builder("libraryNotificationJob").x(delay.longValue()).z(LibraryNotificationSchedulerImplKt.toExtras(notification, serializer)).A(false).v().I();
      }
    }
  }
  
  private final Set<JobRequest> getScheduledJobs()
  {
    Set<JobRequest> localSet = JobManager.instance().getAllJobRequestsForTag("libraryNotificationJob");
    Intrinsics.f(localSet, "instance().getAllJobRequ…braryNotificationJob.TAG)");
    return localSet;
  }
  
  // Cancels jobs whose notification is no longer requested and schedules the ones not yet scheduled.
  @Override
  public void schedule(List notifications)
  {
    Intrinsics.g(notifications, "notifications");
    Set<JobRequest> scheduledJobs = getScheduledJobs();
    ArrayList decoded = new ArrayList(ListFactory.sizeOrDefault(scheduledJobs, 10));
    for (JobRequest job : scheduledJobs)
    {
      JobExtras extras = job.getExtras();
      Intrinsics.f(extras, "it.extras");
      decoded.add(LibraryNotificationSchedulerImplKt.toLibraryNotification(extras, deserializer));
    }
    List scheduledNotifications = ResultLists.values(decoded);
    // Pairs each scheduled job with the notification decoded from its extras, matched by position.
    Iterable jobsWithNotifications = (Iterable)ListFactory.zip(scheduledJobs, scheduledNotifications);
    ArrayList obsoleteJobs = new ArrayList();
    for (Object entry : jobsWithNotifications)
    {
      // Matching uses List.contains and so relies on equals of the notifications; for example,
      // with jobs for A and B and a requested list of B and C, only A's job is collected here, and
      // below only C gets a new job while B's job is left as it is.
      if (!notifications.contains(((BundleEntry)entry).getSecond())) {
        obsoleteJobs.add(entry);
      }
    }
    Iterator obsoleteIterator = obsoleteJobs.iterator();
    while (obsoleteIterator.hasNext()) {
      ((JobRequest)((BundleEntry)obsoleteIterator.next()).getFirst()).b();
    }
    ArrayList newNotifications = new ArrayList();
    for (Object notification : (Iterable)notifications)
    {
      if (!scheduledNotifications.contains(notification)) {
        newNotifications.add(notification);
      }
    }
    Iterator newIterator = newNotifications.iterator();
    while (newIterator.hasNext()) {
      scheduleNotification((LibraryNotification)newIterator.next());
    }
  }
}
