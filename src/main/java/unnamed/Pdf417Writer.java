/*
 * Encodes text as a PDF417 barcode in a BitMatrix. encode rejects every other format and applies
 * the hints, either to a PDF417 encoder or to local settings. encodeMatrix then generates the
 * barcode, turns it to match the requested orientation and picks an integer scale. buildMatrix
 * copies the rows into the result with a quiet-zone margin on every side.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
   private static BitMatrix buildMatrix(byte[][] sourceMatrix, int quietZone) {
      int matrixWidth = sourceMatrix[0].length;
      int matrixHeight = sourceMatrix.length;
      BitMatrix matrix = new BitMatrix(matrixWidth + quietZone * 2, matrixHeight + quietZone * 2);
      matrix.b();
      // y falls by one for each source row, so the first source row gets the largest y; x is
      // shifted right by quietZone.
      int y = matrix.e() - quietZone - 1;

      for (byte[] row : sourceMatrix) {
         // Every row is read up to the width of the first row, so all rows must be at least that
         // long.
         for (int x = 0; x < sourceMatrix[0].length; x++) {
            if (row[x] == 1) {
               matrix.g(x + quietZone, y);
            }
         }

         y--;
      }

      return matrix;
   }

   private static BitMatrix encodeMatrix(
      PDF417 wrapped,
      String message,
      int errorCorrectionLevel,
      int width,
      int height,
      int quietZone
   ) {
      wrapped.generateBarcodeLogic(message, errorCorrectionLevel);
      // The second scale argument is always four times the first: 1 and 4 here, and scale and
      // scale << 2 below.
      byte[][] scaledMatrix = wrapped.f().getScaledMatrix(1, 4);
      boolean rotated = false;
      boolean tallerRequested = height > width;
      boolean matrixTaller = scaledMatrix[0].length < scaledMatrix.length;
      // Rotates when the requested box and the barcode differ in orientation; for example, width
      // 100 and height 300 ask for a tall result, so a barcode 40 wide by 10 high is turned to 10
      // by 40.
      if (tallerRequested != matrixTaller) {
         scaledMatrix = rotateMatrix(scaledMatrix);
         rotated = true;
      }

      int scaleX = width / scaledMatrix[0].length;
      int scaleY = height / scaledMatrix.length;
      // The smaller whole-number ratio wins: width 200, height 90 and a 40 by 10 matrix give
      // scaleX 5, scaleY 9 and scale 5. A scale of 0 or 1 keeps the unscaled matrix, which can
      // then be larger than requested.
      int scale = scaleY < scaleX ? scaleY : scaleX;
      if (scale > 1) {
         byte[][] largerMatrix = wrapped.f().getScaledMatrix(scale, scale << 2);
         if (rotated) {
            largerMatrix = rotateMatrix(largerMatrix);
         }

         return buildMatrix(largerMatrix, quietZone);
      }

      return buildMatrix(scaledMatrix, quietZone);
   }

   private static byte[][] rotateMatrix(byte[][] matrix) {
      // Swaps the dimensions; source row i becomes column length - i - 1, so the first row of a
      // 2-row matrix fills the last column.
      byte[][] rotated = (byte[][])Array.newInstance(byte.class, matrix[0].length, matrix.length);

      for (int i = 0; i < matrix.length; i++) {
         int reverseIndex = matrix.length - i - 1;

         for (int j = 0; j < matrix[0].length; j++) {
            rotated[j][reverseIndex] = matrix[i][j];
         }
      }

      return rotated;
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      int errorCorrectionLevel = 2;
      int quietZone = '\u001e';
      if (format != BarcodeFormat.PDF_417) {
         String message = "Can only encode PDF_417, but got ";
         throw new IllegalArgumentException(message + format);
      } else {
         EncodeHintType forcedCodeWords;
         PDF417 wrapped = new PDF417();
         // With null hints the defaults above apply. Hint values are read through toString, so
         // strings and typed values both work; a value that does not parse throws from parseInt,
         // valueOf or Charset.forName.
         if (hints != null) {
            forcedCodeWords = EncodeHintType.PDF417_COMPACT;
            if (hints.containsKey(forcedCodeWords)) {
               Object compact = hints.get(forcedCodeWords);
               wrapped.h(Boolean.valueOf(compact.toString()));
            }

            forcedCodeWords = EncodeHintType.PDF417_COMPACTION;
            if (hints.containsKey(forcedCodeWords)) {
               Object compaction = hints.get(forcedCodeWords);
               wrapped.setCompaction(Compaction.valueOf(compaction.toString()));
            }

            forcedCodeWords = EncodeHintType.PDF417_DIMENSIONS;
            if (hints.containsKey(forcedCodeWords)) {
               // A dimensions hint always ends in an exception.
               DimensionsValue.check(hints.get(forcedCodeWords));
               throw null;
            }

            forcedCodeWords = EncodeHintType.MARGIN;
            if (hints.containsKey(forcedCodeWords)) {
               Object margin = hints.get(forcedCodeWords);
               quietZone = Integer.parseInt(margin.toString());
            }

            forcedCodeWords = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(forcedCodeWords)) {
               Object errorCorrection = hints.get(forcedCodeWords);
               errorCorrectionLevel = Integer.parseInt(errorCorrection.toString());
            }

            forcedCodeWords = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(forcedCodeWords)) {
               Object characterSet = hints.get(forcedCodeWords);
               wrapped.setEncoding(Charset.forName(characterSet.toString()));
            }
         }

         return encodeMatrix(wrapped, contents, errorCorrectionLevel, width, height, quietZone);
      }
   }
}
