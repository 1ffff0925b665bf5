/*
 * Runs a canvas watch face that draws either analog hand bitmaps or digital time and date text
 * over a background, with complications, corner tap shortcuts and an animated movie. onCreate
 * reads the saved preferences to choose the mode and load bitmaps, fonts, colors and layout
 * values, then sets up the complication drawables. onSurfaceChanged scales everything to the
 * surface, builds the text layouts and places the complication bounds, and onApplyWindowInsets
 * positions the shortcut areas. onDraw takes one of three paths: the movie while
 * watchFace.isInProcess, an ambient view, or the full interactive view. A handler redraws at a
 * fixed interval while the face is visible and interactive, and two receivers react to
 * background-change broadcasts and time zone changes.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.WindowInsets

import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import org.json.JSONObject

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.shortcut.WaterfallAppShortCut

/**
 * Holds all drawing state for one engine; most bitmaps and paints are lateinit and are assigned in
 * onCreate and onSurfaceChanged before onDraw reads them.
 */
class WaterfallWatchFaceEngine(private val watchFace: WaterfallWatchFace) : CanvasWatchFaceService.Engine(watchFace) {

    /**
     * Hand pivot distances in pixels of the unscaled hand bitmaps, measured up from each bitmap's
     * bottom edge; analogWatchFaceData replaces these defaults from preferences and
     * scaleAnalogData converts them to scaled pixels.
     */
    private var offSetHourHeight = 41
    private var offSetMinuteHeight = 42
    private var offSetSecondHeight = 126

    /**
     * Background file path taken from a stored entry containing "bg"; it replaces the bundled
     * background only when the loader's other required files are also found.
     */
    private var path: String? = null

    /**
     * Pivot offsets after scaling, in surface pixels: drawing places each hand so this many of its
     * pixels lie below the screen center. The ambient ones are set in onSurfaceChanged, the others
     * in scaleAnalogData.
     */
    private var hourOffSet = 0
    private var minuteOffSet = 0
    private var secondOffSet = 0
    private var hourAmbientOffSet = 0
    private var minuteAmbientOffSet = 0

    private lateinit var mBackgroundPaint: Paint
    private lateinit var mHourPaint: Paint
    private lateinit var mSecondPaint: Paint
    private lateinit var mMinutePaint: Paint

    private lateinit var mCalendar: Calendar
    /**
     * Guards so each receiver is registered once and unregistered only when it was registered.
     */
    private var mRegisteredAnimationReceiver = false
    private var mRegisteredTimeZoneReceiver = false
    /**
     * Set from onAmbientModeChanged; it switches onDraw to the ambient branch and keeps the redraw
     * handler from rescheduling.
     */
    private var mAmbient = false
    private var mLowBitAmbient = false
    private var mBurnInProtection = false

    private lateinit var mAmbientHourBitmap: Bitmap
    private lateinit var mAmbientMinuteBitmap: Bitmap
    private lateinit var mAmbientBackgroundBitmap: Bitmap
    private lateinit var mAmbientBackgroundBitmap_analog: Bitmap
    private lateinit var mBackgroundBitmap: Bitmap
    private lateinit var mHourBitmap: Bitmap
    private lateinit var mMinuteBitmap: Bitmap
    private lateinit var mSecondBitmap: Bitmap
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Surface width divided by the background bitmap's original width, set by scaleAnalogData or
     * scaleDigitalData; the shortcut areas and arcs scale their distances by it, and it stays 0
     * until the surface size is known.
     */
    private var scale = 0.toFloat()

    private var width = 0
    private var height = 0

    private var mWatchHandColor: Int = 0
    private var mWatchTextColor: Int = 0


    /**
     * Rotation pivot for the hands, the surface center, set in the scale methods.
     */
    private var mCenterX: Float = 0.toFloat()
    private var mCenterY: Float = 0.toFloat()

    //  Digital
    private var isDigital: Boolean = true


    /**
     * Custom font file, found in digital mode as a stored entry containing "waterfall_myttf";
     * while null, bundled fonts are used for time, date and complication text.
     */
    private var fontTimePath: String? = null
    private var hourPath: String? = null
    private var minutePath: String? = null
    private var secondPath: String? = null
    /**
     * Backdrop drawn under each analog complication; decoded from resources in onCreate, possibly
     * replaced by a stored file in analog mode, and rescaled to a square in
     * drawComplicationsBGView.
     */
    private var mComplicationBitmap: Bitmap? = null
    /**
     * Screen rectangles of the left and right complication backdrops, computed in
     * drawComplicationsBGView and read by onDraw in analog mode.
     */
    private var rectLeft: Rect? = null
    private var rectRight: Rect? = null


    /**
     * Comes from the JSON "is_left" value; in digital mode with separate hour and minute layouts
     * it decides which top shortcut label and whether the bottom-left label are drawn.
     */
    private var isleft = true


    /**
     * Color string for complications and digital text, passed to Color.parseColor, so it needs a
     * format that method accepts, such as "#fdce00".
     */
    private var mtimecolor: String? = null
    private val mTimeTextPaint: TextPaint = TextPaint()
    private val mDateTextPaint: TextPaint = TextPaint()
    private val mAmbientTimeTextPaint: TextPaint = TextPaint()
    /**
     * Shadow color for digital text, replaced from the JSON "shadow_color"; the default is fully
     * transparent.
     */
    private var mshadowcolor:String = "#00000000"
    /**
     * Text sizes in 1024ths of the surface width: with width 400, the time size 156 gives
     * 400*156/1024 = 60 px after integer division.
     */
    private var timeFontSize: Int = 156
    private var dateFontSize: Int = 35
    private lateinit var mOverlayBitmap : Bitmap
    /**
     * The kind 1 receiver, listening for the local BG_CHANGE broadcast registered in onCreate.
     */
    private val mAnimationReceiver = EngineReceiver(1)
    private lateinit var shortCut: WaterfallAppShortCut
    private val shortcutPaint:TextPaint = TextPaint()
    /**
     * Layouts for the joined time, the date, the hour and the minute; each is first built from
     * sample text in dynamicLayoutInitialization and then rebuilt with the real text on every
     * digital frame.
     */
    lateinit var dynamicLayout_bottom : DynamicLayout
    private lateinit var dynamicLayout_date : DynamicLayout
    lateinit var dynamicLayout_hour : DynamicLayout
    private lateinit var dynamicLayout_min : DynamicLayout
    /**
     * Sizes of the sample-text layouts; onDraw uses them as fixed boxes to center the real text
     * in, so the text's center does not move as digit widths change.
     */
    private var dynamic_bottom_width:Int = 0
    private var dynamic_bottom_height:Int = 0
    private var dynamic_min_width:Int = 0
    private var dynamic_min_height:Int = 0
    private var dynamic_hour_width:Int = 0
    private var dynamic_hour_height:Int = 0
    private var isOnlyShortcut:Boolean = false
    /**
     * Fallback color for digital time and date when a custom background and font are not both
     * present.
     */
    private val default_time_color = "#42CFFB"


    /**
     * Sets the time paint's font and size and builds sample layouts whose sizes become the
     * centering boxes for onDraw. With both a custom background and font it uses the font file and
     * sets the date color from mtimecolor; otherwise it uses the bundled font and default color.
     * It needs width from onSurfaceChanged, and in the custom branch mtimecolor from the data
     * loaders.
     */
    fun dynamicLayoutInitialization() {
        if (path != null && fontTimePath != null) {
            mTimeTextPaint.setTypeface(Typeface.createFromFile(fontTimePath!!))
            mDateTextPaint.setColor(Color.parseColor(mtimecolor))

        } else {
            mTimeTextPaint.setTypeface(ResourcesCompat.getFont(watchFace, R.font.waterfall_myttf))
            mTimeTextPaint.setColor(Color.parseColor(default_time_color))
        }

        // Example: width 454 and size 170 give 454*170/1024 = 75 px.
        mTimeTextPaint.textSize = (width * timeFontSize / 1024).toFloat()

        // The layout width is the measured sample width, so the sample fits on one line; its width
        // and height become the fixed box for the joined time in bottom mode.
        dynamicLayout_bottom = DynamicLayout(
            "00:00",
            mTimeTextPaint,
            mTimeTextPaint.measureText("00:00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false
        )

        dynamic_bottom_width = dynamicLayout_bottom.width
        dynamic_bottom_height = dynamicLayout_bottom.height


        dynamicLayout_hour = DynamicLayout(
            "00",
            mTimeTextPaint,
            mTimeTextPaint.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false
        )


        dynamic_hour_width = dynamicLayout_hour.width
        dynamic_hour_height = dynamicLayout_hour.height

        dynamicLayout_min = DynamicLayout(
            "00",
            mTimeTextPaint,
            mTimeTextPaint.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false
        )


        dynamic_min_width = dynamicLayout_min.width
        dynamic_min_height = dynamicLayout_min.height

        dynamicLayout_date = DynamicLayout(
            "Thu Mon 00",
            mDateTextPaint,
            mDateTextPaint.measureText("Thu Mon 00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false
        )



    }


    /**
     * Places the four corner shortcut tap areas from the current scale, width and height, then
     * recomputes complication bounds; insets is assumed non-null. Example round screen, width 400,
     * scale 0.4: offset 80, areas 20 wide, at x 80 or 320 and y 80 or 320.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?) {
        super.onApplyWindowInsets(insets)
        val isRound = insets!!.isRound
        shortCut.mIsRound = isRound
        shortCut.mScale = scale

        // Shortcut touch areas sit in the four corners, further inside on round screens
        val offset = (if (isRound) 200f else 150f) * scale
        val areaSize = scale * 50f
        val rightX = width - offset
        val bottomY = height - offset

        shortCut.mShortcutTLeft.apply {
            mPX = offset
            mPY = offset
            mTAreaH = areaSize
            mTAreaW = areaSize
        }
        shortCut.mShortcutTRight.apply {
            mPX = rightX
            mPY = offset
            mTAreaH = areaSize
            mTAreaW = areaSize
        }
        shortCut.mShortcutBLeft.apply {
            mPX = offset
            mPY = bottomY
            mTAreaH = areaSize
            mTAreaW = areaSize
        }
        shortCut.mShortcutBRight.apply {
            mPX = rightX
            mPY = bottomY
            mTAreaH = areaSize
            mTAreaW = areaSize
        }
        // This call reads dynamicLayout_hour or dynamicLayout_bottom from
        // dynamicLayoutInitialization and the drawables from initializeComplicationsForData, so
        // both need to exist by now.
        drawComplicationsBGView()

    }

    /**
     * MSG_UPDATE_TIME is the only message kind EngineHandler acts on.
     */
    companion object {
        private const val HOUR_STROKE_WIDTH = 5f
        private const val MINUTE_STROKE_WIDTH = 3f
        private const val SECOND_TICK_STROKE_WIDTH = 2f
        private const val MSG_UPDATE_TIME = 0
    }


    /**
     * Shared by updateTimer and EngineHandler; updateTimer clears the queue before sending and the
     * handler sends only after handling one, so at most one tick is pending.
     */
    private val mUpdateTimeHandler: Handler = EngineHandler(this)
    private val mTimeZoneReceiver = EngineReceiver(2)

    /**
     * Reads the saved mode and files, prepares paints and bitmaps, then complications. Order
     * matters: shortCut is used later by onApplyWindowInsets and onDraw, mComplicationBitmap is
     * decoded before analogWatchFaceData may replace it, and the loaders set mtimecolor and
     * fontTimePath before initializeComplicationsForData styles the drawables.
     */
    override fun onCreate(holder: SurfaceHolder) {
        super.onCreate(holder)

        setWatchFaceStyle(WatchFaceStyle.Builder(watchFace).setAcceptsTapEvents(true).build())

        mCalendar = Calendar.getInstance();

        // The receiver listens for "<package>.BG_CHANGE" through LocalBroadcastManager, so only
        // broadcasts sent inside this app's process reach it.
        if (!mRegisteredAnimationReceiver) {
            mRegisteredAnimationReceiver = true
            val filter = IntentFilter(watchFace.packageName + ".BG_CHANGE")
            val lbm = LocalBroadcastManager.getInstance(watchFace)
            lbm.registerReceiver(mAnimationReceiver, filter)
        }

        shortCut = WaterfallAppShortCut(watchFace)

        // All settings, stored file paths and the layout JSON live in one private preferences file
        // named after the app name string.
        sharedPreferences =
            watchFace.getSharedPreferences(watchFace.resources.getString(R.string.app_name), Context.MODE_PRIVATE)

        sharedPreferences!!.edit()

        mOverlayBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.shortcut_overlay)
        mComplicationBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.waterfall_complication)

        shortcutPaint .apply {
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(watchFace, R.font.shortcut)
            textSize = 15f
        }

        // Both default to true when the key is missing, so with no saved settings the face is
        // digital and uses 24-hour time.
        isDigital = sharedPreferences!!.getBoolean("watch_type_digital", true)
        watchFace.is24Hour = sharedPreferences!!.getBoolean("is24Hour", true)


        // Both ambient backgrounds are loaded unscaled here; onDraw scales the one in use to the
        // canvas size.
        mAmbientBackgroundBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_bg_digital)
        mAmbientBackgroundBitmap_analog = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_bg_analog)


        // Ambient digital time uses its own fixed size, color and font, independent of the JSON
        // layout.
        mAmbientTimeTextPaint.color = Color.parseColor("#c0bbbb")
        mAmbientTimeTextPaint.textSize = 90f
        mAmbientTimeTextPaint.typeface = ResourcesCompat.getFont(watchFace, R.font.ambient_ttf)

        mBackgroundPaint = Paint().apply {
            color = Color.BLACK
        }
        mWatchHandColor = Color.WHITE

        mHourPaint = Paint().apply {
            color = mWatchHandColor
            strokeWidth = HOUR_STROKE_WIDTH
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            isFilterBitmap = true
        }
        mMinutePaint = Paint().apply {
            color = mWatchHandColor
            strokeWidth = MINUTE_STROKE_WIDTH
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            isFilterBitmap = true
        }
        mSecondPaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = SECOND_TICK_STROKE_WIDTH
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            isFilterBitmap = true
        }

        mWatchTextColor = Color.WHITE

        setTimeAndDate()

        // Exactly one loader runs, chosen by isDigital; isDigital is read only here, so a newly
        // saved mode takes effect when an engine is created again.
        if (!isDigital)
            analogWatchFaceData()
        else {
            digitalWatchFaceData()
        }

        initializeComplicationsForData()
    }



    /**
     * Stops the redraw loop and unregisters the local receiver; the time zone receiver is
     * unregistered in onVisibilityChanged instead.
     */
    override fun onDestroy() {
        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
        if (mRegisteredAnimationReceiver) {
            mRegisteredAnimationReceiver = false
            val lbm = LocalBroadcastManager.getInstance(watchFace);
            lbm.unregisterReceiver(mAnimationReceiver);
        }
        super.onDestroy()
    }

    /**
     * Drops any queued tick and starts a new one at once only when visible and interactive; hidden
     * or ambient, no tick stays queued.
     */
    private fun updateTimer() {
        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
        if (isVisible && !mAmbient) {
            mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME)
        }
    }


    /**
     * Draws one frame. While watchFace.isInProcess it plays the movie and skips everything else;
     * otherwise it draws the ambient or interactive background and, only when interactive,
     * complications, time or hands, and shortcut labels.
     */
    override fun onDraw(canvas: Canvas, bounds: Rect) {

        val now = System.currentTimeMillis()
        // The shared calendar is set to the current time each frame; its time zone is kept current
        // by the receiver and onVisibilityChanged.
        mCalendar.timeInMillis = now
        if(watchFace.isInProcess) {

            canvas.drawColor(Color.BLACK)
            var relativeTime = SystemClock.uptimeMillis()
            // A movieStart of 0 means not started; the first frame records its uptime, so playback
            // begins at movie time 0.
            if(watchFace.movieStart ==0L) {
                watchFace.movieStart = relativeTime
            }

            var dur = watchFace.movie!!.duration()
            // Elapsed time wraps by the duration to loop the movie: start 10000, now 12500 and
            // duration 2000 give position 500 ms.
            var relTime = ((relativeTime - watchFace.movieStart) % dur).toInt()
            watchFace.movie?.setTime(relTime)



            canvas.save()
            // Each axis is scaled on its own to fill the canvas, so the movie's aspect ratio may
            // change.
            var scaleX = canvas.width.toFloat()/watchFace.movie!!.width()
            var scaleY = canvas.height.toFloat()/watchFace.movie!!.height()

            canvas.scale(scaleX,scaleY)
            watchFace.movie!!.draw(canvas,0f,0f)

            canvas.restore()

            // Requests the next frame at once, so the movie keeps playing for as long as
            // isInProcess stays true.
            invalidate()
        }else {
            if (mAmbient) {
                if (!isDigital) {

                    // Stores the result of rescaling to the canvas size, so later frames start
                    // from a bitmap already at that size.
                    mAmbientBackgroundBitmap_analog = Bitmap.createScaledBitmap(
                        mAmbientBackgroundBitmap_analog,
                        canvas.width,
                        canvas.height,
                        false
                    )


                    canvas.drawBitmap(mAmbientBackgroundBitmap_analog, 0.0F, 0.0F, Paint())

                    val minutes = mCalendar.get(Calendar.MINUTE).toFloat()
                    // 6° per minute; the hour hand adds half a degree per minute: at 3:30 the
                    // minute angle is 180° and the hour angle 3*30+15 = 105°. Calendar.HOUR runs 0
                    // to 11.
                    val minutesRotation = minutes * 6f

                    val hourHandOffset = mCalendar.get(Calendar.MINUTE) / 2f
                    val hoursRotation = (mCalendar.get(Calendar.HOUR) * 30 + hourHandOffset)

                    canvas.save()

                    canvas.rotate(minutesRotation, mCenterX, mCenterY)
                    // Centers the bitmap horizontally and lifts it so its pivot sits at the screen
                    // center: top = height/2 − (bitmap height − offset), e.g. 200 − (200 − 20) =
                    // 20 for a 200 px hand on a 400 px screen.
                    canvas.drawBitmap(
                        mAmbientMinuteBitmap,
                        (width / 2).toFloat() - mAmbientMinuteBitmap.width / 2,
                        (height / 2 - (mAmbientMinuteBitmap.height - minuteAmbientOffSet)).toFloat(),
                        mMinutePaint
                    )
                    // Canvas rotations add up, so rotating by the difference leaves a total of
                    // hoursRotation for the hour bitmap.
                    canvas.rotate(hoursRotation - minutesRotation, mCenterX, mCenterY)


                    canvas.drawBitmap(
                        mAmbientHourBitmap, (width / 2).toFloat() - mAmbientHourBitmap.width / 2,
                        (height / 2 - (mAmbientHourBitmap.height - hourAmbientOffSet)).toFloat(), mHourPaint
                    )

                    canvas.restore()

                } else {
                    mAmbientBackgroundBitmap = Bitmap.createScaledBitmap(
                        mAmbientBackgroundBitmap,
                        canvas.width,
                        canvas.height,
                        false
                    )

                    canvas.drawBitmap(mAmbientBackgroundBitmap, 0.0F, 0.0F, Paint())

                    var sdf: DateFormat
                    // "hh" gives 12-hour time with a leading zero and "HH" 24-hour time; the
                    // default locale decides the digits.
                    if (!watchFace.is24Hour) {
                        sdf = SimpleDateFormat("hh:mm", Locale.getDefault())
                    } else {
                        sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    }

                    val formatText = sdf.format(mCalendar.getTime())

                    val maxTime = Rect(0, 0, canvas.width, canvas.height)
                    val timeBounds = RectF(maxTime)

                    // timeBounds is reused as a size: right becomes the text width and bottom the
                    // height from ascent to descent, then left and top are shifted to center that
                    // box on the canvas.
                    timeBounds.right = mAmbientTimeTextPaint.measureText(
                        formatText,
                        0,
                        formatText.length
                    )

                    timeBounds.bottom = mAmbientTimeTextPaint.descent() - mAmbientTimeTextPaint.ascent()

                    // Example: canvas 400×400, text 200 wide and 100 high, ascent −80: left 100,
                    // top 150, and the baseline at 150+80 = 230.
                    timeBounds.left += (maxTime.width() - timeBounds.right) / 2.0f
                    timeBounds.top += (maxTime.height() - timeBounds.bottom) / 2.0f

                    // Draw text to center.
                    canvas.drawText(
                        formatText, timeBounds.left,
                        timeBounds.top - mAmbientTimeTextPaint.ascent(), mAmbientTimeTextPaint
                    )
                }
            } else {
                // The interactive background is drawn at the origin at its scaled size; in ambient
                // mode it is not drawn.
                canvas.drawBitmap(mBackgroundBitmap, 0.0F, 0.0F, mBackgroundPaint)
            }

            if(!mAmbient) {
                // Complications show only while the saved toggle is on, and never in ambient mode.
                if (sharedPreferences!!.getBoolean("toggle_button_complication_status", false)) {

                    for (complicationId in WaterfallWatchFace.COMPLICATION_IDS) {
                        // The lookup relies on initializeComplicationsForData having filled the
                        // array for every id.
                        val complicationDrawable: ComplicationDrawable = mComplicationDrawableSparseArray!!.get(complicationId)


                        if (complicationId == WaterfallWatchFace.COMPLICATION_IDS[2]) {

                            var value = sharedPreferences!!.getInt("c_position", 3)


                        } else if (complicationId == WaterfallWatchFace.COMPLICATION_IDS[0]) {

                            // A saved position of 0 turns a slot off; in analog mode an enabled
                            // left or right slot gets its backdrop at the rectangle from
                            // drawComplicationsBGView.
                            var value = sharedPreferences!!.getInt("l_position", 1)
                            if (value > 0) {
                                if(!isDigital)canvas.drawBitmap(mComplicationBitmap!!,rectLeft!!.left.toFloat(),rectLeft!!.top.toFloat(),null)
                            }


                        } else if (complicationId == WaterfallWatchFace.COMPLICATION_IDS[1]) {

                            var value = sharedPreferences!!.getInt("r_position", 2)
                            if (value > 0) {
                                if(!isDigital)canvas.drawBitmap(mComplicationBitmap!!,rectRight!!.left.toFloat(),rectRight!!.top.toFloat(),null)
                            }

                        }
                        // Every drawable is drawn; a slot turned off has empty bounds from
                        // drawComplicationsBGView.
                        complicationDrawable.draw(canvas, now)
                    }

                }
                if (!isDigital) {
                    // Milliseconds are included so the second hand moves smoothly: 15.5 s gives
                    // 93°.
                    val seconds =
                        mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f
                    val secondsRotation = seconds * 6f

                    val minutesRotation = mCalendar.get(Calendar.MINUTE) * 6f

                    val hourHandOffset = mCalendar.get(Calendar.MINUTE) / 2f
                    val hoursRotation = (mCalendar.get(Calendar.HOUR) * 30 + hourHandOffset)

                    canvas.save()

                    // Same stacked rotation as in ambient: hours, then by the difference to
                    // minutes, then to seconds, inside one save and restore.
                    canvas.rotate(hoursRotation, mCenterX, mCenterY)

                    canvas.drawBitmap(
                        mHourBitmap,
                        (width / 2).toFloat() - mHourBitmap.width / 2,
                        (height / 2 - (mHourBitmap.height - hourOffSet)).toFloat(), mHourPaint
                    )

                    canvas.rotate(minutesRotation - hoursRotation, mCenterX, mCenterY)
                    canvas.drawBitmap(
                        mMinuteBitmap,
                        (width / 2).toFloat() - mMinuteBitmap.width / 2,
                        (height / 2 - (mMinuteBitmap.height - minuteOffSet)).toFloat(), mMinutePaint
                    )

                    if (!mAmbient) {
                        canvas.rotate(secondsRotation - minutesRotation, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mSecondBitmap,
                            (width / 2).toFloat() - mSecondBitmap.width / 2,
                            (height / 2 - (mSecondBitmap.height - secondOffSet)).toFloat(), mSecondPaint
                        )
                    }

                    canvas.restore()
                } else {
                    // Text anchors from the layout JSON in 1024ths of the canvas: x1 303 on a 400
                    // px canvas gives 400*303/1024 ≈ 118.4.
                    val hour_t_x = (canvas.width * watchFace.x1 / 1024)
                    val hour_t_y = (canvas.height * watchFace.y1 / 1024)

                    val date_t_x = (canvas.width * watchFace.x3 / 1024)
                    val date_t_y = (canvas.height * watchFace.y3 / 1024)

                    val min_t_x = (canvas.width * watchFace.x2 / 1024)
                    val min_t_y = (canvas.height * watchFace.y2 / 1024)

                    // Sizes are recomputed every frame from the canvas width, with the same
                    // formula dynamicLayoutInitialization uses with the surface width.
                    mTimeTextPaint.textSize = (canvas.width * timeFontSize / 1024).toFloat()
                    mDateTextPaint.textSize = (canvas.width * dateFontSize / 1024).toFloat()



                    val formatText :String

                    // isBottom picks the layout: false draws hour and minute as separate layouts
                    // at (x1,y1) and (x2,y2); true draws one "hh:mm" string at (x1,y1).
                    if(!watchFace.isBottom) {
                        if (!watchFace.is24Hour) {
                            formatText = SimpleDateFormat("hh", Locale.getDefault()).format(mCalendar.getTime())
                        } else {
                            formatText = SimpleDateFormat("HH", Locale.getDefault()).format(mCalendar.getTime())
                        }


                        val hPaint = Paint()
                        hPaint.color = Color.TRANSPARENT

                        // The box has the size of the "00" sample, so the real text stays centered
                        // on one point: box left 118 and width 70 give center 153, and text 66
                        // wide is drawn from x 120.
                        val rect = Rect(
                            hour_t_x.toInt(),
                            hour_t_y.toInt(),
                            hour_t_x.toInt() + dynamic_hour_width,
                            hour_t_y.toInt() + dynamic_hour_height
                        )
                        canvas.drawRect(rect, hPaint)

                        // A fresh layout with the current text is built each frame, as wide as its
                        // measured text so it stays on one line.
                        dynamicLayout_hour  = DynamicLayout(
                            formatText, mTimeTextPaint, mTimeTextPaint.measureText(formatText).toInt(), Layout.Alignment.ALIGN_NORMAL,0f,0f,false)
                        val x = rect.centerX() - dynamicLayout_hour.width/2
                        canvas.save()
                        // A layout draws from its top-left corner, so the canvas is moved to the
                        // text origin and restored afterwards.
                        canvas.translate(x.toFloat(), hour_t_y)
                        dynamicLayout_hour.draw(canvas)
                        canvas.restore()
                    }
                    else {
                        if (!watchFace.is24Hour) {
                            formatText = SimpleDateFormat("hh:mm", Locale.getDefault()).format(mCalendar.getTime())
                        } else {
                            formatText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(mCalendar.getTime())
                        }


                        val hPaint = Paint()
                        hPaint.color = Color.TRANSPARENT

                        val rect = Rect(
                            hour_t_x.toInt(),
                            hour_t_y.toInt(),
                            hour_t_x.toInt() + dynamic_bottom_width,
                            hour_t_y.toInt() + dynamic_bottom_height
                        )
                        canvas.drawRect(rect, hPaint)

                        dynamicLayout_bottom = DynamicLayout(
                            formatText, mTimeTextPaint, mTimeTextPaint.measureText(formatText).toInt(), Layout.Alignment.ALIGN_NORMAL,0f,0f,false)
                        val x = rect.centerX() - dynamicLayout_bottom.width/2
                        canvas.save()
                        canvas.translate(x.toFloat(), hour_t_y)
                        dynamicLayout_bottom.draw(canvas)
                        canvas.restore()
                    }

                    if(!watchFace.isBottom) {
                        val formatText_min = SimpleDateFormat("mm", Locale.getDefault()).format(mCalendar.getTime())
                        val  hPaint = Paint()
                        hPaint.color = Color.TRANSPARENT

                        val rect = Rect(
                            min_t_x.toInt(),
                            min_t_y.toInt(),
                            min_t_x.toInt() + dynamic_min_width,
                            min_t_y.toInt() + dynamic_min_height
                        )
                        canvas.drawRect(rect, hPaint)

                        dynamicLayout_min = DynamicLayout(
                            formatText_min, mTimeTextPaint, mTimeTextPaint.measureText(formatText_min).toInt(), Layout.Alignment.ALIGN_NORMAL,0f,0f,false)

                        val x = rect.centerX() - dynamicLayout_min.width/2

                        canvas.save()
                        canvas.translate(x.toFloat(), min_t_y)
                        dynamicLayout_min.draw(canvas)
                        canvas.restore()
                    }


                    // Short weekday and month names follow the default locale; the date is drawn
                    // from (x3,y3) without a centering box.
                    val formatText_date = SimpleDateFormat("EE,MMM dd", Locale.getDefault()).format(mCalendar.getTime())

                    dynamicLayout_date  = DynamicLayout(formatText_date, mDateTextPaint,mDateTextPaint.measureText(formatText_date).toInt(), Layout.Alignment.ALIGN_NORMAL,0f,0f,false)
                    canvas.save()
                    canvas.translate(date_t_x, date_t_y)
                    dynamicLayout_date.draw(canvas)
                    canvas.restore()
                }
                // Shortcut labels are drawn only while the shortcut toggle is on and the watch is
                // interactive, on top of the full-size overlay bitmap.
                if (sharedPreferences!!.getBoolean("toggle_button_status", false)&&!mAmbient) {
                    canvas.drawBitmap(mOverlayBitmap, 0f, 0f, null)


                    val path_top_left: Path
                    val path_top_right: Path
                    val path_bottom_left: Path
                    val path_bottom_right: Path
                    var temp_arc_width:Float
                    var temp_arc_width_bottom:Float
                    var x:Float

                    // Arc insets from the edges: on round screens 32*scale+10 for the top arcs and
                    // 18*scale+5 for the bottom ones, e.g. 22.8 and 12.2 at scale 0.4; on square
                    // screens they are negative, so the oval reaches past the canvas.
                    temp_arc_width= 32* shortCut.mScale + 10
                    temp_arc_width_bottom= 18* shortCut.mScale + 5
                    if(!shortCut.mIsRound) {
                        temp_arc_width= - 10 * shortCut.mScale
                        temp_arc_width_bottom= - 20 * shortCut.mScale
                    }

                    // The oval is square, spanning from the inset to the canvas width minus the
                    // inset on both axes.
                    x= canvas.width.toFloat()-temp_arc_width

                    path_top_left = Path()
                    // Angles run clockwise from 3 o'clock, so 210° to 240° lies at the upper left
                    // and 300° to 330° at the upper right.
                    path_top_left.addArc(RectF(temp_arc_width, temp_arc_width, x,x), 210f, 30f)

                    path_top_right = Path()
                    path_top_right.addArc(RectF(temp_arc_width, temp_arc_width, x,x), 300f, 30f)

                    x = canvas.width.toFloat()-temp_arc_width_bottom


                    path_bottom_left = Path()
                    // Drawn after a 180° canvas turn so the labels read upright along the bottom:
                    // 330° back to 300° lands at 150° to 120°, the lower left, and 240° back to
                    // 210° lands at 60° to 30°, the lower right.
                    path_bottom_left.addArc(RectF(temp_arc_width_bottom, temp_arc_width_bottom, x,x), -30f, -30f)

                    path_bottom_right = Path()
                    path_bottom_right.addArc(RectF(temp_arc_width_bottom, temp_arc_width_bottom, x,x), -120f, -30f)


                    // A stored shortcut value of 0 means none. In digital mode with separate hour
                    // and minute layouts, is_left picks the top label: top-left when true,
                    // top-right when false; otherwise both show when set.
                    if (shortCut.topLeft > 0 && !(isDigital && !watchFace.isBottom && !isleft ) ){
                        val s =  WaterfallAppShortCut.getShortCutType(shortCut.topLeft)

                        canvas.drawTextOnPath(s,path_top_left,0f,0f,shortcutPaint)
                    }


                    if (shortCut.topRight > 0 && !(isDigital && !watchFace.isBottom && isleft)) {
                        val s =  WaterfallAppShortCut.getShortCutType(shortCut.topRight)
                        canvas.drawTextOnPath(s,path_top_right,0f,0f,shortcutPaint)

                    }

                    canvas.save()
                    canvas.rotate(180f,canvas.width / 2f,canvas.height / 2f)
                    // The bottom-right label appears only in analog mode; bottom-left appears in
                    // analog mode, and in digital mode only with separate layouts and is_left
                    // true.
                    if (shortCut.bottomRight > 0            && !isDigital) {
                        val s =   WaterfallAppShortCut.getShortCutType(shortCut.bottomRight)
                        canvas.drawTextOnPath(s,path_bottom_right,0f,0f,shortcutPaint)

                    }

                    if (shortCut.bottomLeft > 0 && !(isDigital && (watchFace.isBottom || !isleft))  ) {
                        val s =  WaterfallAppShortCut.getShortCutType(shortCut.bottomLeft)
                        canvas.drawTextOnPath(s,path_bottom_left,0f,0f,shortcutPaint)

                    }

                    // Undoes the 180° turn for later drawing.
                    canvas.restore()


                }

            }
        }


    }

    /**
     * Sets the backdrop size, rectLeft, rectRight and drawable bounds for the current mode, giving
     * empty bounds to any slot whose saved position is 0. Digital with separate layouts uses only
     * the right slot, centered on the hour box; digital bottom mode puts two slots at the sides of
     * the time row; analog puts two slots side by side near the bottom.
     */
    fun drawComplicationsBGView() {

        if(isDigital && !watchFace.isBottom){
            // Square side width/3.5, e.g. 400/3.5 → 114 px; the target size depends only on width,
            // so repeated calls keep the same size.
            mComplicationBitmap = Bitmap.createScaledBitmap(mComplicationBitmap!!,(width/3.5).toInt(),(width/3.5).toInt(),false)


            // Example: width 400, x1 303, hour box 70 wide: left = 118.4 + 35 − 57 ≈ 96; top is
            // com_y1 in 1024ths of the height less the hour layout height divided by 1.2.
            val top =  height * watchFace.com_y1 /1024 -dynamicLayout_hour.height/1.2f
            val left = ((watchFace.x1*width/1024) + dynamicLayout_hour.width/2 -mComplicationBitmap!!.width/2)
            val right =  (mComplicationBitmap!!.width + left).toInt()
            val bottom = (mComplicationBitmap!!.height+top).toInt()

            rectRight = Rect(left.toInt(),top.toInt(),right,bottom)

             val  complicationDrawableCompl = Rect(left.toInt(),top.toInt(),right,bottom)



            var value = sharedPreferences!!.getInt("r_position", 2)
            val complicationDrawable = mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[1]]

             if (value > 0) {
                complicationDrawable.bounds = complicationDrawableCompl

            } else {
                 val rect = Rect(0,0,0,0)
                 complicationDrawable.bounds = rect
            }
            // The other two slots get empty bounds in this layout, whatever their saved positions.
            mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[0]].bounds = Rect(0,0,0,0)

            mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[2]].bounds = Rect(0,0,0,0)

        }
        else  {

            var  complicationDrawableCompl: Rect

            // Square side width/5, e.g. 80 px on a 400 px surface.
            mComplicationBitmap = Bitmap.createScaledBitmap(mComplicationBitmap!!,(width/5),(width/5),false)
            if(isDigital) {
                // Vertically centered on the joined time row: y1 in 1024ths of the height plus
                // half the layout height, minus half the backdrop. The left slot starts half a
                // backdrop from the left edge, x 40 to 120 on 400 px.
                val top = height * watchFace.y1 /1024+dynamicLayout_bottom.height/2-mComplicationBitmap!!.height/2
                val left = mComplicationBitmap!!.width/2
                val right =  mComplicationBitmap!!.width + left
                val bottom = (mComplicationBitmap!!.height+top).toInt()

                complicationDrawableCompl = Rect(left,top.toInt(),right,bottom)

                rectLeft = Rect(left,top.toInt(),right,bottom)
                var value = sharedPreferences!!.getInt("l_position", 1)
                val complicationDrawable = mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[0]]

                if (value > 0) {
                    complicationDrawable.bounds = complicationDrawableCompl

                } else {
                    val rect = Rect(0,0,0,0)
                    complicationDrawable.bounds = rect
                }


                val top2 = top
                // The right slot ends 0.4 of a backdrop short of the right edge: 400 − 80 − 32 =
                // 288 to 368.
                val left2 = (width -(mComplicationBitmap!!.width))-mComplicationBitmap!!.width/2.5f
                val right2 =  (left2+ mComplicationBitmap!!.width).toInt()
                val bottom2 = bottom

                 complicationDrawableCompl = Rect(left2.toInt(),top2.toInt(),right2,bottom2)

                rectRight = Rect(left2.toInt(),top2.toInt(),right2,bottom2)
                value = sharedPreferences!!.getInt("r_position", 2)
                val complicationDrawable2 = mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[1]]



                if (value > 0) {
                    complicationDrawable2.bounds = complicationDrawableCompl

                } else {
                    val rect = Rect(0,0,0,0)
                    complicationDrawable2.bounds = rect
                }

                mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[2]].bounds = Rect(0,0,0,0)

            }

            else {

                 // 20 dp in pixels; at density 1 with height 400 and side 80 the row top is 300,
                 // the left slot spans 117 to 197 (3 dp left of center), and the right slot starts
                 // 20 px after it, 217 to 297.
                 var s  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                    watchFace.resources.displayMetrics).toInt()

                val  top =  height.toFloat()-mComplicationBitmap!!.height-s
                val left = ((width/2) -mComplicationBitmap!!.width)- TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f,
                    watchFace.resources.displayMetrics).toInt()
                val right =  (left+ mComplicationBitmap!!.width).toInt()
                val bottom = (top+mComplicationBitmap!!.height).toInt()

                complicationDrawableCompl = Rect(left.toInt(),top.toInt(),right,bottom)

                rectLeft  = Rect(left.toInt(),top.toInt(),right,bottom)
                // Here a missing position key counts as 0, so the slot stays empty until a
                // position is saved, while initializeComplicationsForData uses defaults 1 and 2.
                var value = sharedPreferences!!.getInt("l_position", 0)
                val complicationDrawable = mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[0]]

                if (value > 0) {
                    complicationDrawable.bounds = complicationDrawableCompl

                } else {
                    val rect = Rect(0,0,0,0)
                    complicationDrawable.bounds = rect
                }

                 s = right +20
                val left2  = s + mComplicationBitmap!!.width
                val top2 = top
                val bottom2 = bottom

                complicationDrawableCompl = Rect(s,top2.toInt(),left2,bottom2)


                rectRight = Rect(s,top2.toInt(),left2,bottom2)

                 value = sharedPreferences!!.getInt("r_position", 0)
                val complicationDrawable2 = mComplicationDrawableSparseArray!![WaterfallWatchFace.COMPLICATION_IDS[1]]
                if (value > 0) {
                    complicationDrawable2.bounds = complicationDrawableCompl
                } else {
                    val rect = Rect(0,0,0,0)
                    complicationDrawable2.bounds = rect
                }

            }

        }

    }

    /**
     * Stores the size, then rescales the bitmaps from it before the text layouts and complication
     * bounds, which depend on the scaled sizes.
     */
    override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        super.onSurfaceChanged(holder, format, width, height)
        this.width = width
        this.height = height

        // The overlay is scaled to the surface width with its aspect ratio kept.
        var scale_o = (width.toFloat()) / (mOverlayBitmap.width).toFloat()
        mOverlayBitmap = Bitmap.createScaledBitmap(
            mOverlayBitmap,
            (mOverlayBitmap.width * scale_o).toInt(),
            (mOverlayBitmap.height * scale_o).toInt(), true
        )

        // Ambient hands are decoded again on each call, so scaling always starts from the original
        // resources.
        mAmbientHourBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_hour)!!
        mAmbientMinuteBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_minute)!!


        // Hand pivot offsets are scaled together with the hand bitmaps
        val newHWidth = mAmbientHourBitmap.width * this.width / 1024
        val newHHeight = mAmbientHourBitmap.height * this.height / 1024
        // Computed before replacing the bitmap because it needs the original height: 20 source
        // pixels scaled by new over old height, e.g. 1024 px tall on a 400 px surface → 7 px.
        hourAmbientOffSet = newHHeight * 20 / mAmbientHourBitmap.height
        mAmbientHourBitmap = Bitmap.createScaledBitmap(mAmbientHourBitmap, newHWidth, newHHeight, true)

        val newMWidth = mAmbientMinuteBitmap.width * this.width / 1024
        val newMHeight = mAmbientMinuteBitmap.height * this.height / 1024
        minuteAmbientOffSet = newMHeight * 29 / mAmbientMinuteBitmap.height
        mAmbientMinuteBitmap = Bitmap.createScaledBitmap(mAmbientMinuteBitmap, newMWidth, newMHeight, true)




        // Same mode split as in onCreate, so it scales the bitmaps that loader set.
        if (!isDigital)
            scaleAnalogData()
        else {
            scaleDigitalData()
        }


        if (!mBurnInProtection && !mLowBitAmbient) {
            val width = mBackgroundBitmap.width
            val height = mBackgroundBitmap.height
            var grayBackgroundBitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
            )

        }

        // Comes after the scaling, since the layouts use width and drawComplicationsBGView reads
        // those layouts.
        dynamicLayoutInitialization()
        drawComplicationsBGView()


    }


    /**
     * The time zone receiver is registered only while visible; on becoming visible the calendar's
     * zone is refreshed in case it changed meanwhile, and updateTimer then starts or stops the
     * tick.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible) {

            if (!mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = true
                val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                watchFace.registerReceiver(mTimeZoneReceiver, filter)
            }

            // Update time zone in case it changed while we weren't visible.
            mCalendar.timeZone = TimeZone.getDefault()
            invalidate()
        } else {
            if (mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = false
                watchFace.unregisterReceiver(mTimeZoneReceiver)
            }

        }
        updateTimer()
    }

    /**
     * Entering ambient stops the tick and leaving restarts it; invalidate redraws in the new mode
     * at once.
     */
    override fun onAmbientModeChanged(inAmbientMode: Boolean) {
        super.onAmbientModeChanged(inAmbientMode)
        mAmbient = inAmbientMode
        updateTimer()
        invalidate()
    }

    /**
     * Stores the new data and hands it to the slot's drawable; the id needs to be one of
     * COMPLICATION_IDS, since only those have drawables.
     */
    override fun onComplicationDataUpdate(complicationId: Int, complicationData: ComplicationData?) {
        mActiveComplicationDataSparseArray!!.put(complicationId, complicationData)
        mComplicationDrawableSparseArray!!.get(complicationId).setComplicationData(complicationData)
        invalidate()
    }

    /**
     * Kind 1 handles the local background-change broadcast, and kind 2 handles time zone
     * changes.
     */
    private inner class EngineReceiver(val kind: Int) : BroadcastReceiver() {
        /**
         * As an inner class it reads and changes this engine's paints and calendar directly.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            when(kind){
                1->{
                    // Acts only while interactive and only when the extra "LastActive" equals
                    // "True": the shadow blur drops to 1 with a redraw, then after
                    // ANIMATION_EFFECTIVE_TIME rises to 3 with another, so afterwards the radius
                    // is 3 where digitalWatchFaceData set 2.
                    if (mBackgroundBitmap != null&&!mAmbient && intent?.extras?.getString("LastActive") == "True") {
                        mTimeTextPaint.setShadowLayer(1f, 5f, 4f, Color.parseColor(mshadowcolor))
                        mDateTextPaint.setShadowLayer(1f, 5f, 4f, Color.parseColor(mshadowcolor))
                        invalidate()
                        // Handler() takes the looper of the current thread; LocalBroadcastManager
                        // delivers on the main thread, so the delayed change runs there.
                        Handler().postDelayed({
                            mTimeTextPaint.setShadowLayer(3f, 5f, 4f, Color.parseColor(mshadowcolor))
                            mDateTextPaint.setShadowLayer(3f, 5f, 4f, Color.parseColor(mshadowcolor))
                            invalidate()
                        }, ANIMATION_EFFECTIVE_TIME)
                    }
                }

                2->{
                    // Later frames pick up the new default zone through the calendar.
                    mCalendar.timeZone = TimeZone.getDefault()
                    invalidate()
                }
            }
        }
    }


    /*
   * Extra complications to wathface
   * */
    private var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>? = null
    /**
     * Latest data per complication id, filled by onComplicationDataUpdate.
     */
    private var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>? = null


    /*
     * Initialize the Complications for the Engine
     * */
    private fun initializeComplicationsForData() {

        Log.d("wear", "initializeComplications()")

        // The retriever runs on a new cached thread pool; it and the component name are stored on
        // the service, where retrieveInitialComplicationsData reads them.
        val providerInfoRetriever = ProviderInfoRetriever(watchFace.applicationContext, Executors.newCachedThreadPool())
        watchFace.mProviderInfoRetriever = providerInfoRetriever
        providerInfoRetriever.init()

        watchFace.mWatchFaceComponentName = ComponentName(watchFace, WaterfallWatchFace::class.java)


        mActiveComplicationDataSparseArray = SparseArray(WaterfallWatchFace.COMPLICATION_IDS.size)


        // Creates a ComplicationDrawable for each complication location on the watch face.
        val leftComplicationDrawable = watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
        // Each slot gets its own drawable inflated from the same style resource.
        leftComplicationDrawable.setContext(watchFace.applicationContext)

        val rightComplicationDrawable = watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
        rightComplicationDrawable.setContext(watchFace.applicationContext)

        val carComplicationDrawable = watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
        carComplicationDrawable.setContext(watchFace.applicationContext)


        // Adds new complications to a SparseArray to simplify setting styles and ambient
        // properties for all complications, i.e., iterate over them all.
        mComplicationDrawableSparseArray = SparseArray(WaterfallWatchFace.COMPLICATION_IDS.size)


        mComplicationDrawableSparseArray!!.put(WaterfallWatchFace.COMPLICATION_IDS[0], leftComplicationDrawable)
        mComplicationDrawableSparseArray!!.put(WaterfallWatchFace.COMPLICATION_IDS[1], rightComplicationDrawable)
        mComplicationDrawableSparseArray!!.put(WaterfallWatchFace.COMPLICATION_IDS[2], carComplicationDrawable)


        // The styles use fontTimePath and mtimecolor, so this runs after the loader in onCreate
        // and after the array is filled above.
        setComplicationsFontActiveAmbientStyles()


        // Positions are stored 1-based with 0 meaning off, so position 1 picks
        // COMPLICATION_VALUES[0]; the defaults 1, 2 and 3 give each slot a different default
        // provider.
        var l_position = sharedPreferences!!.getInt("l_position", 1)
        var r_position = sharedPreferences!!.getInt("r_position", 2)
        var c_position = sharedPreferences!!.getInt("c_position", 3)

        if (l_position > 0) setDefaultSystemComplicationProvider(
            WaterfallWatchFace.COMPLICATION_IDS[0],
            watchFace.COMPLICATION_VALUES[l_position - 1]
        )
        if (r_position > 0) setDefaultSystemComplicationProvider(
            WaterfallWatchFace.COMPLICATION_IDS[1],
            watchFace.COMPLICATION_VALUES[r_position - 1]
        )
        if (c_position > 0) setDefaultSystemComplicationProvider(
            WaterfallWatchFace.COMPLICATION_IDS[2],
            watchFace.COMPLICATION_VALUES[c_position - 1]
        )


        /* Init the compliction */
        setActiveComplications(*WaterfallWatchFace.COMPLICATION_IDS)
        // Every id is made active regardless, but provider info is requested only when at least
        // one slot is on.
        if (l_position > 0 || r_position > 0 || c_position > 0) {
            retrieveInitialComplicationsData()
        }

    }


    /**
     * Reads the analog settings and picks the bitmaps. Stored entries "0" to size−1 hold file
     * paths, sorted by keyword; a later entry of the same kind overwrites an earlier one. Every
     * key below size needs to exist, since a missing one fails the non-null assertion.
     */
    fun analogWatchFaceData() {

        var viewId=0

        var value = sharedPreferences!!.getInt("size", 0)


        offSetHourHeight = sharedPreferences!!.getInt("share_hour_offset", 41)
        offSetMinuteHeight = sharedPreferences!!.getInt("share_minute_offset", 42)
        offSetSecondHeight = sharedPreferences!!.getInt("share_second_offset", 126)

        // The color falls back to "#fdce00" and is later used for complication text, titles, icons
        // and ranges.
        mtimecolor = sharedPreferences!!.getString("share_complicaion_color", "#fdce00")

        for (all in 0 until value step 1) {

            viewId = all
            val directory = sharedPreferences!!.getString(viewId.toString(), null)

            // Only the first keyword that matches counts, tested in the order bg, hour, minute,
            // second, complication, so a path containing both "bg" and "hour" is taken as the
            // background.
            if (directory!!.contains("bg")) {
                path = directory
            } else if (directory.contains("hour")) {
                hourPath = directory
            } else if (directory.contains("minute")) {
                minutePath = directory
            } else if (directory.contains("second")) {
                secondPath = directory
            } else if(directory.contains("complication")){

                mComplicationBitmap = BitmapFactory.decodeFile(directory)
            }
        }

        // Custom files are used only when all four are found; otherwise all four come from
        // resources, so custom and bundled images are never mixed. A complication image found
        // above is kept either way.
        if (path != null && hourPath != null && minutePath != null && secondPath != null) {

            mBackgroundBitmap = BitmapFactory.decodeFile(path)
            mHourBitmap = BitmapFactory.decodeFile(hourPath)
            mMinuteBitmap = BitmapFactory.decodeFile(minutePath)
            mSecondBitmap = BitmapFactory.decodeFile(secondPath)


        } else {
            mBackgroundBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.waterfall_bg)
            mHourBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.waterfall_hour)
            mMinuteBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.waterfall_minute)
            mSecondBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.waterfall_second)

        }

    }


    /*
     * Scales the background and hand bitmaps to the surface size and computes the hand offsets
     * */
    fun scaleAnalogData() {


        // The background is scaled to the surface width with its aspect kept: width 400 on a 1000
        // px image gives scale 0.4.
        scale = width.toFloat() / mBackgroundBitmap.getWidth().toFloat()


        mBackgroundBitmap = Bitmap.createScaledBitmap(
            mBackgroundBitmap,
            (mBackgroundBitmap.getWidth() * scale).toInt(),
            (mBackgroundBitmap.getHeight() * scale).toInt(), true
        )


        mCenterX = (width / 2f)
        mCenterY = (height / 2f)


        // Hands scale by width/1024 and height/1024 separately and the stored offset follows the
        // height: a 250 px hand, height 400 and offset 41 give height 97 and offset 41*97/250 =
        // 15.
        val newHWidth = mHourBitmap.width * this.width / 1024
        val newHHeight = mHourBitmap.height * this.height / 1024
        hourOffSet = offSetHourHeight * newHHeight / mHourBitmap.height
        mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap, newHWidth, newHHeight, true)


        val newMWidth = mMinuteBitmap.width * this.width / 1024
        val newMHeight = mMinuteBitmap.height * this.height / 1024
        minuteOffSet = offSetMinuteHeight * newMHeight / mMinuteBitmap.height
        mMinuteBitmap = Bitmap.createScaledBitmap(mMinuteBitmap, newMWidth, newMHeight, true)


        val newSWidth = mSecondBitmap.width * this.width / 1024
        val newSHeight = mSecondBitmap.height * this.height / 1024
        secondOffSet = offSetSecondHeight * newSHeight / mSecondBitmap.height
        mSecondBitmap = Bitmap.createScaledBitmap(mSecondBitmap, newSWidth, newSHeight, true)


    }


    /*
      * Initialize current active style of complications (ambient, active)
      * */
    private fun setComplicationsFontActiveAmbientStyles() {

        // Gives text, title, icon and range the same typeface and color for both active and
        // ambient, so every slot looks alike in both modes; each call creates a new Typeface.
        for (complicationId in WaterfallWatchFace.COMPLICATION_IDS) {
            val complicationDrawable = mComplicationDrawableSparseArray!!.get(complicationId)



            if (fontTimePath != null) {
                complicationDrawable.setTextTypefaceActive(Typeface.createFromFile(fontTimePath!!))
                complicationDrawable.setTitleTypefaceActive(Typeface.createFromFile(fontTimePath!!))

                complicationDrawable.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath!!))
                complicationDrawable.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath!!))

            } else {
                complicationDrawable.setTextTypefaceActive(
                    Typeface.createFromAsset(
                        watchFace.getAssets(),
                        "shortcut_font.ttf"
                    )
                )
                complicationDrawable.setTitleTypefaceActive(
                    Typeface.createFromAsset(watchFace.getAssets(), "shortcut_font.ttf")
                )
                complicationDrawable.setTextTypefaceAmbient(
                    Typeface.createFromAsset(watchFace.getAssets(), "shortcut_font.ttf")
                )
                complicationDrawable.setTitleTypefaceAmbient(
                    Typeface.createFromAsset(watchFace.getAssets(), "shortcut_font.ttf")
                )

            }

            complicationDrawable.setTextColorActive(Color.parseColor(mtimecolor))
            complicationDrawable.setTitleColorActive(Color.parseColor(mtimecolor))
            complicationDrawable.setIconColorActive(Color.parseColor(mtimecolor))
            complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(mtimecolor))

            complicationDrawable.setTextColorAmbient(Color.parseColor(mtimecolor))
            complicationDrawable.setTitleColorAmbient(Color.parseColor(mtimecolor))
            complicationDrawable.setIconColorAmbient(Color.parseColor(mtimecolor))
            complicationDrawable.setRangedValuePrimaryColorAmbient(Color.parseColor(mtimecolor))
        }
    }


    /*
    * Requests the provider info of all complication slots
    * */
    fun retrieveInitialComplicationsData() {

        // Requests provider info for all three slots, and the callback only logs each id; it needs
        // the retriever and component name set in initializeComplicationsForData.
        watchFace.mProviderInfoRetriever!!.retrieveProviderInfo(
            object : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                override fun onProviderInfoReceived(
                    watchFaceComplicationId: Int,
                    complicationProviderInfo: ComplicationProviderInfo?
                ) {
                    Log.d("wear", "onComplicationProviderInfoReceived(): " + "Complication Id:" + watchFaceComplicationId)
                }
            },
            watchFace.mWatchFaceComponentName,
            *WaterfallWatchFace.COMPLICATION_IDS
        )
    }

    /**
     * Reads the digital settings: stored entries give a background ("bg") and font
     * ("waterfall_myttf") path, and a JSON string gives text sizes, anchors, colors and layout
     * flags, with a built-in default when the key is missing. Each value is read as text and
     * converted, so a stored JSON lacking any of these keys makes json.get throw.
     */
    fun digitalWatchFaceData() {


        var viewId = 0
        val value = sharedPreferences!!.getInt("size", 0)

        for (all in 0 until value step 1) {

            viewId = all
            val directory = sharedPreferences!!.getString(viewId.toString(), null)

            if (directory!!.contains("bg")) {
                path = directory
            }

            // Unlike the analog loader both tests run, so one path could set both background and
            // font.
            if (directory.contains("waterfall_myttf")) {
                fontTimePath = directory
            }

        }
        val  j = sharedPreferences!!.getString(
            "jsonString",
            "{\n" +
                    "    \"time\": \"170\",\n" +
                    "\t\"date\": \"54\",\n" +
                    "\t\"x1\": \"303\",\n" +
                    "\t\"y1\": \"637\",\n" +
                    "\t\"x2\": \"0\",\n" +
                    "\t\"y2\": \"0\",\n" +
                    "\t\"x3\": \"367\",\n" +
                    "\t\"y3\": \"833\",\n" +
                    "\t\"com_y1\": \"0\",\n" +
                    "\t\"color\": \"#42CFFB\",\n" +
                    "\t\"shadow_color\": \"#99000000\",\n" +
                    "\t\"is_bottom\": \"true\",\n" +
                    "\t\"is_left\": \"false\"\n" +
                    "}"
        )
        var json = JSONObject(j!!)

        // Anchors are in 1024ths of the canvas and stored on the service, where onDraw and
        // drawComplicationsBGView read them.
        watchFace.x1 = json.get("x1").toString().toFloat()
        watchFace.y1 = json.get("y1").toString().toFloat()
        watchFace.x2 = json.get("x2").toString().toFloat()
        watchFace.y2 = json.get("y2").toString().toFloat()
        watchFace.x3 = json.get("x3").toString().toFloat()
        watchFace.y3 = json.get("y3").toString().toFloat()

        timeFontSize = json.get("time").toString().toInt()
        dateFontSize = json.get("date").toString().toInt()

        mtimecolor = json.get("color").toString()
        mshadowcolor = json.get("shadow_color").toString()
        // toBoolean gives true only for "true" in any letter case; any other text gives false.
        watchFace.isBottom  = json.get("is_bottom").toString().toBoolean()
        watchFace.com_y1  = json.get("com_y1").toString().toFloat()

        mWatchTextColor = Color.parseColor(mtimecolor)
        isleft = json.get("is_left").toString().toBoolean()

        val timeColor: String?
        if (path != null && fontTimePath != null) {

            // Custom background and font are used only together, and the date paint gets the same
            // font as the time.
            mBackgroundBitmap = BitmapFactory.decodeFile(path)

            mTimeTextPaint.setTypeface(Typeface.createFromFile(fontTimePath!!))

            mDateTextPaint.setTypeface(Typeface.createFromFile(fontTimePath!!))

            mTimeTextPaint.setColor(Color.parseColor(mtimecolor))
            timeColor = mtimecolor


        }
        else {
            mBackgroundBitmap = BitmapFactory.decodeResource(
                watchFace.resources,
                R.drawable.waterfall_bg
            )


            val font = ResourcesCompat.getFont(watchFace, R.font.waterfall_myttf)
            mTimeTextPaint.setTypeface(font)
            mDateTextPaint.setTypeface(font)

            timeColor = default_time_color
            mTimeTextPaint.setColor(Color.parseColor(timeColor))


        }
        // The date color matches the time color in both branches; both shadows use radius 2 and
        // offset (5, 4).
        mDateTextPaint.setColor(Color.parseColor(timeColor))
        mTimeTextPaint.setShadowLayer(2F,5F,4F, Color.parseColor(mshadowcolor))
        mDateTextPaint.setShadowLayer(2F,5F,4F, Color.parseColor(mshadowcolor))



    }

    /**
     * Sets the pivot and scales the background the same way as scaleAnalogData; digital mode has
     * no hand bitmaps to scale.
     */
    fun scaleDigitalData() {

        mCenterX = (width / 2f)
        mCenterY = (height / 2f)


        scale = width.toFloat() / mBackgroundBitmap.getWidth().toFloat()


        mBackgroundBitmap = Bitmap.createScaledBitmap(
            mBackgroundBitmap,
            (mBackgroundBitmap.getWidth() * scale).toInt(),
            (mBackgroundBitmap.getHeight() * scale).toInt(), true
        )

    }


    fun setTimeAndDate() {

        val t = System.currentTimeMillis()
        val date = Date(t)
        val pattern =
            SimpleDateFormat("dd MMM yyyy")
        pattern.format(date)

        (watchFace.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            .toString()

    }



    /**
     * Drives interactive redraws; it holds the engine only weakly, so a queued message does not
     * keep the engine reachable, and a message arriving after the engine is gone is dropped.
     */
    internal class EngineHandler(reference: WaterfallWatchFaceEngine) : Handler() {
        private val mWeakReference: WeakReference<WaterfallWatchFaceEngine> = WeakReference(reference)
        override fun handleMessage(msg: Message) {
            val engine = mWeakReference.get()
            if (engine != null) {
                when (msg.what) {
                    MSG_UPDATE_TIME -> {
                        engine.invalidate()

                        if (!engine.mAmbient) {
                            val timeMs = System.currentTimeMillis()
                            // Waits until the next multiple of the update rate so ticks line up
                            // with the clock: with a 1000 ms rate at 12,345 ms the delay is 655
                            // ms.
                            val delayMs = InteractiveModeConstant.INTERACTIVE_UPDATE_RATE_MS - timeMs % InteractiveModeConstant.INTERACTIVE_UPDATE_RATE_MS
                            engine.mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs)
                        }
                    }
                }
            }
        }

    }

}
