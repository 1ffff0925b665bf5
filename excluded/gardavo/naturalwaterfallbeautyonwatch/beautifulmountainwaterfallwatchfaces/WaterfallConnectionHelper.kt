/*
 * Tracks which paired Wear nodes are connected and which of them advertise the watch app's
 * capability, and reports the result to the listener. verifyInstallation starts two requests: the
 * capability client asks for reachable nodes with Constants.CAPABILITY_WEAR_APP, and the node
 * client asks for connected nodes. Each completion callback stores its result in a shared field
 * and then calls verifyNodeAndUpdateUI. The callbacks can finish in either order, so
 * verifyNodeAndUpdateUI reports only a connection until both fields are set. listener is lateinit
 * and must be assigned before any callback fires.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class WaterfallConnectionHelper(public val context: Context) {

    // Begin Wear APIs stuff
    private var mGoogleApiClient: zabe? = null

    /**
     * Null until the connected-nodes request succeeds. An empty list means the request succeeded
     * and found no nodes, which verifyNodeAndUpdateUI treats differently from null.
     */
    private var allConnectedNodes: List<Node>? = null
    /**
     * Reachable nodes with the app's capability. This stays null until the capability request
     * succeeds, and stays null if it fails.
     */
    private var wearNodesWithApp: Set<Node>? = null

    /**
     * Handler() binds to the looper of the thread that builds this helper. Code 0 does nothing,
     * code 1 shows a toast, and any other code throws.
     */
    private val mResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        public override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            log(context, "common", "onReceiveResult: $resultCode")
            when (resultCode) {
                0 -> {
                }
                1 -> toast(
                    context,
                    "Play Store Request Failed. Wear device(s) may not support Play Store,  that is, the Wear device may be version 1.0."
                )
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

    /**
     * If either field is still null, or no node is connected, only isWearConnected is called. If
     * nodes are connected but none has the app, it reports false. Otherwise it collects the
     * connected nodes missing from the capability set and reports false if there are any, so {A,B}
     * with {A} reports false. If every node has the app, it returns without calling the listener,
     * so {A} with {A} sends nothing.
     */
    public fun verifyNodeAndUpdateUI() {
        log(context, "app", "verifyNodeAndUpdateUI")


        // Local copies let the null checks smart-cast, because the callbacks can reassign the var
        // fields.
        val wearDeviceConnected = allConnectedNodes
        val wearAppStatus = wearNodesWithApp
        if (wearAppStatus != null && wearDeviceConnected != null) {

            if (!wearDeviceConnected.isEmpty()) {
                if (wearAppStatus.isEmpty()) {
                    log(context, "app", "verifyNodeAndUpdateUI: Nodes with app empty")
                    listener.isWearAppInstalled(false)
                } else {
                    val nodesWithoutApp: MutableList<Node> = mutableListOf<Node>()
                    for (node in wearDeviceConnected) {
                        if (!wearAppStatus.contains(node)) {
                            nodesWithoutApp.add(node)
                        }
                    }
                    if (nodesWithoutApp.isEmpty()) {
                        return
                    }
                    val nodeNames = StringBuilder()
                    for (node in nodesWithoutApp) {
                        if (0 < nodeNames.length) {
                            nodeNames.append(", ")
                        }
                        nodeNames.append(node.displayName)
                    }
                    listener.isWearAppInstalled(false)
                }
            } else {
                log(context, "app", "verifyNodeAndUpdateUI: Connected nodes empty")
                listener.isWearConnected()
            }
        } else {
            log(
                context,
                "app",
                "verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app"
            )
            listener.isWearConnected()
        }
    }

    public lateinit var listener: WearableConnectionListener

    /**
     * The launched coroutines only start the Tasks. Results arrive later through the Task
     * completion listeners, after both coroutines have finished.
     */
    public fun verifyInstallation(scope: CoroutineScope) {
        scope.launch {
            launch  {
                val capabilityInfoTask =
                    com.google.android.gms.wearable.Wearable.getCapabilityClient(context)
                        .getCapability(Constants.CAPABILITY_WEAR_APP, CapabilityClient.FILTER_REACHABLE)
                // On failure this only logs, so wearNodesWithApp stays null and
                // verifyNodeAndUpdateUI keeps waiting.
                capabilityInfoTask.addOnCompleteListener { capabilityInfoTask ->
                    if (capabilityInfoTask.isSuccessful) {

                        log(context,"app", "Capability request succeeded.")
                        var capabilityInfo: CapabilityInfo = capabilityInfoTask.result
                        wearNodesWithApp = capabilityInfo.nodes
                        wearNodesWithApp!!.let {
                            log(context,"app","wearNodesWithApp:${it.size}")
                            if(it.isNotEmpty()) {
                                listener.isWearConnected()
                                listener.isWearAppInstalled(true)
                            } else {
                                // With no capability nodes, connected [A] reports connected and
                                // then not installed. Connected [] reports only connected. If
                                // connected nodes are not yet known, it reports not installed.
                                allConnectedNodes?.let {
                                    log(context,"app","allConnectedNodes:${it.size}")
                                    if (it.isEmpty()) {
                                        listener.isWearConnected()
                                    } else {
                                        listener.isWearConnected()
                                        listener.isWearAppInstalled(false)
                                    }
                                } ?: run {
                                    listener.isWearAppInstalled(false)
                                }

                            }
                        }
                        // This can contradict the report above. With capability {A} and connected
                        // {A,B}, it first reports installed true and then false here.
                        verifyNodeAndUpdateUI()
                    } else {
                        log(context,"app","Capability request failed to return any results.")
                    }
                }

            }

            launch {
                log(context,"app","findAllWearDevices")
                val nodeListTask =
                    com.google.android.gms.wearable.Wearable.getNodeClient(context).connectedNodes
                nodeListTask.addOnCompleteListener { nodeListTask ->
                    if (nodeListTask.isSuccessful) {
                        log(context,"app","ConnectedNodes request succeeded.")
                        val nodes = nodeListTask.result
                        allConnectedNodes = nodes
                        // isWearConnected fires once per node, so n nodes give n calls and an
                        // empty list gives none.
                        nodes?.forEach {

                            listener.isWearConnected()
                            log(context,"app","onComplete: allConnectedNodes ${it.displayName}")
                        }
                        verifyNodeAndUpdateUI()
                    } else {
                        log(context,"app","ConnectedNodes request failed to return any results.")

                    }
                }
            }
        }

    }


}
