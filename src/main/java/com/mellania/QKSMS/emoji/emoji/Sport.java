package com.mellania.QKSMS.emoji.emoji;

/**
 * Emoji table for the sports, games, arts and music group.
 * Values above 0xFFFF go through fromCodePoint, the others through fromChar.
 */
public class Sport {
    public static final Emojicon[] DATA = new Emojicon[]
            {
                    Emojicon.fromChar((char) 0x26BD), Emojicon.fromCodePoint(0x1F3C0), Emojicon.fromCodePoint(0x1F3C8), Emojicon.fromChar((char) 0x26BE),
                    Emojicon.fromCodePoint(0x1F3BE), Emojicon.fromCodePoint(0x1F3D0), Emojicon.fromCodePoint(0x1F3C9), Emojicon.fromCodePoint(0x1F3B1),
                    Emojicon.fromCodePoint(0x1F3D3), Emojicon.fromCodePoint(0x1F3F8), Emojicon.fromCodePoint(0x1F3D2), Emojicon.fromCodePoint(0x1F3D1),
                    Emojicon.fromCodePoint(0x1F3CF), Emojicon.fromChar((char) 0x26F3), Emojicon.fromCodePoint(0x1F3F9), Emojicon.fromCodePoint(0x1F3A3),
                    Emojicon.fromCodePoint(0x1F94A), Emojicon.fromCodePoint(0x1F94B), Emojicon.fromChar((char) 0x26F8), Emojicon.fromCodePoint(0x1F3BF),
                    Emojicon.fromChar((char) 0x26F7), Emojicon.fromCodePoint(0x1F3C2), Emojicon.fromCodePoint(0x1F3CB), Emojicon.fromCodePoint(0x1F93C),
                    Emojicon.fromCodePoint(0x1F938), Emojicon.fromChar((char) 0x26F9), Emojicon.fromCodePoint(0x1F93A), Emojicon.fromCodePoint(0x1F93E),
                    Emojicon.fromCodePoint(0x1F3CC), Emojicon.fromCodePoint(0x1F3C4), Emojicon.fromCodePoint(0x1F3CA), Emojicon.fromCodePoint(0x1F93D),
                    Emojicon.fromCodePoint(0x1F6A3), Emojicon.fromCodePoint(0x1F3C7), Emojicon.fromCodePoint(0x1F6B4), Emojicon.fromCodePoint(0x1F6B5),
                    Emojicon.fromCodePoint(0x1F3C3), Emojicon.fromCodePoint(0x1F939), Emojicon.fromCodePoint(0x1F3C6), Emojicon.fromCodePoint(0x1F3C5),
                    Emojicon.fromCodePoint(0x1F396), Emojicon.fromCodePoint(0x1F947), Emojicon.fromCodePoint(0x1F948), Emojicon.fromCodePoint(0x1F949),
                    Emojicon.fromCodePoint(0x1F3AB), Emojicon.fromCodePoint(0x1F39F), Emojicon.fromCodePoint(0x1F3AA), Emojicon.fromCodePoint(0x1F3AD),
                    Emojicon.fromCodePoint(0x1F3A8), Emojicon.fromCodePoint(0x1F3AC), Emojicon.fromCodePoint(0x1F3A4), Emojicon.fromCodePoint(0x1F3A7),
                    Emojicon.fromCodePoint(0x1F3BC), Emojicon.fromCodePoint(0x1F3B9), Emojicon.fromCodePoint(0x1F941), Emojicon.fromCodePoint(0x1F3B7),
                    Emojicon.fromCodePoint(0x1F3BA), Emojicon.fromCodePoint(0x1F3B8), Emojicon.fromCodePoint(0x1F3BB), Emojicon.fromCodePoint(0x1F3B2),
                    Emojicon.fromCodePoint(0x1F3AF), Emojicon.fromCodePoint(0x1F3B3), Emojicon.fromCodePoint(0x1F3AE), Emojicon.fromCodePoint(0x1F3B0),
                    Emojicon.fromCodePoint(0x1F6F7), Emojicon.fromCodePoint(0x1F94C), Emojicon.fromCodePoint(0x1F945), Emojicon.fromCodePoint(0x1F94D)
            };
}
