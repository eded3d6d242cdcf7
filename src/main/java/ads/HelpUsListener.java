/*
 * Receives the text from the help-us feedback dialog. Null or empty text does nothing and leaves
 * the dialog open. Any other text dismisses the dialog, goes to the page's submitFeedback and
 * shows a short thank-you toast.
 */
package ads;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.calldorado.ui.dialogs.FeedbackCallback;

final class HelpUsListener implements FeedbackCallback {
   final CardActionListener cardActionListener;

   HelpUsListener(CardActionListener cardActionListener) {
      this.cardActionListener = cardActionListener;
   }

   @Override
   public final void onFeedback(Dialog dialog, String feedback) {
      if(!TextUtils.isEmpty(feedback)) {
         dialog.dismiss();
         this.cardActionListener.cardsPage.submitFeedback(feedback);
         CardsPage cardsPage = this.cardActionListener.cardsPage;
         Toast.makeText(cardsPage.context, CallStrings.getInstance(cardsPage.context).feedbackThanks, Toast.LENGTH_SHORT).show();
      }

   }
}
