/*
 * Static helpers that write a PermissionManager and a ReceiveSms straight into an
 * SmsReceiverListener's fields; they do no null checks and each call overwrites the field.
 */
package com.mellania.QKSMS.receiver;

import com.mellania.QKSMS.interactor.ReceiveSms;
import com.mellania.QKSMS.manager.PermissionManager;

public final class SmsReceiverListener_MembersInjector {

  public static void injectPermissionManager(SmsReceiverListener instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectReceiveMessage(SmsReceiverListener instance, ReceiveSms receiveMessage) {
    instance.receiveMessage = receiveMessage;
  }
}
