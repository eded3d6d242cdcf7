package com.mellania.QKSMS.sticker.action;

import android.Manifest;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mellania.QKSMS.common.widget.QkEditText;
import com.mellania.QKSMS.constrain.ConstainsEmoji;
import com.mellania.QKSMS.emoji.emoji.People;
import com.mellania.QKSMS.emoji.listener.BackspaceEmojiListener;
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener;
import com.mellania.QKSMS.emoji.listener.KeyboardListener;
import com.mellania.QKSMS.emoji.view.EmojiPopup;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Emoji and sticker keyboards over a message field (to move to the compose screen once it exists). */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardTest {
    private final KeyboardListener keyboardListener = new KeyboardListener() {
        @Override
        public void openKeyboard() {
        }

        @Override
        public void closeKeyboard() {
        }
    };
    private AppCompatActivity activity;
    private FrameLayout root;
    private QkEditText field;
    private boolean keyboard;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                super.getWindowVisibleDisplayFrame(outRect);
                // The soft keyboard covers the lower two thirds of the window while it is up.
                if (keyboard) outRect.bottom = outRect.top + outRect.height() / 3;
            }
        };
        field = new QkEditText(activity);
        root.addView(field);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void tappedEmojiGoesInAtCursorAndBackspaceRemovesIt() throws Exception {
        // StickAction keeps its emoji listeners private; the popup gets them as the screen will pass them.
        StickAction action = new StickAction(activity, root, field, file -> { }, keyboardListener);
        EmojiPopup popup = new EmojiPopup(activity, root, false,
                (DefaultEmojiListener) field(action, "defaultEmojiListener"),
                (BackspaceEmojiListener) field(action, "backspaceEmojiListener"), keyboardListener);
        field.setText("ab");
        field.setSelection(1);
        popup.showAtBottomPending();
        openKeyboard();
        assertTrue(popup.isShowing());

        firstPage(popup).getChildAt(0).performClick();
        assertEquals("a" + People.DATA[0].getEmoji() + "b", field.getText().toString());
        popup.getContentView().findViewById(R.id.emojiBackSpace).performClick();
        assertEquals("ab", field.getText().toString());
    }

    @Test
    public void stickerPopupHasOneTabPerPackAndTappedStickerReachesListener() throws Exception {
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        File angry = Host.stickerPack(ConstainsEmoji.PATH_GIF_EMOJI_1, 2);
        Host.stickerPack(ConstainsEmoji.PATH_GIF_EMOJI_4, 3);
        List<File> tapped = new ArrayList<>();
        StickAction action = new StickAction(activity, root, field, tapped::add, keyboardListener);
        action.togglePopupVisibility();
        openKeyboard();

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TabLayout tabs = popup.getContentView().findViewById(R.id.tabLayoutEmoji);
        assertEquals(2, tabs.getTabCount());
        firstPage(popup).getChildAt(0).performClick();
        assertEquals(1, tapped.size());
        assertEquals(angry, tapped.get(0).getParentFile());
    }

    private void openKeyboard() {
        keyboard = true;
        root.requestLayout();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView firstPage(PopupWindow popup) {
        ViewPager pager = popup.getContentView().findViewById(R.id.viewPagerEmoji);
        return (RecyclerView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
