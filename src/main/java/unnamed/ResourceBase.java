package unnamed;

import java.io.Closeable;

/**
 * Abstract base usable in try-with-resources; adds no members of its own.
 */
public abstract class ResourceBase extends b10 implements Closeable, AutoCloseable {

  static {
    // Forces initialization of the base class key.
    b10.Key.getClass();
  }

}
