/*
 * Turns a click on a text span into an accessibility action on the host's node, passing the span's
 * id so the handler knows which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
  public final int spanId;
  public final AccessibilityHost host;
  public final int action;

  public AccessibilityClickableSpan(int i, AccessibilityHost accessibilityHost, int i2) {
    this.spanId = i;
    this.host = accessibilityHost;
    this.action = i2;
  }

  @Override
  public final void onClick(View view) {
    Bundle bundle = new Bundle();
    // The id travels in the action's argument Bundle under this key, alongside the stored action
    // code.
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
    this.host.node.performAction(this.action, bundle);
  }
}
