// Stand-in for Glide, written for this project: a change applied to a loaded bitmap.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
}
