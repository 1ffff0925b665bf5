/*
 * Pairs a WaterfallWatchFace with one of its Engine instances.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

public  class WaterfallWatchFaceEngineRetrieveInitialComplicationsData1(val watchFace: WaterfallWatchFace, val engine: WaterfallWatchFace.Engine)
