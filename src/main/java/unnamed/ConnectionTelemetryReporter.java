/*
 * Records telemetry for a single API call. create decides whether to report at all and whether to
 * capture start times, using the manager's permission, the root telemetry configuration and the
 * connection's own configuration. onComplete runs when the call's Task finishes: it rechecks the
 * same gates, turns the outcome into a status code and a connection result code, and passes a
 * MethodInvocation to the manager along with version and batching limits. The connection's
 * invocation count is shared state. create increments it, and on the connection-info path both
 * methods stop reporting once it reaches the per-connection limit.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ConnectionTelemetryReporter implements OnCompleteListener {
   private final ApiManager client;
   private final int clientId;
   private final ClientKey apiKey;
   /**
    * Wall-clock start time in milliseconds, or 0 when timing was turned off; onComplete treats any
    * value that is not positive as "no timing".
    */
   private final long startTime;
   /**
    * Elapsed-realtime start, used for the duration because that clock is not moved by wall-clock
    * changes.
    */
   private final long startElapsedTime;

   ConnectionTelemetryReporter(ApiManager client, int clientId, ClientKey apiKey, long startTime, long startElapsedTime, String tag, String extra) {
      this.client = client;
      this.clientId = clientId;
      this.apiKey = apiKey;
      this.startTime = startTime;
      this.startElapsedTime = startElapsedTime;
   }

   /**
    * Returns null when nothing should be reported, so callers must handle null. This happens when
    * the manager disallows telemetry, when a root config exists and C() is false, when the
    * connection's client is not the expected gms type, or when no per-connection config passes the
    * checks.
    */
   static ConnectionTelemetryReporter create(ApiManager client, int clientId, ClientKey apiKey) {
      boolean timingEnabled;
      if (!client.isTelemetryAllowed()) {
         return null;
      }
      RootTelemetryConfiguration rootTelemetryConfiguration = RootTelemetryConfigHolder.getInstance().getConfig();
      if (rootTelemetryConfiguration != null) {
         if (!rootTelemetryConfiguration.C()) {
            return null;
         }
         boolean configTimingEnabled = rootTelemetryConfiguration.D();
         ApiConnection connection = client.getConnection(apiKey);
         // With no live connection yet, the timing choice falls back to the root configuration's
         // D().
         if (connection == null) {
            timingEnabled = configTimingEnabled;
         } else {
            if (!(connection.getClient() instanceof com.google.android.gms.common.internal.b)) {
               return null;
            }
            com.google.android.gms.common.internal.b gmsClient = (com.google.android.gms.common.internal.b) connection.getClient();
            if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
               ConnectionTelemetryConfiguration connectionTelemetryConfiguration = findTelemetryConfiguration(connection, gmsClient, clientId);
               if (connectionTelemetryConfiguration == null) {
                  return null;
               }
               // Each reporter built on this path uses one slot of the connection's invocation
               // limit, counted here at creation rather than at completion.
               connection.incrementInvocationCount();
               timingEnabled = connectionTelemetryConfiguration.E();
            } else {
               timingEnabled = configTimingEnabled;
            }
         }
      } else {
         // Without any root configuration, telemetry goes ahead and timing is on by default.
         timingEnabled = true;
      }
      // When timing is off, both timestamps are 0, which is the marker onComplete checks.
      return new ConnectionTelemetryReporter(client, clientId, apiKey, timingEnabled ? System.currentTimeMillis() : 0L, (timingEnabled) ?
              SystemClock.elapsedRealtime() : 0L, null, null);
   }

   /**
    * Returns the connection config only if it exists, D() is true, the client id passes the lists
    * and the count is below z(). If B() is set, the id must be in it; otherwise, if C() is set,
    * the id must not be in it. For example, B() null, C() = {5} and clientId 5 gives null. With
    * z() = 3, a count of 2 passes and a count of 3 gives null.
    */
   private static ConnectionTelemetryConfiguration findTelemetryConfiguration(ApiConnection connection, com.google.android.gms.common.internal.b gmsClient, int clientId) {
      ConnectionTelemetryConfiguration connectionTelemetryConfiguration = gmsClient.getTelemetryConfiguration();
      if (!(connectionTelemetryConfiguration != null && connectionTelemetryConfiguration.D()) || (connectionTelemetryConfiguration.B() == null ? connectionTelemetryConfiguration.C() != null && IntArrays.contains(
              connectionTelemetryConfiguration.C(), clientId) : !IntArrays.contains(connectionTelemetryConfiguration.B(), clientId))) {
         return null;
      }
      if (connection.getInvocationCount() < connectionTelemetryConfiguration.z()) {
         return connectionTelemetryConfiguration;
      }
      return null;
   }

   @Override
   public final void onComplete(Task task) {
      if (!this.client.isTelemetryAllowed()) {
         return;
      }
      RootTelemetryConfiguration rootTelemetryConfiguration = RootTelemetryConfigHolder.getInstance().getConfig();
      // Uses the same gate as create: go on when there is no root config or when C() is true.
      if (rootTelemetryConfiguration == null || rootTelemetryConfiguration.C()) {
         ApiConnection connection = this.client.getConnection(this.apiKey);
         if (connection != null && connection.getClient() instanceof com.google.android.gms.common.internal.b) {
            com.google.android.gms.common.internal.b gmsClient = (com.google.android.gms.common.internal.b) connection.getClient();
            int statusCode = 0;
            boolean timingEnabled;
            // A positive startTime means create chose to capture timing.
            if (this.startTime > 0L) {
               timingEnabled = true;
            } else {
               timingEnabled = false;
            }
            int gCoreServiceId = gmsClient.getGCoreServiceId();
            int cancelledStatusCode = 100;
            int version;
            int batchPeriodMillis;
            int maxInvocations;
            if (rootTelemetryConfiguration != null) {
               // The root config supplies the batch period z(), the maximum B() and the version
               // E(); timing also needs its D().
               timingEnabled &= rootTelemetryConfiguration.D();
               batchPeriodMillis = rootTelemetryConfiguration.z();
               maxInvocations = rootTelemetryConfiguration.B();
               version = rootTelemetryConfiguration.E();
               if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                  ConnectionTelemetryConfiguration connectionTelemetryConfiguration = findTelemetryConfiguration(connection,
                          gmsClient, this.clientId);
                  if (connectionTelemetryConfiguration == null) {
                     return;
                  }
                  // The per-connection config overrides timing and the maximum invocation count;
                  // the version and batch period still come from the root config.
                  timingEnabled = connectionTelemetryConfiguration.E() && this.startTime > 0L;
                  maxInvocations = connectionTelemetryConfiguration.z();
               }
            } else {
               // Defaults used without a root config: version 0, at most 100 invocations, 5000 ms
               // batch period.
               version = 0;
               maxInvocations = 100;
               batchPeriodMillis = 5000;
            }
            ApiManager manager = this.client;
            int connectionResultCode;
            // Outcome codes: success gives 0/0. An ApiException gives its status B() and its
            // connection result's B(), or -1 if there is none. Any other exception gives 101/-1,
            // and cancellation gives 100/-1.
            if (task.isSuccessful()) {
               connectionResultCode = 0;
            } else if (!task.isCanceled()) {
               Exception exception = task.getException();
               if (!(exception instanceof ApiException)) {
                  statusCode = 101;
                  connectionResultCode = -1;
               } else {
                  Status status = ((ApiException) exception).getStatus();
                  statusCode = status.B();
                  ConnectionResult connectionResult = status.z();
                  if (connectionResult != null) {
                     connectionResultCode = connectionResult.B();
                  } else {
                     connectionResultCode = -1;
                  }
               }
            } else {
               statusCode = cancelledStatusCode;
               connectionResultCode = -1;
            }

            long startTimeMillis;
            long endTimeMillis;
            int durationMillis;
            if (timingEnabled) {
               startTimeMillis = this.startTime;
               long startElapsed = this.startElapsedTime;
               endTimeMillis = System.currentTimeMillis();
               // The duration is the elapsed-realtime difference cast to int; for example, a start
               // of 10000 and a current value of 10250 give 250.
               durationMillis = (int) (SystemClock.elapsedRealtime() - startElapsed);
            } else {
               startTimeMillis = 0L;
               endTimeMillis = 0L;
               // Zero times and a duration of -1 mark an untimed invocation in the report.
               durationMillis = -1;
            }

            manager.reportMethodInvocation(new MethodInvocation(this.clientId, statusCode, connectionResultCode, startTimeMillis, endTimeMillis, null, null,
                    gCoreServiceId, durationMillis), version, batchPeriodMillis, maxInvocations);
         }
      }
   }
}
