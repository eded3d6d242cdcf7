/*
 * Callback for the reminder dialog opened by the reminder card; it only logs the received value
 * under the CardsViewPage tag and schedules nothing itself.
 */
package ads;

import com.calldorado.ui.dialogs.DialogHandler;

final class ReminderListener implements DialogHandler.ReminderCallback {
   final CardActionListener cardActionListener;

   ReminderListener(CardActionListener cardActionListener) {
      this.cardActionListener = cardActionListener;
   }

   @Override
   public final void onReminderSet(long millis) {
      Logger.debug("CardsViewPage", "millis " + millis);
   }
}
