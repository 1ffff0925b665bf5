package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

fun log(context: Context, tag: String, message: String) {
    Log.d(tag, message)
}

// Posted to the main looper: the sync service calls this from a plain thread.
fun toast(context: Context, message: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}
