/*
 * Declares the Dagger subcomponent and Builder that inject a MyService instance through
 * AndroidInjector.
 */
package com.mellania.QKSMS.injection.android;

import com.mellania.QKSMS.service.MyService;

import dagger.android.AndroidInjector;

public interface ServiceBuilderModule_BindMyService$MyServiceSubcomponent extends AndroidInjector<MyService> {
  abstract class Builder extends AndroidInjector.Builder<MyService> {
  }
}
