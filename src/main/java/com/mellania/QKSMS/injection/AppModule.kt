/*
 * Dagger module providing the Application as the Context, the default SharedPreferences over it,
 * and ThemeRepositoryImpl under the ThemeRepository interface, each as a singleton of the
 * component.
 */
package com.mellania.QKSMS.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.mellania.QKSMS.theme.repository.ThemeRepository
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Singleton
    fun provideThemeRepository(repository: ThemeRepositoryImpl): ThemeRepository = repository
}
