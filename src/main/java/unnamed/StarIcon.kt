/*
 * Supplies a filled star as a Compose ImageVector through a Star extension on Icons.Filled. The
 * path is built on first access and reused after that.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

private var _star: ImageVector? = null

val Icons.Filled.Star: ImageVector
    get() {
        // Later reads return the cached vector instead of building the path again.
        if (_star != null) {
            return _star!!
        }
        // materialIcon uses the standard 24 by 24 material size and viewport, and the coordinates
        // below are laid out in that viewport.
        _star = materialIcon(name = "Filled.Star") {
            materialPath {
                moveTo(12.0f, 17.27f)
                lineTo(18.18f, 21.0f)
                lineToRelative(-1.64f, -7.03f)
                lineTo(22.0f, 9.24f)
                lineToRelative(-7.19f, -0.61f)
                lineTo(12.0f, 2.0f)
                lineTo(9.19f, 8.63f)
                lineTo(2.0f, 9.24f)
                lineToRelative(5.46f, 4.73f)
                lineTo(5.82f, 21.0f)
                close()
            }
        }
        return _star!!
    }
