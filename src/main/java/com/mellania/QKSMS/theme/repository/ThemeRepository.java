/*
 * Contract for reading the current theme, setting another and listing every available theme.
 */
package com.mellania.QKSMS.theme.repository;

import com.mellania.QKSMS.theme.model.ThemeModel;

import java.util.List;

public interface ThemeRepository {
    ThemeModel getCurrentTheme();

    void setTheme(ThemeModel themeModel);

    List<ThemeModel> getAllThemeModel();
}
