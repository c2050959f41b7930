/*
 * Records whether a configuration change happened in multi-window mode, optionally together with
 * the new configuration.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationChange {
   private Configuration configuration;
   private final boolean multiWindow;

   public ConfigurationChange(boolean multiWindow, Configuration newConfig) {
      // Chains to the one-argument constructor first, so multiWindow is set before the
      // configuration; with that constructor alone, configuration stays null.
      this(multiWindow);
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      this.configuration = newConfig;
   }

   public ConfigurationChange(boolean multiWindow) {
      this.multiWindow = multiWindow;
   }

   public final boolean getMultiWindow() {
      return this.multiWindow;
   }
}
