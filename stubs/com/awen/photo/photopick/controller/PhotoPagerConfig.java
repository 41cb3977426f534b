// Stand-in for the awen photo viewer's launcher (not rebuilt): the Builder starts
// com.awen.photo.photopick.ui.PhotoPagerActivity with extras "urls" and "position".
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.content.Intent;

import com.awen.photo.photopick.ui.PhotoPagerActivity;

import java.util.ArrayList;

public class PhotoPagerConfig {

    public static class Builder {

        private final Activity activity;
        private ArrayList<String> urls = new ArrayList<>();
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The image URLs. */
        public Builder setBigImageUrls(ArrayList<String> urls) {
            this.urls = urls;
            return this;
        }

        /** The index of the first image shown. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** Whether the viewer offers to save the image; no effect in this stand-in. */
        public Builder setSavaImage(boolean flag) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_URLS, urls);
            intent.putExtra(PhotoPagerActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
        }
    }
}
