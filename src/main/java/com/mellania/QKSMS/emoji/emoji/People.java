package com.mellania.QKSMS.emoji.emoji;

/**
 * Emoji table for the smileys, faces, hands and people group.
 * Values above 0xFFFF go through fromCodePoint, the others through fromChar.
 */
public class People {
    public static final Emojicon[] DATA = new Emojicon[]
            {
                    Emojicon.fromCodePoint(0x1F600), Emojicon.fromCodePoint(0x1F601), Emojicon.fromCodePoint(0x1F602), Emojicon.fromCodePoint(0x1F603),
                    Emojicon.fromCodePoint(0x1F604), Emojicon.fromCodePoint(0x1F605), Emojicon.fromCodePoint(0x1F606), Emojicon.fromCodePoint(0x1F607),
                    Emojicon.fromCodePoint(0x1F608), Emojicon.fromCodePoint(0x1F609), Emojicon.fromCodePoint(0x1F60A), Emojicon.fromCodePoint(0x1F60B),
                    Emojicon.fromCodePoint(0x1F60C), Emojicon.fromCodePoint(0x1F60D), Emojicon.fromCodePoint(0x1F60E), Emojicon.fromCodePoint(0x1F60F),
                    Emojicon.fromCodePoint(0x1F610), Emojicon.fromCodePoint(0x1F611), Emojicon.fromCodePoint(0x1F612), Emojicon.fromCodePoint(0x1F613),
                    Emojicon.fromCodePoint(0x1F614), Emojicon.fromCodePoint(0x1F615), Emojicon.fromCodePoint(0x1F616), Emojicon.fromCodePoint(0x1F617),
                    Emojicon.fromCodePoint(0x1F618), Emojicon.fromCodePoint(0x1F619), Emojicon.fromCodePoint(0x1F61A), Emojicon.fromCodePoint(0x1F61B),
                    Emojicon.fromCodePoint(0x1F61C), Emojicon.fromCodePoint(0x1F61D), Emojicon.fromCodePoint(0x1F61E), Emojicon.fromCodePoint(0x1F61F),
                    Emojicon.fromCodePoint(0x1F620), Emojicon.fromCodePoint(0x1F621), Emojicon.fromCodePoint(0x1F622), Emojicon.fromCodePoint(0x1F623),
                    Emojicon.fromCodePoint(0x1F624), Emojicon.fromCodePoint(0x1F625), Emojicon.fromCodePoint(0x1F626), Emojicon.fromCodePoint(0x1F627),
                    Emojicon.fromCodePoint(0x1F628), Emojicon.fromCodePoint(0x1F629), Emojicon.fromCodePoint(0x1F62A), Emojicon.fromCodePoint(0x1F62B),
                    Emojicon.fromCodePoint(0x1F62C), Emojicon.fromCodePoint(0x1F62D), Emojicon.fromCodePoint(0x1F62E), Emojicon.fromCodePoint(0x1F62F),
                    Emojicon.fromCodePoint(0x1F630), Emojicon.fromCodePoint(0x1F631), Emojicon.fromCodePoint(0x1F632), Emojicon.fromCodePoint(0x1F633),
                    Emojicon.fromCodePoint(0x1F634), Emojicon.fromCodePoint(0x1F635), Emojicon.fromCodePoint(0x1F636), Emojicon.fromCodePoint(0x1F637),
                    Emojicon.fromCodePoint(0x1F641), Emojicon.fromCodePoint(0x1F642), Emojicon.fromCodePoint(0x1F643), Emojicon.fromCodePoint(0x1F644),
                    Emojicon.fromChar((char) 0x263A), Emojicon.fromCodePoint(0x1F910), Emojicon.fromCodePoint(0x1F911), Emojicon.fromCodePoint(0x1F912),
                    Emojicon.fromCodePoint(0x1F913), Emojicon.fromCodePoint(0x1F914), Emojicon.fromCodePoint(0x1F915), Emojicon.fromCodePoint(0x1F916),
                    Emojicon.fromCodePoint(0x1F917), Emojicon.fromCodePoint(0x1F920), Emojicon.fromCodePoint(0x1F921), Emojicon.fromCodePoint(0x1F922),
                    Emojicon.fromCodePoint(0x1F923), Emojicon.fromCodePoint(0x1F924), Emojicon.fromCodePoint(0x1F925), Emojicon.fromCodePoint(0x1F44B),
                    Emojicon.fromCodePoint(0x1F91A), Emojicon.fromChar((char) 0x270B), Emojicon.fromCodePoint(0x1F596), Emojicon.fromCodePoint(0x1F44C),
                    Emojicon.fromChar((char) 0x270C), Emojicon.fromCodePoint(0x1F91E), Emojicon.fromCodePoint(0x1F918), Emojicon.fromCodePoint(0x1F919),
                    Emojicon.fromCodePoint(0x1F448), Emojicon.fromCodePoint(0x1F449), Emojicon.fromCodePoint(0x1F446), Emojicon.fromCodePoint(0x1F447),
                    Emojicon.fromChar((char) 0x261D), Emojicon.fromCodePoint(0x1F44D), Emojicon.fromCodePoint(0x1F44E), Emojicon.fromChar((char) 0x270A),
                    Emojicon.fromCodePoint(0x1F44A), Emojicon.fromCodePoint(0x1F44F), Emojicon.fromCodePoint(0x1F64C), Emojicon.fromCodePoint(0x1F450),
                    Emojicon.fromCodePoint(0x1F91D), Emojicon.fromCodePoint(0x1F64F), Emojicon.fromChar((char) 0x270D), Emojicon.fromCodePoint(0x1F4AA),
                    Emojicon.fromCodePoint(0x1F476), Emojicon.fromCodePoint(0x1F466), Emojicon.fromCodePoint(0x1F467), Emojicon.fromCodePoint(0x1F468),
                    Emojicon.fromCodePoint(0x1F469), Emojicon.fromCodePoint(0x1F474), Emojicon.fromCodePoint(0x1F475), Emojicon.fromCodePoint(0x1F46E),
                    Emojicon.fromCodePoint(0x1F477), Emojicon.fromCodePoint(0x1F478), Emojicon.fromCodePoint(0x1F473), Emojicon.fromCodePoint(0x1F472),
                    Emojicon.fromCodePoint(0x1F470), Emojicon.fromCodePoint(0x1F47C), Emojicon.fromCodePoint(0x1F385), Emojicon.fromCodePoint(0x1F936)
            };
}
