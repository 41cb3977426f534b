// Stand-in for the awen photo viewer screen (not rebuilt): shows the chosen image URL as text.
package com.awen.photo.photopick.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        TextView text = new TextView(this);
        if (urls != null && position >= 0 && position < urls.size()) text.setText(urls.get(position));
        setContentView(text);
    }
}
