/*
 * Language picker screen with two LanView buttons, one for simplified Chinese and one for English.
 * Clicking either button only rewrites the label that shows the current language. Nothing is saved
 * or applied elsewhere here. Views are looked up first in init, then the listeners are attached.
 */
package com.mirono.epg.view.movies.account.language;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class LanguageActivity extends BaseActivity {

    private TextView title_tv = null;
    private TextView language_tv = null;
    private LanView lanViewChs = null;
    private LanView lanViewEn = null;

    @Override
    protected void doHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_movies_language);
        // init must run before setListener, because the listeners are attached to the views that
        // init looks up and would otherwise hit null fields.
        init();
        setListener();

    }

    private void setListener() {
        lanViewChs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text is a fixed string per button, so clicking the same button twice
                // has no further effect.
                language_tv.setText("当前语言：简体中文");

            }
        });

        lanViewEn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                language_tv.setText("Language:English");

            }
        });

    }

    private void init() {
        // Title and label sizes come from the shared font manager so this screen matches the text
        // scale of the other EPG screens.
        title_tv = (TextView) this.findViewById(R.id.title_tv);
        title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
        language_tv = (TextView) this.findViewById(R.id.language_tv);
        language_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
        lanViewChs = (LanView) this.findViewById(R.id.lanview_chs);
        lanViewEn = (LanView) this.findViewById(R.id.lanview_en);

        language_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
    }

    @Override
    protected void execGC() {
    }

}
