/*
 * Receives transactions on the IWearableCallbacks binder interface and routes each transaction
 * code to a typed value and, for some codes, a handler. dispatchTransaction builds the value for
 * the code from the incoming Parcel using that type's CREATOR, then either calls one of six
 * handler methods, throws, or returns false. The six handlers here all throw
 * UnsupportedOperationException, so a subclass must override each one whose code it expects;
 * otherwise the handled case fails inside the handler before the reply is written.
 */
package app.parcel;

import android.os.Parcel;

import binder.BinderStub;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.wearable.v_2;

public abstract class WearableCallbackStub extends BinderStub implements WearableCallbacks
  {
    /**
     * The descriptor string names the binder interface whose transactions this stub handles; the
     * second argument is passed to BinderStub unchanged.
     */
    public WearableCallbackStub() {
      super("com.google.android.gms.wearable.internal.IWearableCallbacks", 2);
    }

    // Reads the payload for the transaction code; codes without a handler throw after reading.
    @Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      // Codes 3, 7, 10, 11, 22 and 37 reach a handler and return true; 24, 25, 31, 32, 33 and any
      // code not listed, such as 21, return false; every other listed code builds its value and
      // then throws what ci0.j returns for data.
      switch(code) {
      case 2:
        ConnectionConfigData configData = (ConnectionConfigData)v_2.a(data, ConnectionConfigData.CREATOR);
        throw ci0.j(data);
      case 3:
        // Each handled case follows the same order: take the value with its CREATOR, call v_2.b on
        // data, call the handler, then writeNoException so the reply starts with the success
        // marker the calling side reads.
        final ResponseData response = (ResponseData)v_2.a(data, ResponseData.CREATOR);
        v_2.b(data);
        onDataChanged(response);
        reply.writeNoException();
        return true;
      case 4:
        QueryData query = (QueryData)v_2.a(data, QueryData.CREATOR);
        throw ci0.j(data);
      case 5:
        DataHolder holder = (DataHolder)v_2.a(data, DataHolder.CREATOR);
        throw ci0.j(data);
      case 6:
        ListData listData = (ListData)v_2.a(data, ListData.CREATOR);
        throw ci0.j(data);
      case 7:
        final IntPairData intPair = (IntPairData)v_2.a(data, IntPairData.CREATOR);
        v_2.b(data);
        onCapabilityChanged(intPair);
        reply.writeNoException();
        return true;
      case 8:
        FileData fileData = (FileData)v_2.a(data, FileData.CREATOR);
        throw ci0.j(data);
      case 9:
        AssetData assetData = (AssetData)v_2.a(data, AssetData.CREATOR);
        throw ci0.j(data);
      case 10:
        final NodeListData nodeList = (NodeListData)v_2.a(data, NodeListData.CREATOR);
        v_2.b(data);
        onConnectedNodes(nodeList);
        reply.writeNoException();
        return true;
      case 11:
        // onSyncDone takes no argument, so the Status built here is not passed on.
        Status status = (Status)v_2.a(data, Status.CREATOR);
        v_2.b(data);
        onSyncDone();
        reply.writeNoException();
        return true;
      case 12:
        LongListData longList = (LongListData)v_2.a(data, LongListData.CREATOR);
        throw ci0.j(data);
      case 13:
        ConnectionConfigArrayData configArray = (ConnectionConfigArrayData)v_2.a(data, ConnectionConfigArrayData.CREATOR);
        throw ci0.j(data);
      case 14:
        TaggedPayload taggedPayload = (TaggedPayload)v_2.a(data, TaggedPayload.CREATOR);
        throw ci0.j(data);
      case 15:
        ItemData item = (ItemData)v_2.a(data, ItemData.CREATOR);
        throw ci0.j(data);
      case 16:
        ItemData itemData = (ItemData)v_2.a(data, ItemData.CREATOR);
        throw ci0.j(data);
      case 17:
        NodeInfo nodeInfo = (NodeInfo)v_2.a(data, NodeInfo.CREATOR);
        throw ci0.j(data);
      case 18:
        FileDescriptorHolder descriptorHolder = (FileDescriptorHolder)v_2.a(data, FileDescriptorHolder.CREATOR);
        throw ci0.j(data);
      case 19:
        ChannelInfo channelInfo = (ChannelInfo)v_2.a(data, ChannelInfo.CREATOR);
        throw ci0.j(data);
      case 20:
        ChannelRequest channelRequest = (ChannelRequest)v_2.a(data, ChannelRequest.CREATOR);
        throw ci0.j(data);
      case 22:
        final ChannelEvent channelEvent = (ChannelEvent)v_2.a(data, ChannelEvent.CREATOR);
        v_2.b(data);
        onChannelEvent(channelEvent);
        reply.writeNoException();
        return true;
      case 23:
        ChannelStatus channelStatus = (ChannelStatus)v_2.a(data, ChannelStatus.CREATOR);
        throw ci0.j(data);
      // Codes 24 and 25 share the default branch and read nothing from data; Java allows default
      // anywhere in a switch, so the cases listed after it still match normally.
      case 24:
      case 25:
      default:
        return false;
      case 26:
        TransferData transferData = (TransferData)v_2.a(data, TransferData.CREATOR);
        throw ci0.j(data);
      case 27:
        IntData intData = (IntData)v_2.a(data, IntData.CREATOR);
        throw ci0.j(data);
      case 28:
        CodeFlag codeFlag = (CodeFlag)v_2.a(data, CodeFlag.CREATOR);
        throw ci0.j(data);
      case 29:
        CodeStatus codeStatus = (CodeStatus)v_2.a(data, CodeStatus.CREATOR);
        throw ci0.j(data);
      case 30:
        StatusFlags statusFlags = (StatusFlags)v_2.a(data, StatusFlags.CREATOR);
        throw ci0.j(data);
      case 31:
      case 32:
      case 33:
        return false;
      case 34:
        ByteArrayData byteArrayData = (ByteArrayData)v_2.a(data, ByteArrayData.CREATOR);
        throw ci0.j(data);
      case 35:
        StringData stringData = (StringData)v_2.a(data, StringData.CREATOR);
        throw ci0.j(data);
      case 36:
        LabeledCount labeledCount = (LabeledCount)v_2.a(data, LabeledCount.CREATOR);
        throw ci0.j(data);
      case 37:
        final MessageEvent messageEvent = (MessageEvent)v_2.a(data, MessageEvent.CREATOR);
        v_2.b(data);
        onMessageReceived(messageEvent);
        reply.writeNoException();
        return true;
      case 38:
        MessageData messageData = (MessageData)v_2.a(data, MessageData.CREATOR);
        throw ci0.j(data);
      case 39:
        CapabilityData capabilityData = (CapabilityData)v_2.a(data, CapabilityData.CREATOR);
        throw ci0.j(data);
      case 40:
        ExtraData extraData = (ExtraData)v_2.a(data, ExtraData.CREATOR);
        throw ci0.j(data);
      }
    }

    /**
     * Default handlers: each throws UnsupportedOperationException, which leaves
     * dispatchTransaction before writeNoException runs, so a subclass overrides only the ones for
     * codes it receives.
     */
    @Override
    public void onDataChanged(ResponseData dataEvents) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void onConnectedNodes(NodeListData nodes) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void onChannelEvent(ChannelEvent channelEvent) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void onCapabilityChanged(IntPairData capacityInfo) {
      throw new UnsupportedOperationException();
    }

    /**
     * Called for code 11 after the Status value is taken.
     */
    @Override
    public void onSyncDone() {
      throw new UnsupportedOperationException();
    }
  }
