package com.mellania.QKSMS.injection;

import com.mellania.QKSMS.feature.plus.PlusViewModel;
import com.mellania.QKSMS.theme.repository.ThemeRepository;
import com.mellania.QKSMS.util.Preferences;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    Preferences preferences();

    ThemeRepository themeRepository();

    PlusViewModel plusViewModel();
}
