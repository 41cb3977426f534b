// Stand-in for the awen photo viewer's launcher (obfuscated names a_2/b_2; not rebuilt): the
// builder b_2 starts com.awen.photo.PhotoViewActivity with extras "urls" and "position".
package com.awen.photo.e.b;

import android.app.Activity;
import android.content.Intent;

import com.awen.photo.PhotoViewActivity;

import java.util.ArrayList;

public class a_2 {

    public static class b_2 {

        private final Activity activity;
        private ArrayList<String> urls = new ArrayList<>();
        private int position;

        public b_2(Activity activity) {
            this.activity = activity;
        }

        /** The image URLs. */
        public b_2 e(ArrayList<String> urls) {
            this.urls = urls;
            return this;
        }

        /** The index of the first image shown. */
        public b_2 g(int position) {
            this.position = position;
            return this;
        }

        /** A display option with no effect in this stand-in. */
        public b_2 f(boolean flag) {
            return this;
        }

        public void d() {
            Intent intent = new Intent(activity, PhotoViewActivity.class);
            intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_URLS, urls);
            intent.putExtra(PhotoViewActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
        }
    }
}
