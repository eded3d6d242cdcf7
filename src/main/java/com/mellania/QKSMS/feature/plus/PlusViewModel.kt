/*
 * Handles the remove-ads action: it records the click with analytics, then opens the in-app
 * purchase screen through Navigator.
 */
package com.mellania.QKSMS.feature.plus

import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.manager.AnalyticsManager

class PlusViewModel(
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator
) {

    fun upgradeClicked() {
        analyticsManager.track("click_remove_ads")
        navigator.showInApp()
    }
}
