/*
 * Helpers around java.util.regex. a runs find from an index and b runs a whole-input match on a
 * Matcher; each returns an od0 built from the matcher and the input, or null when nothing matched.
 * c and d turn the start and end of a whole match or of one group into a J00 through MC0.l.
 */
package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class RegexKt {
   private static final J00 g(MatchResult result) {
      return MC0.l(result.start(), result.end());
   }

   private static final J00 h(MatchResult result, int groupIndex) {
      // For a group that took no part in the match, start and end are both -1.
      return MC0.l(result.start(groupIndex), result.end(groupIndex));
   }

   private static final nd0 f(Matcher matcher, CharSequence input) {
      // matches() must cover the entire region, unlike find.
      boolean matches = matcher.matches();
      nd0 match;
      if (matches) {
         match = new od0(matcher, input);
      } else {
         match = null;
      }

      return match;
   }

   private static final nd0 e(Matcher matcher, int index, CharSequence input) {
      // find(index) resets the matcher and then searches from that index.
      boolean found = matcher.find(index);
      nd0 match;
      if (found) {
         match = new od0(matcher, input);
      } else {
         match = null;
      }

      return match;
   }

   public static final nd0 a(Matcher matcher, int index, CharSequence input) {
      return e(matcher, index, input);
   }

   public static final nd0 b(Matcher matcher, CharSequence input) {
      return f(matcher, input);
   }

   public static final J00 c(MatchResult result) {
      return g(result);
   }

   public static final J00 d(MatchResult result, int groupIndex) {
      return h(result, groupIndex);
   }
}
