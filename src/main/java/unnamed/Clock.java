/*
 * Abstracts reading the current time in milliseconds; the nested class reads the system wall
 * clock.
 */
package unnamed;

public interface Clock {
   long now();

   public static class SystemTimeClock implements Clock {
      @Override
      public long now() {
         return System.currentTimeMillis();
      }
   }
}
