/*
 * Dagger component built from AppModule. It injects MainActivity and ComposeActivity, exposes
 * three singletons directly, and supplies the injector for the receiver and service its
 * implementation registers.
 */
package com.mellania.QKSMS.injection;

import com.mellania.QKSMS.feature.compose.ComposeActivity;
import com.mellania.QKSMS.feature.main.MainActivity;
import com.mellania.QKSMS.repository.ConversationRepository;
import com.mellania.QKSMS.theme.repository.ThemeRepository;
import com.mellania.QKSMS.util.Preferences;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.DispatchingAndroidInjector;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(MainActivity activity);

    void inject(ComposeActivity activity);

    ConversationRepository conversationRepository();

    Preferences preferences();

    ThemeRepository themeRepository();

    /**
     * Routes injection to the classes keyed in the implementation's map.
     */
    DispatchingAndroidInjector<Object> androidInjector();
}
