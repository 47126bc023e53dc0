/*
 * Draws a modal dialog holding a scrollable card: a title, three titled sections, an underlined
 * privacy-policy link and an accept button, all text from string resources. Two remembered
 * FocusRequesters tie the link and the button together so a D-pad can move up and down between
 * them and press enter on either. Accepting works both by enter on the focused button and by
 * tapping it, and both call onAccept; the link opens the policy through enter only.
 * DisclosureSection gives the three sections one shared title and body style.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.brinefen.app.R

/**
 * The VPN disclosure shown before the first connect: what the VPN does, what is collected and
 * what is not, a privacy-policy link and the accept button. Written from the lowered content body
 * in ComposeContentLambda2 (VpnDisclosureDialog.kt:72).
 */
@Composable
fun VpnDisclosureDialog(
    onAccept: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember keeps the same requesters across recompositions; new ones would not match the
    // focusNavigation modifiers already attached.
    val linkFocus = remember { FocusRequester() }
    val buttonFocus = remember { FocusRequester() }
    // By default Dialog calls onDismissRequest on a back press or a tap outside the card.
    Dialog(onDismissRequest = onDismiss) {
        // No scrim: the card fills the width, clipped to 16 dp corners, with a shadow and a black
        // fill under the three-stop accent gradient.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .withShadow(16.dp)
                .background(Color.Black)
        ) {
            // The overlay is faint: accent at 3% alpha at the top, clear in the middle, 2% at the
            // bottom.
            val tint = AppColors.accent
            // matchParentSize makes the overlay as large as the card without taking part in its
            // measuring, so the card's height comes from the Column.
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(tint.copy(alpha = 0.03f), Color.Transparent, tint.copy(alpha = 0.02f))
                        )
                    )
            )
            // The 20 dp inset is part of the scrolling content; children are centred, 12 dp apart.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Reused for the privacy-policy link text.
                val titleColor = AppColors.textPrimary
                Text(
                    text = stringResource(R.string.vpn_disclosure_title),
                    style = TextStyle(
                        color = titleColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
                // With 12 dp spacing on each side of this 4 dp spacer, the title sits 28 dp above
                // the first section.
                Spacer(Modifier.height(4.dp))
                DisclosureSection(
                    stringResource(R.string.vpn_disclosure_what_we_do_title),
                    stringResource(R.string.vpn_disclosure_what_we_do_body),
                )
                DisclosureSection(
                    stringResource(R.string.vpn_disclosure_what_we_collect_title),
                    stringResource(R.string.vpn_disclosure_what_we_collect_body),
                )
                DisclosureSection(
                    stringResource(R.string.vpn_disclosure_what_we_dont_title),
                    stringResource(R.string.vpn_disclosure_what_we_dont_body),
                )
                // Same 28 dp gap between the last section and the link.
                Spacer(Modifier.height(4.dp))
                // D-pad: down from the link reaches the button, up from the button the link.
                Box(
                    Modifier
                        .withBorder(shape = RoundedCornerShape(4.dp))
                        .focusNavigation(linkFocus, onDown = { buttonFocus.requestFocus() }, onEnter = onOpenPrivacyPolicy)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // The Text has no click handler; the surrounding Box's focusNavigation opens
                    // the policy.
                    Text(
                        text = stringResource(R.string.settings_privacy_policy),
                        color = titleColor,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.Underline,
                    )
                }
                Spacer(Modifier.height(4.dp))
                // RoundedCornerShape(50) is 50 percent corners, so the border is a pill around the
                // button.
                Box(
                    Modifier
                        .withBorder(shape = RoundedCornerShape(50))
                        .focusNavigation(buttonFocus, onUp = { linkFocus.requestFocus() }, onEnter = onAccept)
                ) {
                    // Touch goes through onClick, D-pad enter through focusNavigation; both end in
                    // onAccept.
                    FogOutlineButton(text = stringResource(R.string.vpn_disclosure_button), onClick = onAccept)
                }
                // With the 12 dp spacing and the 20 dp padding, 40 dp stays below the button.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun DisclosureSection(title: String, body: String) {
    // fillMaxWidth lets the section span the centred Column, so its texts stay start-aligned.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Titles: primary colour, 14 sp, semi-bold.
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
        )
        // Bodies: secondary colour, 13 sp, regular weight.
        Text(
            text = body,
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            fontFamily = AppFontFamily,
        )
    }
}
