/*
 * A mutable holder for one after-call card. It carries an int type code, an untyped data object
 * for the card's content, and a key-value action pair. ClickListener receives the whole card for
 * either a card tap or an action tap.
 */
package com.calldorado.ui.aftercall.card_list;

/** A card of the after-call screen: its type code, what it shows (data), and an optional action (an intent action and its URI). */
public class CardItem {
    private int type;
    private Object data;
    private String actionKey;
    private String actionValue;

    /** A tap on the card, or on its action button. */
    public interface ClickListener {
        void onCardAction(CardItem card);

        void onCardClick(CardItem card);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getActionKey() {
        return actionKey;
    }

    public String getActionValue() {
        return actionValue;
    }

    /**
     * Key and value are always set together, so neither can change without the other.
     */
    public void setAction(String key, String value) {
        actionKey = key;
        actionValue = value;
    }
}
