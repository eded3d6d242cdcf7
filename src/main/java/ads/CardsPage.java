/*
 * Builds the list of after-call cards once, in the constructor, and renders it into a container.
 * The constructor reads the session's caller search, takes its first item as the caller and scans
 * the call log for the most frequent number. It then inflates the page and calls buildCards and
 * showCards in that order. Each card is a CardItem with a numeric type: title maps the type to a
 * heading, and line turns the card's data into text. Taps go to CardActionListener, after which
 * every card view is rebuilt from cardList. CallData is created lazily and caches the call's raw
 * number and country code.
 */
package ads;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Item;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.card_list.CardItem;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.TelephonyUtil;
import com.messages.messagesapp.free.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The after-call page of cards for the call, from its caller search and the settings; CardActionListener handles the taps. */
public class CardsPage extends CalldoradoFeatureView {
    private static final String TAG = "CardsViewPage";

    final CalldoradoApplication application;
    final Search searchResult;
    /** The caller as the search found them (the search's first item), or null. */
    final Item callerItem;
    /**
     * Computed once at construction by findFavouriteNumber. It is null without call-log permission
     * or when no row has a number.
     */
    final String favouriteNumber;
    /**
     * Filled only by buildCards through add. The order of the add calls is the order in which the
     * cards are shown.
     */
    final List<CardItem> cardList = new ArrayList<>();
    /**
     * Built with this page; every tap on a card or on its action button is passed to it.
     */
    private final CardActionListener listener = new CardActionListener(this);
    private final View root;
    private final LinearLayout cards;
    /**
     * Created by the first getCallData call and reused for the life of the page.
     */
    private CallData callData;

    public CardsPage(Context context) {
        super(context);
        application = CalldoradoApplication.getInstance(context);
        searchResult = application.getConfigs().getSessionConfig().getSearch();
        // Only the first search item counts as the caller. A second item becomes the type-350 card
        // in buildCards.
        callerItem = Search.hasItems(searchResult) ? searchResult.getItems().get(0) : null;
        // Must run before buildCards, which reads favouriteNumber to decide on the type-670 card.
        favouriteNumber = findFavouriteNumber();
        root = LayoutInflater.from(context).inflate(R.layout.cdo_page_cards, null);
        cards = root.findViewById(R.id.cdo_cards);
        // buildCards fills cardList before showCards renders it. Swapping the two calls would
        // render an empty page.
        buildCards();
        showCards();
    }

    /** The call the page is about. */
    static final class CallData {
        private final boolean manualSearch;
        private final String phone;
        private final String countryZipCode;

        CallData(Context context, Search search) {
            // A null search counts as not manual.
            manualSearch = search != null && search.isManualSearch();
            phone = CalldoradoApplication.getInstance(context).getPhoneStateData().getRawPhoneNumber();
            // Element 1 of splitPhoneNumber is kept as the calling code. An empty or null number
            // gives "" and the split is never called.
            countryZipCode = TextUtils.isEmpty(phone) ? "" : TelephonyUtil.splitPhoneNumber(context, phone)[1];
        }

        boolean isManualSearch() {
            return manualSearch;
        }

        String getPhone() {
            return phone;
        }

        /** The country calling code of the number. */
        String getCountryZipCode() {
            return countryZipCode;
        }
    }

    CallData getCallData(Context context) {
        // The context is used only on the first call. Later calls return the cached CallData
        // whatever context they pass.
        if (callData == null) callData = new CallData(context, searchResult);
        return callData;
    }

    /** The first address of the caller found, or "". */
    String getAddress() {
        return callerItem == null || callerItem.getAddresses().isEmpty() ? ""
                : callerItem.getAddresses().get(0).getDisplayAddress();
    }

    /** A card's action: key is an intent action, value its URI. */
    void handleCardAction(String key, String value) {
        try {
            // Built from the action and a parsed URI, for example Intent.ACTION_DIAL with
            // "tel:5551234". If no activity can handle it, the failure is logged and the tap has
            // no other effect.
            startActivity(new Intent(key, Uri.parse(value)));
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "no app for " + key + " " + value);
        }
    }

    void submitRating(int rating, String comment) {
        // The rating and comment are handed on through a StatsReceiver broadcast; nothing is
        // stored on the page.
        StatsReceiver.broadCastRating(context, rating, comment);
    }

    void submitFeedback(String feedback) {
        StatsReceiver.broadCastFeedback(context, feedback);
    }

    private void buildCards() {
        CallData call = getCallData(context);
        // Type 740 is added only when the card config's state is 1. It has no case of its own in
        // title, so it falls to the default heading.
        if (application.getConfigs().getCardConfig().getState() == 1) add(740, context.getString(R.string.cdo_card_eula_line));
        PhoneStateData state = application.getPhoneStateData();
        // Exactly one call card is added. It uses the outgoing text when the call was not
        // incoming. Otherwise it uses the incoming text if the call completed, and the missed text
        // if it did not.
        add(300, context.getString(!state.isIncoming() ? R.string.cdo_card_call_outgoing
                : state.isCallCompleted() ? R.string.cdo_card_call_incoming : R.string.cdo_card_call_missed));
        // A second search item becomes an alternative card that carries the whole Item. line later
        // renders that card by the item's name.
        if (searchResult != null && searchResult.getItems().size() > 1) add(350, searchResult.getItems().get(1));
        String address = getAddress();
        // With no caller address, the country name for the number's calling code is used instead,
        // so an unknown caller with a parsable number still gets an address card.
        if (address.isEmpty() && !TextUtils.isEmpty(call.getCountryZipCode())) {
            address = TelephonyUtil.getCountryLocaleTranslated(context, call.getCountryZipCode(), true);
        }
        if (!TextUtils.isEmpty(address)) add(320, address);
        // The call's raw number becomes the type-480 card. A call with no number gets no such
        // card.
        if (!TextUtils.isEmpty(call.getPhone())) add(480, call.getPhone());
        if (favouriteNumber != null) add(670, favouriteNumber);
        // The warn card is added only when ContactApi returns no contact for the call's number.
        if (ContactApi.getApi().getContact(context, call.getPhone()) == null) add(370, context.getString(R.string.cdo_card_warn_line));
        // The found caller's first phone number, shown under the cdo_card_google heading.
        if (callerItem != null && !callerItem.getPhones().isEmpty()) add(460, callerItem.getPhones().get(0).getNumber());
        // The reminder, rate, help, greeting, quote, premium and feature cards are always added,
        // after the conditional ones.
        add(440, context.getString(R.string.cdo_card_reminder_line));
        add(450, context.getString(R.string.cdo_card_rate_line));
        add(390, context.getString(R.string.cdo_card_help_line));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 pick greeting 0, hours 12 to 17 pick greeting 1, and hours 18 to 23 pick
        // greeting 2; at 14:30 the hour is 14, giving index 1. The array needs three entries.
        add(430, context.getResources().getStringArray(R.array.cdo_greetings)[hour < 12 ? 0 : hour < 18 ? 1 : 2]);
        String[] quotes = context.getResources().getStringArray(R.array.cdo_quotes);
        // The day of the year modulo the array length changes the quote once a day; day 45 with 10
        // quotes gives index 5. At least one quote is needed, since % 0 throws.
        add(520, quotes[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length]);
        add(380, context.getString(R.string.cdo_card_premium_line));
        add(720, context.getString(R.string.cdo_card_feature_line));
    }

    private void add(int type, Object data) {
        CardItem card = new CardItem();
        card.setType(type);
        card.setData(data);
        cardList.add(card);
    }

    /** The most frequent number of the call log, or null. */
    private String findFavouriteNumber() {
        // Without READ_CALL_LOG the log is not queried and no favourite card is made.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_CALL_LOG)) return null;
        Map<String, Integer> counts = new HashMap<>();
        String favourite = null;
        // Only the NUMBER column is read, with no selection or sort, so every log row is counted.
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (TextUtils.isEmpty(number)) continue;
                // merge stores 1 for a new number or adds 1 to the old count, and returns the new
                // count.
                int count = counts.merge(number, 1, Integer::sum);
                // The leader changes only on a strictly higher count, so a tie keeps whichever
                // number reached that count first. For rows A, B, B, A the result is B, because
                // A's second call only ties with B.
                if (favourite == null || count > counts.get(favourite)) favourite = number;
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "call log not read: " + e);
        }
        return favourite;
    }

    /** One view per card, tagged with its type; after a tap the cards are shown anew, as a tap may change them. */
    private void showCards() {
        // Cleared first because this runs again after every tap and would otherwise append a
        // second set of views.
        cards.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (CardItem card : cardList) {
            View view = inflater.inflate(R.layout.cdo_card, cards, false);
            // The view is tagged with its card type, so a view can be matched back to its kind of
            // card.
            view.setTag(card.getType());
            ((TextView) view.findViewById(R.id.cdo_card_title)).setText(title(card.getType()));
            ((TextView) view.findViewById(R.id.cdo_card_line)).setText(line(card));
            // Runs before the action-key check below, so a type-351 card whose item has a phone
            // number gets a visible button on this same pass.
            if (card.getType() == 351) setCallAction(card);
            view.setOnClickListener(v -> {
                listener.onCardClick(card);
                showCards();
            });
            // The button is made visible only for cards with an action key. Otherwise it stays as
            // the layout defines it.
            if (card.getActionKey() != null) {
                Button action = view.findViewById(R.id.cdo_card_action);
                action.setVisibility(View.VISIBLE);
                action.setOnClickListener(v -> {
                    listener.onCardAction(card);
                    showCards();
                });
            }
            cards.addView(view);
        }
    }

    private static String line(CardItem card) {
        // Data that is not an Item is shown through String.valueOf, so null data prints as "null".
        if (!(card.getData() instanceof Item)) return String.valueOf(card.getData());
        Item item = (Item) card.getData();
        // Type 351 with at least one phone number shows the name and, on a second line, the first
        // number. Every other Item shows its name only.
        return card.getType() == 351 && !item.getPhones().isEmpty() ? item.getName() + "\n" + item.getPhones().get(0).getNumber() : item.getName();
    }

    /** The opened alternative business gets a button that calls it. */
    private static void setCallAction(CardItem card) {
        // Expects the card's data to be an Item; any other data makes this cast throw
        // ClassCastException.
        Item item = (Item) card.getData();
        // For example, a first number of 5551234 becomes the action (ACTION_DIAL, "tel:5551234").
        // An item with no phone number gets no action, and so no button.
        if (!item.getPhones().isEmpty()) card.setAction(Intent.ACTION_DIAL, "tel:" + item.getPhones().get(0).getNumber());
    }

    private int title(int type) {
        // Any type without a case here, 740 included, gets the cdo_card_eula heading.
        switch (type) {
            case 300: return R.string.cdo_card_call;
            case 320: return R.string.cdo_card_address;
            case 350: case 351: return R.string.cdo_card_alternative;
            case 370: return R.string.cdo_card_warn;
            case 380: return R.string.cdo_card_premium;
            case 390: return R.string.cdo_card_help;
            case 430: return R.string.cdo_card_greetings;
            case 440: return R.string.cdo_card_reminder;
            case 450: return R.string.cdo_card_rate;
            case 460: return R.string.cdo_card_google;
            case 480: return R.string.cdo_card_call_back;
            case 520: return R.string.cdo_card_quote;
            case 670: return R.string.cdo_card_favourite;
            case 720: return R.string.cdo_card_feature;
            default: return R.string.cdo_card_eula;
        }
    }

    @Override
    public Drawable getIcon() {
        return context.getDrawable(R.drawable.cdo_ic_cards);
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    @Override
    public View getRootView() {
        return root;
    }
}
