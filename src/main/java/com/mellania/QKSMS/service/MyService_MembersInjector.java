/*
 * Writes a NotificationManager into a MyService's notificationManager field, replacing whatever it
 * held.
 */
package com.mellania.QKSMS.service;

import com.mellania.QKSMS.manager.NotificationManager;

public final class MyService_MembersInjector {

  public static void injectNotificationManager(MyService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
