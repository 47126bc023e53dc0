/*
 * Empty interface extending Hilt's ActivityComponentBuilder without adding any members.
 */
package unnamed;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public interface ActivityBuilder extends ActivityComponentBuilder {
}
