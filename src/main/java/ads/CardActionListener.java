/*
 * Reacts to taps on after-call cards held by a CardsPage. onCardAction hands a card's action key
 * and value to the page. onCardClick switches on the card's numeric type and may broadcast a click
 * statistic, open maps, a share sheet, a dialog, settings or a call, or accept conditions. Most
 * branches skip the statistic when the page's call data marks a manual search. Each path that does
 * not throw ends by counting the click in CardAnalytics for the card's type, unknown types
 * included. Dialog callbacks receive this listener and reach the same CardsPage through it.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.badge.BadgeHandler;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.card_list.CardItem;
import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.settings.SettingsActivity;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.views.RatingState;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.TelephonyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Map;

final class CardActionListener implements CardItem.ClickListener {
   /**
    * Only its low three bits are read; they seed and offset the decodeString calls in the share
    * and premium branches.
    */
   public static final int lookupSeed;
   /**
    * decodeString reads it as successive deltas, and entries 4 and 38 are read directly to build
    * the second decodeString call's arguments.
    */
   public static final byte[] lookupBytes;

   static {
      lookupSeed = 169;
      lookupBytes = new byte[]{110, 98, 47, 69, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
   }

   /**
    * Page whose context, call data, card list and caller item the branches read; the dialog
    * callbacks created here reach it through this field.
    */
   final CardsPage cardsPage;

   CardActionListener(CardsPage cardsPage) {
      this.cardsPage = cardsPage;
   }

   // Builds a string from the lookup table, starting at the given offset.
   private static String decodeString(short seed, int offset, byte lengthKey) {
      // The first output byte is 103 minus six times seed, truncated to a byte when stored.
      int current = 103 - seed * 6;
      // Length grows in steps of nine: lengthKey 0 gives 14 bytes, lengthKey 2 gives 32.
      int length = lengthKey * 9 + 14;
      byte[] table = lookupBytes;
      // index is incremented before each read, so the delta for the second byte is table[offset +
      // 5], and the last read is table[offset + length + 3], which must stay inside the table.
      int index = offset + 4;
      byte[] result = new byte[length];
      int last = length - 1;
      int position;
      if(table == null) {
         current = last + -index - 8;
         position = 0;
      } else {
         position = 0;
      }

      while(true) {
         ++index;
         // The two-argument String constructor turns each byte into the low eight bits of a char
         // with a zero high byte, so no charset is involved.
         result[position] = (byte)current;
         int next = position + 1;
         if(position == last) {
            return new String(result, 0);
         }

         byte delta = table[index];
         position = next;
         // Each later byte is the previous value minus the next delta minus 8.
         current = current + -delta - 8;
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Forwards the action to the page first, then counts the click for the card's type.
    */
   @Override
   public final void onCardAction(CardItem card) {
      String actionKey = card.getActionKey();
      String actionValue = card.getActionValue();
      card.getType();
      this.cardsPage.handleCardAction(actionKey, actionValue);
      CardAnalytics.getInstance(this.cardsPage.context).registerCardClick(card.getType());
   }

   @Override
   public final void onCardClick(CardItem card) {
      CardsPage page;
      switch(card.getType()) {
      case 300:
         Logger.debug("CardsViewPage", "CALLINFO");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_call_counter");
         }
         break;
      case 320:
         Logger.debug("CardsViewPage", "ADDRESS");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_maps");
         }

         // Without callerItem, or with no stored address, the map falls back to the country
         // derived from the call's zip code.
         if(this.cardsPage.callerItem != null) {
            Logger.debug("CardsViewPage", "item not null");
            AbstractCollection addresses = this.cardsPage.callerItem.getAddresses();
            // getAddress is consulted only when the caller item holds at least one address;
            // otherwise the empty string sends control into the country fallback.
            String address = addresses != null && !addresses.isEmpty()?this.cardsPage.getAddress():"";
            if(address.isEmpty()) {
               Logger.debug("CardsViewPage", "Item is null -Using country from prefix for MAP card");
               page = this.cardsPage;
               if(!TextUtils.isEmpty(page.getCallData(page.context).getCountryZipCode())) {
                  Context countryContext = this.cardsPage.context;
                  CardsPage zipPage = this.cardsPage;
                  String country = TelephonyUtil.getCountryLocaleTranslated(countryContext, zipPage.getCallData(zipPage.context).getCountryZipCode(), true);
                  // A null or empty translated country name opens nothing, and the branch still
                  // ends with the analytics call.
                  if(country != null && !country.isEmpty()) {
                     StringBuilder mapsUrl = new StringBuilder();
                     mapsUrl.append("https://maps.google.co.in/maps?q=");
                     mapsUrl.append(country);
                     Intent mapsIntent = new Intent("android.intent.action.VIEW", Uri.parse(mapsUrl.toString()));
                     // Limiting the intent to the Maps app and checking resolveActivity means
                     // nothing starts when that app is not installed.
                     mapsIntent = mapsIntent.setPackage("com.google.android.apps.maps");
                     if(mapsIntent.resolveActivity(this.cardsPage.context.getPackageManager()) != null) {
                        this.cardsPage.startActivity(mapsIntent);
                        // The badge handler needs an Activity, so it is skipped when the page's
                        // context is some other Context.
                        if(this.cardsPage.context instanceof Activity) {
                           BadgeHandler.handleExternalLaunch((Activity)this.cardsPage.context);
                        }
                     }
                  }
               }
               break;
            }

            Logger.debug("CardsViewPage", "address is not empty");
            StringBuilder mapsUrl = new StringBuilder();
            mapsUrl.append("https://maps.google.co.in/maps?q=");
            // Uri.encode percent-escapes the address so spaces and commas stay inside a single q
            // value.
            mapsUrl.append(Uri.encode(address));
            Intent mapsIntent = new Intent("android.intent.action.VIEW", Uri.parse(mapsUrl.toString()));
            mapsIntent = mapsIntent.setPackage("com.google.android.apps.maps");
            if(mapsIntent.resolveActivity(this.cardsPage.context.getPackageManager()) != null) {
               this.cardsPage.startActivity(mapsIntent);
               if(this.cardsPage.context instanceof Activity) {
                  BadgeHandler.handleExternalLaunch((Activity)this.cardsPage.context);
               }
            }
            break;
         }

         // Reached only when callerItem is null; uses the same country fallback as above.
         Logger.debug("CardsViewPage", "Item is null -Using country from prefix for MAP card");
         page = this.cardsPage;
         if(!TextUtils.isEmpty(page.getCallData(page.context).getCountryZipCode())) {
            Context countryContext = this.cardsPage.context;
            CardsPage zipPage = this.cardsPage;
            String country = TelephonyUtil.getCountryLocaleTranslated(countryContext, zipPage.getCallData(zipPage.context).getCountryZipCode(), true);
            if(country != null && !country.isEmpty()) {
               StringBuilder mapsUrl = new StringBuilder();
               mapsUrl.append("https://maps.google.co.in/maps?q=");
               mapsUrl.append(country);
               Intent mapsIntent = new Intent("android.intent.action.VIEW", Uri.parse(mapsUrl.toString()));
               mapsIntent = mapsIntent.setPackage("com.google.android.apps.maps");
               if(mapsIntent.resolveActivity(this.cardsPage.context.getPackageManager()) != null) {
                  this.cardsPage.startActivity(mapsIntent);
                  if(this.cardsPage.context instanceof Activity) {
                     BadgeHandler.handleExternalLaunch((Activity)this.cardsPage.context);
                  }
               }
            }
         }
         break;
      case 350:
         Logger.debug("CardsViewPage", "ALTERNATIVEBUSINESS");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_call_ab");
         }

         // Swap the first alternative business card for its expanded form
         for(int index = 0; index < this.cardsPage.cardList.size(); ++index) {
            if(((CardItem)this.cardsPage.cardList.get(index)).getType() == 350) {
               CardItem replacement = new CardItem();
               // Only the first type-350 entry in cardList is replaced, which need not be the
               // clicked card itself. It gets type 351 and the clicked card's data. With no such
               // entry the list is unchanged.
               replacement.setType(351);
               replacement.setData(card.getData());
               this.cardsPage.cardList.set(index, replacement);
               break;
            }
         }
         break;
      case 370:
         Logger.debug("CardsViewPage", "WARN");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_warnyourfriends");
         }

         String phone = null;
         // Prefers the first result phone's number and falls back to the call's own number, or to
         // none. The number replaces every ### in the warning text.
         if(this.cardsPage.callerItem != null && this.cardsPage.callerItem.getPhones() != null && !this.cardsPage.callerItem.getPhones().isEmpty() && this.cardsPage.callerItem.getPhones().get(0) != null) {
            phone = this.cardsPage.callerItem.getPhones().get(0).getNumber();
         }
         if(phone == null) {
            page = this.cardsPage;
            phone = page.getCallData(page.context).getPhone();
            if(phone == null) {
               phone = "";
            }
         }

         Context shareContext = this.cardsPage.context;
         String shareTitle = CallStrings.getInstance(this.cardsPage.context).shareTitle;
         StringBuilder shareText = new StringBuilder();
         // When no number is found the marker is replaced by an empty string, leaving the
         // surrounding text.
         shareText.append(CallStrings.getInstance(this.cardsPage.context).warnFriendsText.replace("###", phone));
         shareText.append(" ");
         Context lookupContext = this.cardsPage.context;
         String shareLookup;
         try {
            // The seed is the low three bits of lookupSeed, the offset is its negation and the
            // length key is the seed again. The named class's no-argument method is then invoked
            // on the page context, and its String result feeds getGooglePlayUrl below.
            byte seed = (byte)(lookupSeed & 7);
            byte offset = (byte)-seed;
            Class<?> reflectedClass = Class.forName(decodeString(seed, offset, (byte)-offset));
            byte[] table = lookupBytes;
            shareLookup = (String)reflectedClass.getMethod(decodeString(table[38], (byte)-table[4], table[38]), null).invoke(lookupContext, null);
         } catch (Throwable e) {
            // Reflection failures can arrive wrapped, such as an InvocationTargetException from
            // invoke. The cause is rethrown when present, otherwise the throwable itself. Either
            // way it escapes onCardClick unchecked and skips the analytics call.
            Throwable cause = e.getCause();
            if(cause != null) {
               throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
         }
         shareText.append(IntentUtil.getGooglePlayUrl(shareLookup));
         // The share body is the warning text, a space, then the store URL built from the
         // reflected string.
         IntentUtil.shareIntent(shareContext, shareTitle, shareText.toString());
         break;
      case 380:
         Logger.debug("CardsViewPage", "BANNERFREE");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_gopremium");
         }

         Intent bannerFreeIntent = new Intent("com.ciamedia.caller.id.OPEN_BANNERFREE_FROM_CALLDORADO");
         Context bannerContext = this.cardsPage.context;
         String bannerLookup;
         try {
            byte seed = (byte)(lookupSeed & 7);
            byte offset = (byte)-seed;
            Class<?> reflectedClass = Class.forName(decodeString(seed, offset, (byte)-offset));
            byte[] table = lookupBytes;
            bannerLookup = (String)reflectedClass.getMethod(decodeString(table[38], (byte)-table[4], table[38]), null).invoke(bannerContext, null);
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if(cause != null) {
               throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
         }
         // The broadcast is limited to the package named by the String returned from the reflected
         // call, which is resolved the same way as in the share branch.
         bannerFreeIntent.setPackage(bannerLookup);
         bannerFreeIntent.putExtra("fromCalldorado", true);
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BackgroundIntentSender.send(this.cardsPage.context, bannerFreeIntent);
         } else {
            this.cardsPage.context.sendBroadcast(bannerFreeIntent);
         }
         break;
      case 390:
         Logger.debug("CardsViewPage", "HELPUS");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_helpusimprove");
         }

         Context feedbackContext = this.cardsPage.context;
         page = this.cardsPage;
         // The manual-search flag is read again for the feedback dialog; HelpUsListener submits
         // whatever the user enters.
         boolean manualSearch = page.getCallData(page.context).isManualSearch();
         DialogHandler.showFeedbackDialog(feedbackContext, manualSearch, new HelpUsListener(this));
         break;
      case 400:
         Logger.debug("CardsViewPage", "NATIVE_ACTION");
         break;
      case 430:
         Logger.debug("CardsViewPage", "GREETINGS");
         page = this.cardsPage;
         // Greetings only broadcast a statistic, and only outside a manual search.
         if(page.getCallData(page.context).isManualSearch()) {
            break;
         }

         StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_greetings");
         break;
      case 440:
         Logger.debug("CardsViewPage", "REMINDER");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_reminder");
         }

         // ReminderListener only logs the value it receives, so setting a reminder here schedules
         // nothing itself.
         DialogHandler.showReminderDialog(this.cardsPage.context, new ReminderListener(this));
         break;
      case 450:
         Logger.debug("CardsViewPage", "RATE");
         // A fresh RatingState per dialog carries the rating from the star step to the optional
         // comment step. No click statistic is sent here; RatingDialogListener sends one on a
         // plain submit.
         DialogHandler.showRatingDialog(this.cardsPage.context, new RatingDialogListener(this, new RatingState()));
         break;
      case 460:
         Logger.debug("CardsViewPage", "SEARCHONGOOGLE");
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_searchongoogle");
         }

         // Without callerItem nothing opens. With no searchResult, the stored query is
         // searched; otherwise the first phone number is searched, and nothing opens when it is
         // empty.
         if(this.cardsPage.callerItem == null) {
            break;
         }

         if(this.cardsPage.searchResult == null) {
            String query = this.cardsPage.application.getSearchInfo().getQuery();
            String encodedQuery = null;

            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            try {
               encodedQuery = URLEncoder.encode(query, "utf-8");
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }
            DialogHandler.showWebDialog(this.cardsPage.context, "https://www.google.com/search?q=".concat(String.valueOf(encodedQuery)));
         } else if(this.cardsPage.callerItem != null && this.cardsPage.callerItem.getPhones() != null && !this.cardsPage.callerItem.getPhones().isEmpty() && this.cardsPage.callerItem.getPhones().get(0).getNumber() != null && !TextUtils.isEmpty(this.cardsPage.callerItem.getPhones().get(0).getNumber())) {
            String encodedNumber = null;

            try {
               encodedNumber = URLEncoder.encode(this.cardsPage.callerItem.getPhones().get(0).getNumber(), "utf-8");
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            String searchUrl = "https://www.google.com/search?q=" + String.valueOf(encodedNumber);
            DialogHandler.showWebDialog(this.cardsPage.context, searchUrl);
         }
         break;
      case 480:
         // Places a call to the call's own number only when the context is an Activity, and the
         // statistic is still sent in either case unless it is a manual search.
         if(this.cardsPage.context instanceof Activity) {
            Activity activity = (Activity)this.cardsPage.context;
            page = this.cardsPage;
            TelephonyUtil.handleCallClick(activity, page.getCallData(page.context).getPhone());
         }

         page = this.cardsPage;
         if(page.getCallData(page.context).isManualSearch()) {
            break;
         }

         StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_calllog");
         break;
      case 520:
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_quotes");
         }
         break;
      case 670:
         page = this.cardsPage;
         if(!page.getCallData(page.context).isManualSearch()) {
            StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_favourite");
         }

         if(this.cardsPage.context instanceof Activity) {
            // The number dialled comes from the page's favouriteNumber, not from the clicked card.
            TelephonyUtil.handleCallClick((Activity)this.cardsPage.context, this.cardsPage.favouriteNumber);
         }
         break;
      case 720:
         // Unlike most branches, this statistic is sent even during a manual search.
         StatsReceiver.broadCastAfterCallClickEvent(this.cardsPage.context, "aftercall_click_feature");
         Intent settingsIntent = new Intent(this.cardsPage.context, SettingsActivity.class);
         settingsIntent.putExtra("FromFeature", "FromFeature");
         // NEW_TASK allows starting from a non-activity context, CLEAR_TOP clears activities above
         // an existing settings instance, and EXCLUDE_FROM_RECENTS keeps it out of the recents
         // list.
         settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
         this.cardsPage.startActivity(settingsIntent);
         CalldoradoApplication.getInstance(this.cardsPage.context).getConfigs().getCardConfig().setTimestamp(-1L);
         break;
      case 740:
         // Acts only while the card config state is 1, and resets that state first so a second
         // click does nothing.
         if(this.cardsPage.application.getConfigs().getCardConfig().getState() == 1) {
            this.cardsPage.application.getConfigs().getCardConfig().resetState();
            this.cardsPage.application.getConfigs().getUserConfig().markConditionsAccepted();
            Map<Calldorado.Condition, Boolean> conditions = new HashMap<>();
            conditions.put(Calldorado.Condition.EULA, Boolean.valueOf(true));
            conditions.put(Calldorado.Condition.PRIVACY_POLICY, Boolean.valueOf(true));
            // The page is cast to CalldoradoFeatureView to reach its context, so this branch
            // requires cardsPage to be that type.
            Calldorado.acceptConditions(((CalldoradoFeatureView) this.cardsPage).context, conditions);
            SharedPreferences.Editor editor = ((CalldoradoFeatureView) this.cardsPage).context.getSharedPreferences("optin_prefs", 0).edit();
            // commit writes synchronously, so the flag is stored before the analytics event below
            // is sent.
            editor.putBoolean("optin_eula_accepted", true).commit();
            IntentUtil.sendFirebaseEventIfPossible(((CalldoradoFeatureView) this.cardsPage).context, "WB_User_EULA_Accepted", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, "");
         }
         break;
      default:
         break;
      }

      CardAnalytics.getInstance(this.cardsPage.context).registerCardClick(card.getType());
   }
}
