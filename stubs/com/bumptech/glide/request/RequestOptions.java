// Stand-in for Glide, written for this project: image request options (placeholder, error image,
// transformations; j is accepted and changes nothing).
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

public class RequestOptions {
    public int placeholder;
    public int error;
    public final List<Transformation> transformations = new ArrayList<>();

    /** Placeholder drawable shown while loading. */
    public RequestOptions placeholder(int drawableRes) {
        placeholder = drawableRes;
        return this;
    }

    /** Drawable shown when loading fails. */
    public RequestOptions error(int drawableRes) {
        error = drawableRes;
        return this;
    }

    public RequestOptions j() {
        return this;
    }

    public RequestOptions transform(Transformation transformation) {
        // Calls accumulate and all run in order; in Glide a later transform replaces the earlier
        // one.
        transformations.add(transformation);
        return this;
    }
}
