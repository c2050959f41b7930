package unnamed;

/**
 * A function for transforming from one type to another.
 */
public interface ObjectMapper {

  /**
   * Maps the [input] to an object.
   *
   * @param input The object to map.
   * @return The mapped object.
   */

   Object apply(Object input);

}
