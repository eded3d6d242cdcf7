/*
 * Checks theme selection through the app's dependency graph. Each test installs the phone's
 * providers, then reaches preferences and the theme repository through the application's component
 * and drives screens with Robolectric. It then compares the stored theme id, the repository's
 * current theme and the colours that rows are drawn with. The row helper idles the main looper
 * first, so list layouts and posted work are done before a view holder is looked up.
 */
package com.mellania.QKSMS.theme;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.feature.compose.ComposeActivity;
import com.mellania.QKSMS.feature.main.MainActivity;
import com.mellania.QKSMS.injection.AppComponent;
import com.mellania.QKSMS.theme.model.ThemeModel;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private AppComponent component;

    @Before
    public void setUp() {
        // The providers must be registered before any screen is built, since the activities query
        // SMS and contacts as they start.
        Host.install();
        component = ((QKApplication) Host.app()).getAppComponent();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the position
     * asked for must be on screen.
     */
    private static View row(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aThemePickedInTheComposeScreenIsStoredAndBecomesCurrent() {
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        compose.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.theme, 0);
        View list = compose.findViewById(R.id.themeList);
        // Position 2 is the third theme in the list, and the checks below expect it to carry id 5,
        // so list order and theme ids are not the same.
        row(list, 2).findViewById(R.id.imageTheme).performClick();
        assertEquals(5, component.preferences().getThemeId().get());
        assertEquals(5, component.themeRepository().getCurrentTheme().getId());
        // Fetching the row again idles the looper first, so the rebind after the pick is what
        // shows the selection mark.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.viewSelected).getVisibility());
    }

    @Test
    public void aStoredIdOutsideTheCatalogueFallsBackToTheFirstTheme() {
        // 29 is beyond the ids the repository knows, and reading the current theme then gives id 0
        // instead of failing.
        component.preferences().getThemeId().set(29);
        assertEquals(0, component.themeRepository().getCurrentTheme().getId());
    }

    @Test
    public void unreadListRowsTakeTheCurrentThemesUnreadColours() {
        // read is false, so the thread at row 0 is drawn with the unread colours.
        Host.sms("+15551230001", "Lunch?", 1, 2_000L, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ThemeModel theme = component.themeRepository().getAllThemeModel().get(6);
        component.themeRepository().setTheme(theme);
        // Pausing and resuming makes the main screen rebind its rows with the theme set just
        // above.
        main.pause().resume();
        View unread = row(main.get().findViewById(R.id.recyclerView), 0);
        assertEquals(ContextCompat.getColor(Host.app(), theme.getColorTitleUnreadMain()),
                ((TextView) unread.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(Host.app(), theme.getColorSubUnreadMain()),
                ((TextView) unread.findViewById(R.id.snippet)).getCurrentTextColor());
    }
}
