/*
 * Both outcomes truncate the float rating and store it in the shared RatingState. A rating with
 * comment opens a comment dialog, and RatingCommentListener submits later. A plain submit sends
 * the rating with an empty comment, shows a toast and broadcasts a statistic outside manual
 * search.
 */
package ads;

import android.app.Activity;
import android.widget.Toast;

import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.dialogs.RatingCallback;
import com.calldorado.ui.views.RatingState;

/**
 * Handles the rating dialog. ratingState carries the chosen rating on to the comment step.
 */
final class RatingDialogListener implements RatingCallback {
   final CardActionListener cardActionListener;
   final RatingState ratingState;

   RatingDialogListener(CardActionListener cardActionListener, RatingState ratingState) {
      this.cardActionListener = cardActionListener;
      this.ratingState = ratingState;
   }

   @Override
   public final void onRateWithComment(float rating) {
      // The int cast drops the fraction, so a rating of 3.5 is stored as 3.
      this.ratingState.setRating((int)rating);
      // With a non-Activity context no comment dialog opens, so the stored rating is never
      // submitted on this path.
      if(this.cardActionListener.cardsPage.context instanceof Activity) {
         Activity activity = (Activity)this.cardActionListener.cardsPage.context;
         CardsPage cardsPage = this.cardActionListener.cardsPage;
         cardsPage.getCallData(cardsPage.context).isManualSearch();
         DialogHandler.showCommentDialog(activity, new RatingCommentListener(this));
      }

   }

   @Override
   public final void onRateSubmit(float rating) {
      this.ratingState.setRating((int)rating);
      CardsPage cardsPage = this.cardActionListener.cardsPage;
      cardsPage.submitRating(this.ratingState.getRating(), "");
      Toast.makeText(cardsPage.context, CallStrings.getInstance(cardsPage.context).feedbackThanks, Toast.LENGTH_SHORT).show();
      cardsPage = this.cardActionListener.cardsPage;
      if(!cardsPage.getCallData(cardsPage.context).isManualSearch()) {
         StatsReceiver.broadCastAfterCallClickEvent(this.cardActionListener.cardsPage.context, "aftercall_click_rate_submit");
      }

   }
}
