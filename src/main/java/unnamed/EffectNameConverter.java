package unnamed;

import com.rensazo.recolor.domain.model.EffectName;

/**
 * Stores an EffectName as its plain name, so reading the stored value back yields an equal name
 * string.
 */
public final class EffectNameConverter implements Ll {
   public static final EffectNameConverter INSTANCE;

   private EffectNameConverter() {
   }

   public String toDatabaseValue(EffectName value) {
      Intrinsics.g(value, "value");
      return value.getName();
   }

   public EffectName fromDatabaseValue(String databaseValue) {
      Intrinsics.g(databaseValue, "databaseValue");
      return new EffectName(databaseValue);
   }

   @Override
   public Object b(Object value) {
      return this.fromDatabaseValue((String)value);
   }

   @Override
   public Object a(Object value) {
      return this.toDatabaseValue((EffectName)value);
   }

   static {
      EffectNameConverter converter = new EffectNameConverter();
      INSTANCE = converter;
   }
}
