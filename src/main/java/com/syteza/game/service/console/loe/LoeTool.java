/*
 * Client of an ILOEngine service in another package. bindService binds to it. onServiceConnected
 * keeps the engine, registers the message callback, replays a device-list request made before the
 * bind, and queries the connect status when isIntent is set. Each request is a Gson-serialised
 * entity sent through sendMessage, which returns the engine's reply string. Messages from the
 * callback, and connect-status replies while isIntent is set, are passed to handleLoeMsg.
 * unbindService unregisters the callback and releases the binding.
 */
package com.syteza.game.service.console.loe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.syteza.game.service.console.entity.ChangeModeRequest;
import com.syteza.game.service.console.entity.DeviceListRequest;
import com.syteza.game.service.console.entity.Extra2;
import com.syteza.game.service.console.entity.StartReceiveComputerHardInfo;
import com.syteza.game.service.console.entity.StopReceiveComputerHardInfo;
import com.syteza.wifip2p.ILOEngine;
import com.syteza.wifip2p.ILOEngineCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoeTool {
  public static final Companion Companion = new Companion(null);
  
  public static final String TAG_CONNECTED = "connected";
  
  public static final String TAG_DEVICE_STATUS = "device_status";
  
  public static final String TAG_DISCONNECTED = "disconnected";
  
  public static final String TAG_GET_CONNECT_STAUTS = "get_connect_status";
  
  public static final String TAG_HIDE_DEVICE_LIST = "hide_device_list";
  
  public static final String TAG_MODE_CHANGED = "mode_changed";
  
  public static final String TAG_SHOW_DEVICE_LIST = "show_device_list";
  
  public static final String TYPE_MSG_REQUEST = "msg_request";
  
  /**
   * Set true on connect and false on unbindService; onServiceDisconnected leaves it set.
   */
  public boolean isBindService;
  
  /**
   * When true, both a fresh connection and isIntent(true) on a bound service trigger
   * getConnectStatus, whose reply is forwarded to handleLoeMsg.
   */
  public boolean isIntent;
  
  public final Function1<String, Unit> handleLoeMsg;
  
  /**
   * Null before connecting, after onServiceDisconnected and after unbindService. sendMessage skips
   * the remote call while it is null.
   */
  public ILOEngine mLenovoOneEngine;
  
  /**
   * Logs each incoming engine message and hands it to handleLoeMsg. As an AIDL stub method it can
   * run on a binder thread, so the handler must not assume the main thread.
   */
  public final ILOEngineCallback mLenovoOneEngineCallback = new ILOEngineCallback.Stub() {
    @Override
    public void onMessageReceived(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      Log.v("Console", Intrinsics.stringPlus("Message Received: ", (Object) message));
      LoeTool.this.getHandleLoeMsg().invoke(message);
    }
  };
  
  public final ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(service, "service");
      try {
        LoeTool.this.isBindService = true;
        LoeTool.this.mLenovoOneEngine = ILOEngine.Stub.asInterface(service);
        Log.v("Console", "LOE connect");
        // Registration comes before the replayed requests below. Replies pushed by the engine for
        // those requests therefore already reach the callback.
        ILOEngine engine = LoeTool.this.mLenovoOneEngine;
        if (engine != null)
          engine.registerMessageCallback(LoeTool.this.mLenovoOneEngineCallback);
        // A device list requested before the service was bound is shown now.
        if (LoeTool.this.showListAfterConnect) {
          LoeTool.this.showListAfterConnect = false;
          LoeTool.this.showDeviceList();
        }
        // The status query runs after the pending device list is shown. With isIntent set, its
        // reply goes to handleLoeMsg as well.
        if (LoeTool.this.isIntent)
          LoeTool.this.getConnectStatus();
      } catch (Exception exception) {
        Log.v("Console", Intrinsics.stringPlus("LOE connect Exception", exception));
        exception.printStackTrace();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Intrinsics.checkNotNullParameter(name, "name");
      LoeTool.this.mLenovoOneEngine = null;
      Log.v("Console", "LOE onServiceDisconnected");
    }
  };
  
  /**
   * Set by showDeviceList(Context) when no engine is present yet. onServiceConnected clears it and
   * sends the request once.
   */
  public boolean showListAfterConnect;
  
  public LoeTool(Function1<? super String, Unit> handleLoeMsg) {
    Intrinsics.checkNotNullParameter(handleLoeMsg, "handleLoeMsg");
    this.handleLoeMsg = (Function1<String, Unit>) handleLoeMsg;
  }
  
  /**
   * Returns the engine's reply, or null when no engine is connected or the engine returns null. It
   * returns the literal "Send message error" on RemoteException, so callers cannot tell a failed
   * send from a null reply by checking for null alone.
   */
  private final String sendMessage(String message) {
    try {
      String response = null;
      ILOEngine engine = this.mLenovoOneEngine;
      if (engine != null)
        response = engine.sendMessage(message);
      if (response != null)
        Log.v("Console", response);
      return response;
    } catch (RemoteException remoteException) {
      remoteException.printStackTrace();
      return "Send message error";
    } 
  }
  
  public final void bindService(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // A present engine means the connection is already up, so no second bind is requested.
    if (this.mLenovoOneEngine != null)
      return; 
    Intent intent = new Intent();
    // Targets the service class explicitly in its own package. BIND_AUTO_CREATE starts the service
    // if it is not running.
    intent.setClassName("com.syteza.wifip2p", "com.syteza.wifip2p.LenovoOneEngineService");
    context.bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
  }
  
  /**
   * Sends action "change_mode" with the mode wrapped in Extra2 and type "msg_control". It returns
   * the JSON that was sent, not the engine's reply.
   */
  public final String changeModeRequest(int mode) {
    Gson gson = new Gson();
    ChangeModeRequest changeModeRequest = new ChangeModeRequest("change_mode", new Extra2(mode), "msg_control");
    String json = gson.toJson(changeModeRequest);
    Intrinsics.checkNotNullExpressionValue(json, "this");
    Log.v("Console", json);
    sendMessage(json);
    return json;
  }
  
  public final void disconnect() {
    try {
      // Lets the compiler accept the RemoteException handler below.
      if (false)
        throw (RemoteException) null;
      // Mask 2 defaults only the type, so the request is action "disconnect_device" with type
      // "msg_control". The reply is ignored.
      String json = (new Gson()).toJson(new DeviceListRequest("disconnect_device", null, 2, null));
      Intrinsics.checkNotNullExpressionValue(json, "it");
      Log.v("Console", json);
      sendMessage(json);
    } catch (RemoteException remoteException) {}
  }
  
  public final String getConnectStatus() {
    Gson gson = new Gson();
    // Unlike the other requests, which use the "msg_control" default, this one uses type
    // "msg_request".
    DeviceListRequest deviceListRequest = new DeviceListRequest("get_connect_status", "msg_request");
    String json = gson.toJson(deviceListRequest);
    Intrinsics.checkNotNullExpressionValue(json, "it");
    Log.v("Console", json);
    String response = sendMessage(json);
    // With isIntent set, the handler receives the reply as is. That is null when no engine is
    // connected, or "Send message error" after a RemoteException.
    if (this.isIntent)
      getHandleLoeMsg().invoke(response); 
    return response;
  }
  
  public final Function1<String, Unit> getHandleLoeMsg() {
    return this.handleLoeMsg;
  }
  
  public final String hideDeviceList() {
    Gson gson = new Gson();
    // Mask 2 defaults only the type, giving action "hide_device_list" with type "msg_control". The
    // engine's reply is returned to the caller.
    DeviceListRequest deviceListRequest = new DeviceListRequest("hide_device_list", null, 2, null);
    String json = gson.toJson(deviceListRequest);
    Intrinsics.checkNotNullExpressionValue(json, "it");
    Log.v("Console", json);
    return sendMessage(json);
  }
  
  /**
   * If the service is already bound, setting true queries the status at once. Otherwise
   * onServiceConnected does it when the connection arrives.
   */
  public final void isIntent(boolean isIntent) {
    this.isIntent = isIntent;
    if (isIntent && this.isBindService)
      getConnectStatus(); 
  }
  
  public final void showDeviceList(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // With no engine yet, the request is deferred through showListAfterConnect and a bind is
    // started. Otherwise it is sent immediately.
    if (this.mLenovoOneEngine == null) {
      this.showListAfterConnect = true;
      bindService(context);
    } else {
      showDeviceList();
    } 
  }
  
  /**
   * serializeNulls writes null fields as JSON null instead of omitting them. It returns the JSON
   * that was sent.
   */
  public final String startReceiveComputerHardInfo() {
    GsonBuilder builder = new GsonBuilder();
    builder.serializeNulls();
    Gson gson = builder.create();
    StartReceiveComputerHardInfo startReceiveComputerHardInfo = new StartReceiveComputerHardInfo();
    String json = gson.toJson(startReceiveComputerHardInfo, StartReceiveComputerHardInfo.class);
    Intrinsics.checkNotNullExpressionValue(json, "this");
    Log.v("Console", json);
    sendMessage(json);
    return json;
  }
  
  /**
   * Built the same way as the start request, so null fields appear in the JSON too.
   */
  public final String stopReceiveComputerHardInfo() {
    GsonBuilder builder = new GsonBuilder();
    builder.serializeNulls();
    Gson gson = builder.create();
    StopReceiveComputerHardInfo stopReceiveComputerHardInfo = new StopReceiveComputerHardInfo();
    String json = gson.toJson(stopReceiveComputerHardInfo, StopReceiveComputerHardInfo.class);
    Intrinsics.checkNotNullExpressionValue(json, "this");
    Log.v("Console", json);
    sendMessage(json);
    return json;
  }
  
  public final void unbindService(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // A failure to unregister is logged and ignored, so the engine is still cleared and the
    // binding still released.
    try {
      ILOEngine engine = this.mLenovoOneEngine;
      if (engine != null)
        engine.unregisterMessageCallback(this.mLenovoOneEngineCallback); 
    } catch (RemoteException remoteException) {
      Log.e("", "");
    } 
    this.mLenovoOneEngine = null;
    // Unbinds only while marked bound, because Context.unbindService throws
    // IllegalArgumentException for a connection that is not bound. The flag is cleared first, so
    // repeated calls are harmless.
    if (this.isBindService) {
      this.isBindService = false;
      context.unbindService(this.mServiceConnection);
    }
  }

  public final void showDeviceList() {
    // Mask 2 gives action "show_device_list" with type "msg_control". It is sent directly and the
    // reply is ignored.
    String json = (new Gson()).toJson(new DeviceListRequest("show_device_list", null, 2, null));
    Intrinsics.checkNotNullExpressionValue(json, "it");
    Log.v("Console", json);
    sendMessage(json);
  }
  
  /**
   * Empty holder; the DefaultConstructorMarker overload only chains to the no-argument
   * constructor.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
