/*
 * Robolectric tests of the wearable listener service. They cover what a synced data item writes to
 * files and preferences, how assets are refused, when the service messages the watch, and how it
 * binds and shuts down. Each test gets its own controller, a lazily created service, and a
 * receiver counting BG_CHANGE local broadcasts. setUp empties the static Wearable.nodes and
 * Wearable.messages lists that the tests fill and read, and tearDown destroys the service.
 */
package wearsync

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.zzaa
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service.WaterfallBGWearableListenerService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WearSyncTest {
    private val controller = Robolectric.buildService(WaterfallBGWearableListenerService::class.java)
    /**
     * Created on first use, by receive() or by a direct call.
     */
    private val service by lazy { controller.create().get() }
    /**
     * Counts BG_CHANGE broadcasts; each stored face adds one.
     */
    private var changes = 0

    @Before
    fun setUp() {
        Wearable.nodes.clear()
        Wearable.messages.clear()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { changes++ }
        }, IntentFilter(app.packageName + ".BG_CHANGE"))
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    /**
     * Polls every 20 ms for up to five seconds, idling the main looper each round so results
     * posted there can run. On timeout it fails with the message in what.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun digitalFaceIsStored() {
        val back = png(Color.RED)
        val font = byteArrayOf(1, 2, 3)
        service.receive { digitalFace(back, font) }
        val dir = File(service.filesDir, "digital data")
        // Files land byte for byte under digital data, with the names given in the map.
        assertArrayEquals(back, File(dir, "face_bg.png").readBytes())
        assertArrayEquals(font, File(dir, "synced_waterfall_myttf.ttf").readBytes())
        val p = prefs()
        // Paths are stored under index keys, with size as the count, the same keys FaceEngineTest
        // writes.
        assertEquals(File(dir, "face_bg.png").path, p.getString("0", null))
        assertEquals(File(dir, "synced_waterfall_myttf.ttf").path, p.getString("1", null))
        assertEquals(2, p.getInt("size", 0))
        assertTrue(p.getBoolean("watch_type_digital", false))
        assertFalse(p.getBoolean("is24Hour", true))
        assertEquals(JSON, p.getString("jsonString", null))
        // "toggleShort_true_1_2_3_4" becomes the shortcut toggle plus corner codes 1 to 4 in tl,
        // tr, bl, br order. "toggleCom_true_5_6" becomes the slot toggle plus codes 5 and 6.
        assertTrue(p.getBoolean("toggle_button_status", false))
        assertEquals(listOf(1, 2, 3, 4), listOf("tl", "tr", "bl", "br").map { p.getInt(it + "_position", 0) })
        assertTrue(p.getBoolean("toggle_button_complication_status", false))
        assertEquals(5, p.getInt("l_position", 0))
        assertEquals(6, p.getInt("r_position", 0))
        // The map's time value is kept as time_stamp.
        assertEquals(1234L, p.getLong("time_stamp", 0))
        assertEquals(1, changes)
    }

    @Test
    fun analogFaceIsStored() {
        val hand = png(Color.BLUE)
        service.receive {
            face(false, "hand.png" to hand)
            putInt("hour_offset", 7); putInt("minute_offset", 8); putInt("second_offset", 9)
            putString("complication_color", "#123456")
        }
        // Analog files go under analog data instead.
        val file = File(service.filesDir, "analog data/hand.png")
        assertArrayEquals(hand, file.readBytes())
        val p = prefs()
        assertEquals(file.path, p.getString("0", null))
        assertFalse(p.getBoolean("watch_type_digital", true))
        // Offsets are stored with a share_ prefix, and the colour under the key
        // share_complicaion_color, spelled as it stands.
        assertEquals(listOf(7, 8, 9), listOf("hour", "minute", "second").map { p.getInt("share_${it}_offset", 0) })
        assertEquals("#123456", p.getString("share_complicaion_color", null))
        assertEquals(1, changes)
    }

    @Test
    fun refusedAssetsWriteNothing() {
        // A null asset and an asset built from raw bytes are refused, each with its own message.
        val bad = listOf<Asset?>(null, Asset.createFromBytes(byteArrayOf(1)))
        for ((asset, message) in bad.zip(listOf("Asset must be non-null", "invalid asset"))) {
            val e = runCatching { service.loadByteArrayFromAsset(asset, "a.png", 0, true) }.exceptionOrNull()
            assertEquals(message, (e as IllegalArgumentException).message)
        }
        val stored = service.receive { putAsset("x", Asset.createFromBytes(byteArrayOf(1))) }
        // An asset read back from the stored item passes that check, so the next call reaches the
        // main-thread check instead.
        val ref = DataMapItem.fromDataItem(stored.dataItem).dataMap.zza["x"] as Asset
        val onMain = runCatching { service.loadByteArrayFromAsset(ref, "a.png", 0, true) }.exceptionOrNull()
        assertEquals("Must not be called on the main application thread", (onMain as IllegalStateException).message)
        var error: Throwable? = null
        // Runs on a separate thread because on the main thread the thread check fails first.
        // join() makes error readable here.
        Thread { error = runCatching { service.loadByteArrayFromAsset(ref, "../x", 0, true) }.exceptionOrNull() }
            .apply { start(); join() }
        assertEquals("invalid asset name", (error as IllegalArgumentException).message)
        // "../x" under digital data would resolve to files/x. Neither that file nor a key "0" may
        // exist.
        assertFalse(File(service.filesDir, "x").exists())
        assertNull(prefs().getString("0", null))
        assertFalse(File(service.filesDir, "digital data/a.png").exists())
    }

    @Test
    fun notRunningFaceSendsInfoDialog() {
        // The service sends an "info dialog" message to the connected node and logs the send after
        // receive() returns, so both are polled for.
        val node = Wearable.connectNode("node-1", "Watch")
        service.receive { face(false) }
        waitFor("message sent") { Wearable.messages.isNotEmpty() }
        assertEquals(node.id, Wearable.messages[0].nodeId)
        assertEquals("info dialog", String(Wearable.messages[0].data))
        waitFor("logged") {
            ShadowLog.getLogsForTag("common").any { it.msg == "getRunningServices received Message: {info dialog} sent to: Watch" }
        }
        Wearable.nodes.clear()
        service.receive { face(false) }
        // With no nodes left, the second sync only shows a toast; the message count stays 1.
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Wear OS Watch not connected" }
        assertEquals(1, Wearable.messages.size)
    }

    @Test
    fun runningFaceSendsNothing() {
        Wearable.connectNode("node-1", "Watch")
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, WaterfallWatchFace::class.java) }
        // The activity manager now reports the face service as running. The service logs that, and
        // the sleep leaves time for any message to show up.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        service.receive { face(false) }
        assertTrue(ShadowLog.getLogsForTag("common").any { it.msg.endsWith("active service true") })
        Thread.sleep(200)
        assertTrue(Wearable.messages.isEmpty())
    }

    @Test
    fun bindsWearableActionsAndQuitsOnDestroy() {
        val actions = listOf("BIND_LISTENER", "DATA_CHANGED", "CHANNEL_EVENT", "REQUEST_RECEIVED", "MESSAGE_RECEIVED", "CAPABILITY_CHANGED")
        // The same binder is returned for all six wearable listener actions; any other action, or
        // a null intent, gets null.
        val binder = service.onBind(Intent("com.google.android.gms.wearable.BIND_LISTENER"))
        assertTrue(binder is zzaa)
        for (action in actions) assertSame(binder, service.onBind(Intent("com.google.android.gms.wearable.$action")))
        assertNull(service.onBind(Intent("com.google.android.gms.wearable.OTHER")))
        assertNull(service.onBind(null))
        // Destroying the service must end its handler thread within five seconds.
        val thread = service.serviceHandler!!.looper.thread
        controller.destroy()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }
}
