/*
 * Receives synced data items, keeps those at /waterfallmedata, and applies each item's settings
 * and image assets to this watch app. onCreate prepares the background looper, handler, binder and
 * the SharedPreferences editor; onDataChanged and loadByteArrayFromAsset use that editor with !!,
 * so they need onCreate to have run first. onDataChanged reads the DataMap of each kept event,
 * saves numbered assets to files under filesDir through loadByteArrayFromAsset, and then stores
 * the settings. It then broadcasts packageName + ".BG_CHANGE" locally. If WaterfallWatchFace is
 * not among the running services, it messages the first connected node from a new thread.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log

import com.google.android.gms.wearable.DataMapItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzad
import com.google.android.gms.tasks.zzh
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.ChannelApi.ChannelListener
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.internal.zzan
import com.google.android.gms.wearable.internal.zzbc
import com.google.android.gms.wearable.internal.zzbq
import com.google.android.gms.wearable.internal.zzcm
import com.google.android.gms.wearable.internal.zzda
import com.google.android.gms.wearable.internal.zzdd
import com.google.android.gms.wearable.internal.zzdk
import com.google.android.gms.wearable.internal.zzfg
import com.google.android.gms.wearable.internal.zzfk
import com.google.android.gms.wearable.internal.zzga
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.wearable.zzaa
import com.google.android.gms.wearable.zzn

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.log
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.toast
import kotlin.text.Charsets

import org.apache.commons.io.FileUtils

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace

/**
 * Acts as a plain Service and also as a ChannelListener whose four channel callbacks do nothing.
 * The wearable fields it depends on are declared at the end of the class.
 */
class WaterfallBGWearableListenerService : Service(), ChannelListener {
    /**
     * Holds the largest "time" value accepted so far by this instance. It starts at 0 and only
     * moves up, because the update uses >=, and it starts over when the service is recreated.
     */
    var latestTimestamp: Long = 0
    /**
     * Stays null until onCreate assigns the editor of the preferences file named by
     * R.string.app_name. Every write goes through !!, so a write made before onCreate throws
     * NullPointerException.
     */
    var editor: SharedPreferences.Editor? = null
    /**
     * Keeps "#FFBDBE" until an analog event (type false) arrives. From then on it holds that
     * event's "complication_color", or "#eec869" when the key is absent. The value carries over
     * between onDataChanged calls.
     */
    var colorcomplication: String = "#FFBDBE"

    /**
     * Calls Service.onCreate, records this class as componentName, and builds serviceHandler on a
     * background looper. It also stores the BIND_LISTENER intent aimed at this component and the
     * binder that onBindWearable returns. onDestroyWearable depends on serviceHandler being set
     * here.
     */
    fun onCreateWearable() {
        super.onCreate()
        val serviceName: String = WaterfallBGWearableListenerService::class.java.name
        componentName = ComponentName(this, serviceName)
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onCreate: $componentName"
        }
        // The HandlerThread is only started when no looper exists, so a second call reuses the
        // first thread's looper.
        if (looper == null) {
            val handlerThread: HandlerThread = HandlerThread("WearableListenerService")
            handlerThread.start()
            looper = handlerThread.looper
        }

        serviceHandler = zzn(this, looper)

        val listenerIntent: Intent = Intent("com.google.android.gms.wearable.BIND_LISTENER")
        listenerIntent.setComponent(componentName)
        bindIntent = listenerIntent
        binder = zzaa(this)
    }

    /**
     * Under lock, it marks the service destroyed, quits the handler's looper and calls zzd, then
     * finishes with Service.onDestroy. If serviceHandler was never set, it throws
     * IllegalStateException before super.onDestroy runs.
     */
    fun onDestroyWearable() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onDestroy: $componentName"
        }
        synchronized(lock) {
            destroyed = true
            val handler = serviceHandler
            if (handler == null) {
                throw IllegalStateException(
                    "onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + componentName
                )
            }
            // Quitting this looper ends the HandlerThread started in onCreateWearable; the looper
            // field still refers to it afterwards.
            handler.looper.quit()
            handler.zzd()
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return onBindWearable(intent)
    }

    /**
     * Maps the intent action to a code from 0 to 5 and returns binder for those six Wearable
     * actions. A null intent, a null action or any other action gets null. For example,
     * "...MESSAGE_RECEIVED" gives 4 and returns binder, while "android.intent.action.VIEW" gives
     * -1 and returns null. binder itself is null until onCreate runs.
     */
    fun onBindWearable(intent: Intent?): IBinder? {
        if (intent == null) {
            return null
        }
        val intentAction: String = intent.action ?: return null
        val match: Int

        when (intentAction) {
            "com.google.android.gms.wearable.BIND_LISTENER" -> match = 0
            "com.google.android.gms.wearable.DATA_CHANGED" -> match = 1
            "com.google.android.gms.wearable.CHANNEL_EVENT" -> match = 2
            "com.google.android.gms.wearable.REQUEST_RECEIVED" -> match = 3
            "com.google.android.gms.wearable.MESSAGE_RECEIVED" -> match = 4
            "com.google.android.gms.wearable.CAPABILITY_CHANGED" -> match = 5
            else -> match = -1
        }

        if (match != 0 && match != 1 && match != 2 && match != 3 && match != 4 && match != 5) {
            if (Log.isLoggable("WearableLS", Log.DEBUG)) {
                intent.toString()
            }
            return null
        } else {
            return binder
        }
    }

    /**
     * Reads the whole asset into memory and writes it to a file named name under "digital data"
     * (type true) or "analog data" (type false). It then records that file's path in preferences.
     * It throws IllegalArgumentException for a null or rejected asset or a bad name. It blocks, so
     * it must run off the main thread.
     */
    fun loadByteArrayFromAsset(asset: Asset?, name: String, index: Int, type: Boolean) {
        if (asset == null) {
            log(
                this@WaterfallBGWearableListenerService,
                "common",
                "loadByteArrayFromAsset - asset null"
            )
            throw IllegalArgumentException("Asset must be non-null")
        }
        // Request a file descriptor for the asset through the Wearable data API
        val apiClient = zzan(this, GoogleApi.Settings.DEFAULT_SETTINGS, 1).zai
        // An asset is rejected when zzd is null or zzc is non-null. Both cases raise the same
        // "invalid asset" error before any request is made.
        if (asset.zzd == null) {
            throw IllegalArgumentException("invalid asset")
        }
        if (asset.zzc != null) {
            throw IllegalArgumentException("invalid asset")
        }
        val assetRequest = zzcm(apiClient, asset)
        apiClient.zaa.zad(0, assetRequest)
        val task = PendingResultUtil.toTask(assetRequest) { result -> zzda(result) }
        // Calling from the main thread fails here with IllegalStateException, because the wait
        // below would otherwise block the UI thread.
        check(Looper.myLooper() != Looper.getMainLooper()) { "Must not be called on the main application thread" }
        checkNotNull(task) { "Task must not be null" }
        // Reads the completion flag under the task's own lock; a task that has already finished
        // skips the wait entirely.
        val complete = synchronized(task.zza) {
            task.zzc
        }
        if (!complete) {
            // Block the worker thread until the task has finished
            val awaitListener = zzad(null)
            val executor = TaskExecutors.zza
            val firstListener = zzh(executor, awaitListener, null)
            val listenerQueue = task.zzb
            listenerQueue.zza(firstListener)
            task.zzi()
            listenerQueue.zza(zzh(executor, awaitListener, 0))
            task.zzi()
            listenerQueue.zza(zzh(executor, awaitListener))
            task.zzi()
            // This await has no timeout, so the calling thread stays blocked until the task
            // completes.
            awaitListener.zza.await()
        }
        // If zzd is set, it throws instead of returning a stream. The stream is made once from zzb
        // and cached in zzc, so a repeat read reuses it. When zzb is null, inputStream stays null
        // and the first read below throws NullPointerException.
        val fdResult = task.result.zza
        if (fdResult.zzd) {
            throw IllegalStateException("Cannot access the input stream after release().")
        }
        val inputStream: InputStream?
        if (fdResult.zzb == null) {
            inputStream = null
        } else {
            if (fdResult.zzc == null) {
                fdResult.zzc = ParcelFileDescriptor.AutoCloseInputStream(fdResult.zzb)
            }
            inputStream = fdResult.zzc
        }
        val byteStream: ByteArrayOutputStream = ByteArrayOutputStream()
        // Reads in 4096-byte chunks into byteStream. A 10,000-byte asset, for example, comes in as
        // 4096, 4096 and 1808 bytes, and the next read returns -1.
        val buffer: ByteArray = ByteArray(4096)
        while (true) {
            val read: Int = inputStream!!.read(buffer)
            if (read == -1) {
                inputStream.close()
                // The canonical-path check keeps the file inside its base folder. "bg.png" with
                // type true resolves to filesDir/digital data/bg.png and passes. "../analog
                // data/bg.png" resolves outside "digital data" and throws. An empty name resolves
                // to the folder itself, which lacks the trailing separator, so it throws too,
                // before anything is written.
                val destPath = "${filesDir.absolutePath}${if (type) "/digital data/" else "/analog data/"}$name"
                val dest = File(destPath)
                val baseDir = File(filesDir, if (type) "digital data" else "analog data")
                if (!dest.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                    throw IllegalArgumentException("invalid asset name")
                }
                val byteArray: ByteArray = byteStream.toByteArray()
                val destinationInBytes = byteArray.size
                // FileUtils.openOutputStream creates missing parent folders and replaces any
                // existing file; use closes the stream even if the write fails.
                FileUtils.openOutputStream(dest).use { fos ->
                    fos.write(byteArray, 0, destinationInBytes)
                }
                log(
                    this@WaterfallBGWearableListenerService,
                    "common",
                    "WaterfallBGWearableListenerService - loadByteArrayFromAsset - saved :: $name"
                )
                // index is the asset's place in the batch, so asset 0 is saved under the key "0". A
                // later sync with the same index overwrites the earlier path.
                editor!!.putString(index.toString(), destPath).apply()
                return
            }

            byteStream.write(buffer, 0, read)
        }
    }

    /**
     * The wearable setup runs before the editor is created.
     */
    override fun onCreate() {
        onCreateWearable()
        val preferences =
            getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE)
        editor = preferences!!.edit()
        log(
            this@WaterfallBGWearableListenerService,
            "common",
            "WaterfallBGWearableListenerService - onCreate"
        )
    }

    override fun onDestroy() {
        onDestroyWearable()
    }

    /**
     * All four channel callbacks are empty, so channel events have no effect here.
     */
    override fun onInputClosed(channel: zzbq) {
    }

    override fun onChannelOpened(channel: zzbq) {
    }

    override fun onOutputClosed(channel: zzbq) {
    }

    override fun onChannelClosed(channel: zzbq) {
    }

    /**
     * Works in two passes: first it collects matching events, then it applies each one. type,
     * is24Hour, jsonString, size and the offsets are overwritten for every event, so only the last
     * event's values are saved. With no matching events, the stored values are type false,
     * is24Hour true, size 0, offsets 41/42/126 and the current colorcomplication.
     */
    fun onDataChanged(dataEvents: DataEventBuffer) {
        val dataEventsList = mutableListOf<zzdd>()

        // Keep only "changed" events whose item path is /waterfallmedata
        for (eventRef in dataEvents) {
            var matches = false
            if (eventRef.getInteger() == 1) {
                val row = eventRef.mDataRow
                val holder = eventRef.mDataHolder
                checkNotNull(holder)
                // A row outside 0 until holder.zad throws IllegalStateException. The path must
                // equal "/waterfallmedata" exactly, so "/waterfallmedata/x" is skipped.
                if (!(row >= 0 && row < holder.zad)) {
                    throw IllegalStateException()
                }
                matches = Uri.parse(holder.getString(row, holder.getWindowIndex(row), "path"))
                    .path == "/waterfallmedata"
            }
            if (matches) {
                dataEventsList.add(eventRef)
            }
        }

        var type: Boolean = false
        var is24Hour: Boolean = true
        var jsonString = ""

        var size: Int = 0
        var hour_offset = 41
        var minute_offset = 42
        var second_offset = 126

        for (event in dataEventsList) {

            val dataMap: DataMap =
                DataMapItem.fromDataItem(zzdk(event.mDataHolder, event.mDataRow, event.zza)).dataMap

            // A missing or differently typed key falls back to false or "". Note that is24Hour
            // then becomes false, even though it starts as true.
            type = dataMap.zza.get("type") as? Boolean ?: false
            is24Hour = dataMap.zza.get("is24Hour") as? Boolean ?: false
            jsonString = dataMap.zza.get("jsonString") as? String ?: ""

            var shortcutString = dataMap.zza.get("shortcutString") as? String ?: ""
            // "toggleShort_true_3_0_1_2" stores toggle true and tl 3, tr 0, bl 1, br 2. An empty
            // string splits to [""] and is ignored. A matching tag with fewer than six parts
            // throws IndexOutOfBoundsException, and a non-numeric position throws
            // NumberFormatException.
            val shortcutList = shortcutString.split("_")
            var complicationString = dataMap.zza.get("complicationString") as? String ?: ""
            val complicationList = complicationString.split("_")

            if (shortcutList[0] == "toggleShort") {
                editor!!.putBoolean("toggle_button_status", shortcutList[1].toBoolean()).apply()
                editor!!.putInt("tl_position", shortcutList[2].toInt()).apply()
                editor!!.putInt("tr_position", shortcutList[3].toInt()).apply()
                editor!!.putInt("bl_position", shortcutList[4].toInt()).apply()
                editor!!.putInt("br_position", shortcutList[5].toInt()).apply()
            }
            // "toggleCom_false_2_5" stores toggle false, l_position 2 and r_position 5, and it
            // needs at least four parts.
            if (complicationList[0] == "toggleCom") {
                editor!!.putBoolean("toggle_button_complication_status", complicationList[1].toBoolean())
                    .apply()
                editor!!.putInt("l_position", complicationList[2].toInt()).apply()
                editor!!.putInt("r_position", complicationList[3].toInt()).apply()
            }

            log(
                this@WaterfallBGWearableListenerService,
                "common",
                "jsonString  :: $jsonString"
            )

            // Keys "0" up to size-1 each hold an asset name, and that name in turn keys the Asset.
            // For example, with size 2, "0" holds "a.png" and "a.png" holds its Asset. A missing
            // index key throws at !!, and a name without an Asset throws in
            // loadByteArrayFromAsset. A size of 0 or less gives an empty range.
            if (type) {
                size = dataMap.getInt("size")
                log(
                    this@WaterfallBGWearableListenerService,
                    "common",
                    "size  :: $size"
                )
                for (i in 0..size - 1) {

                    log(
                        this@WaterfallBGWearableListenerService,
                        "common",
                        "i  :: $i"
                    )

                    val assetKey = dataMap.zza.get(i.toString()) as? String
                    log(
                        this@WaterfallBGWearableListenerService,
                        "common",
                        "assetKey  :: $assetKey"
                    )
                    val nullSafeAssetKey = assetKey!!
                    val profileAsset: Asset? = dataMap.zza.get(nullSafeAssetKey) as? Asset

                    loadByteArrayFromAsset(profileAsset, nullSafeAssetKey, i, type)

                }
            } else {
                // The analog branch also reads the three hand offsets. DataMap.getInt returns 0
                // for an absent key, so any offset that is missing from the map is stored as 0.
                size = dataMap.getInt("size")
                log(
                    this@WaterfallBGWearableListenerService,
                    "common",
                    "size  :: $size"
                )

                hour_offset = dataMap.getInt("hour_offset")

                minute_offset = dataMap.getInt("minute_offset")

                second_offset = dataMap.getInt("second_offset")

                colorcomplication = dataMap.zza.get("complication_color") as? String ?: "#eec869"

                for (i in 0..size - 1) {

                    log(
                        this@WaterfallBGWearableListenerService,
                        "common",
                        "i  :: $i"
                    )

                    val assetKey = dataMap.zza.get(i.toString()) as? String
                    log(
                        this@WaterfallBGWearableListenerService,
                        "common",
                        "assetKey  :: $assetKey"
                    )
                    val nullSafeAssetKey = assetKey!!
                    val profileAsset: Asset? = dataMap.zza.get(nullSafeAssetKey) as? Asset

                    loadByteArrayFromAsset(profileAsset, nullSafeAssetKey, i, type)

                }
            }
            // An absent or non-Long "time" reads as 0. That value only replaces latestTimestamp
            // while latestTimestamp is still 0.
            var timestamp: Long = dataMap.zza.get("time") as? Long ?: 0L

            if(timestamp >= latestTimestamp) {
                latestTimestamp = timestamp
                log(
                    this@WaterfallBGWearableListenerService,
                    "common",
                    "WaterfallBGWearableListenerService - onDataChanged - timestamp :: $timestamp"
                )
            }
        }

        // These writes run once after the loop. Each apply commits only its own key, so the
        // settings land one at a time.
        editor!!.putBoolean("watch_type_digital", type).apply()
        editor!!.putBoolean("is24Hour", is24Hour).apply()
        editor!!.putInt("size", size).apply()
        if (type) {
            editor!!.putString("jsonString", jsonString).apply()
        } else {

            editor!!.putInt("share_hour_offset", hour_offset).apply()
            editor!!.putInt("share_minute_offset", minute_offset).apply()
            editor!!.putInt("share_second_offset", second_offset).apply()
            editor!!.putString("share_complicaion_color", colorcomplication).apply()

        }
        editor!!.putLong("time_stamp", latestTimestamp)
            .apply()
        // Cleared on every call, even when no event matched.
        editor!!.putBoolean("only_shortcut", false).apply()

        // SharedPreferences.apply updates the in-memory values immediately, so a receiver of this
        // broadcast that reads the same preferences sees the new settings.
        val changeBgIntent = Intent(packageName + ".BG_CHANGE")
        LocalBroadcastManager.getInstance(this).sendBroadcast(changeBgIntent)
        log(
            this@WaterfallBGWearableListenerService,
            "common",
            "WaterfallBGWearableListenerService - onDataChanged"
        )

        // Compares each running service against the WaterfallWatchFace component and stops at the
        // first match.
        val serviceClass: Class<*> = WaterfallWatchFace::class.java
        val serviceComponent: ComponentName = ComponentName(this, serviceClass)
        var activeService = false
        for (runningService in (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
            Integer.MAX_VALUE
        )) {

            if (runningService.service == serviceComponent) {
                activeService = true
                break
            }

        }
        log(
            this@WaterfallBGWearableListenerService,
            "common",
            "WaterfallBGWearableListenerService - active service $activeService"
        )

        if (!activeService) {
            // Watch face is not running: notify the first connected node
            val googleApiClient: GoogleApiClient = GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build()
            // Runs on its own thread because blockingConnect, which waits up to 30000 ms, and each
            // await both block. Only the first node in the list receives the UTF-8 bytes of "info
            // dialog".
            Thread({
                googleApiClient.blockingConnect(30000, TimeUnit.MILLISECONDS)
                val mWearableNodes: List<Node> =
                    googleApiClient.enqueue(zzga(googleApiClient)).await().zzb
                if (!mWearableNodes.isEmpty()) {

                    val result: zzfk =
                        googleApiClient.enqueue(
                            zzfg(
                                googleApiClient,
                                mWearableNodes[0].id,
                                "info dialog".toByteArray(charset = Charsets.UTF_8)
                            )
                        ).await()
                    // A zzc value above 0 is logged as a failed send; any other value logs the
                    // target node's displayName.
                    if (result.zza.zzc > 0) {
                        log(
                            this@WaterfallBGWearableListenerService,
                            "common",
                            "getRunningServices received ERROR: failed to send Message:"
                        )
                    } else {
                        log(
                            this@WaterfallBGWearableListenerService,
                            "common",
                            "getRunningServices received Message: {info dialog} sent to: " + mWearableNodes[0].displayName
                        )
                    }
                } else {
                    // Shown when the node list comes back empty, and no message is sent.
                    toast(
                        this@WaterfallBGWearableListenerService,
                        "Wear OS Watch not connected"
                    )
                }


                // Disconnects after either branch, so each run of the thread builds and releases
                // its own client.
                googleApiClient.disconnect()
            }).start()
        }
    }

    /**
     * Guards the destroyed flag and the shutdown of the handler's looper in onDestroyWearable.
     */
    val lock = Any()

    val START_LOADING_PATH = "/waterfall_wear_start_loading"
    val STOP_LOADING_PATH = "/waterfall_wear_stop_loading"


    /**
     * Set to this class's component in onCreateWearable and used as the target of bindIntent.
     */
    @JvmField
    var componentName: ComponentName? = null

    /**
     * Returned by onBindWearable for the six accepted actions; it is null until onCreateWearable
     * runs.
     */
    @JvmField
    var binder: zzaa? = null

    @JvmField
    var bindIntent: Intent? = null

    /**
     * Set once from the HandlerThread in onCreateWearable and reused on any later call.
     */
    @JvmField
    var looper: Looper? = null

    /**
     * Becomes true only inside onDestroyWearable, while lock is held.
     */
    var destroyed = false

    /**
     * Built in onCreateWearable on looper; onDestroyWearable throws when it is still null.
     */
    var serviceHandler: zzn? = null

    /**
     * Created when the instance is built, wrapping zzad(this) in zzbc.
     */
    val listenerHolder = zzbc(zzad(this))
}
