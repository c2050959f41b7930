/*
 * Mutable builder for an enabled flag and a name: the no-argument form starts disabled with no
 * name, the other copies both values from a ConfigValues.
 */
package unnamed;

public final class ConfigBuilder {
   protected Boolean enabled;
   protected String name;

   public ConfigBuilder() {
      this.enabled = false;
   }

   public ConfigBuilder(ConfigValues values) {
      this.enabled = values.getEnabled();
      this.name = values.getName();
   }

   public final ConfigBuilder withName(String name) {
      this.name = name;
      return this;
   }
}
