/*
 * Finishes the rate-with-comment path: the typed comment goes into the shared RatingState, then
 * the rating stored earlier by RatingDialogListener is submitted with it through the page,
 * followed by a thank-you toast.
 */
package ads;

import android.widget.Toast;

import com.calldorado.ui.dialogs.CommentCallback;

final class RatingCommentListener implements CommentCallback {
   final RatingDialogListener ratingDialogListener;

   RatingCommentListener(RatingDialogListener ratingDialogListener) {
      this.ratingDialogListener = ratingDialogListener;
   }

   @Override
   public final void onComment(String comment) {
      this.ratingDialogListener.ratingState.setComment(comment);
      CardsPage cardsPage = this.ratingDialogListener.cardActionListener.cardsPage;
      cardsPage.submitRating(this.ratingDialogListener.ratingState.getRating(), this.ratingDialogListener.ratingState.getComment());
      Toast.makeText(cardsPage.context, CallStrings.getInstance(cardsPage.context).feedbackThanks, Toast.LENGTH_SHORT).show();
   }
}
