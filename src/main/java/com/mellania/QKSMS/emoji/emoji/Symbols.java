/*
 * Holds a fixed set of emoji as Emojicon objects in one public static array, DATA, which callers
 * read directly since the class has no methods. Each entry is built by one of two Emojicon
 * factories. fromChar takes a value that fits in a single 16-bit Java char, and fromCodePoint
 * takes an int, used for values above 0xFFFF. The whole array is built in one static initializer,
 * so the set cannot change without editing this source, though the array slots themselves stay
 * writable.
 */
package com.mellania.QKSMS.emoji.emoji;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * no state; everything lives in the static DATA field. That field is built when the class is first
 * initialized, typically on the first read of DATA. Every factory call in the initializer then
 * runs once, left to right in array order. If any of them throws, class initialization fails with
 * ExceptionInInitializerError, and later attempts to use the class fail with NoClassDefFoundError.
 */
public class Symbols {
    public static final Emojicon DATA[] = new Emojicon[] {
        Emojicon.fromChar('\u2764'), Emojicon.fromCodePoint(0x1f49b), Emojicon.fromCodePoint(0x1f49a), Emojicon.fromCodePoint(0x1f499), Emojicon.fromCodePoint(0x1f49c), Emojicon.fromCodePoint(0x1f494), Emojicon.fromChar('\u2763'),
        Emojicon.fromCodePoint(0x1f495), Emojicon.fromCodePoint(0x1f49e), Emojicon.fromCodePoint(0x1f493), Emojicon.fromCodePoint(0x1f497), Emojicon.fromCodePoint(0x1f496), Emojicon.fromCodePoint(0x1f498), Emojicon.fromCodePoint(0x1f49d),
        Emojicon.fromCodePoint(0x1f49f), Emojicon.fromChar('\u262e'), Emojicon.fromChar('\u271d'), Emojicon.fromChar('\u262a'), Emojicon.fromCodePoint(0x1f549), Emojicon.fromChar('\u2638'), Emojicon.fromCodePoint(0x1f54e), Emojicon.fromChar('\u262f'),
        Emojicon.fromCodePoint(0x1f233), Emojicon.fromCodePoint(0x1f239), Emojicon.fromChar('\ue532'), Emojicon.fromChar('\ue533'), Emojicon.fromChar('\ue534'), Emojicon.fromChar('\ue535'), Emojicon.fromCodePoint(0x1f250), Emojicon.fromChar('\u3299'),
        Emojicon.fromChar('\u3297'), Emojicon.fromCodePoint(0x1f234), Emojicon.fromCodePoint(0x1f232), Emojicon.fromCodePoint(0x1f191), Emojicon.fromCodePoint(0x1f198), Emojicon.fromChar('\u26d4'), Emojicon.fromCodePoint(0x1f4db), Emojicon.fromCodePoint(0x1f6ab),
        Emojicon.fromChar('\u274c'), Emojicon.fromChar('\u2b55'), Emojicon.fromChar('\ue334'), Emojicon.fromCodePoint(0x1f51e), Emojicon.fromCodePoint(0x1f4f5), Emojicon.fromCodePoint(0x1f6af), Emojicon.fromCodePoint(0x1f6b1), Emojicon.fromCodePoint(0x1f6b3),
        Emojicon.fromCodePoint(0x1f6b7), Emojicon.fromChar('\u203c'), Emojicon.fromChar('\u2049'), Emojicon.fromChar('\u2757'), Emojicon.fromChar('\u2753'), Emojicon.fromChar('\u2755'), Emojicon.fromChar('\u2754'), Emojicon.fromCodePoint(0x1f4af),
        Emojicon.fromChar('\ue252'), Emojicon.fromCodePoint(0x1f6b8), Emojicon.fromCodePoint(0x1f506), Emojicon.fromCodePoint(0x1f505), Emojicon.fromCodePoint(0x1f531), Emojicon.fromCodePoint(0x1f530), Emojicon.fromChar('\u267b'), Emojicon.fromChar('\u2733'),
        Emojicon.fromChar('\u2747'), Emojicon.fromChar('\u274e'), Emojicon.fromChar('\u2705'), Emojicon.fromCodePoint(0x1f4b9), Emojicon.fromCodePoint(0x1f300), Emojicon.fromCodePoint(0x1f6be), Emojicon.fromCodePoint(0x1f6b0), Emojicon.fromCodePoint(0x1f17f),
        Emojicon.fromChar('\u267f'), Emojicon.fromCodePoint(0x1f6ad), Emojicon.fromCodePoint(0x1f202), Emojicon.fromChar('\u24c2'), Emojicon.fromCodePoint(0x1f6c2), Emojicon.fromCodePoint(0x1f6c4), Emojicon.fromCodePoint(0x1f6c5), Emojicon.fromCodePoint(0x1f6c3),
        Emojicon.fromCodePoint(0x1f6b9), Emojicon.fromCodePoint(0x1f6ba), Emojicon.fromCodePoint(0x1f6bc), Emojicon.fromCodePoint(0x1f6bb), Emojicon.fromCodePoint(0x1f6ae), Emojicon.fromChar('\ue225'), Emojicon.fromChar('\ue21c'), Emojicon.fromChar('\ue21d'),
        Emojicon.fromChar('\ue21e'), Emojicon.fromChar('\ue21f'), Emojicon.fromChar('\ue220'), Emojicon.fromChar('\ue221'), Emojicon.fromChar('\ue222'), Emojicon.fromChar('\ue223'), Emojicon.fromChar('\ue224'), Emojicon.fromCodePoint(0x1f51f),
        Emojicon.fromCodePoint(0x1f522), Emojicon.fromCodePoint(0x1f523), Emojicon.fromChar('\u2b06'), Emojicon.fromChar('\u2b07'), Emojicon.fromChar('\u2b05'), Emojicon.fromChar('\u27a1'), Emojicon.fromCodePoint(0x1f520), Emojicon.fromCodePoint(0x1f521),
        Emojicon.fromCodePoint(0x1f524), Emojicon.fromChar('\u2197'), Emojicon.fromChar('\u2196'), Emojicon.fromChar('\u2198'), Emojicon.fromChar('\u2199'), Emojicon.fromChar('\u2194'), Emojicon.fromChar('\u2195'), Emojicon.fromCodePoint(0x1f504),
        Emojicon.fromChar('\u25c0'), Emojicon.fromChar('\u25b6'), Emojicon.fromCodePoint(0x1f53c), Emojicon.fromCodePoint(0x1f53d), Emojicon.fromChar('\u21a9'), Emojicon.fromChar('\u21aa'), Emojicon.fromChar('\u2139'), Emojicon.fromChar('\u23ea'),
        Emojicon.fromChar('\u23e9'), Emojicon.fromChar('\u23ed'), Emojicon.fromChar('\u23ef'), Emojicon.fromChar('\u23ee'), Emojicon.fromChar('\u23f8'), Emojicon.fromChar('\u23f9'), Emojicon.fromChar('\u23fa'), Emojicon.fromChar('\u23eb'),
        Emojicon.fromChar('\u23ec'), Emojicon.fromChar('\u2935'), Emojicon.fromChar('\u2934'), Emojicon.fromCodePoint(0x1f197), Emojicon.fromCodePoint(0x1f500), Emojicon.fromCodePoint(0x1f501), Emojicon.fromCodePoint(0x1f502), Emojicon.fromCodePoint(0x1f195),
        Emojicon.fromCodePoint(0x1f199), Emojicon.fromCodePoint(0x1f192), Emojicon.fromCodePoint(0x1f193), Emojicon.fromCodePoint(0x1f196), Emojicon.fromCodePoint(0x1f4f6), Emojicon.fromCodePoint(0x1f3a6), Emojicon.fromCodePoint(0x1f201), Emojicon.fromCodePoint(0x1f4b2),
        Emojicon.fromCodePoint(0x1f4b1), Emojicon.fromChar('\u00a9'), Emojicon.fromChar('\u00ae'), Emojicon.fromChar('\u2122'), Emojicon.fromCodePoint(0x1f51d), Emojicon.fromCodePoint(0x1f51a), Emojicon.fromCodePoint(0x1f519), Emojicon.fromCodePoint(0x1f51b),
        Emojicon.fromCodePoint(0x1f51c), Emojicon.fromCodePoint(0x1f503), Emojicon.fromChar('\u2716'), Emojicon.fromChar('\u2795'), Emojicon.fromChar('\u2796'), Emojicon.fromChar('\u2797'), Emojicon.fromChar('\u2714'), Emojicon.fromChar('\u2611'),
        Emojicon.fromCodePoint(0x1f518), Emojicon.fromChar('\u27b0'), Emojicon.fromCodePoint(0x1f4ae), Emojicon.fromChar('\u25fc'), Emojicon.fromChar('\u25fb'), Emojicon.fromChar('\u25fe'), Emojicon.fromChar('\u25fd'), Emojicon.fromChar('\u25aa'),
        Emojicon.fromChar('\u25ab'), Emojicon.fromCodePoint(0x1f53a), Emojicon.fromCodePoint(0x1f532), Emojicon.fromCodePoint(0x1f533), Emojicon.fromChar('\u26ab'), Emojicon.fromChar('\u26aa'), Emojicon.fromCodePoint(0x1f534), Emojicon.fromCodePoint(0x1f535),
        Emojicon.fromCodePoint(0x1f53b), Emojicon.fromChar('\u2b1c'), Emojicon.fromChar('\u2b1b'), Emojicon.fromCodePoint(0x1f536), Emojicon.fromCodePoint(0x1f537), Emojicon.fromCodePoint(0x1f538), Emojicon.fromCodePoint(0x1f539), Emojicon.fromCodePoint(0x1f50a),
        Emojicon.fromCodePoint(0x1f509), Emojicon.fromCodePoint(0x1f508), Emojicon.fromCodePoint(0x1f507), Emojicon.fromCodePoint(0x1f514), Emojicon.fromCodePoint(0x1f515), Emojicon.fromCodePoint(0x1f4e2), Emojicon.fromCodePoint(0x1f4e3), Emojicon.fromCodePoint(0x1f0cf),
        Emojicon.fromCodePoint(0x1f004), Emojicon.fromChar('\u2660'), Emojicon.fromChar('\u2665'), Emojicon.fromChar('\u2663'), Emojicon.fromChar('\u2666'), Emojicon.fromCodePoint(0x1f3b4), Emojicon.fromCodePoint(0x1f4ac), Emojicon.fromCodePoint(0x1f5ef),
        Emojicon.fromCodePoint(0x1f4ad), Emojicon.fromCodePoint(0x1f55b), Emojicon.fromCodePoint(0x1f567), Emojicon.fromCodePoint(0x1f550), Emojicon.fromCodePoint(0x1f55c), Emojicon.fromCodePoint(0x1f551), Emojicon.fromCodePoint(0x1f55d), Emojicon.fromCodePoint(0x1f552),
        Emojicon.fromCodePoint(0x1f55e), Emojicon.fromCodePoint(0x1f553), Emojicon.fromCodePoint(0x1f55f), Emojicon.fromCodePoint(0x1f554), Emojicon.fromCodePoint(0x1f560), Emojicon.fromCodePoint(0x1f555), Emojicon.fromCodePoint(0x1f556), Emojicon.fromCodePoint(0x1f557),
        Emojicon.fromCodePoint(0x1f558), Emojicon.fromCodePoint(0x1f559), Emojicon.fromCodePoint(0x1f55a), Emojicon.fromCodePoint(0x1f561), Emojicon.fromCodePoint(0x1f562), Emojicon.fromCodePoint(0x1f563), Emojicon.fromCodePoint(0x1f564), Emojicon.fromCodePoint(0x1f565),
        Emojicon.fromCodePoint(0x1f566)
    };
}
