/*
 * Singleton column adapter that stores an EffectName as its name string and rebuilds one from that
 * string. encode and decode forward to toDatabaseValue and fromDatabaseValue, which throw on a
 * null argument through Kotlin's parameter checks.
 */
package unnamed;

import com.squareup.sqldelight.ColumnAdapter;
import com.rensazo.recolor.domain.model.EffectName;
import kotlin.jvm.internal.Intrinsics;

public final class EffectNameConverter implements ColumnAdapter<EffectName, String> {
   public static final EffectNameConverter INSTANCE;

   private EffectNameConverter() {
   }

   public String toDatabaseValue(EffectName value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value.getName();
   }

   public EffectName fromDatabaseValue(String databaseValue) {
      Intrinsics.checkNotNullParameter(databaseValue, "databaseValue");
      // The stored text is not validated; any string read back is wrapped as is.
      return new EffectName(databaseValue);
   }

   @Override
   public EffectName decode(String value) {
      return this.fromDatabaseValue(value);
   }

   @Override
   public String encode(EffectName value) {
      return this.toDatabaseValue(value);
   }

   static {
      EffectNameConverter converter = new EffectNameConverter();
      INSTANCE = converter;
   }
}
