package com.mirono.epg.corelib.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.ReportSink;
import com.mirono.epg.corelib.ui.Screen;
import com.mirono.host.AppHost;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BarViewsTest {
    private final AppHost host = new AppHost();
    private final List<String> calls = new ArrayList<>();
    private Screen screen;

    @Before
    public void setUp() {
        screen = (Screen) host.start(Screen.class);
        Screen.initDisplay(screen);
    }

    private static AttributeSet attrs(Object... idValue) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < idValue.length; i += 2) {
            b.addAttribute((Integer) idValue[i], (String) idValue[i + 1]);
        }
        return b.build();
    }

    /** The first shown child whose text is this. */
    private static View withText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void menuBarShowsFindOnlyWhenAskedAndReportsItsButtons() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager.getInstance().setActionReportBaseUrl(sink.url("/report/action"));
            MenuView menu = screen.show(new MenuView(screen, attrs()));
            menu.setPageType("list");
            menu.setMenuViewListener(new MenuView.MenuViewListener() {
                public void gotoSearch(Context c) { calls.add("search"); }
                public void gotoFavorite(Context c) { calls.add("favorite"); }
                public void gotoHistory(Context c) { calls.add("history"); }
                public void gotoMymagic(Context c) { calls.add("mine"); }
            });
            host.pump(100);
            assertFalse(host.visibleTexts().contains("筛选"));
            menu.setFindListener(1, c -> calls.add("find"));
            host.pump(100);
            withText(menu, "筛选").performClick();
            withText(menu, "历史").performClick();
            assertEquals(List.of("find", "history"), calls);
            sink.await("focusid", "hisButton", "moduletype", "utilNavi", "pagetype", "list");
        }
    }

    @Test
    public void tabColumnComesFromItsArraysAndTellsTheClickedTab() {
        InteractionTabView tabs = screen.show(new InteractionTabView(screen, attrs(
                R.attr.cardName, "@array/cs_uicore_edit_name",
                R.attr.cardIcon, "@array/cs_uicore_edit_icon",
                R.attr.cardIconFocused, "@array/cs_uicore_edit_icon_focused")));
        tabs.setCardTabViewListener(position -> calls.add("tab " + position));
        host.pump(100);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(0).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("tab 2"), calls);
    }

    @Test
    public void keypadTypesDeletesAndHandsOverTheNumber() {
        KeyboardInputView keypad = screen.show(new KeyboardInputView(screen));
        keypad.setKeyboardInputViewListener(content -> calls.add(content));
        host.pump(100);
        for (String key : new String[] {"1", "2", "删除", "9", "0", "OK"}) {
            withText(keypad, key).performClick();
        }
        assertEquals(List.of("190"), calls);
    }

    @Test
    public void editBarSwitchesItsButtonsWithTheStatus() {
        EditView edit = screen.show(new EditView(screen, attrs()));
        edit.setEditViewListener(new EditView.EditViewListener() {
            public void onEdit() { calls.add("edit"); edit.setStatus(1); }
            public void onDelete() { calls.add("delete"); }
            public void onClear() { calls.add("clear"); }
            public void onBack() { calls.add("back"); edit.setStatus(0); }
        });
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("编辑", "清空")));
        assertFalse(host.visibleTexts().contains("删除"));
        withText(edit, "编辑").performClick();
        host.pump(100);
        assertEquals(1, edit.getStatus());
        assertFalse(host.visibleTexts().contains("编辑"));
        withText(edit, "删除").performClick();
        withText(edit, "返回").performClick();
        assertEquals(List.of("edit", "delete", "back"), calls);
        assertEquals(0, edit.getStatus());
    }

    @Test
    public void entryTileOpensUnlessClosed() {
        LinearLayout row = screen.show(new LinearLayout(screen));
        EntryView open = new EntryView(screen, attrs(R.attr.title, "我的账户", R.attr.icon, "@drawable/cs_uicore_home_menu_mine"));
        EntryView closed = new EntryView(screen, attrs(R.attr.title, "帮助", R.attr.close, "true"));
        row.addView(open);
        row.addView(closed);
        open.setEntryViewListener(() -> calls.add("account"));
        closed.setEntryViewListener(() -> calls.add("help"));
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("我的账户", "帮助")));
        open.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("account"), calls);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryColumnTellsAndReportsTheChosenCategory() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager.getInstance().setActionReportBaseUrl(sink.url("/report/action"));
            NavigationView nav = screen.show(new NavigationView(screen, attrs()));
            nav.setNavigationViewListener(index -> calls.add("category " + index));
            List<ActionInfo.Epg> infos = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                ActionInfo.Epg info = new ActionInfo.Epg("list");
                info.setModuletype("columnNav");
                info.setPosition(String.valueOf(i));
                infos.add(info);
            }
            nav.setUserActionReportInfos(infos);
            nav.setData(List.of("动作", "喜剧", "爱情"));
            nav.setFocusIndex(1);
            host.pump(100);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(List.of("category 2"), calls);
            assertTrue(nav.getChildAt(2).isSelected());
            sink.await("moduletype", "columnNav", "position", "2", "action", "enter");
        }
    }

    @Test
    public void productRowHandsOnTheChosenProductAndItsPosition() {
        ProductView products = screen.show(new ProductView(screen, attrs(R.attr.productViewItemSize, "3")));
        List<ProductItem> items = new ArrayList<>();
        for (String[] p : new String[][] {{"p1", "包月", "1500", "3000"}, {"p2", "包年", "12000", "36000"}}) {
            ProductItem item = new ProductItem();
            item.pid = p[0];
            item.name = p[1];
            item.barginPrice = p[2];
            item.originalPrice = p[3];
            items.add(item);
        }
        items.get(1).isOrder = "1";
        products.setListener((item, index) -> calls.add(item.pid + " " + index));
        products.setData(items);
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("包月", "\uffe515", "\uffe530", "包年", "\uffe5120", "已订购")));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("p2 1"), calls);
    }
}
