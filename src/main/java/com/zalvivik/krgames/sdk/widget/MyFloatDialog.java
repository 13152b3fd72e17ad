/*
 * A title-less Dialog laid out from the app's kr_float_play_games layout and pinned to the leading
 * edge, middle height, which turns taps on its two buttons into the click codes of
 * IPlayGamesListener. All setup happens in the constructor, so afterwards the window only needs
 * show and dismiss.
 */
package com.zalvivik.krgames.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvivik.krgames.sdk.utils.ResourceUtils;

/**
 * A small Play Games window at the screen's left edge. The game behind it stays undimmed and
 * keeps the touches outside it.
 */
public class MyFloatDialog extends Dialog {

    public MyFloatDialog(Context context, final IPlayGamesListener listener) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, "kr_float_play_games"));
        Window window = getWindow();
        // START follows the layout direction, so in right-to-left locales the window sits at the
        // right edge.
        window.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // findViewById gives null if the layout lacks this id, and setOnClickListener then throws,
        // so the layout must define both button ids.
        findViewById(ResourceUtils.getId(context, "kr_float_achievements_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1);
            }
        });
        findViewById(ResourceUtils.getId(context, "kr_float_leaderboard_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(2);
            }
        });
    }
}
