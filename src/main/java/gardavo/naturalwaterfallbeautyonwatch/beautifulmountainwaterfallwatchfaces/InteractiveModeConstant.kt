package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

// How long, in ms, the background-change shadow stays at radius 1 before going back to 3.
const val ANIMATION_EFFECTIVE_TIME: Long = 1000L

object InteractiveModeConstant {
    // Interactive mode redraws once a second.
    const val INTERACTIVE_UPDATE_RATE_MS: Long = 1000L
}
