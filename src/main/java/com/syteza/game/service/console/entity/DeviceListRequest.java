/*
 * Immutable request with an action and a type, both null-checked. Through the mask constructor, a
 * caller can default either field: the action to "show_device_list" and the type to "msg_control".
 */
package com.syteza.game.service.console.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceListRequest {
  public final String action;
  
  public final String type;
  
  public DeviceListRequest(String action, String type) {
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(type, "type");
    this.action = action;
    this.type = type;
  }
  
  public final String getAction() {
    return this.action;
  }
  
  public final String getType() {
    return this.type;
  }

  // Default-argument constructor: bit 0 of mask defaults action, bit 1 defaults type.
  public DeviceListRequest(String action, String type, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? "show_device_list" : action, (mask & 2) != 0 ? "msg_control" : type);
  }

  public DeviceListRequest() {
    // Mask 3 sets bits 0 and 1, so both nulls are replaced by the defaults before the null checks
    // run. The object becomes action "show_device_list" and type "msg_control".
    this(null, null, 3, null);
  }
}
