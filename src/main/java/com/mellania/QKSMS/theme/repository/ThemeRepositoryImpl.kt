/*
 * Keeps a hard-coded catalogue of selectable themes and remembers which one the user picked.
 * getAllThemeModel builds a fresh list of ThemeModel entries, each a theme number followed by
 * positional Android resource ids for colours, drawables and icons. setTheme writes the chosen
 * entry's id into the themeId preference. getCurrentTheme reads that number back and passes it to
 * getTheme, which uses it as a position in a newly built catalogue and drops to the first entry
 * when that position does not exist. The stored number is the only shared state, and
 * getCurrentTheme may run before any setTheme, resolving whatever the preference already holds.
 */
package com.mellania.QKSMS.theme.repository

import com.messages.messagesapp.free.R
import com.mellania.QKSMS.theme.model.ThemeModel
import com.mellania.QKSMS.util.Preferences

/**
 * The class has no field besides the injected preferences, so every answer is recomputed from the
 * stored theme number and the literal catalogue below. The current choice lives only in
 * pref.themeId and never in this object, which is why nothing has to be kept in step between
 * setTheme and later reads.
 */
class ThemeRepositoryImpl(private val pref: Preferences) : ThemeRepository {
    /**
     * Resolves the current theme in two steps: read the stored number, then look it up by
     * position. For example, a stored 12 returns the thirteenth entry, the one built with
     * bg_theme_17, while a stored 29 or -1 returns the entry built first, with id 0. Each call
     * goes through getTheme and therefore rebuilds the whole catalogue, constructing all 29 models
     * again even though only one is returned.
     */
    override fun getCurrentTheme(): ThemeModel {
        // The preference holds a theme id, but getTheme reads it as a list index. The two agree
        // only while the catalogue keeps each id at its own position.
        return getTheme(pref.themeId.get())
    }

    /**
     * Persists the choice as the model's id, not as the model itself, so the next getCurrentTheme
     * resolves it again from the catalogue; an edited catalogue entry therefore shows up on the
     * next read. For example, passing the entry with id 7 stores 7, and a later getCurrentTheme
     * returns allThemeModel[7], which is the entry constructed with id 7 and bg_theme_6.
     */
    override fun setTheme(themeModel: ThemeModel) {
        // The id is written exactly as given, with no range check at this point. A model carrying,
        // say, id 40 is stored as 40 and only becomes theme 0 later, when getTheme's lookup fails
        // on read.
        pref.themeId.set(themeModel.id)
    }

    // Falls back to the first theme when the stored id is out of range
    fun getTheme(index: Int): ThemeModel {
        // Builds a fresh catalogue for this single lookup. Because getAllThemeModel returns a new
        // ArrayList on every call, nothing a previous caller did to its own copy can change which
        // theme a position maps to here.
        val allThemeModel = getAllThemeModel()
        // List indexing rejects any position outside 0 to size minus one by throwing, and this try
        // turns that into a fallback instead of letting the exception reach getCurrentTheme's
        // caller. With the 29 entries built today, index 28 returns the last theme and index 29
        // throws.
        try {
            // On success this returns at once, which skips the fallback below. The argument is
            // used unchanged as the position, with no offset or remapping from id to index.
            return allThemeModel[index]
        } catch (ex: Exception) {
            // The failure is only printed as a stack trace, and execution then falls through to
            // the fallback. Nothing is written back to the preference, so the same out-of-range
            // number stays stored and is resolved to theme 0 again on every later read, printing a
            // fresh trace each time.
            ex.printStackTrace()
        }
        // Falls back to position 0, the entry built with id 0 from R.color.black and
        // R.color.backgroundDark. This indexing sits outside the try, so it holds only while the
        // catalogue is non-empty; getAllThemeModel adds 29 entries on every call, and an empty
        // list would let this line throw to the caller.
        return allThemeModel[0]
    }

    /**
     * Returns the themes in insertion order, and that order alone gives each entry its position.
     * Checked entry by entry, ids run 0 through 28 across all three addAll groups without gaps or
     * repeats, which is what lets a stored id double as an index. Adding a theme therefore means
     * appending it at the end with the next id; inserting one in the middle would shift every
     * later position, so a number already stored by setTheme would then pick a different theme.
     */
    override fun getAllThemeModel(): List<ThemeModel> {
        // Each ThemeModel here is built with positional arguments, so the meaning of every value
        // comes only from its slot. R.color and R.drawable ids are both Int, so swapping two
        // values, or putting a drawable where a colour was expected, still compiles. The first
        // slot already mixes kinds: it holds R.color.black in the entry with id 0 and
        // R.drawable.bg_theme_2 in the entry with id 3, so that parameter takes either kind of
        // resource id.
        val themeList: ArrayList<ThemeModel> = arrayListOf()
        // The first themes keep the default bubble settings
        themeList.addAll(
            arrayListOf(
                ThemeModel(
                    0,
                    R.color.black, R.color.backgroundDark, R.drawable.ic_user_theme_white,
                    R.color.whiteGray, R.color.white, R.color.whiteGray, R.color.white, R.color.whiteGray, R.color.white,
                    R.color.white, R.color.colorCardViewLight, R.color.white, R.color.toolbarDark, R.color.backgroundDark,
                    R.color.white, R.color.colorTransparent, R.color.white, R.color.toolbarDark, R.color.white,
                    R.color.white, R.color.backgroundDark, R.color.white, R.color.blackGray, R.color.white, R.color.white,
                    R.color.white, R.color.colorBgSendDetailLight, R.color.white
                ),
                ThemeModel(
                    1,
                    R.color.white, R.color.white, R.drawable.ic_user_theme_white, R.color.black,
                    R.color.colorTitleUnreadMainLight, R.color.blackGray, R.color.colorSubUnreadMainLight,
                    R.color.blackGray, R.color.colorDateUnreadMainLight, R.color.blackGray, R.color.colorTransparent,
                    R.color.blackGray, R.color.white, R.color.white, R.color.blackGray, R.color.colorTransparent,
                    R.color.blackGray, R.color.whiteGray, R.color.blackGray, R.color.blackGray, R.color.white,
                    R.color.black, R.color.colorTransparent, R.color.black, R.color.black, R.color.black,
                    R.color.colorTransparent, R.color.black
                ),
                ThemeModel(
                    2,
                    R.color.black, R.color.black, R.drawable.ic_user_theme_white, R.color.whiteGray,
                    R.color.white, R.color.whiteGray, R.color.white, R.color.whiteGray, R.color.white, R.color.white,
                    R.color.colorCardViewLight, R.color.white, R.color.toolbarDark, R.color.black, R.color.white,
                    R.color.colorTransparent, R.color.white, R.color.toolbarDark, R.color.white, R.color.white,
                    R.color.black, R.color.white, R.color.blackGray, R.color.white, R.color.white, R.color.white,
                    R.color.colorBgSendDetailLight, R.color.white
                )))
        // From this group on, each entry passes 35 resource values after the id, against 28 in the
        // first group. The seven trailing values start with a bb_me drawable and carry a bb_out
        // drawable in their fourth place; the first three entries omit all seven, so those
        // parameters must have defaults for those calls to compile. Ids and resource numbers do
        // not line up: id 3 uses bg_theme_2 and id 5 uses bg_theme_27, so an entry's id cannot be
        // read off its drawable names.
        themeList.addAll(
            arrayListOf(
                ThemeModel(
                    3,
                    R.drawable.bg_theme_2, R.drawable.bg_theme_2, R.drawable.ic_avt_theme_love,
                    R.color.white, R.color.white, R.color.white, R.color.white, R.color.white, R.color.white, R.color.white,
                    R.color.colorCardViewLove2, R.color.colorIconMainLove2, R.color.colorCardViewLove2,
                    R.drawable.bg_theme_2, R.color.white, R.color.colorTransparent, R.color.colorIconDetailTheme2,
                    R.color.colorBgSendDetailTheme2, R.color.white, R.color.white, R.drawable.bg_theme_2, R.color.white,
                    R.color.colorBgIconContactTheme2, R.color.white, R.color.white, R.color.white,
                    R.color.colorBgSearchContactTheme2, R.color.white,
                    R.drawable.bb_me_1, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBubbleOutTheme2, R.color.white, R.color.white
                ),
                ThemeModel(
                    4,
                    R.drawable.bg_theme_4, R.drawable.bg_theme_4, R.drawable.ic_circle_user_yellow,
                    R.color.black, R.color.black, R.color.black, R.color.black, R.color.black, R.color.black, R.color.black,
                    R.color.colorBgIconMainTheme4, R.color.black, R.color.colorCardViewMainTheme4, R.drawable.bg_theme_4,
                    R.color.black, R.color.colorTransparent, R.color.black, R.color.colorBgSendDetailTheme4, R.color.black,
                    R.color.black, R.drawable.bg_theme_4, R.color.black, R.color.colorTransparent, R.color.black,
                    R.color.black, R.color.black, R.color.colorBgSearchContactTheme4, R.color.black,
                    R.drawable.bb_me_2, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBgSendDetailCacaoTalk, R.color.black, R.color.white
                ),
                ThemeModel(
                    5,
                    R.drawable.bg_theme_27, R.drawable.bg_theme_27, R.drawable.ic_avt_28,
                    R.color.white, R.color.colorTitleUnreadMainTheme27, R.color.white, R.color.colorSubUnreadMainTheme27,
                    R.color.white, R.color.colorDateUnreadMainTheme27, R.color.white, R.color.colorBgIconMainTheme27,
                    R.color.white, R.color.colorCardViewMainTheme27, R.drawable.bg_theme_27, R.color.white,
                    R.color.colorBgIconDetailTheme27, R.color.white, R.color.colorBgSendDetailTheme27, R.color.white,
                    R.color.white, R.drawable.bg_theme_27, R.color.white, R.color.colorBgIconContactTheme27, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme27, R.color.white,
                    R.drawable.bb_me_6, R.color.white, R.color.black, R.drawable.bb_out_6,
                    R.color.colorBubbleOutTheme27, R.color.white, R.color.white
                )
            )
        )

        // Holds the remaining 23 entries, ids 6 through 28. They share one layout: the same
        // bg_theme drawable fills the first, second, fourteenth and twenty-first resource slots,
        // and in most entries the colour names carry that drawable's number, for example id 9 with
        // bg_theme_8 and its Theme8 colours. Only ids 27 and 28 put a colorBubbleIn colour in the
        // second bubble slot where the others pass white, and id 27 alone passes blackGray in the
        // next-to-last slot. Values are repeated literally per entry, so changing one slot for
        // every theme means editing each entry.
        themeList.addAll(
            arrayListOf(
                ThemeModel(
                    6,
                    R.drawable.bg_theme_3, R.drawable.bg_theme_3, R.drawable.ic_user_theme_3,
                    R.color.white, R.color.colorTitleUnreadMainTheme3, R.color.white, R.color.colorSubUnreadMainTheme3,
                    R.color.white, R.color.colorDateUnreadMainTheme3, R.color.white, R.color.colorBgIconMainTheme3,
                    R.color.white, R.color.colorCardViewMainTheme3, R.drawable.bg_theme_3, R.color.white,
                    R.color.colorBgIconDetailTheme3, R.color.white, R.color.colorBgSendDetailTheme3, R.color.white,
                    R.color.white, R.drawable.bg_theme_3, R.color.white, R.color.colorBgIconContactTheme3, R.color.white,
                    R.color.white, R.color.white, R.color.white, R.color.black,
                    R.drawable.bb_me_3, R.color.white, R.color.black, R.drawable.bb_out_3,
                    R.color.colorBgIconContactTheme3, R.color.white, R.color.white
                ),
                ThemeModel(
                    7,
                    R.drawable.bg_theme_6, R.drawable.bg_theme_6, R.drawable.ic_user_theme_6,
                    R.color.white, R.color.colorTitleUnreadMainTheme6, R.color.white, R.color.colorSubUnreadMainTheme6,
                    R.color.white, R.color.colorDateUnreadMainTheme6, R.color.white, R.color.colorBgIconMainTheme6,
                    R.color.white, R.color.colorCardViewMainTheme6, R.drawable.bg_theme_6, R.color.white,
                    R.color.colorBgIconDetailTheme6, R.color.white, R.color.colorBgSendDetailTheme6, R.color.white,
                    R.color.white, R.drawable.bg_theme_6, R.color.white, R.color.colorBgIconContactTheme6, R.color.white,
                    R.color.colorBgSearchContactTheme6, R.color.colorBgSearchContactTheme6,
                    R.color.colorBgSearchContactTheme6, R.color.white,
                    R.drawable.bb_me_5, R.color.white, R.color.black, R.drawable.bb_out_5,
                    R.color.colorBgSearchContactTheme6, R.color.white, R.color.white
                ),
                ThemeModel(
                    8,
                    R.drawable.bg_theme_7, R.drawable.bg_theme_7, R.drawable.ic_user_theme_7,
                    R.color.white, R.color.colorTitleUnreadMainTheme7, R.color.white, R.color.colorSubUnreadMainTheme7,
                    R.color.white, R.color.colorDateUnreadMainTheme7, R.color.white, R.color.colorBgIconMainTheme7,
                    R.color.white, R.color.colorCardViewMainTheme7, R.drawable.bg_theme_7, R.color.white,
                    R.color.colorBgIconDetailTheme7, R.color.white, R.color.colorBgSendDetailTheme7, R.color.white,
                    R.color.white, R.drawable.bg_theme_7, R.color.white, R.color.colorBgIconContactTheme7, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme7, R.color.white,
                    R.drawable.bb_me_6, R.color.white, R.color.black, R.drawable.bb_out_6,
                    R.color.colorBgSearchContactTheme7, R.color.white, R.color.white
                ),
                ThemeModel(
                    9,
                    R.drawable.bg_theme_8, R.drawable.bg_theme_8, R.drawable.ic_user_theme_8,
                    R.color.white, R.color.colorTitleUnreadMainTheme8, R.color.white, R.color.colorSubUnreadMainTheme8,
                    R.color.white, R.color.colorDateUnreadMainTheme8, R.color.white, R.color.colorBgIconMainTheme8,
                    R.color.white, R.color.colorCardViewMainTheme8, R.drawable.bg_theme_8, R.color.white,
                    R.color.colorBgIconDetailTheme8, R.color.white, R.color.colorBgSendDetailTheme8, R.color.white,
                    R.color.white, R.drawable.bg_theme_8, R.color.white, R.color.colorBgIconContactTheme8, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme8, R.color.white,
                    R.drawable.bb_me_1, R.color.white, R.color.black, R.drawable.bb_out_1,
                    R.color.colorBgSendDetailTheme8, R.color.white, R.color.white
                ),
                ThemeModel(
                    10,
                    R.drawable.bg_theme_28, R.drawable.bg_theme_28, R.drawable.ic_avt_27,
                    R.color.white, R.color.colorTitleUnreadMainTheme28, R.color.white, R.color.colorSubUnreadMainTheme28,
                    R.color.white, R.color.colorDateUnreadMainTheme28, R.color.white, R.color.colorBgIconMainTheme28,
                    R.color.white, R.color.colorCardViewMainTheme28, R.drawable.bg_theme_28, R.color.white,
                    R.color.colorBgIconDetailTheme28, R.color.white, R.color.colorBgSendDetailTheme28, R.color.white,
                    R.color.white, R.drawable.bg_theme_28, R.color.white, R.color.colorBgIconContactTheme28, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme28, R.color.white,
                    R.drawable.bb_me_6, R.color.white, R.color.black, R.drawable.bb_out_6,
                    R.color.colorBubbleOutTheme28, R.color.white, R.color.white
                ),
                ThemeModel(
                    11,
                    R.drawable.bg_theme_10, R.drawable.bg_theme_10, R.drawable.ic_user_theme_10,
                    R.color.white, R.color.colorTitleUnreadMainGradient2, R.color.white,
                    R.color.colorSubUnreadMainGradient2, R.color.white, R.color.colorDateUnreadMainGradient2, R.color.white,
                    R.color.colorTitleUnreadMainGradient2, R.color.white, R.color.colorTitleUnreadMainGradient2,
                    R.drawable.bg_theme_10, R.color.white, R.color.colorBgIconDetailGradient2, R.color.white,
                    R.color.colorBgSendDetailGradient2, R.color.white, R.color.white, R.drawable.bg_theme_10, R.color.white,
                    R.color.colorBgIconContactGradient2, R.color.white, R.color.white, R.color.white,
                    R.color.colorBgSearchContactGradient2, R.color.white,
                    R.drawable.bb_me_5, R.color.white, R.color.black, R.drawable.bb_out_5,
                    R.color.colorBgSearchContactGradient2, R.color.white, R.color.white
                ),
                ThemeModel(
                    12,
                    R.drawable.bg_theme_17, R.drawable.bg_theme_17, R.drawable.ic_user_theme_10,
                    R.color.white, R.color.colorTitleUnreadMainTheme17, R.color.white, R.color.colorSubUnreadMainTheme17,
                    R.color.white, R.color.colorDateUnreadMainTheme17, R.color.white, R.color.colorBgIconMainTheme17,
                    R.color.white, R.color.colorCardViewMainTheme17, R.drawable.bg_theme_17, R.color.white,
                    R.color.colorBgIconDetailTheme17, R.color.white, R.color.colorBgSendDetailTheme17, R.color.white,
                    R.color.white, R.drawable.bg_theme_17, R.color.white, R.color.colorBgIconContactTheme17, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme17, R.color.white,
                    R.drawable.bb_me_1, R.color.white, R.color.black, R.drawable.bb_out_1,
                    R.color.colorBgSearchContactTheme17, R.color.white, R.color.white
                ),
                ThemeModel(
                    13,
                    R.drawable.bg_theme_12, R.drawable.bg_theme_12, R.drawable.ic_user_theme_12,
                    R.color.white, R.color.colorTitleUnreadMainTheme12, R.color.white, R.color.colorSubUnreadMainTheme12,
                    R.color.white, R.color.colorDateUnreadMainTheme12, R.color.white, R.color.colorBgIconMainTheme12,
                    R.color.white, R.color.colorCardViewMainTheme12, R.drawable.bg_theme_12, R.color.white,
                    R.color.colorBgIconDetailTheme12, R.color.white, R.color.colorBgSendDetailTheme12, R.color.white,
                    R.color.white, R.drawable.bg_theme_12, R.color.white, R.color.colorBgIconContactTheme12, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme12, R.color.white,
                    R.drawable.bb_me_6, R.color.white, R.color.black, R.drawable.bb_out_6,
                    R.color.colorBgSearchContactTheme12, R.color.white, R.color.white
                ),
                ThemeModel(
                    14,
                    R.drawable.bg_theme_13, R.drawable.bg_theme_13, R.drawable.ic_user_theme_13,
                    R.color.white, R.color.colorTitleUnreadMainTheme13, R.color.white, R.color.colorSubUnreadMainTheme13,
                    R.color.white, R.color.colorDateUnreadMainTheme13, R.color.white, R.color.colorBgIconMainTheme13,
                    R.color.white, R.color.colorCardViewMainTheme13, R.drawable.bg_theme_13, R.color.white,
                    R.color.colorBgIconDetailTheme13, R.color.white, R.color.colorBgSendDetailTheme13, R.color.white,
                    R.color.white, R.drawable.bg_theme_13, R.color.white, R.color.colorBgIconContactTheme13, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme13, R.color.white,
                    R.drawable.bb_me_4, R.color.white, R.color.black, R.drawable.bb_out_4,
                    R.color.colorBgSearchContactTheme13, R.color.white, R.color.white
                ),
                ThemeModel(
                    15,
                    R.drawable.bg_theme_14, R.drawable.bg_theme_14, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme14, R.color.white, R.color.colorSubUnreadMainTheme14,
                    R.color.white, R.color.colorDateUnreadMainTheme14, R.color.white, R.color.colorBgIconMainTheme14,
                    R.color.white, R.color.colorCardViewMainTheme14, R.drawable.bg_theme_14, R.color.white,
                    R.color.colorBgIconDetailTheme14, R.color.white, R.color.colorBgSendDetailTheme14, R.color.white,
                    R.color.white, R.drawable.bg_theme_14, R.color.white, R.color.colorBgIconContactTheme14, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme14, R.color.white,
                    R.drawable.bb_me_4, R.color.white, R.color.black, R.drawable.bb_out_4,
                    R.color.colorBgSearchContactTheme14, R.color.white, R.color.white
                ),
                ThemeModel(
                    16,
                    R.drawable.bg_theme_15, R.drawable.bg_theme_15, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme15, R.color.white, R.color.colorSubUnreadMainTheme15,
                    R.color.white, R.color.colorDateUnreadMainTheme15, R.color.white, R.color.colorBgIconMainTheme15,
                    R.color.white, R.color.colorCardViewMainTheme15, R.drawable.bg_theme_15, R.color.white,
                    R.color.colorBgIconDetailTheme15, R.color.white, R.color.colorBgSendDetailTheme15, R.color.white,
                    R.color.white, R.drawable.bg_theme_15, R.color.white, R.color.colorBgIconContactTheme15, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme15, R.color.white,
                    R.drawable.bb_me_2, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBgSearchContactTheme15, R.color.white, R.color.white
                ),
                ThemeModel(
                    17,
                    R.drawable.bg_theme_16, R.drawable.bg_theme_16, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme16, R.color.white, R.color.colorSubUnreadMainTheme16,
                    R.color.white, R.color.colorDateUnreadMainTheme16, R.color.white, R.color.colorBgIconMainTheme16,
                    R.color.white, R.color.colorCardViewMainTheme16, R.drawable.bg_theme_16, R.color.white,
                    R.color.colorBgIconDetailTheme16, R.color.white, R.color.colorBgSendDetailTheme16, R.color.white,
                    R.color.white, R.drawable.bg_theme_16, R.color.white, R.color.colorBgIconContactTheme16, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme16, R.color.white,
                    R.drawable.bb_me_2, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBgSearchContactTheme16, R.color.white, R.color.white
                ),
                ThemeModel(
                    18,
                    R.drawable.bg_theme_18, R.drawable.bg_theme_18, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme18, R.color.white, R.color.colorSubUnreadMainTheme18,
                    R.color.white, R.color.colorDateUnreadMainTheme18, R.color.white, R.color.colorBgIconMainTheme18,
                    R.color.white, R.color.colorCardViewMainTheme18, R.drawable.bg_theme_18, R.color.white,
                    R.color.colorBgIconDetailTheme18, R.color.white, R.color.colorBgSendDetailTheme18, R.color.white,
                    R.color.white, R.drawable.bg_theme_18, R.color.white, R.color.colorBgIconContactTheme18, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme18, R.color.white,
                    R.drawable.bb_me_2, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBubbleOutTheme18, R.color.white, R.color.white
                ),
                ThemeModel(
                    19,
                    R.drawable.bg_theme_19, R.drawable.bg_theme_19, R.drawable.ic_user_theme_19,
                    R.color.white, R.color.colorTitleUnreadMainTheme19, R.color.white, R.color.colorSubUnreadMainTheme19,
                    R.color.white, R.color.colorDateUnreadMainTheme19, R.color.white, R.color.colorBgIconMainTheme19,
                    R.color.white, R.color.colorCardViewMainTheme19, R.drawable.bg_theme_19, R.color.white,
                    R.color.colorBgIconDetailTheme19, R.color.white, R.color.colorBgSendDetailTheme19, R.color.white,
                    R.color.white, R.drawable.bg_theme_19, R.color.white, R.color.colorBgIconContactTheme19, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme19, R.color.white,
                    R.drawable.bb_me_4, R.color.white, R.color.black, R.drawable.bb_out_4,
                    R.color.colorBubbleOutTheme19, R.color.white, R.color.white
                ),
                ThemeModel(
                    20,
                    R.drawable.bg_theme_20, R.drawable.bg_theme_20, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme20, R.color.white, R.color.colorSubUnreadMainTheme20,
                    R.color.white, R.color.colorDateUnreadMainTheme20, R.color.white, R.color.colorBgIconMainTheme20,
                    R.color.white, R.color.colorCardViewMainTheme20, R.drawable.bg_theme_20, R.color.white,
                    R.color.colorBgIconDetailTheme20, R.color.white, R.color.colorBgSendDetailTheme20, R.color.white,
                    R.color.white, R.drawable.bg_theme_20, R.color.white, R.color.colorBgIconContactTheme20, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme20, R.color.white,
                    R.drawable.bb_me_6, R.color.white, R.color.black, R.drawable.bb_out_6,
                    R.color.colorBubbleOutTheme20, R.color.white, R.color.white
                ),
                ThemeModel(
                    21,
                    R.drawable.bg_theme_21, R.drawable.bg_theme_21, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme21, R.color.white, R.color.colorSubUnreadMainTheme21,
                    R.color.white, R.color.colorDateUnreadMainTheme21, R.color.white, R.color.colorBgIconMainTheme21,
                    R.color.white, R.color.colorCardViewMainTheme21, R.drawable.bg_theme_21, R.color.white,
                    R.color.colorBgIconDetailTheme21, R.color.white, R.color.colorBgSendDetailTheme21, R.color.white,
                    R.color.white, R.drawable.bg_theme_21, R.color.white, R.color.colorBgIconContactTheme21, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme21, R.color.white,
                    R.drawable.bb_me_1, R.color.white, R.color.black, R.drawable.bb_out_1,
                    R.color.colorBubbleOutTheme21, R.color.white, R.color.white
                ),
                ThemeModel(
                    22,
                    R.drawable.bg_theme_22, R.drawable.bg_theme_22, R.drawable.ic_user_theme_14,
                    R.color.white, R.color.colorTitleUnreadMainTheme22, R.color.white, R.color.colorSubUnreadMainTheme22,
                    R.color.white, R.color.colorDateUnreadMainTheme22, R.color.white, R.color.colorBgIconMainTheme22,
                    R.color.white, R.color.colorCardViewMainTheme22, R.drawable.bg_theme_22, R.color.white,
                    R.color.colorBgIconDetailTheme22, R.color.white, R.color.colorBgSendDetailTheme22, R.color.white,
                    R.color.white, R.drawable.bg_theme_22, R.color.white, R.color.colorBgIconContactTheme22, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme22, R.color.white,
                    R.drawable.bb_me_1, R.color.white, R.color.black, R.drawable.bb_out_1,
                    R.color.colorBubbleOutTheme22, R.color.white, R.color.white
                ),
                ThemeModel(
                    23,
                    R.drawable.bg_theme_23, R.drawable.bg_theme_23, R.drawable.ic_user_theme_23,
                    R.color.white, R.color.colorTitleUnreadMainTheme23, R.color.white, R.color.colorSubUnreadMainTheme23,
                    R.color.white, R.color.colorDateUnreadMainTheme23, R.color.white, R.color.colorBgIconMainTheme23,
                    R.color.white, R.color.colorCardViewMainTheme23, R.drawable.bg_theme_23, R.color.white,
                    R.color.colorBgIconDetailTheme23, R.color.white, R.color.colorBgSendDetailTheme23, R.color.white,
                    R.color.white, R.drawable.bg_theme_23, R.color.white, R.color.colorBgIconContactTheme23, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme23, R.color.white,
                    R.drawable.bb_me_2, R.color.white, R.color.black, R.drawable.bb_out_2,
                    R.color.colorBubbleOutTheme23, R.color.white, R.color.white
                ),
                ThemeModel(
                    24,
                    R.drawable.bg_theme_24, R.drawable.bg_theme_24, R.drawable.ic_user_theme_23,
                    R.color.white, R.color.colorTitleUnreadMainTheme24, R.color.white, R.color.colorSubUnreadMainTheme24,
                    R.color.white, R.color.colorDateUnreadMainTheme24, R.color.white, R.color.colorBgIconMainTheme24,
                    R.color.white, R.color.colorCardViewMainTheme24, R.drawable.bg_theme_24, R.color.white,
                    R.color.colorBgIconDetailTheme24, R.color.white, R.color.colorBgSendDetailTheme24, R.color.white,
                    R.color.white, R.drawable.bg_theme_24, R.color.white, R.color.colorBgIconContactTheme24, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme24, R.color.white,
                    R.drawable.bb_me_3, R.color.white, R.color.black, R.drawable.bb_out_3,
                    R.color.colorBubbleOutTheme24, R.color.white, R.color.white
                ),
                ThemeModel(
                    25,
                    R.drawable.bg_theme_25, R.drawable.bg_theme_25, R.drawable.ic_user_theme_25,
                    R.color.white, R.color.colorTitleUnreadMainTheme25, R.color.white, R.color.colorSubUnreadMainTheme25,
                    R.color.white, R.color.colorDateUnreadMainTheme25, R.color.white, R.color.colorBgIconMainTheme25,
                    R.color.white, R.color.colorCardViewMainTheme25, R.drawable.bg_theme_25, R.color.white,
                    R.color.colorBgIconDetailTheme25, R.color.white, R.color.colorBgSendDetailTheme25, R.color.white,
                    R.color.white, R.drawable.bg_theme_25, R.color.white, R.color.colorBgIconContactTheme25, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme25, R.color.white,
                    R.drawable.bb_me_4, R.color.white, R.color.black, R.drawable.bb_out_4,
                    R.color.colorBubbleOutTheme25, R.color.white, R.color.white
                ),
                ThemeModel(
                    26,
                    R.drawable.bg_theme_26, R.drawable.bg_theme_26, R.drawable.ic_user_theme_25,
                    R.color.white, R.color.colorTitleUnreadMainTheme26, R.color.white, R.color.colorSubUnreadMainTheme26,
                    R.color.white, R.color.colorDateUnreadMainTheme26, R.color.white, R.color.colorBgIconMainTheme26,
                    R.color.white, R.color.colorCardViewMainTheme26, R.drawable.bg_theme_26, R.color.white,
                    R.color.colorBgIconDetailTheme26, R.color.white, R.color.colorBgSendDetailTheme26, R.color.white,
                    R.color.white, R.drawable.bg_theme_26, R.color.white, R.color.colorBgIconContactTheme26, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme26, R.color.white,
                    R.drawable.bb_me_5, R.color.white, R.color.black, R.drawable.bb_out_5,
                    R.color.colorBubbleOutTheme26, R.color.white, R.color.white
                ),
                ThemeModel(
                    27,
                    R.drawable.bg_theme_29, R.drawable.bg_theme_29, R.drawable.ic_user_theme_25,
                    R.color.white, R.color.colorTitleUnreadMainTheme29, R.color.white, R.color.colorSubUnreadMainTheme29,
                    R.color.white, R.color.colorDateUnreadMainTheme29, R.color.white, R.color.colorBgIconMainTheme29,
                    R.color.white, R.color.colorCardViewMainTheme29, R.drawable.bg_theme_29, R.color.white,
                    R.color.colorBgIconDetailTheme29, R.color.white, R.color.colorBgSendDetailTheme29, R.color.white,
                    R.color.white, R.drawable.bg_theme_29, R.color.white, R.color.colorBgIconContactTheme29, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme29, R.color.white,
                    R.drawable.bb_me_1, R.color.colorBubbleInTheme29, R.color.white, R.drawable.bb_out_1,
                    R.color.colorBubbleOutTheme29, R.color.blackGray, R.color.white
                ),
                ThemeModel(
                    28,
                    R.drawable.bg_theme_11, R.drawable.bg_theme_11, R.drawable.ic_user_theme_13,
                    R.color.white, R.color.colorTitleUnreadMainTheme11, R.color.white, R.color.colorSubUnreadMainTheme11,
                    R.color.white, R.color.colorDateUnreadMainTheme11, R.color.white, R.color.colorBgIconMainTheme11,
                    R.color.white, R.color.colorCardViewMainTheme11, R.drawable.bg_theme_11, R.color.white,
                    R.color.colorBgIconDetailTheme11, R.color.white, R.color.colorBgSendDetailTheme11, R.color.white,
                    R.color.white, R.drawable.bg_theme_11, R.color.white, R.color.colorBgIconContactTheme11, R.color.white,
                    R.color.white, R.color.white, R.color.colorBgSearchContactTheme11, R.color.white,
                    R.drawable.bb_me_3, R.color.colorBubbleInTheme11, R.color.white, R.drawable.bb_out_3,
                    R.color.colorBubbleOutTheme11, R.color.white, R.color.white
                )
            )
        )
        // Holds 29 themes, so valid stored ids are 0 through 28, and any other value resolves to
        // theme 0 through getTheme.
        return themeList
    }
}
