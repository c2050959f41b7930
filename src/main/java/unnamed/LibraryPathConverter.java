package unnamed;

import com.rensazo.recolor.domain.model.LibraryPath;

import kotlin.NoWhenBranchMatchedException;

public final class LibraryPathConverter implements Ll {
   public static final LibraryPathConverter INSTANCE;

   private LibraryPathConverter() {
   }

   /**
    * Stored form is a "RECOLOR:" or "IMPORTED:" prefix followed by the path or name; any other
    * subtype throws.
    */
   public String toDatabaseValue(LibraryPath value) {
      Intrinsics.g(value, "value");
      String databaseValue;
      if (value instanceof LibraryPath.Recolor) {
         databaseValue = "RECOLOR:" + ((LibraryPath.Recolor)value).getPath_MJmdJl0();
      } else {
         if (!(value instanceof LibraryPath.Imported)) {
            throw new NoWhenBranchMatchedException();
         }

         databaseValue = "IMPORTED:" + ((LibraryPath.Imported)value).getName().getValue();
      }

      return databaseValue;
   }

   /**
    * Any value without the "RECOLOR:" prefix is read as imported, so unknown prefixes do not fail
    * here.
    */
   public LibraryPath fromDatabaseValue(String databaseValue) {
      Intrinsics.g(databaseValue, "databaseValue");
      boolean isRecolor = StringsKt.O(databaseValue, "RECOLOR:", false, 2, null);
      LibraryPath path;
      if (isRecolor) {
         // Example: "RECOLOR:abc" passes "abc" to RecolorPath.from.
         path = new LibraryPath.Recolor(RecolorPath.from(StringsKt.D0(databaseValue, "RECOLOR:")), null);
      } else {
         path = new LibraryPath.Imported(new ImportedName(StringsKt.D0(databaseValue, "IMPORTED:")));
      }

      return path;
   }

   @Override
   public Object b(Object value) {
      return this.fromDatabaseValue((String)value);
   }

   @Override
   public Object a(Object value) {
      return this.toDatabaseValue((LibraryPath)value);
   }

   static {
      LibraryPathConverter converter = new LibraryPathConverter();
      INSTANCE = converter;
   }
}
