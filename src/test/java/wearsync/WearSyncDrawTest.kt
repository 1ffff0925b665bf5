/*
 * Delivers a digital sync to a new listener service, then builds the face engine with the host's
 * call sequence. One frame is drawn into a canvas whose overrides only collect bitmaps and
 * vertical translations.
 */
package wearsync

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.WindowInsets
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFaceEngine
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service.WaterfallBGWearableListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

// Job 1, the face's side: an engine built after a digital sync draws the synced background, font and positions.
@RunWith(RobolectricTestRunner::class)
class WearSyncDrawTest {
    @Test
    fun syncedDigitalFaceIsDrawn() {
        val sync = Robolectric.buildService(WaterfallBGWearableListenerService::class.java).create()
        sync.get().receive { digitalFace(png(Color.RED), byteArrayOf(1, 2, 3)) }
        // The service is destroyed before the face is built, so only the stored files and
        // preferences connect the two.
        sync.destroy()
        val face = Robolectric.buildService(WaterfallWatchFace::class.java).create().get()
        val e = face.onCreateEngine() as WaterfallWatchFaceEngine
        e.onCreate(e.surfaceHolder)
        e.onSurfaceChanged(e.surfaceHolder, PixelFormat.RGBA_8888, 454, 454)
        e.onApplyWindowInsets(WindowInsets.Builder().setRound(true).build())
        val bitmaps = mutableListOf<Bitmap>()
        val moves = mutableListOf<Float>()
        // The overrides do not call super, so nothing is painted; calls are only captured.
        e.onDraw(object : Canvas(Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(b: Bitmap, left: Float, top: Float, p: Paint?) { bitmaps += b }
            override fun translate(dx: Float, dy: Float) { moves += dy }
        }, Rect(0, 0, 454, 454))
        val dir = File(face.filesDir, "digital data")
        // In Robolectric's default graphics mode, a bitmap's shadow description names the file it
        // was decoded from.
        assertTrue(shadowOf(bitmaps[0]).description.contains(File(dir, "face_bg.png").path))
        // The font bytes 1, 2, 3 are not a real font, yet the shadow typeface records the file's
        // name as its family, as asserted.
        assertEquals("synced_waterfall_myttf.ttf", shadowOf(e.dynamicLayout_bottom.paint.typeface).fontDescription.familyName)
        // This is an exact float comparison: y1 200 on the 1024 scale is 454 * 200f / 1024 =
        // 88.671875.
        assertTrue(moves.contains(454 * 200f / 1024))
    }
}
