/*
 * Process-wide, lazily created holder of one RootTelemetryConfiguration. getInstance and setConfig
 * are synchronized, but getConfig is not. Passing null to setConfig resets the value to a fixed
 * default. Any other value replaces the current one only when its E() is greater.
 */
package unnamed;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryConfigHolder {
   private static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
   private static RootTelemetryConfigHolder instance;
   private RootTelemetryConfiguration config;

   private RootTelemetryConfigHolder() {
   }

   public static synchronized RootTelemetryConfigHolder getInstance() {
      if (instance == null) {
         instance = new RootTelemetryConfigHolder();
      }

      return instance;
   }

   /**
    * Returns null until setConfig has been called.
    */
   public RootTelemetryConfiguration getConfig() {
      return this.config;
   }

   public final synchronized void setConfig(RootTelemetryConfiguration config) {
      if (config == null) {
         this.config = DEFAULT_CONFIG;
      } else {
         RootTelemetryConfiguration current = this.config;
         if (current != null) {
            // For example, with a current E() of 3, a new E() of 3 keeps the current value, while
            // 4 replaces it.
            if (current.E() >= config.E()) {
               return;
            }
         }

         this.config = config;
      }

   }
}
