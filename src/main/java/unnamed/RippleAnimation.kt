/*
 * Per-ripple state: its bounded flag and bounds, an alpha animatable starting at 0, and the
 * interactions it has seen.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material3.b0

class RippleAnimation(bounded: Boolean, bounds: b0) {

    val bounded: Boolean = bounded

    val bounds: ContentBlock = bounds

    val alpha: Animatable<Float, AnimationVector1D> = Animatable(0f)

    val interactions: ArrayList<Interaction> = ArrayList()

    /**
     * Starts null until an interaction is assigned.
     */
    var currentInteraction: Interaction? = null
}
