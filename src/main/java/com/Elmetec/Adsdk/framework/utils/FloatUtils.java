/*
 * Builds a text view on an oval background and adds it as the last child of the activity's content
 * frame, at the start edge and centred vertically. Its click reads the URL from the SDK preference
 * file and launches JmadUserinfoActivity with it.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;

public class FloatUtils {

    /**
     * Puts a small round button over the game's content; a tap opens the saved user-centre URL.
     */
    public static void showFloat(final Activity activity) {
        // 56 dp in pixels: density 3.0 gives 168 px per side.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.rgb(0x1E, 0x6F, 0xD9));

        TextView button = new TextView(activity);
        button.setText(AppConfig.getString(activity, "jmad_float_text"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(10);
        button.setGravity(Gravity.CENTER);
        button.setBackground(shape);
        button.setOnClickListener(v -> {
            // Reading at click time picks up whatever URL was saved last, including one saved
            // after the button was added.
            String url = new Seference(activity).getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_FLOAT_URL);
            Intent intent = new Intent(activity, JmadUserinfoActivity.class);
            intent.putExtra("url", url);
            // Setting canGoBack makes Back in the page walk its history before closing.
            intent.putExtra("canGoBack", true);
            activity.startActivity(intent);
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
    }
}
