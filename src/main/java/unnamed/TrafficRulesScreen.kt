/*
 * Shows the traffic-rules screen for one rule mode. A tab switch moves between a domain list and
 * an app list, each with add and remove controls, and the screen also has dialogs and a
 * bottom-sheet app picker. All data comes from the view model's state flow, collected in
 * TrafficRulesScreen. Every user action goes back as a TrafficRulesIntent through onIntent, so the
 * child composables get only values and callbacks and keep no rule data of their own. A dialog or
 * the picker stays on screen for as long as its state field is set. Back navigation waits for the
 * view model's effect flow.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import com.brinefen.app.R
import com.brinefen.app.domain.model.TrafficRuleMode
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Draws one domain row. Removal is not done here: the delete button only reports the tap through
 * onRemove, and the caller decides what that tap leads to.
 */
@Composable
fun DomainItem(
    domain: String,
    onRemove: () -> Unit,
) {
    FogBorderCard(cornerRadius = 12.dp) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text all the width the 40 dp delete button leaves free. There
            // is no maxLines, so a long domain wraps onto more lines instead of being cut.
            Text(
                domain,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontFamily = AppFontFamily,
                modifier = Modifier.weight(1f).padding(end = 4.dp),
            )
            IconButton(
                onClick = onRemove,
                modifier = Modifier.size(40.dp),
            ) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = stringResource(R.string.traffic_rules_remove_domain),
                    tint = AppColors.textPrimary,
                )
            }
        }
    }
}

/**
 * Draws one selected app, with its launcher icon when the package manager can supply one.
 */
@Composable
fun AppItem(
    appInfo: AppInfo,
    onRemove: () -> Unit,
) {
    val context = LocalContext.current
    // Keying remember on packageName loads and converts the icon once per package, not on every
    // recomposition. getApplicationIcon throws for a package that is not installed. Any exception
    // becomes null, and the row is then drawn without an icon.
    val iconBitmap = remember(appInfo.packageName) {
        try {
            val drawable = context.packageManager.getApplicationIcon(appInfo.packageName)
            drawable.toBitmap().asImageBitmap()
        } catch (_: Exception) {
            null
        }
    }

    FogBorderCard(cornerRadius = 12.dp) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // When there is no icon, both the image and its 12 dp spacer are left out, so the
            // label starts at the card's inner edge.
            if (iconBitmap != null) {
                Image(bitmap = iconBitmap, contentDescription = null, modifier = Modifier.size(32.dp))
                Spacer(Modifier.width(12.dp))
            }
            // Unlike the domain row, app labels stay on a single line and end in an ellipsis.
            Text(
                appInfo.appLabel,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontFamily = AppFontFamily,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f).padding(end = 4.dp),
            )
            IconButton(
                onClick = onRemove,
                modifier = Modifier.size(40.dp),
            ) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = stringResource(R.string.traffic_rules_remove_app),
                    tint = AppColors.textPrimary,
                )
            }
        }
    }
}

/**
 * Draws a pill-shaped switch with two fixed segments, websites first, then apps. Which segment
 * looks selected depends only on the selected parameter. A tap calls onSelect even when that
 * segment is already selected.
 */
@Composable
fun TabToggle(
    selected: TrafficTab,
    onSelect: (TrafficTab) -> Unit,
    modifier: Modifier,
) {
    // A percentage of 50 rounds each corner by half the shorter side, which makes a pill. The
    // border is drawn before the clip, so the outline follows the same shape.
    val shape = RoundedCornerShape(50)
    Row(
        modifier = modifier
            .border(1.dp, AppColors.accent.copy(alpha = 0.30f), shape)
            .clip(shape),
    ) {
        // Each pair holds a tab and the string resource for its label, read later as first and
        // second.
        listOf(
            TrafficTab.WEBSITES to R.string.traffic_rules_tab_websites,
            TrafficTab.APPS to R.string.traffic_rules_tab_apps,
        ).forEach { tab ->
            val isSelected = selected == tab.first
            // Each segment is clipped to the pill shape, so the highlight is rounded too.
            // clickable comes before padding, so the padded area also takes taps.
            Box(
                modifier = Modifier
                    .clip(shape)
                    .background(if (isSelected) AppColors.accent.copy(alpha = 0.15f) else Color.Transparent)
                    .clickable { onSelect(tab.first) }
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(tab.second),
                    color = if (isSelected) AppColors.textPrimary else AppColors.textSecondary,
                    fontSize = 13.sp,
                    fontFamily = AppFontFamily,
                )
            }
        }
    }
}

/**
 * Draws the domain input and the domain list. The text field is controlled: it always shows
 * state.domainInput, and each keystroke only reaches the screen again after the view model writes
 * it back through onDomainChange.
 */
@Composable
fun WebsitesTabContent(
    state: TrafficRulesState,
    onDomainChange: (String) -> Unit,
    onAddDomain: () -> Unit,
    onRemoveDomain: (String) -> Unit,
    modifier: Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val inputShape = RoundedCornerShape(12.dp)
        // isError turns the input border red. isEnabled needs at least one non-whitespace
        // character, so input of only spaces leaves the add button disabled and dimmed.
        val isError = state.domainError != null
        val isEnabled = state.domainInput.isNotBlank()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(AppColors.accent.copy(alpha = 0.12f), inputShape)
                    .border(1.dp, if (isError) Color(0xFFFF6B6B).copy(alpha = 0.60f) else AppColors.accent.copy(alpha = 0.25f), inputShape)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // singleLine keeps the field one line high inside the fixed 48 dp box.
                BasicTextField(
                    value = state.domainInput,
                    onValueChange = onDomainChange,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 15.sp, fontFamily = AppFontFamily),
                    cursorBrush = SolidColor(AppColors.textPrimary),
                    decorationBox = { innerTextField ->
                        Box {
                            // The hint shows only for a truly empty string. A single space hides
                            // the hint while adding stays disabled.
                            if (state.domainInput.isEmpty()) {
                                Text(stringResource(R.string.traffic_rules_domain_hint), color = AppColors.textSecondary, fontSize = 15.sp, fontFamily = AppFontFamily)
                            }
                            innerTextField()
                        }
                    },
                )
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, AppColors.accent.copy(alpha = if (isEnabled) 0.40f else 0.20f), RoundedCornerShape(12.dp))
                    .clickable(enabled = isEnabled) {
                        // The keyboard is hidden before the add intent is sent. The controller can
                        // be null, and then only onAddDomain runs.
                        keyboardController?.hide()
                        onAddDomain()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.traffic_rules_add_domain), modifier = Modifier.size(24.dp), tint = if (isEnabled) AppColors.textPrimary else AppColors.textSecondary)
            }
        }

        // domainError is a string resource id, resolved here. The error line and its spacer appear
        // only while it is set.
        state.domainError?.let { error ->
            Spacer(Modifier.height(8.dp))
            Text(stringResource(error), color = Color(0xFFFF6B6B), fontSize = 12.sp, fontFamily = AppFontFamily, modifier = Modifier.padding(start = 4.dp))
        }

        Spacer(Modifier.height(24.dp))

        // An empty list shows a centred message in place of the LazyColumn.
        if (state.domains.isEmpty()) {
            Text(stringResource(R.string.traffic_rules_empty_domains), color = AppColors.textSecondary, fontSize = 14.sp, fontFamily = AppFontFamily, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(top = 32.dp))
        } else {
            // weight(1f) gives the list the height left in the column. The 80 dp bottom padding
            // equals the banner button's 56 dp height plus its 24 dp bottom padding, so the last
            // row can scroll above it.
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(bottom = 80.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The domain string itself is the item key. Compose rejects duplicate keys in a
                // lazy list, so each domain in state.domains must be unique.
                items(items = state.domains, key = { it }) { domain ->
                    DomainItem(domain = domain, onRemove = { onRemoveDomain(domain) })
                }
            }
        }
    }
}

/**
 * Draws the app list with an add button above it. The button only calls onAddApp; apps are picked
 * in the bottom sheet.
 */
@Composable
fun AppsTabContent(
    state: TrafficRulesState,
    onAddApp: () -> Unit,
    onRemoveApp: (AppInfo) -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        FogOutlineButton(
            stringResource(R.string.traffic_rules_add_app),
            onAddApp,
            Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(24.dp))

        if (state.apps.isEmpty()) {
            Text(stringResource(R.string.traffic_rules_empty_apps), color = AppColors.textSecondary, fontSize = 14.sp, fontFamily = AppFontFamily, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(top = 32.dp))
        } else {
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(bottom = 80.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // packageName is the key, so state.apps must not hold the same package twice.
                items(items = state.apps, key = { it.packageName }) { app ->
                    AppItem(appInfo = app, onRemove = { onRemoveApp(app) })
                }
            }
        }
    }
}

/**
 * Draws the picker sheet: a title with a close button, a search field, the filtered list of
 * installed apps, and an alphabet sidebar for jumping through the list.
 */
@Composable
fun AppPickerContent(
    query: String,
    allApps: List<AppInfo>,
    existingPackages: Set<String>,
    onQueryChange: (String) -> Unit,
    onAppSelected: (AppInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    // The filter runs again only when one of the three keys changes. remember compares keys with
    // equals, so a new Set with the same packages does not rerun it. Apps already added are
    // dropped first. Then a blank query keeps the rest, and any other query keeps apps whose label
    // or package name contains it, ignoring case. For example, "map" keeps a label "Maps" and a
    // package "org.sample.mapview".
    val filtered = remember(allApps, existingPackages, query) {
        val withoutExisting = allApps.filter { it.packageName !in existingPackages }
        withoutExisting.filter {
            query.isBlank() ||
                it.appLabel.contains(query, ignoreCase = true) ||
                it.packageName.contains(query, ignoreCase = true)
        }
    }

    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
            // Upper-casing with Locale.ROOT gives the same title whatever the device language is.
            // The Box's TopStart alignment is overridden by the children's own align modifiers.
            Text("${stringResource(R.string.traffic_rules_app_picker_title).uppercase(Locale.ROOT)}", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily, modifier = Modifier.align(Alignment.Center))
            // The close icon has no content description and only calls onDismiss.
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                Icon(Icons.Default.Close, contentDescription = null)
            } }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(48.dp)
                .background(AppColors.accent.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
                .border(1.dp, AppColors.accent.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 15.sp, fontFamily = AppFontFamily),
                cursorBrush = SolidColor(AppColors.textPrimary),
                decorationBox = { innerTextField ->
                    Box {
                        if (query.isEmpty()) {
                            Text(stringResource(R.string.traffic_rules_app_picker_search_hint), color = AppColors.textSecondary, fontSize = 15.sp, fontFamily = AppFontFamily)
                        }
                        innerTextField()
                    }
                },
            )
        }

        Spacer(Modifier.height(12.dp))

        // The list and the sidebar share listState. The scope is needed because scrollToItem is a
        // suspend function and the sidebar callback is not.
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // First list index for each initial letter; labels not starting with a letter go under '#'
        val letterMap = remember(filtered) {
            // mutableMapOf keeps insertion order, so the keys follow the order in which groups
            // first appear in filtered, not alphabetical order. Sorting depends on the order of
            // allApps.
            val map = mutableMapOf<Char, Int>()
            filtered.forEachIndexed { index, app ->
                val first = app.appLabel.firstOrNull()?.uppercaseChar() ?: '#'
                val key = if (first.isLetter()) first else '#'
                // Only the first index is kept for each key. With filtered = [Alpha, Atlas, Beta],
                // the map is A to 0 and B to 2.
                if (!map.containsKey(key)) map[key] = index
            }
            map
        }
        val letters = remember(letterMap) { letterMap.keys.toList() }

        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(state = listState) {
                // These items have no key, so list positions rather than package names identify
                // rows.
                items(filtered) { app -> AppPickerItem(app, onClick = { onAppSelected(app) }) }
            }

            // The sidebar appears only for an unfiltered list that has at least two groups. Any
            // text in the search field hides it.
            if (query.isBlank() && letters.size > 1) {
                AlphabetSidebar(
                    letters = letters,
                    onLetterSelected = { letter ->
                        letterMap[letter]?.let { index -> coroutineScope.launch { listState.scrollToItem(index) } }
                    },
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 2.dp),
                )
            }
        }
    }
}

/**
 * Draws one selectable row in the picker. It loads the icon the same way AppItem does, and the
 * whole padded row takes taps.
 */
@Composable
fun AppPickerItem(
    appInfo: AppInfo,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val iconBitmap = remember(appInfo.packageName) {
        try {
            context.packageManager.getApplicationIcon(appInfo.packageName)
                .toBitmap()
                .asImageBitmap()
        } catch (_: Exception) {
            // A failed icon lookup gives null, and the row then shows the label alone.
            null
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconBitmap != null) {
            Image(bitmap = iconBitmap, contentDescription = null, modifier = Modifier.size(32.dp))
            Spacer(Modifier.width(12.dp))
        }
        // The 24 dp end padding keeps label text clear of the right edge, where the alphabet
        // sidebar is drawn over the list.
        Text(appInfo.appLabel, color = AppColors.textPrimary, fontSize = 16.sp, fontFamily = AppFontFamily, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.weight(1f).padding(end = 24.dp))
    }
}

/**
 * Draws a vertical strip of letters. A touch or drag on it reports the letter at the finger's
 * height.
 */
@Composable
fun AlphabetSidebar(
    letters: List<Char>,
    onLetterSelected: (Char) -> Unit,
    modifier: Modifier,
) {
    // The size measured by onSizeChanged is read at each touch. Both that modifier and
    // pointerInput come before the vertical padding, so the touch y and the height describe the
    // same area. pointerInput is keyed on letters, so the gesture handler restarts when the list
    // changes.
    var columnSize by remember { mutableStateOf(IntSize.Zero) }
    Column(
        modifier = modifier
            .fillMaxHeight()
            .onSizeChanged { columnSize = it }
            .pointerInput(letters) {
                // Maps a vertical touch position to the letter shown at that height
                fun letterAt(y: Float): Char? {
                    val height = columnSize.height
                    // Before the first measurement the height is 0. Returning null then avoids
                    // dividing by zero, and no letter is reported.
                    if (height <= 0) return null
                    // The height is split into equal bands, one per letter. For example, with
                    // height 400 and 8 letters, y = 130 gives 130 / 400 * 8 = 2.6, which becomes
                    // index 2, the third letter. Dragging above or below the strip clamps to the
                    // first or last letter.
                    return letters[(y / height * letters.size).toInt().coerceIn(0, letters.size - 1)]
                }

                awaitEachGesture {
                    // requireUnconsumed = false makes the strip react even when another handler
                    // has already consumed the down. Consuming it here keeps it from reaching
                    // anything beneath.
                    val firstDown = awaitFirstDown(requireUnconsumed = false)
                    firstDown.consume()
                    letterAt(firstDown.position.y)?.let(onLetterSelected)
                    // The loop follows the drag until no pointer is still pressed. Every move
                    // reports a letter again, even if it is the same one, so the same scroll can
                    // run many times.
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        if (!event.changes.any { it.pressed }) break
                        event.changes.forEach { change ->
                            if (change.positionChanged()) {
                                change.consume()
                                letterAt(change.position.y)?.let(onLetterSelected)
                            }
                        }
                    }
                }
            }
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        letters.forEach { letter ->
            Text(
                text = letter.toString(),
                color = AppColors.textSecondary,
                fontSize = 10.sp,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
            )
        }
    }
}

/**
 * Shows a bare dialog with a message and an OK button. The button, the back key and an outside tap
 * all call onDismiss.
 */
@Composable
fun ConflictDialog(message: String, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        Column {
            Text(message)
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}

/**
 * Explains the current mode in a full-screen dialog.
 */
@Composable
fun TrafficRulesInfoDialog(
    mode: TrafficRuleMode,
    onDismiss: () -> Unit,
) {
    // This when is an expression over the enum, so it must cover every TrafficRuleMode. A new mode
    // will not compile until it gets a title and body pair here.
    val (titleRes, bodyRes) = when (mode) {
        TrafficRuleMode.FORCE_PROXY -> {
            R.string.traffic_rules_info_force_proxy_title to
                R.string.traffic_rules_info_force_proxy_body
        }
        TrafficRuleMode.BYPASS_VPN -> {
            R.string.traffic_rules_info_bypass_vpn_title to
                R.string.traffic_rules_info_bypass_vpn_body
        }
    }
    // usePlatformDefaultWidth = false lets the content fill the whole window. That way the 85
    // percent black backdrop covers the screen and the card sets its own 32 dp side margins.
    Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .withShadow(16.dp)
                    .roundedClip(16.dp)
                    .background(Color.Black),
            ) {
                // matchParentSize sizes the gradient to the card without changing how the card is
                // measured. It comes before the Column, so it is drawn beneath the text.
                Box(
                    modifier = Modifier.matchParentSize().background(
                        Brush.verticalGradient(
                            listOf(AppColors.accent.copy(alpha = 0.03f), Color.Transparent, AppColors.accent.copy(alpha = 0.02f)),
                        ),
                    ),
                )
                Column(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(titleRes),
                        style = TextStyle(color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily, textAlign = TextAlign.Center),
                    )
                    Text(
                        text = stringResource(bodyRes),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(color = AppColors.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontFamily, textAlign = TextAlign.Start, lineHeight = 20.sp),
                    )
                    // Dismissing through this button, the back key or an outside tap all send the
                    // same onDismiss.
                    FogOutlineButton(text = stringResource(R.string.traffic_rules_info_dismiss), onClick = onDismiss)
                }
            }
        }
    }
}

/**
 * Asks for confirmation before a delete. message is put into the body string as its format
 * argument.
 */
@Composable
fun DeleteConfirmationDialog(
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        // Full width, 16 dp corners, and a 16 dp card shadow applied before the solid black base;
        // the faint gradient is drawn over it.
        Box(modifier = Modifier.fillMaxWidth().withShadow(16.dp).roundedClip(16.dp).background(Color.Black)) {
            Box(
                modifier = Modifier.matchParentSize().background(
                    Brush.verticalGradient(
                        listOf(AppColors.accent.copy(alpha = 0.03f), Color.Transparent, AppColors.accent.copy(alpha = 0.02f)),
                    ),
                ),
            )
            Column(modifier = Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    stringResource(R.string.traffic_rules_delete_confirm_title),
                    style = TextStyle(color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
                )
                Text(
                    stringResource(R.string.traffic_rules_delete_confirm_body, message),
                    style = TextStyle(color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily, lineHeight = 18.sp),
                )
                // Both buttons take equal widths through weight(1f). Cancel is on the left,
                // confirm on the right.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FogOutlineButton(stringResource(R.string.traffic_rules_delete_cancel), onDismiss, Modifier.weight(1f))
                    FogOutlineButton(stringResource(R.string.traffic_rules_delete_confirm), onConfirm, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Entry composable. It collects state from the view model, shows whichever dialogs and sheet the
 * state asks for, and turns every control into a TrafficRulesIntent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrafficRulesScreen(
    onBackClick: () -> Unit,
    viewModel: TrafficRulesViewModel = hiltViewModel(),
) {
    // Every new state emitted by the flow recomposes the screen with the new values.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Keying on Unit starts collection once and keeps it for as long as the screen is composed.
    // The back arrow sends NavigateBack, and navigation happens only when the effect arrives.
    LaunchedEffect(Unit) {
        // Any effect value leads to onBackClick; the value's content is never checked.
        viewModel.effect.collect { onBackClick() }
    }

    state.pendingDelete?.let { target ->
        val message = when (target) {
            is TextMessage -> target.text
            is ResourceMessage -> target.label
        }
        // ConfirmDelete carries no target, so which item gets deleted depends on what the view
        // model itself holds as pendingDelete.
        DeleteConfirmationDialog(
            message = message,
            onConfirm = { viewModel.onIntent(TrafficRulesIntent.ConfirmDelete) },
            onDismiss = { viewModel.onIntent(TrafficRulesIntent.CancelDelete) },
        )
    }

    // conflictError is a string resource id. Its dismissal sends DismissAll, not a
    // conflict-specific intent.
    state.conflictError?.let { stringRes ->
        ConflictDialog(
            message = stringResource(stringRes),
            onDismiss = { viewModel.onIntent(TrafficRulesIntent.DismissAll) },
        )
    }

    if (state.showAppPicker) {
        // skipPartiallyExpanded opens the sheet fully. The state is remembered inside the if, so a
        // fresh one is made each time the picker opens.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        androidx.compose.material3.ModalBottomSheet(
            onDismissRequest = { viewModel.onIntent(TrafficRulesIntent.HideAppPicker) },
            sheetState = sheetState,
            containerColor = androidx.compose.ui.graphics.Color(0xFF0D0D0D),
            dragHandle = null,
        ) {
            AppPickerContent(
                query = state.appSearchQuery,
                allApps = state.installedApps,
                existingPackages = state.apps.map { it.packageName }.toSet(),
                onQueryChange = { viewModel.onIntent(TrafficRulesIntent.AppSearchChanged(it)) },
                onAppSelected = { viewModel.onIntent(TrafficRulesIntent.AppSelected(it.packageName)) },
                onDismiss = { viewModel.onIntent(TrafficRulesIntent.HideAppPicker) },
            )
        }
    }

    // The info dialog explains whichever mode is active when it is shown.
    if (state.showRedirectInfo) {
        TrafficRulesInfoDialog(
            mode = state.mode,
            onDismiss = { viewModel.onIntent(TrafficRulesIntent.HideRedirectInfo) },
        )
    }

    // Like the info dialog, this when has to list every mode.
    val headerTitle = when (state.mode) {
        com.brinefen.app.domain.model.TrafficRuleMode.FORCE_PROXY -> stringResource(R.string.traffic_rules_force_proxy_title)
        com.brinefen.app.domain.model.TrafficRuleMode.BYPASS_VPN -> stringResource(R.string.traffic_rules_bypass_vpn_title)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The black background is applied before systemBarsPadding, so the area under the system
        // bars is black too.
        Scaffold(
            modifier = Modifier.fillMaxSize().background(Color.Black).systemBarsPadding(),
            topBar = {
                Row(modifier = Modifier.fillMaxWidth().height(84.dp).padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The back arrow does not navigate by itself. It sends NavigateBack, and
                    // navigation happens through the effect collector.
                    IconButton(onClick = { viewModel.onIntent(TrafficRulesIntent.NavigateBack) }, modifier = Modifier.size(24.dp)) {
                        Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.traffic_rules_back), tint = AppColors.textPrimary)
                    }
                    Text(headerTitle, color = AppColors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    // The circular clip gives the 24 dp info button a round touch ripple around
                    // its 16 dp icon.
                    Box(modifier = Modifier.size(24.dp).clip(androidx.compose.foundation.shape.CircleShape).clickable { viewModel.onIntent(TrafficRulesIntent.ShowRedirectInfo) }, contentAlignment = Alignment.Center) {
                        Icon(Icons.Default.Info, contentDescription = stringResource(R.string.traffic_rules_info), modifier = Modifier.size(16.dp), tint = AppColors.textPrimary)
                    }
                }
            },
            containerColor = androidx.compose.ui.graphics.Color.Black,
        ) { paddingValues ->
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The selected tab is mapped to one of two intents with no arguments.
                TabToggle(
                    selected = state.tab,
                    onSelect = {
                        viewModel.onIntent(
                            if (it == TrafficTab.WEBSITES) TrafficRulesIntent.SelectWebsitesTab else TrafficRulesIntent.SelectAppsTab,
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                )

                Spacer(Modifier.height(4.dp))

                // Only the active tab is composed. Switching tabs removes the other list from
                // composition, so its scroll position starts at the top again when it comes back.
                if (state.tab == TrafficTab.WEBSITES) {
                    WebsitesTabContent(
                        state = state,
                        onDomainChange = { viewModel.onIntent(TrafficRulesIntent.DomainInputChanged(it)) },
                        onAddDomain = { viewModel.onIntent(TrafficRulesIntent.AddDomain) },
                        onRemoveDomain = { viewModel.onIntent(TrafficRulesIntent.DeleteDomain(it)) },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 20.dp),
                    )
                } else {
                    AppsTabContent(
                        state = state,
                        onAddApp = { viewModel.onIntent(TrafficRulesIntent.ShowAppPicker) },
                        onRemoveApp = { viewModel.onIntent(TrafficRulesIntent.DeleteApp(it.packageName)) },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 20.dp),
                    )
                }
            }
        }

        // The banner sits outside the Scaffold, so it needs its own navigationBarsPadding. Using
        // the full height as the offset slides it in from just below its final spot.
        AnimatedVisibility(
            visible = state.showBanner,
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            // Pressing the banner only sends ApplyNow; the banner stays until state.showBanner
            // turns false.
            Button(
                onClick = { viewModel.onIntent(TrafficRulesIntent.ApplyNow) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.textPrimary,
                    contentColor = Color.Black,
                ),
                shape = CircleShape,
            ) {
                Text(stringResource(R.string.traffic_rules_turn_off), color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
            }
        }
    }
}
