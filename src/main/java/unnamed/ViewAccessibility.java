/*
 * Returns a View's accessibility state description from View.getStateDescription.
 */
package unnamed;

import android.view.View;

public abstract class ViewAccessibility {
  public static CharSequence getStateDescription(View view) {
    return view.getStateDescription();
  }
}
