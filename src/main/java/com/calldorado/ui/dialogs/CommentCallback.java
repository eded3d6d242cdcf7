/*
 * Receives the text the user sends from the comment dialog.
 */
package com.calldorado.ui.dialogs;

public interface CommentCallback {
    void onComment(String comment);
}
