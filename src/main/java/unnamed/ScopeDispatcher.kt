/*
 * Chooses one of many small behaviours by the integer fixed at construction, then casts the
 * untyped argument of invoke to the type that behaviour expects. Kinds 0 and 1 draw: a dashed
 * rounded outline, and a cleared rectangle. Kinds 13 to 18 test one character. Kind 19 registers
 * five named elements on a builder, and kind 20 formats a map entry. The other kinds hand the
 * argument to external helpers. If the argument's type does not match the chosen kind, the cast
 * fails with a ClassCastException.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.a
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.c
import androidx.compose.foundation.lazy.grid.d
import androidx.compose.foundation.lazy.grid.b
import androidx.compose.foundation.lazy.staggeredgrid.b
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.g
import androidx.compose.material3.c
import androidx.compose.material3.g
import androidx.compose.material3.h
import androidx.compose.material3.i
import androidx.compose.material3.n
import androidx.compose.material3.o
import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Dp

/**
 * The kind is fixed for the life of the instance, and any value not matched below falls through to
 * the else branch.
 */
class ScopeDispatcher(@JvmField val kind: Int) : ActionCallback {
  /**
   * Drawing and registration kinds return Unit, the character tests return Boolean, kind 20
   * returns a String, and the other kinds return whatever their helper returns.
   */
  override fun invoke(scope: Any?): Any? {
    when (kind) {
      0 -> {
              // dashed white outline whose corner radius is half the height
              val drawScope = scope as DrawScope
              // Half the height makes both short ends fully round, so a 40 px tall area gets a
              // radius of 20 px and becomes a pill outline.
              val radius = drawScope.size.height / 2.0f
              // The intervals are in pixels: 8 px dash, then 6 px gap, starting at phase 0.
              val effect = PathEffect.dashPathEffect(floatArrayOf(8.0f, 6.0f), 0.0f)
              drawScope.drawRoundRect(
                color = Color.White,
                cornerRadius = CornerRadius(radius, radius),
                style = Stroke(width = with(drawScope) { Dp(1.0f).toPx() }, pathEffect = effect)
              )
              return Unit
            }
      // BlendMode.Clear erases the pixels under the rectangle instead of painting them, so the
      // black colour never shows.
      1 -> { (scope as DrawScope).drawRect(Color.Black, blendMode = BlendMode.Clear); return Unit }
      2 -> return FontFamilyResolverImpl.a(scope as TypefaceResult.Immutable)
      3 -> return FontFamilyResolverImpl.e(scope as TypefaceResult.Immutable)
      4 -> return FontListFontFamilyTypefaceAdapter.a(scope as TypefaceRequest)
      5 -> return GlobalSnapshot.a(scope)
      6 -> return n(scope as SemanticsPropertyReceiver)
      7 -> return o(scope as SemanticsPropertyReceiver)
      8 -> return i(scope as SemanticsPropertyReceiver)
      9 -> return c(scope as SemanticsPropertyReceiver)
      10 -> return h(scope as SemanticsPropertyReceiver)
      11 -> return g(scope as ContentDrawScope)
      12 -> return g(scope as TextFieldBuffer)
      // Kinds 13 and 14 apply the same test, as do kinds 16 and 17, so either kind number gives
      // the same result.
      13 -> return (scope as Char) == '-'
      14 -> return (scope as Char) == '-'
      // Both upper and lower case T are accepted.
      15 -> { val c = scope as Char; return c == 'T' || c == 't' }
      16 -> return (scope as Char) == ':'
      17 -> return (scope as Char) == ':'
      // Only the ASCII digits 0 to 9 pass, so digits from other scripts are rejected.
      18 -> { val c = scope as Char; return c in '0'..'9' }
      19 -> {
              val builder = scope as SerialBuilder
              // Each element's descriptor is wrapped in a DeferredDescriptor over a
              // DescriptorSupplier of kind 10 to 14 rather than built right away, and the five
              // elements are added in this fixed order.
              SerialBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DescriptorSupplier(10)))
              SerialBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DescriptorSupplier(11)))
              SerialBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DescriptorSupplier(12)))
              SerialBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DescriptorSupplier(13)))
              SerialBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DescriptorSupplier(14)))
              return Unit
            }
      20 -> {
              // renders a map entry as quoted key, ':' and value
              val e = scope as Map.Entry<*, *>
              // The key must be a String and the value a JsonElement, otherwise the cast throws.
              val key = e.key as String
              val value = e.value as JsonElement
              val builder = StringBuilder()
              StringQuoter.appendQuoted(builder, key)
              // The value is appended through its toString, so the result is the quoted key, a
              // colon, and the value's text, for example key a and value 1 giving the quoted a
              // followed by :1.
              return builder.append(':').append(value).toString()
            }
      21 -> return LazyGridIntervalContent.g(scope as LazyGridItemSpanScope)
      22 -> return c(scope as Placeable.PlacementScope)
      23 -> return LazyGridState.d(scope as List<*>)
      // The cast to Int? lets a null argument through to the helper.
      24 -> return d(scope as Int?)
      25 -> return b(scope as Int?)
      26 -> return a(scope as Placeable.PlacementScope)
      27 -> return LazyListScope.c(scope as Int?)
      28 -> return LazyListState.a(scope as List<*>)
      else -> return b(scope as Placeable.PlacementScope)
    }
  }
}
