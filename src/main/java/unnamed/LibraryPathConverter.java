/*
 * Singleton column adapter that maps the two LibraryPath variants to prefixed strings and back. A
 * Recolor path is stored as "RECOLOR:" plus its path value, and an Imported one as "IMPORTED:"
 * plus its name value. Decoding chooses the variant by the RECOLOR: prefix alone.
 */
package unnamed;

import com.squareup.sqldelight.ColumnAdapter;
import com.rensazo.recolor.domain.model.LibraryPath;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LibraryPathConverter implements ColumnAdapter<LibraryPath, String> {
   public static final LibraryPathConverter INSTANCE;

   private LibraryPathConverter() {
   }

   public String toDatabaseValue(LibraryPath value) {
      Intrinsics.checkNotNullParameter(value, "value");
      String databaseValue;
      if (value instanceof LibraryPath.Recolor) {
         databaseValue = "RECOLOR:" + ((LibraryPath.Recolor)value).getPath().getValue();
      } else {
         // Any LibraryPath other than these two variants ends in NoWhenBranchMatchedException
         // instead of being stored.
         if (!(value instanceof LibraryPath.Imported)) {
            throw new NoWhenBranchMatchedException();
         }

         databaseValue = "IMPORTED:" + ((LibraryPath.Imported)value).getName().getValue();
      }

      return databaseValue;
   }

   public LibraryPath fromDatabaseValue(String databaseValue) {
      Intrinsics.checkNotNullParameter(databaseValue, "databaseValue");
      boolean isRecolor = databaseValue.startsWith("RECOLOR:");
      LibraryPath path;
      if (isRecolor) {
         // Example: "RECOLOR:abc" gives RecolorPath("abc").
         path = new LibraryPath.Recolor(new RecolorPath(StringsKt.substringAfter(databaseValue, "RECOLOR:", databaseValue)));
      } else {
         // Every string without the RECOLOR: prefix lands here. substringAfter returns the whole
         // input when the delimiter is missing, so "foo" decodes to ImportedLibraryName("foo")
         // instead of failing.
         path = new LibraryPath.Imported(new ImportedLibraryName(StringsKt.substringAfter(databaseValue, "IMPORTED:", databaseValue)));
      }

      return path;
   }

   @Override
   public LibraryPath decode(String value) {
      return this.fromDatabaseValue(value);
   }

   @Override
   public String encode(LibraryPath value) {
      return this.toDatabaseValue(value);
   }

   static {
      LibraryPathConverter converter = new LibraryPathConverter();
      INSTANCE = converter;
   }
}
