/*
 * Screens implement render, which receives a whole state of type S.
 */
package com.mellania.QKSMS.common.base

/** A screen that shows each state its view model gives it. */
interface QkView<S> {
    fun render(state: S)
}
