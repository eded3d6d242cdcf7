/*
 * Declares the Dagger subcomponent that injects an SmsReceiverListener, whose Builder takes the
 * instance to inject.
 */
package com.mellania.QKSMS.injection.android;

import com.mellania.QKSMS.receiver.SmsReceiverListener;

import dagger.android.AndroidInjector;

public interface BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent extends AndroidInjector<SmsReceiverListener> {
  abstract class Builder extends AndroidInjector.Builder<SmsReceiverListener> {
  }
}
