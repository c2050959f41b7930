/*
 * Queues start, end and flush tasks on a TaskQueue and holds the JSON state those tasks read and
 * replace through the StateProvider methods. Each post method only builds a task around this
 * tracker and enqueues it.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class EventTracker implements JsonAsyncTask.StateProvider {
   /**
    * Null until setData is called; the queued tasks reach it through the tracker they were given.
    */
   private JSONObject data;
   private final TaskQueue executor;

   public EventTracker(TaskQueue queue) {
      this.executor = queue;
   }

   @Override
   public JSONObject getData() {
      return this.data;
   }

   public void postRecordStart(JSONObject data, HashSet targetIds, long timestamp) {
      this.executor.enqueue(new RecordStartTask(this, targetIds, data, timestamp));
   }

   public void postFlush() {
      this.executor.enqueue(new FlushTask(this));
   }

   public void postRecordEnd(JSONObject data, HashSet targetIds, long timestamp) {
      this.executor.enqueue(new RecordEndTask(this, targetIds, data, timestamp));
   }

   @Override
   public void setData(JSONObject data) {
      this.data = data;
   }
}
