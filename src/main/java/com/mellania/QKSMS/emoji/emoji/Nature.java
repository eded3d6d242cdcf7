/*
 * Holds one static table of 111 Emojicon entries, built once when the class loads and shared by
 * every reader of DATA. 103 entries are supplementary code points made through fromCodePoint, two
 * chars each. The 8 values between 0x2600 and 0x2B50 go through fromChar as one char each. The
 * array keeps the written order, not numeric order: 0x1F98B comes before 0x1F98A, and the BMP
 * entries sit among supplementary ones near the end.
 */
package com.mellania.QKSMS.emoji.emoji;

/**
 * Emoji table for the animals, plants and weather group.
 * Values above 0xFFFF go through fromCodePoint, the others through fromChar.
 */
public class Nature {
    /**
     * Layout: 0x1F400 to 0x1F43E fill indices 0–62 without a gap, and 0x1F980 to 0x1F984 take
     * 63–67. 0x1F98B, 0x1F98A, 0x1F98C and 0x1F98D take 68–71. 0x1F331 to 0x1F344 take 72–90 with
     * 0x1F336 left out, that value being in Food.DATA instead. 0x1F490 and 0x1F940 take 91 and 92,
     * and indices 93–110 mix both kinds. Every fromChar value here is at most 0xFFFF, so the
     * (char) cast keeps it whole. No code point appears in both this table and Food.DATA.
     */
    public static final Emojicon[] DATA = new Emojicon[]
            {
                    Emojicon.fromCodePoint(0x1F400), Emojicon.fromCodePoint(0x1F401), Emojicon.fromCodePoint(0x1F402), Emojicon.fromCodePoint(0x1F403),
                    Emojicon.fromCodePoint(0x1F404), Emojicon.fromCodePoint(0x1F405), Emojicon.fromCodePoint(0x1F406), Emojicon.fromCodePoint(0x1F407),
                    Emojicon.fromCodePoint(0x1F408), Emojicon.fromCodePoint(0x1F409), Emojicon.fromCodePoint(0x1F40A), Emojicon.fromCodePoint(0x1F40B),
                    Emojicon.fromCodePoint(0x1F40C), Emojicon.fromCodePoint(0x1F40D), Emojicon.fromCodePoint(0x1F40E), Emojicon.fromCodePoint(0x1F40F),
                    Emojicon.fromCodePoint(0x1F410), Emojicon.fromCodePoint(0x1F411), Emojicon.fromCodePoint(0x1F412), Emojicon.fromCodePoint(0x1F413),
                    Emojicon.fromCodePoint(0x1F414), Emojicon.fromCodePoint(0x1F415), Emojicon.fromCodePoint(0x1F416), Emojicon.fromCodePoint(0x1F417),
                    Emojicon.fromCodePoint(0x1F418), Emojicon.fromCodePoint(0x1F419), Emojicon.fromCodePoint(0x1F41A), Emojicon.fromCodePoint(0x1F41B),
                    Emojicon.fromCodePoint(0x1F41C), Emojicon.fromCodePoint(0x1F41D), Emojicon.fromCodePoint(0x1F41E), Emojicon.fromCodePoint(0x1F41F),
                    Emojicon.fromCodePoint(0x1F420), Emojicon.fromCodePoint(0x1F421), Emojicon.fromCodePoint(0x1F422), Emojicon.fromCodePoint(0x1F423),
                    Emojicon.fromCodePoint(0x1F424), Emojicon.fromCodePoint(0x1F425), Emojicon.fromCodePoint(0x1F426), Emojicon.fromCodePoint(0x1F427),
                    Emojicon.fromCodePoint(0x1F428), Emojicon.fromCodePoint(0x1F429), Emojicon.fromCodePoint(0x1F42A), Emojicon.fromCodePoint(0x1F42B),
                    Emojicon.fromCodePoint(0x1F42C), Emojicon.fromCodePoint(0x1F42D), Emojicon.fromCodePoint(0x1F42E), Emojicon.fromCodePoint(0x1F42F),
                    Emojicon.fromCodePoint(0x1F430), Emojicon.fromCodePoint(0x1F431), Emojicon.fromCodePoint(0x1F432), Emojicon.fromCodePoint(0x1F433),
                    Emojicon.fromCodePoint(0x1F434), Emojicon.fromCodePoint(0x1F435), Emojicon.fromCodePoint(0x1F436), Emojicon.fromCodePoint(0x1F437),
                    Emojicon.fromCodePoint(0x1F438), Emojicon.fromCodePoint(0x1F439), Emojicon.fromCodePoint(0x1F43A), Emojicon.fromCodePoint(0x1F43B),
                    Emojicon.fromCodePoint(0x1F43C), Emojicon.fromCodePoint(0x1F43D), Emojicon.fromCodePoint(0x1F43E), Emojicon.fromCodePoint(0x1F980),
                    Emojicon.fromCodePoint(0x1F981), Emojicon.fromCodePoint(0x1F982), Emojicon.fromCodePoint(0x1F983), Emojicon.fromCodePoint(0x1F984),
                    Emojicon.fromCodePoint(0x1F98B), Emojicon.fromCodePoint(0x1F98A), Emojicon.fromCodePoint(0x1F98C), Emojicon.fromCodePoint(0x1F98D),
                    Emojicon.fromCodePoint(0x1F331), Emojicon.fromCodePoint(0x1F332), Emojicon.fromCodePoint(0x1F333), Emojicon.fromCodePoint(0x1F334),
                    Emojicon.fromCodePoint(0x1F335), Emojicon.fromCodePoint(0x1F337), Emojicon.fromCodePoint(0x1F338), Emojicon.fromCodePoint(0x1F339),
                    Emojicon.fromCodePoint(0x1F33A), Emojicon.fromCodePoint(0x1F33B), Emojicon.fromCodePoint(0x1F33C), Emojicon.fromCodePoint(0x1F33D),
                    Emojicon.fromCodePoint(0x1F33E), Emojicon.fromCodePoint(0x1F33F), Emojicon.fromCodePoint(0x1F340), Emojicon.fromCodePoint(0x1F341),
                    Emojicon.fromCodePoint(0x1F342), Emojicon.fromCodePoint(0x1F343), Emojicon.fromCodePoint(0x1F344), Emojicon.fromCodePoint(0x1F490),
                    Emojicon.fromCodePoint(0x1F940), Emojicon.fromChar((char) 0x2600), Emojicon.fromChar((char) 0x26C5), Emojicon.fromChar((char) 0x2601),
                    Emojicon.fromCodePoint(0x1F324), Emojicon.fromCodePoint(0x1F327), Emojicon.fromChar((char) 0x26C8), Emojicon.fromCodePoint(0x1F329),
                    Emojicon.fromCodePoint(0x1F328), Emojicon.fromChar((char) 0x2744), Emojicon.fromChar((char) 0x26C4), Emojicon.fromChar((char) 0x26A1),
                    Emojicon.fromCodePoint(0x1F308), Emojicon.fromCodePoint(0x1F30A), Emojicon.fromCodePoint(0x1F319), Emojicon.fromCodePoint(0x1F31F),
                    Emojicon.fromChar((char) 0x2B50), Emojicon.fromCodePoint(0x1F525), Emojicon.fromCodePoint(0x1F4A7)
            };
}
