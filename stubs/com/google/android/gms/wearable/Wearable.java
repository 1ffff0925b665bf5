// Stand-in for Google Play services' Wearable entry point, and the one in-process data layer behind it:
// stored data items and their asset bytes (by digest), the connected nodes, the messages sent, and the
// listener services (their handlers) that receive each item put.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();

    // This device's node id, the host of the items it puts (wear://<node>/<path>).
    public static final String LOCAL_NODE_ID = "local";
    public static final int TYPE_CHANGED = 1;
    public static final int TARGET_NODE_NOT_CONNECTED = 4000;

    public static final class SentMessage {
        public final String nodeId;
        public final byte[] data;

        SentMessage(String nodeId, byte[] data) {
            this.nodeId = nodeId;
            this.data = data;
        }
    }

    private static final class ConnectedNode implements Node {
        private final String id;
        private final String displayName;

        ConnectedNode(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }

    public static final List<Node> nodes = new CopyOnWriteArrayList<>();
    public static final List<SentMessage> messages = new CopyOnWriteArrayList<>();
    static final List<zzn> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> assets = new ConcurrentHashMap<>();
    private static final Map<String, DataMap> items = new ConcurrentHashMap<>();

    private Wearable() {
    }

    public static Node connectNode(String id, String displayName) {
        Node node = new ConnectedNode(id, displayName);
        nodes.add(node);
        return node;
    }

    // Stores the item, its inline assets turned into digest references, and hands it to every live listener.
    static DataItem putItem(PutDataRequest request) {
        DataMap stored = new DataMap();
        for (Map.Entry<String, Object> entry : request.dataMap.zza.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Asset && ((Asset) value).zzc != null) {
                byte[] bytes = ((Asset) value).zzc;
                String digest = digest(bytes);
                assets.put(digest, bytes.clone());
                value = Asset.createFromRef(digest);
            }
            stored.zza.put(entry.getKey(), value);
        }
        String uri = "wear://" + LOCAL_NODE_ID + request.path;
        items.put(uri, stored);
        for (zzn listener : listeners) {
            listener.onDataChanged(new DataEventBuffer(changed(uri, stored)));
        }
        return new zzdk(changed(uri, stored), 0, 0);
    }

    private static DataHolder changed(String uri, DataMap dataMap) {
        Map<String, Object> row = new HashMap<>();
        row.put("path", uri);
        row.put("event_type", TYPE_CHANGED);
        row.put("data", dataMap);
        return new DataHolder(Collections.singletonList(row));
    }

    // The stored bytes of an asset, or null for an unknown digest.
    public static byte[] assetBytes(String digest) {
        return assets.get(digest);
    }

    public static List<Node> connectedNodes() {
        return new ArrayList<>(nodes);
    }

    // Sends (records) the message to a connected node and answers 0, or TARGET_NODE_NOT_CONNECTED.
    public static int sendMessage(String nodeId, byte[] data) {
        for (Node node : nodes) {
            if (node.getId().equals(nodeId)) {
                messages.add(new SentMessage(nodeId, data.clone()));
                return 0;
            }
        }
        return TARGET_NODE_NOT_CONNECTED;
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
