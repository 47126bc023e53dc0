/*
 * Draws the advanced settings screen from AdvancedSettingsViewModel's state and turns every tap
 * into an AdvancedSettingsIntent sent to the view model, which alone changes state or asks to
 * leave. State is collected as Compose state and drives the switch and the report dialog, while
 * one-shot effects are collected in a separate coroutine tied to the composition. Inside the
 * scaffold a full-size fog overlay lies under an inset column of two cards, and the report dialog
 * is composed after them in the same box.
 */
package com.brinefen.app.presentation.feature.advancedsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brinefen.app.R
import unnamed.AdvancedSettingsEffect
import unnamed.AdvancedSettingsIntent
import unnamed.AppColors
import unnamed.AppFontFamily
import unnamed.AppTypography
import unnamed.FogBorderCard
import unnamed.FullScreenFogOverlay
import unnamed.ReportHidden
import unnamed.ReportProblemDialog

/**
 * Advanced settings: the detailed-connection-notifications switch and "report a problem" with its
 * dialog. The close button and the view model's NavigateBack lead back.
 */
@Composable
fun AdvancedSettingsScreen(onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
    // The view model comes from the nearest ViewModelStoreOwner, so it and its state outlive
    // recomposition and configuration changes.
    val viewModel: AdvancedSettingsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value, so
    // a returning screen draws the newest state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key starts this collector once when the screen enters composition and cancels it
    // when the screen leaves; recomposition does not restart it, so no second collector runs.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                // NavigateBack is the only effect; the caller's onNavigateBack does the
                // navigation, and this screen never pops itself.
                AdvancedSettingsEffect.NavigateBack -> onNavigateBack()
            }
        }
    }

    // The black background and system bar padding sit on the Scaffold itself, so both the top bar
    // and the content are kept clear of the system bars.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding(),
        topBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 16.dp),
            ) {
                // Close is sent as an intent rather than calling onNavigateBack directly; leaving
                // happens only once the view model answers with NavigateBack.
                IconButton(
                    onClick = { viewModel.onIntent(AdvancedSettingsIntent.Close) },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.content_description_close),
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.textPrimary,
                    )
                }
            }
        },
        containerColor = Color.Black,
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The fog covers the full size; only the column below is inset.
            FullScreenFogOverlay(Modifier.fillMaxSize(), true)
            // innerPadding keeps the column below the 64 dp top bar, and the second padding adds
            // 24 dp side margins on top of it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(16.dp))
                // First card: a row with the label and the switch, then a description line under
                // it.
                FogBorderCard {
                    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
                        // SpaceBetween puts the label at the start and the switch at the far end
                        // of the row.
                        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                            Text(
                                text = stringResource(R.string.advanced_settings_detailed_notifications),
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontFamily,
                            )
                            // The switch follows the state, so it moves once the view model
                            // publishes the stored value.
                            Switch(
                                checked = state.detailedNotifications,
                                onCheckedChange = { viewModel.onIntent(AdvancedSettingsIntent.DetailedNotificationsToggled(it)) },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Color.Black,
                                    checkedTrackColor = AppColors.accent,
                                    uncheckedThumbColor = AppColors.textMuted,
                                    uncheckedTrackColor = Color(0xFF1A1A1A),
                                ),
                            )
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = stringResource(R.string.advanced_settings_detailed_notifications_description),
                            color = AppColors.textSecondary,
                            fontSize = 12.sp,
                            fontFamily = AppFontFamily,
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Second card: the clickable sits on a full-width row, so a tap anywhere across
                // the card's content width asks the view model to open the report flow.
                FogBorderCard {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.onIntent(AdvancedSettingsIntent.ReportProblemClicked) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_info),
                            contentDescription = stringResource(R.string.content_description_info),
                            tint = AppColors.accent,
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = stringResource(R.string.report_problem_title),
                            color = AppColors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontFamily,
                        )
                    }
                }
            }
            // Read once into a local so the check below and the dialog get the same value.
            val reportState = state.reportState
            // Every state but ReportHidden shows the dialog, so the form, sending and success
            // states all reuse one dialog that receives the current state.
            if (reportState != ReportHidden) {
                // onDismiss and onCancel send different intents, ReportSuccessDismissed and
                // ReportProblemDismissed, so the view model can tell closing after success from
                // abandoning the form; the dialog gets state.reportContact as its email.
                ReportProblemDialog(
                    state = reportState,
                    email = state.reportContact,
                    onSubmit = { message, contact ->
                        viewModel.onIntent(AdvancedSettingsIntent.ReportProblemSubmitted(message, contact))
                    },
                    onDismiss = { viewModel.onIntent(AdvancedSettingsIntent.ReportSuccessDismissed) },
                    onCancel = { viewModel.onIntent(AdvancedSettingsIntent.ReportProblemDismissed) },
                )
            }
        }
    }
}
