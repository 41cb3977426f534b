// Stand-in for Glide, written for this project: an options object the app builds but never applies.
package com.bumptech.glide.p;

public class f_2 {
    public f_2 f() {
        return this;
    }

    public f_2 f0(boolean value) {
        return this;
    }
}
