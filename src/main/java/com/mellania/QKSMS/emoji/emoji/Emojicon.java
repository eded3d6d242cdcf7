/*
 * Holds one emoji's text. Both factories pass false for gif, and the constructor is private, so
 * isGif() returns false for every instance.
 */
package com.mellania.QKSMS.emoji.emoji;

/**
 * One emoji of a table: its text, and whether it is an animated (GIF) one.
 */
public class Emojicon {
    private final String emoji;
    private final boolean gif;

    private Emojicon(String emoji, boolean gif) {
        this.emoji = emoji;
        this.gif = gif;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // A code point above 0xFFFF becomes two chars, so 0x1F345 gives a string of length 2. An
        // invalid code point makes Character.toChars throw IllegalArgumentException.
        return new Emojicon(new String(Character.toChars(codePoint)), false);
    }

    public static Emojicon fromChar(char ch) {
        // One char gives a string of length 1, so only values up to 0xFFFF fit here.
        return new Emojicon(Character.toString(ch), false);
    }

    public String getEmoji() {
        return emoji;
    }

    public boolean isGif() {
        return gif;
    }
}
