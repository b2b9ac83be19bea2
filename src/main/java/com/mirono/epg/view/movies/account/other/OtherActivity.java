/*
 * Settings screen with two on/off options, each stored as a string through LocalManager. The auto
 * option ("autoLunbo") flips on each click of its button. The jump option is set with the D-pad:
 * left turns it on and right turns it off. On create, init looks up the views and attaches the key
 * listener, then getData loads the stored values into the buttons, then the click listener is
 * attached.
 */
package com.mirono.epg.view.movies.account.other;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gntv.tv.common.utils.LocalManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class OtherActivity extends BaseActivity {
    private TextView title_tv = null;
    private TextView autoText = null;
    private EpgButton autoBtn = null;

    private TextView jumpTv = null;
    private TextView contentTv = null;
    private EpgButton jumpBtn = null;

    /**
     * In-memory copy of the stored "autoLunbo" flag, kept in step with the auto button's label on
     * every change.
     */
    private boolean isAuto = false;
    /**
     * Loaded from storage in getData; the key listener writes straight to storage and does not
     * update this field.
     */
    private String jumpType = "3";
    public static final String JUMP_KEY = "jumpType";

    /**
     * These stored values are separate from the labels below; "3" means on and "0" means off.
     */
    public static final String JUMP_TYPE_CLOSE = "0";
    public static final String JUMP_TYPE_OPEN = "3";

    /**
     * The jump button's label doubles as its state, because the key listener compares the shown
     * text against these two strings.
     */
    public static final String OPEN = "开启";
    public static final String CLOSE = "关闭";

    @Override
    protected void doHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_movies_other);
        init();
        // getData runs after init because it sets text on autoBtn and jumpBtn, which init looks
        // up.
        getData();
        autoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click flips the field, the label and the stored string together, so all
                // three stay consistent: true gives OPEN and "true", false gives CLOSE and
                // "false".
                if (isAuto) {
                    isAuto = false;
                    autoBtn.setText(CLOSE);
                    LocalManager.GetInstance().saveLocal("autoLunbo", "false");

                } else {
                    isAuto = true;
                    autoBtn.setText(OPEN);
                    LocalManager.GetInstance().saveLocal("autoLunbo", "true");

                }
            }
        });
    }

    private void getData() {
        // A missing key defaults to "true", so the auto option starts on. Any stored value other
        // than exactly "true" is shown as off.
        String isAutoStr = LocalManager.GetInstance().getLocal("autoLunbo", "true");
        if ("true".equals(isAutoStr)) {
            isAuto = true;

            autoBtn.setText(OPEN);
        } else {
            isAuto = false;
            autoBtn.setText(CLOSE);
        }

        // A missing key defaults to "3" (on). Any other stored value, including "0" or an unknown
        // string, displays CLOSE.
        jumpType = LocalManager.GetInstance().getLocal(JUMP_KEY, JUMP_TYPE_OPEN);
        if (JUMP_TYPE_OPEN.equals(jumpType)) {
            jumpBtn.setText(OPEN);
        } else {
            jumpBtn.setText(CLOSE);
        }
    }

    private void init() {
        title_tv = (TextView) this.findViewById(R.id.title_tv);
        autoText = (TextView) this.findViewById(R.id.autoText);
        autoBtn = (EpgButton) this.findViewById(R.id.autoBtn);
        title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
        autoText.setTextSize(EpgFontManager.GetInstance().getButtonSize());
        autoBtn.setTextSize(EpgFontManager.GetInstance().getButtonSize());

        contentTv = (TextView) findViewById(R.id.contentTv);
        contentTv.setTextSize(EpgFontManager.GetInstance().getUpdateSize());

        jumpTv = (TextView) findViewById(R.id.jumpTv);

        jumpBtn = (EpgButton) findViewById(R.id.jumpBtn);
        jumpTv.setTextSize(EpgFontManager.GetInstance().getContentSize());
        jumpBtn.setTextSize(EpgFontManager.GetInstance().getButtonSize());

        jumpBtn.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on, so a press and its release do not flip the
                // value twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left only acts when the button shows CLOSE, so repeated left presses
                            // while on do not rewrite storage. Right mirrors this for OPEN.
                            if (CLOSE.equals(jumpBtn.getText())) {
                                jumpBtn.setText(OPEN);
                                LocalManager.GetInstance().saveLocal(JUMP_KEY, JUMP_TYPE_OPEN);
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (OPEN.equals(jumpBtn.getText())) {
                                jumpBtn.setText(CLOSE);
                                LocalManager.GetInstance().saveLocal(JUMP_KEY, JUMP_TYPE_CLOSE);
                            }
                            break;

                        default:
                            break;
                    }

                }
                // Returning false leaves the key unconsumed, so the D-pad still moves focus
                // normally after the toggle is applied.
                return false;
            }
        });

    }

    @Override
    protected void execGC() {
    }
}
