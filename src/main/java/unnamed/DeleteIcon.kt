/*
 * Lazily builds a 24 by 24 dp vector icon with a black fill and keeps it in a field, so every
 * later read returns the same ImageVector. The getter checks the cached field first and only runs
 * the builder when it is null. Two closed subpaths make up the shape: a body with rounded bottom
 * corners and a narrower lid bar above it.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

public object DeleteIcon {
    /**
     * This stays null until the first read of deleteIcon. Because it is a public var, outside code
     * can clear it to force a rebuild, or replace the icon.
     */
    public var cachedDeleteIcon: ImageVector? = null

    public val deleteIcon: ImageVector
        get() {
            // The var is read once into a local so that the null check and the return use the same
            // value.
            val cached: ImageVector? = cachedDeleteIcon
            if (cached != null) {
                return cached
            }
            val vector = ImageVector.Builder(
                name = "Filled.Delete",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                addPath(
                    pathData = PathBuilder().apply {
                        // This is the body: from (6,19) a rounded corner leads to (8,21), a line
                        // runs across to (16,21), and another corner leads to (18,19). The path
                        // then goes up to y=7, back to x=6, and down 12 units to close at (6,19).
                        moveTo(6.0f, 19.0f)
                        curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        horizontalLineToRelative(8.0f)
                        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        verticalLineTo(7.0f)
                        horizontalLineTo(6.0f)
                        verticalLineToRelative(12.0f)
                        close()
                        // This is the lid: from (19,4) the path goes left to 15.5, steps
                        // diagonally up to (14.5,3), and goes left to 9.5. It steps down to
                        // (8.5,4), goes left to x=5, then runs down 2 units and back right 14
                        // units to x=19.
                        moveTo(19.0f, 4.0f)
                        horizontalLineToRelative(-3.5f)
                        lineToRelative(-1.0f, -1.0f)
                        horizontalLineToRelative(-5.0f)
                        lineToRelative(-1.0f, 1.0f)
                        horizontalLineTo(5.0f)
                        verticalLineToRelative(2.0f)
                        horizontalLineToRelative(14.0f)
                        verticalLineTo(4.0f)
                        close()
                    }.nodes,
                    fill = SolidColor(Color.Companion.Black),
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Companion.Butt,
                    strokeLineJoin = StrokeJoin.Companion.Bevel,
                    strokeLineMiter = 1.0f,
                    pathFillType = DefaultFillType,
                )
            }.build()
            // The icon is stored before it is returned, so the next read takes the early return.
            cachedDeleteIcon = vector
            return vector
        }
}
