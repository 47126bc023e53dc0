package com.brinefen.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** What the Compose windows of the running app show: their texts, a click on a text, typing into a field, a picture. */
object ComposeScreen {
    private val roots = mutableListOf<ViewRootForTest>()

    /**
     * Starts keeping every Compose root created from now on (call before the activity starts). Frames then run
     * only as the looper's clock moves on, so endless animations don't keep an idle looper busy.
     */
    fun track() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        roots.clear()
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    /** Lets the main looper run (frames, coroutines, animations) for the given time. */
    fun settle(millis: Long = 1_000) {
        repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Runs the main looper frame by frame until [condition] holds, for at most 30 s of real time. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        check(condition()) { "not reached in time; on screen: ${texts()}" }
    }

    private fun shown() = roots.filter { it.view.isAttachedToWindow }

    private fun nodes(): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return shown().flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.labels() =
        texts() + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + config.getOrNull(SemanticsProperties.EditableText)?.text

    /** Whether the given text, content description or field content is on screen. */
    fun shows(text: String) = nodes().any { text in it.labels() }

    /** The texts on screen, window by window, top to bottom as composed. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** The nearest holder of [action] of the given text, content description or field content. */
    private fun <T> holder(text: String, action: SemanticsPropertyKey<T>): T {
        var node: SemanticsNode? = nodes().firstOrNull { text in it.labels() } ?: error("\"$text\" is not on screen: ${texts()}")
        while (node != null && node.config.getOrNull(action) == null) node = node.parent
        return checkNotNull(node?.config?.getOrNull(action)) { "\"$text\" has no ${action.name}" }
    }

    /** Clicks the nearest clickable holder of the given text or content description. */
    fun click(text: String) {
        checkNotNull(holder(text, SemanticsActions.OnClick).action).invoke()
        settle()
    }

    /** Types [value] into the text field that shows [label] (its placeholder, label or content), as the keyboard would. */
    fun type(label: String, value: String) {
        checkNotNull(holder(label, SemanticsActions.SetText).action).invoke(AnnotatedString(value))
        settle()
    }

    /** Draws each shown window into a PNG file (name-1.png, name-2.png, ...); the files written. */
    fun screenshot(name: String): List<File> = shown().mapIndexed { i, root ->
        val view = root.view.rootView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("$name-${i + 1}.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
