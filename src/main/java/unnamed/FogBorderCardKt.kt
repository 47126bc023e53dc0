@file:JvmName("FogBorderKt")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Full-width black card with rounded corners; [content] is laid out in a
 * horizontally centered column.
 *
 * @param modifier              layout modifier
 * @param cornerRadius          corner radius (default 16.dp)
 * @param padding               inner padding around [content] (default 16.dp)
 * @param content               the card body, laid out top-down
 */
@Composable
fun FogBorderCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    padding: Dp = 16.dp,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    // Order matters: the caller's modifier comes first, clip precedes background so the black fill
    // keeps the rounded corners, and padding comes last so it insets the content inside the black
    // area rather than around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .withShadow(cornerRadius)
            .background(Color.Black)
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
