/*
 * Five mutable static int fields, each preset to a fixed literal value that any code can reassign.
 */
package unnamed;

public abstract class ResourceIdsC {
  public static int resourceIdOne = 2131951882;
  public static int resourceIdTwo = 2131951885;
  public static int resourceIdThree = 2131951886;
  public static int resourceIdFour = 2131951887;
  public static int resourceIdFive = 2131951888;
}
