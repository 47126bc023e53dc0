package com.brinefen.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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

    /**
     * One 16 ms frame of the main looper. Compose lays out what changed in its draw pass, which Robolectric's
     * windows don't run, so each window then lays out as that pass would (a lazy list composes its rows there).
     */
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        shown().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
    }

    /** Lets the main looper run (frames, coroutines, animations) for the given time. */
    fun settle(millis: Long = 1_000) {
        repeat((millis / 16).toInt()) { frame() }
    }

    /** Runs the main looper frame by frame until [condition] holds, for at most 30 s of real time. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            frame()
            Thread.sleep(5)
        }
        check(condition()) { "not reached in time; on screen: ${texts()}" }
    }

    private fun shown() = roots.filter { it.view.isAttachedToWindow }

    private fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)

    private fun nodes(roots: List<ViewRootForTest> = shown()) = roots.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.labels() =
        texts() + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + config.getOrNull(SemanticsProperties.EditableText)?.text

    /** The texts on screen, window by window, top to bottom as composed. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Whether the given text, content description or field content is on screen. */
    fun shows(text: String) = nodes().any { text in it.labels() }

    /** The node of [text] (content description, field content) in the topmost window showing it, or its nearest ancestor that [has]. */
    private fun holder(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode {
        var node: SemanticsNode? = nodes(shown().asReversed()).firstOrNull { text in it.labels() } ?: error("\"$text\" is not on screen: ${texts()}")
        while (node != null && !has(node)) node = node.parent
        return checkNotNull(node) { "nothing around \"$text\" takes that action" }
    }

    /** Clicks the nearest clickable holder of the given text or content description. */
    fun click(text: String) {
        holder(text) { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [value] into the text field that shows [label] (its placeholder, label or content), as the keyboard would. */
    fun type(label: String, value: String) {
        holder(label) { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Flips the switch beside [text]. */
    fun toggle(text: String) {
        val isSwitch = { node: SemanticsNode -> SemanticsProperties.ToggleableState in node.config }
        walk(holder(text) { walk(it).any(isSwitch) }).first(isSwitch).config[SemanticsActions.OnClick].action!!.invoke()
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
