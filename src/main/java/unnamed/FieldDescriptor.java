package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a field by its name and a set of annotation properties. */
public final class FieldDescriptor {

  /** A builder of {@link FieldDescriptor} instances. */
  public static final class Builder {

    /**
     * Annotations are keyed by annotation type, so adding a second annotation of the same type
     * replaces the first.
     */
    private final String name;
    private Map<Class<?>, Annotation> b = null;

    Builder(String name) {
      this.name = name;
    }

    /** Creates a new instance of {@link FieldDescriptor} from data in this {@link Builder}. */
    public FieldDescriptor build() {
      // Copies the map, so later b() calls on the builder do not change descriptors that were
      // already built.
      return new FieldDescriptor(
          name,
          b == null
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(b)));
    }

    /**
     * Adds a property to the descriptor, keyed by its annotation type.
     *
     * @param property annotation describing a field
     * @return this {@code Builder}
     */
    public Builder b(Annotation property) {
      // The map is created only when the first property is added; with no properties, build
      // returns an empty map.
      if (b == null) {
        b = new HashMap<>();
      }
      b.put(property.annotationType(), property);
      return this;
    }
  }

  /** Creates a new instance of {@link Builder} for a field with the given name. */
  public static Builder builder(String name) {
    return new Builder(name);
  }

  /** Constructs a new instance of {@link FieldDescriptor} for a field with the given name. */
  public static FieldDescriptor of(String name) {
    // Equal to a descriptor built with no properties under the same name.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  private final String name;
  private final Map<Class<?>, Annotation> properties;

  private FieldDescriptor(String name, Map<Class<?>, Annotation> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** The name of the described field. */
  public String getName() {
    return name;
  }

  /** Returns the property stored for the given annotation type, or {@code null} when absent. */
  public Annotation c(Class annotationType) {
    return properties.get(annotationType);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) obj;
    // Two descriptors are equal only when the name and every stored property match.
    return name.equals(other.name) && properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }
}
