/*
 * Captures color, content, a flag and a changed mask. When invoked with a Composer and a boxed
 * Integer, it passes those with the captured values to WideNavigationRailKt.m and returns its
 * result.
 */
package unnamed;

import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;

public final class NavigationRailContent implements BiActionCallback {

  public final long color;
  public final ActionCallback content;
  public final boolean flag;
  public final int changed;

  public NavigationRailContent(
      int changed, long color, boolean flag, ActionCallback actionCallback) {
    this.color = color;
    this.content = actionCallback;
    this.flag = flag;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return WideNavigationRailKt.m(
        this.color,
        this.content,
        this.flag,
        this.changed,
        (Composer) p1,
        ((Integer) p2).intValue());
  }
}
