/*
 * Helpers shared by the sync tests: the app context, its preference file, receive(), and DataMap
 * fillers in the format the listener service reads. receive() puts the map as a data item and
 * waits for the put to finish. Only then does it idle the service's handler looper and the main
 * looper, so the service's handling is done before the caller asserts.
 */
package wearsync

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Looper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service.WaterfallBGWearableListenerService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

internal val app: Context get() = RuntimeEnvironment.getApplication()

/**
 * This is the same file FaceEngineTest fills for the engine.
 */
internal fun prefs(): SharedPreferences = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

// Plays the phone (GMS_CONTRACT): puts a /waterfallmedata item, then lets the service's handler thread and the main looper run.
internal fun WaterfallBGWearableListenerService.receive(fill: DataMap.() -> Unit): DataApi.DataItemResult {
    val client = GoogleApiClient.Builder(app).addApi(Wearable.API).build()
    client.blockingConnect(30, TimeUnit.SECONDS)
    val request = PutDataMapRequest.create("/waterfallmedata")
    request.dataMap.fill()
    val result = Wearable.DataApi.putDataItem(client, request.asPutDataRequest()).await()
    client.disconnect()
    // !! fails if the service has no handler, for example when it was never created.
    shadowOf(serviceHandler!!.looper).idle()
    shadowOf(Looper.getMainLooper()).idle()
    return result
}

/**
 * A 4x4 PNG of one colour. PNG is lossless, so the quality argument has no effect.
 */
internal fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/**
 * Each file gets its name under its index key and its asset under that name. WearSyncTest shows
 * how the shortcut and complication strings and the time are stored.
 */
internal fun DataMap.face(digital: Boolean, vararg files: Pair<String, ByteArray>) {
    putBoolean("type", digital)
    putString("shortcutString", "toggleShort_true_1_2_3_4")
    putString("complicationString", "toggleCom_true_5_6")
    putInt("size", files.size)
    files.forEachIndexed { i, (name, bytes) -> putString("$i", name); putAsset(name, Asset.createFromBytes(bytes)) }
    putLong("time", 1234L)
}

/**
 * WearSyncDrawTest expects y1 200 to appear as a 454 * 200 / 1024 translation.
 */
internal const val JSON = """{"time":"150","date":"40","x1":"100","y1":"200","x2":"0","y2":"0","x3":"300","y3":"800",""" +
    """"com_y1":"0","color":"#FF0000","shadow_color":"#99000000","is_bottom":"true","is_left":"false"}"""

internal fun DataMap.digitalFace(back: ByteArray, font: ByteArray) {
    face(true, "face_bg.png" to back, "synced_waterfall_myttf.ttf" to font)
    putBoolean("is24Hour", false)
    putString("jsonString", JSON)
}
