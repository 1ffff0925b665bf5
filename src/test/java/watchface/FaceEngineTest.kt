/*
 * Robolectric tests that start the watch-face service and its engine with the host's call
 * sequence, then check what each frame draws. engine() pins the default time zone and the clock,
 * resets the LocalBroadcastManager singleton, and writes the preference file, which can point at
 * resource files copied in as synced data. It then calls onCreate, onSurfaceChanged and
 * onApplyWindowInsets. Tests call draw(), which runs one onDraw into a Rec canvas and returns its
 * log of operations, and they reach private engine state by reflection through field() and
 * slots(). engine() assigns face, so it must run before anything uses face.
 */
package watchface

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.util.SparseArray
import android.view.WindowInsets
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.ANIMATION_EFFECTIVE_TIME
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFaceEngine
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.shortcut.WaterfallAppShortCut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** Drives the watch-face engine as the host does; a recording canvas observes what each frame draws. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["gardavo."]) // so the engine's clock is Robolectric's
class FaceEngineTest {
    /**
     * Logs every rotate, translate, drawBitmap, drawTextOnPath and drawText call as a short
     * string, then still passes the call to the real Canvas so the bitmap is painted. Numbers are
     * printed with one decimal, so 282.40234 is logged as 282.4.
     */
    class Rec(b: Bitmap) : Canvas(b) {
        val ops = ArrayList<String>()
        private fun f(v: Float) = "%.1f".format(v)
        override fun rotate(d: Float) { ops += "rot ${f(d)}"; super.rotate(d) }
        override fun translate(x: Float, y: Float) { ops += "tr ${f(x)},${f(y)}"; super.translate(x, y) }
        override fun drawBitmap(b: Bitmap, x: Float, y: Float, p: Paint?) { ops += "bmp ${b.width}x${b.height} ${f(x)},${f(y)}"; super.drawBitmap(b, x, y, p) }
        override fun drawTextOnPath(t: String, p: Path, h: Float, v: Float, paint: Paint) { ops += "path $t"; super.drawTextOnPath(t, p, h, v, paint) }
        /**
         * The String overload logs the paint colour in hex, so ambient time shows as ffc0bbbb. The
         * CharSequence overload logs the x position instead; it is the one the
         * ComplicationDrawable stub calls, so slot text appears as "txt 42 90.0".
         */
        override fun drawText(t: String, x: Float, y: Float, p: Paint) { ops += "txt $t #${Integer.toHexString(p.color)}"; super.drawText(t, x, y, p) }
        override fun drawText(t: CharSequence, s: Int, e: Int, x: Float, y: Float, p: Paint) { ops += "txt $t ${f(x)}"; super.drawText(t, s, e, x, y, p) }
    }

    /**
     * Set by engine(). Tests use it to send broadcasts, reach filesDir and build shortcuts against
     * the same service.
     */
    lateinit var face: WaterfallWatchFace

    /** Builds the face at 15:07:30 (analog: 10:10:30 the next day; the clock only moves forward) UTC with [prefs] stored, as the host starts it. */
    fun engine(vararg prefs: Pair<String, Any>, files: Map<String, String> = emptyMap()): WaterfallWatchFaceEngine {
        // UTC keeps the Calendar below and the expected strings independent of the machine's zone.
        // The tick test later switches the default to Asia/Tokyo, so every build sets it again.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Only the exact pair watch_type_digital=false selects the analog time below.
        val analog = prefs.contains("watch_type_digital" to false)
        // Calendar months count from 0, so 4 is the fifth month, matching May in the expected date
        // text. Digital builds start at 15:07:30 and analog builds at 10:10:30 a day later, with
        // milliseconds cleared.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().apply {
            set(2024, 4, if (analog) 8 else 7, if (analog) 10 else 15, if (analog) 10 else 7, 30); set(Calendar.MILLISECOND, 0) }.timeInMillis)
        face = Robolectric.buildService(WaterfallWatchFace::class.java).create().get()
        // Clears LocalBroadcastManager's static instance, so the next getInstance creates a
        // manager for this face rather than returning one left from an earlier test.
        // backgroundChangeWithLastActiveFlashesTheShadow relies on getInstance(face) returning
        // that new instance.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // clear() drops every key left by earlier builds, so only the pairs passed in and the file
        // list are stored.
        val ed = face.getSharedPreferences(face.getString(R.string.app_name), 0).edit().clear()
        // Booleans and Ints keep their type; any other value is stored with toString(), so a JSON
        // string goes in unchanged.
        for ((k, v) in prefs) when (v) { is Boolean -> ed.putBoolean(k, v); is Int -> ed.putInt(k, v); else -> ed.putString(k, v.toString()) }
        // Each entry copies src/main/res/<from> to files/face data/<name>, overwriting any earlier
        // copy, and stores the copy's path under its index. With two entries the keys are "0" and
        // "1" and size is 2, the same key layout WearSyncTest checks after a sync.
        files.entries.forEachIndexed { i, (name, from) ->
            ed.putString("$i", File("src/main/res/$from").copyTo(File(face.filesDir, "face data/$name"), true).path)
        }
        // commit() writes synchronously, so the preferences are in place before onCreateEngine
        // runs.
        ed.putInt("size", files.size).commit()
        // Host order: create the engine, give it a 454 by 454 RGBA surface, then deliver round
        // insets.
        val e = face.onCreateEngine() as WaterfallWatchFaceEngine
        e.onCreate(e.surfaceHolder)
        e.onSurfaceChanged(e.surfaceHolder, PixelFormat.RGBA_8888, 454, 454)
        e.onApplyWindowInsets(WindowInsets.Builder().setRound(true).build())
        return e
    }

    /**
     * Each call paints into a new 454 by 454 bitmap, so the returned list holds only this frame's
     * operations.
     */
    fun draw(e: WaterfallWatchFaceEngine): List<String> =
        Rec(Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888)).also { e.onDraw(it, Rect(0, 0, 454, 454)) }.ops

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     * The cast is unchecked, so a wrong T fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> field(o: Any, name: String): T = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

    /**
     * The engine's drawables keyed by complication id.
     */
    fun slots(e: WaterfallWatchFaceEngine) = field<SparseArray<Drawable>>(e, "mComplicationDrawableSparseArray")

    /**
     * Layout JSON in the synced format, with every value a string. Positions and sizes are on a
     * 1024 scale across the 454 px face: y1 500 gives 500 * 454 / 1024 = 221.7, and time 100 gives
     * 44.3, where the tests expect text size 44. is_bottom and is_left pick the layout.
     */
    fun json(bottom: Boolean, left: Boolean) = """{"time":"100","date":"40","x1":"100","y1":"500","x2":"600","y2":"800",
        "x3":"200","y3":"700","com_y1":"400","color":"#FF0000","shadow_color":"#99000000","is_bottom":"$bottom","is_left":"$left"}"""

    @Test
    fun digitalFaceDrawsTimeAndDateAtDefaultPositions() {
        val e = engine()
        val ops = draw(e)
        assertEquals("bmp 454x454 0.0,0.0", ops[0])
        assertEquals("15:07", e.dynamicLayout_bottom.text.toString())
        assertEquals(Color.parseColor("#42CFFB"), e.dynamicLayout_bottom.paint.color)
        assertEquals(75f, e.dynamicLayout_bottom.paint.textSize)
        assertTrue(ops.toString(), ops.contains("tr 134.0,282.4") && ops.contains("tr 162.7,369.3"))
        // The date layout is private, so it is read by reflection.
        assertEquals("Tue,May 07", field<android.text.Layout>(e, "dynamicLayout_date").text.toString())
    }

    @Test
    fun syncedDigitalFaceUsesItsImageFontJsonAnd12hClock() {
        val e = engine("is24Hour" to false, "jsonString" to json(true, false),
            files = mapOf("waterfall_bg.png" to "drawable/waterfall_hour.png", "waterfall_myttf.ttf" to "font/ambient_ttf.ttf"))
        val ops = draw(e)
        // The copied waterfall_hour.png is now the first bitmap, drawn at the origin as 454x3688.
        assertEquals("bmp 454x3688 0.0,0.0", ops[0])
        // With is24Hour false, 15:07 becomes 03:07, keeping the leading zero.
        assertEquals("03:07", e.dynamicLayout_bottom.text.toString())
        // The JSON's "color" #FF0000 replaces the default #42CFFB.
        assertEquals(Color.RED, e.dynamicLayout_bottom.paint.color)
        assertEquals(44f, e.dynamicLayout_bottom.paint.textSize)
        // y1 500 scales to 221.7. The second translation, (88.7, 310.4), is (x3, y3) = (200, 700)
        // scaled the same way.
        assertTrue(ops.toString(), ops.any { it.endsWith(",221.7") } && ops.contains("tr 88.7,310.4"))
    }

    @Test
    fun analogFaceTurnsEachHandToItsAngle() {
        val ops = draw(engine("watch_type_digital" to false))
        // Rotations are logged as steps, not absolute angles. The hour hand turns to 305, which is
        // 10 h * 30 + 10 min * 0.5 with no seconds (seconds would give 305.25). Then -245 brings
        // the total to 60 for 10 minutes, and +120 brings it to 180 for 30 seconds. Each hand's
        // bitmap follows its rotation.
        assertEquals(listOf("bmp 454x454 0.0,0.0", "rot 305.0", "bmp 14x115 220.0,130.0", "rot -245.0",
            "bmp 10x168 222.0,77.0", "rot 120.0", "bmp 5x199 225.0,83.0"), ops.filter { !it.startsWith("tr") })
    }

    @Test
    fun analogFaceUsesSyncedSetOnlyWhenAllFourArePresent() {
        // Names and resources are crossed (for example, the hour file is copied from
        // waterfall_second.png), so each drawn size shows which synced file was used.
        val set = mapOf("waterfall_bg.png" to "waterfall_hour", "waterfall_hour.png" to "waterfall_second",
            "waterfall_minute.png" to "ambient_minute", "waterfall_second.png" to "ambient_hour").mapValues { "drawable/${it.value}.png" }
        val ops = draw(engine("watch_type_digital" to false, "share_hour_offset" to 100, files = set))
        // The background, hour (5x199), minute (8x159) and second (14x106) bitmaps all come from
        // the synced files.
        assertEquals(listOf("bmp 454x3688 0.0,0.0", "bmp 5x199 225.0,72.0", "bmp 8x159 223.0,86.0", "bmp 14x106 220.0,176.0"),
            ops.filter { it.startsWith("bmp") })
        // Without the second-hand file, the default background and the default 14x115 hour hand
        // return, so one missing file drops the whole synced set.
        val partial = draw(engine("watch_type_digital" to false, files = set - "waterfall_second.png"))
        assertTrue(partial.toString(), partial.containsAll(listOf("bmp 454x454 0.0,0.0", "bmp 14x115 220.0,130.0")))
    }

    @Test
    fun ambientDrawsCentredTimeOrAmbientHandsAndPausesTheTick() {
        val e = engine()
        e.onVisibilityChanged(true)
        e.onAmbientModeChanged(true)
        val ops = draw(e)
        assertEquals("bmp 454x454 0.0,0.0", ops[0])
        // In ambient mode the digital face draws only the background and the time in ffc0bbbb: no
        // date and no slots.
        assertEquals("txt 15:07 #ffc0bbbb", ops[1])
        assertEquals(2, ops.size)
        val n = e.invalidateCount
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three seconds of looper time bring no invalidations, so the per-second tick is stopped
        // while ambient.
        assertEquals(n, e.invalidateCount)
        e.onAmbientModeChanged(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Leaving ambient restarts the redraws: two seconds later the count has grown by four.
        assertEquals(n + 4, e.invalidateCount)

        val a = engine("watch_type_digital" to false).apply { onAmbientModeChanged(true) }
        // Analog ambient has no second hand. It draws the ambient minute hand (8x159) at 60
        // degrees first, then turns a further 245 to 305 for the ambient hour hand (14x106).
        assertEquals(listOf("rot 60.0", "bmp 8x159 223.0,80.0", "rot 245.0", "bmp 14x106 220.0,129.0"), draw(a).filter { !it.startsWith("tr") }.drop(1))
    }

    @Test
    fun slotsGetDefaultProvidersBoundsAndDeliveredData() {
        val e = engine("toggle_button_complication_status" to true)
        assertEquals(listOf(2, 13, 16), (0..2).map { e.defaultProviders.get(it) })
        assertEquals(listOf(0, 1, 2), e.activeComplications.toList())
        // Slots 0 and 1 are 90 px squares. Their top is the time's y of 282.40234, plus half the
        // time layout's height, minus 45, which centres them on the middle of the time text. Slot
        // 2 keeps empty bounds in this layout.
        val t = (282.40234f + e.dynamicLayout_bottom.height / 2 - 45).toInt()
        assertEquals(listOf(Rect(45, t, 135, t + 90), Rect(328, t, 418, t + 90), Rect()), (0..2).map { slots(e)[it].bounds })
        e.onComplicationDataUpdate(0, ComplicationData("42"))
        // Data delivered to slot 0 is drawn at that slot's centre x, (45 + 135) / 2 = 90.
        assertTrue(draw(e).any { it.startsWith("txt 42 90.0") })
        val deadline = System.nanoTime() + 5_000_000_000
        // The retriever reports each slot through an executor, so the callbacks may come after
        // this point. The loop polls the wear log for up to five seconds, and sorting removes any
        // dependence on callback order.
        while (ShadowLog.getLogsForTag("wear").count { it.msg.contains("Complication Id:") } < 3 && System.nanoTime() < deadline) Thread.sleep(20)
        assertEquals((0..2).map { "onComplicationProviderInfoReceived(): Complication Id:$it" },
            ShadowLog.getLogsForTag("wear").map { it.msg }.filter { it.contains("Id:") }.sorted())
    }

    @Test
    fun slotLayoutsFollowFaceTypeAndDisabledSlotsStayEmpty() {
        val a = engine("watch_type_digital" to false, "toggle_button_complication_status" to true, "l_position" to 0, "r_position" to 5)
        // Left position code 0 leaves slot 0 with no default provider and empty bounds. Code 5
        // gives slot 1 provider 3 and the square at (244, 344).
        assertTrue(a.defaultProviders.indexOfKey(0) < 0)
        assertEquals(3, a.defaultProviders.get(1))
        assertEquals(listOf(Rect(), Rect(244, 344, 334, 434)), (0..1).map { slots(a)[it].bounds })
        a.onComplicationDataUpdate(0, ComplicationData("42"))
        val ops = draw(a)
        // A 90x90 bitmap is drawn at slot 1's corner, while the data sent to the empty slot 0 is
        // never drawn.
        assertTrue(ops.toString(), ops.contains("bmp 90x90 244.0,344.0") && ops.none { it.startsWith("txt 42") || it.endsWith("134.0,344.0") })

        val d = engine("toggle_button_complication_status" to true, "jsonString" to json(false, true))
        // In the JSON layout with is_bottom false and is_left true, only slot 1 gets bounds, and
        // they are 129 px wide.
        assertEquals(listOf(true, false, true), (0..2).map { slots(d)[it].bounds.isEmpty })
        assertEquals(129, slots(d)[1].bounds.width())
        val ops2 = draw(d) // split time: hours at (x1, y1), minutes at (x2, y2)
        // Hours scale from y1 500 to 221.7, and minutes from y2 800 to 354.7.
        assertTrue(ops2.toString(), ops2.any { it.endsWith(",221.7") } && ops2.any { it.endsWith(",354.7") })
        assertEquals("10", d.dynamicLayout_hour.text.toString())
    }

    @Test
    fun shortcutLabelsShowOnTheCornersEachLayoutKeeps() {
        val codes = arrayOf("tl_position" to 1, "tr_position" to 9, "bl_position" to 10, "br_position" to 3, "toggle_button_status" to true)
        val analog = draw(engine("watch_type_digital" to false, *codes))
        assertTrue(analog.contains("bmp 454x454 0.0,0.0"))
        // The analog face draws all four labels along paths, padded with leading spaces.
        assertEquals(listOf("path      ALARM", "path      TIMER", "path  FIND.PHONE", "path  TRANSLATE"), analog.filter { it.startsWith("path") })
        // Each digital layout keeps only some of the labels; for example, the bottom layout shows
        // only ALARM and TIMER. substring(5) drops the "path " prefix, and trim removes the
        // padding.
        for ((json, shown) in listOf(json(true, false) to "ALARM TIMER", json(false, true) to "ALARM TRANSLATE", json(false, false) to "TIMER"))
            assertEquals(shown, draw(engine("jsonString" to json, *codes)).filter { it.startsWith("path") }.joinToString(" ") { it.substring(5).trim() })
    }

    @Test
    fun tickRedrawsOnTheWholeBeatWhileVisibleAndFollowsTimeZone() {
        val e = engine()
        val n = e.invalidateCount
        e.onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Becoming visible at 15:07:30.000 gives two invalidations at once. 2999 ms more reach
        // 15:07:32.999, crossing two whole-second marks and adding two more.
        assertEquals(n + 2, e.invalidateCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999))
        assertEquals(n + 4, e.invalidateCount)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // The time-zone broadcast goes through the service's context, and the engine's calendar
        // must pick up the new default zone.
        face.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Asia/Tokyo", field<Calendar>(e, "mCalendar").timeZone.id)
        e.onVisibilityChanged(false)
        val m = e.invalidateCount
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // While hidden, no redraw happens for five seconds.
        assertEquals(m, e.invalidateCount)
    }

    @Test
    fun backgroundChangeWithLastActiveFlashesTheShadow() {
        val e = engine()
        val paint = e.dynamicLayout_bottom.paint
        // This is the instance created after engine() cleared the singleton.
        val lbm = LocalBroadcastManager.getInstance(face)
        lbm.sendBroadcast(Intent(face.packageName + ".BG_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
        // A plain BG_CHANGE sets the time paint's shadow radius to 2. With LastActive "True" it
        // drops to 1, then reaches 3 after ANIMATION_EFFECTIVE_TIME of looper time.
        assertEquals(2f, paint.shadowLayerRadius)
        lbm.sendBroadcast(Intent(face.packageName + ".BG_CHANGE").putExtra("LastActive", "True"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1f, paint.shadowLayerRadius)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ANIMATION_EFFECTIVE_TIME))
        assertEquals(3f, paint.shadowLayerRadius)
    }

    @Test
    fun executeShortcutStartsTheAppOrSaysItIsMissing() {
        engine()
        WaterfallAppShortCut(face).executeShortcut("com.example.clock", "com.example.clock.Main")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = app.nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, started.action)
        assertEquals(ComponentName("com.example.clock", "com.example.clock.Main"), started.component)
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as this service.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // With activity checks on, Robolectric throws when no installed activity matches, as for
        // this package. The shortcut reports that failure with a toast.
        app.checkActivities(true)
        WaterfallAppShortCut(face).executeShortcut("com.example.clock", "com.example.clock.Main")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast())
    }
}
