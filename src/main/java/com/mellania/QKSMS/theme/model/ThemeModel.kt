/*
 * Holds one theme's drawable and color values as Ints. They fall into groups for the main list,
 * the detail screen, the contact screen, and optional message bubbles. ThemeAdapter sets bgPreview
 * as an image resource and compares id with the stored theme id.
 */
package com.mellania.QKSMS.theme.model

/**
 * As a data class, equality and copy cover every field, private colorTitleContact included. The
 * seven bubble fields default to null, so callers must handle a missing value.
 */
data class ThemeModel(
    val id: Int,
    val bgPreview: Int,
    val backgroundMain: Int,
    val avatarMain: Int,
    val colorTitleMain: Int,
    val colorTitleUnreadMain: Int,
    val colorSubMain: Int,
    val colorSubUnreadMain: Int,
    val colorDateMain: Int,
    val colorDateUnreadMain: Int,
    val colorSearchMain: Int,
    val colorBgIconMain: Int,
    val colorIconMain: Int,
    val colorCardViewMain: Int,

    val backgroundDetail: Int,
    val colorTitleDetail: Int,
    val colorBgIconDetail: Int,
    val colorIconDetail: Int,
    val colorBgSendDetail: Int,
    val colorSendDetail: Int,
    val colorIconMessageDetail: Int,

    val backgroundContact: Int,
    private val colorTitleContact: Int,
    val colorBgIconContact: Int,
    val colorIconContact: Int,
    val colorTitleItemContact: Int,
    val colorSubItemContact: Int,
    val colorBgSearchContact: Int,
    val colorSearchContact: Int,

    val bubbleMe: Int? = null,
    val colorBubbleMe: Int? = null,
    val colorTextMe: Int? = null,
    val bubbleOut: Int? = null,
    val colorBubbleOut: Int? = null,
    val colorTextOut: Int? = null,
    val colorDateTime: Int? = null
)
