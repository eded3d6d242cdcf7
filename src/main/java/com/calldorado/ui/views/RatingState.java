/*
 * Mutable holder for a dialog's star rating, starting at 0, and its comment, starting empty rather
 * than null.
 */
package com.calldorado.ui.views;

/** The stars and comment given in the rating dialogs. */
public class RatingState {
    private int rating;
    private String comment = "";

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
