package com.mirono.epg.corelib.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.Screen;
import com.mirono.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DialogsTest {
    private final AppHost host = new AppHost();
    private final List<String> clicks = new ArrayList<>();

    private DialogInterface.OnClickListener record(String name) {
        return (dialog, which) -> clicks.add(name + which);
    }

    @Test
    public void alertDialogShowsItsTextAndCallsTheChosenButton() {
        Screen screen = (Screen) host.start(Screen.class);
        TVAlertDialog dialog = new TVAlertDialog.Builder(screen).setDialogContent("您确定要退出应用吗？")
                .setRightFocus().setPositiveButton("确定", record("ok"))
                .setNegativeButton(R.string.cs_uicore_common_cancel, record("cancel")).create();
        dialog.show();
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("您确定要退出应用吗？", "确定", "取消")));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("cancel" + DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());

        new TVAlertDialog.Builder(screen).setDialogTitle("系统消息").setDialogContent("欢迎使用")
                .setPositiveButton("确定", record("ok")).create1().show();
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("系统消息", "欢迎使用")));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("ok" + DialogInterface.BUTTON_POSITIVE, clicks.get(1));
        assertEquals(null, host.frontDialog());
    }

    @Test
    public void errorHintDialogShowsCodeAndHelpAndClosesBeforeTheListener() {
        Screen screen = (Screen) host.start(Screen.class);
        Screen.initDisplay(screen);
        ErrorHintDialog.qqNumber = "55501234";
        ErrorHintDialog dialog = new ErrorHintDialog.Builder(screen).setDialogTitle("播放失败")
                .setErrorCode("0101200035")
                .setPositiveButton(R.string.cs_uicore_common_ok, (d, which) -> {
                    clicks.add("ok" + which + ((ErrorHintDialog) d).isShowing());
                }).create();
        dialog.show();
        host.pump(100);
        String texts = host.visibleTexts().toString();
        assertTrue(texts, texts.contains("0101200035") && texts.contains("55501234") && texts.contains("播放失败"));
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_Qr_Code)).getDrawable());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(List.of("ok" + DialogInterface.BUTTON_POSITIVE + "false"), clicks);
    }

    @Test
    public void numberDialogHandsOnTheChosenEpisode() {
        Screen screen = (Screen) host.start(Screen.class);
        NumberNavigatorDialog dialog = new NumberNavigatorDialog(screen, 12, true);
        dialog.setNumberNavigatorListener(number -> clicks.add("n" + number));
        dialog.show();
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("1", "10", "12")));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("n12"), clicks);
    }
}
