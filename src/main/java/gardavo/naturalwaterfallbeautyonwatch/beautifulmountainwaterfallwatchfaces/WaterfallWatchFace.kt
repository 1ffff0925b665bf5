/*
 * Watch-face service that decodes the GIF asset progress_update.gif into a Movie once, in
 * onCreate. Every engine it creates shares that Movie and this service's mutable fields. If the
 * asset cannot be opened, the IOException is printed and decoding still runs, on a null stream.
 * onCreateEngine builds a WaterfallWatchFaceEngine around this service.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

import android.content.ComponentName
import android.graphics.Movie
import android.service.wallpaper.WallpaperService
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.complications.ProviderInfoRetriever
import java.io.IOException
import java.io.InputStream

class WaterfallWatchFace : CanvasWatchFaceService() {

    companion object {
        /**
         * Three complication slot IDs.
         */
        val COMPLICATION_IDS = intArrayOf(0, 1, 2)
    }


     val COMPLICATION_VALUES = intArrayOf(2, 13, 16, 9, 3, 4, 12, 1, 5, 7)


    var mWatchFaceComponentName: ComponentName? = null

    var mProviderInfoRetriever: ProviderInfoRetriever? = null


    var movie: Movie? = null
    var movieStart: Long = 0
    var isBottom = false
    var x1 = 0.0f
    var x2 = 0.0f
    var x3 = 0.0f
    var y1 = 0.0f
    var y2 = 0.0f
    var y3 = 0.0f
    var com_y1 = 200f
    var isInProcess = false
    var is24Hour = true

    override fun onCreate() {
        super.onCreate()
        var inputStream: InputStream? = null

        try {
            inputStream = this.assets.open("progress_update.gif")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        movie = Movie.decodeStream(inputStream)
        // The stream is closed only after decoding, because Movie.decodeStream reads from it.
        inputStream?.close()
    }

    override fun onCreateEngine(): WallpaperService.Engine {
        // Each call creates a new engine. All engines share this service's movie and state
        // fields.
        return WaterfallWatchFaceEngine(this)
    }

    inner class Engine : CanvasWatchFaceService.Engine(this@WaterfallWatchFace) {

    }

}
