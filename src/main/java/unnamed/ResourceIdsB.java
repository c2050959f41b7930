/*
 * Two mutable static ints, preset to R.id.title and R.id.type.
 */
package unnamed;

public abstract class ResourceIdsB {
  public static int resourceIdOne = R.id.title;
  public static int resourceIdTwo = R.id.type;
}
