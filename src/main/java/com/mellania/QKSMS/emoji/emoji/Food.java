/*
 * Holds one static table of 86 Emojicon entries, built once when the class loads and shared by
 * every reader of DATA. 85 supplementary code points go through fromCodePoint, and each becomes a
 * two-char string. One value, at index 79, is at most 0xFFFF and goes through fromChar as a single
 * char. The array keeps the order in which it is written, which is not code-point order.
 */
package com.mellania.QKSMS.emoji.emoji;

/**
 * Emoji table for the food and drink group.
 * Values above 0xFFFF go through fromCodePoint, the others through fromChar.
 */
public class Food {
    /**
     * The (char) cast keeps only the low 16 bits. (char) 0x1F345 would become 0xF345, a different
     * character, while (char) 0x2615 keeps its value. Layout: 0x1F345 to 0x1F37F fill indices 0–58
     * without a gap. Indices 59–62 hold 0x1F32D, 0x1F32E, 0x1F32F and 0x1F336, index 63 holds
     * 0x1F9C0, and 0x1F950 to 0x1F95E fill 64–78. The BMP value sits at 79, and 0x1F95F to 0x1F964
     * fill 80–85. No code point here also appears in Nature.DATA, whose run ends at 0x1F344, just
     * below this table's first value.
     */
    public static final Emojicon[] DATA = new Emojicon[]
            {
                    Emojicon.fromCodePoint(0x1F345), Emojicon.fromCodePoint(0x1F346), Emojicon.fromCodePoint(0x1F347), Emojicon.fromCodePoint(0x1F348),
                    Emojicon.fromCodePoint(0x1F349), Emojicon.fromCodePoint(0x1F34A), Emojicon.fromCodePoint(0x1F34B), Emojicon.fromCodePoint(0x1F34C),
                    Emojicon.fromCodePoint(0x1F34D), Emojicon.fromCodePoint(0x1F34E), Emojicon.fromCodePoint(0x1F34F), Emojicon.fromCodePoint(0x1F350),
                    Emojicon.fromCodePoint(0x1F351), Emojicon.fromCodePoint(0x1F352), Emojicon.fromCodePoint(0x1F353), Emojicon.fromCodePoint(0x1F354),
                    Emojicon.fromCodePoint(0x1F355), Emojicon.fromCodePoint(0x1F356), Emojicon.fromCodePoint(0x1F357), Emojicon.fromCodePoint(0x1F358),
                    Emojicon.fromCodePoint(0x1F359), Emojicon.fromCodePoint(0x1F35A), Emojicon.fromCodePoint(0x1F35B), Emojicon.fromCodePoint(0x1F35C),
                    Emojicon.fromCodePoint(0x1F35D), Emojicon.fromCodePoint(0x1F35E), Emojicon.fromCodePoint(0x1F35F), Emojicon.fromCodePoint(0x1F360),
                    Emojicon.fromCodePoint(0x1F361), Emojicon.fromCodePoint(0x1F362), Emojicon.fromCodePoint(0x1F363), Emojicon.fromCodePoint(0x1F364),
                    Emojicon.fromCodePoint(0x1F365), Emojicon.fromCodePoint(0x1F366), Emojicon.fromCodePoint(0x1F367), Emojicon.fromCodePoint(0x1F368),
                    Emojicon.fromCodePoint(0x1F369), Emojicon.fromCodePoint(0x1F36A), Emojicon.fromCodePoint(0x1F36B), Emojicon.fromCodePoint(0x1F36C),
                    Emojicon.fromCodePoint(0x1F36D), Emojicon.fromCodePoint(0x1F36E), Emojicon.fromCodePoint(0x1F36F), Emojicon.fromCodePoint(0x1F370),
                    Emojicon.fromCodePoint(0x1F371), Emojicon.fromCodePoint(0x1F372), Emojicon.fromCodePoint(0x1F373), Emojicon.fromCodePoint(0x1F374),
                    Emojicon.fromCodePoint(0x1F375), Emojicon.fromCodePoint(0x1F376), Emojicon.fromCodePoint(0x1F377), Emojicon.fromCodePoint(0x1F378),
                    Emojicon.fromCodePoint(0x1F379), Emojicon.fromCodePoint(0x1F37A), Emojicon.fromCodePoint(0x1F37B), Emojicon.fromCodePoint(0x1F37C),
                    Emojicon.fromCodePoint(0x1F37D), Emojicon.fromCodePoint(0x1F37E), Emojicon.fromCodePoint(0x1F37F), Emojicon.fromCodePoint(0x1F32D),
                    Emojicon.fromCodePoint(0x1F32E), Emojicon.fromCodePoint(0x1F32F), Emojicon.fromCodePoint(0x1F336), Emojicon.fromCodePoint(0x1F9C0),
                    Emojicon.fromCodePoint(0x1F950), Emojicon.fromCodePoint(0x1F951), Emojicon.fromCodePoint(0x1F952), Emojicon.fromCodePoint(0x1F953),
                    Emojicon.fromCodePoint(0x1F954), Emojicon.fromCodePoint(0x1F955), Emojicon.fromCodePoint(0x1F956), Emojicon.fromCodePoint(0x1F957),
                    Emojicon.fromCodePoint(0x1F958), Emojicon.fromCodePoint(0x1F959), Emojicon.fromCodePoint(0x1F95A), Emojicon.fromCodePoint(0x1F95B),
                    Emojicon.fromCodePoint(0x1F95C), Emojicon.fromCodePoint(0x1F95D), Emojicon.fromCodePoint(0x1F95E), Emojicon.fromChar((char) 0x2615),
                    Emojicon.fromCodePoint(0x1F95F), Emojicon.fromCodePoint(0x1F960), Emojicon.fromCodePoint(0x1F961), Emojicon.fromCodePoint(0x1F962),
                    Emojicon.fromCodePoint(0x1F963), Emojicon.fromCodePoint(0x1F964)
            };
}
