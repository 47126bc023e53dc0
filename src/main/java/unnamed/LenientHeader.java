/*
 * A runtime-retained annotation that lists header names in value, with a flag, false by default,
 * that allows non-ASCII values.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LenientHeader {
    boolean allowUnsafeNonAsciiValues() default false;

    String[] value();
}
