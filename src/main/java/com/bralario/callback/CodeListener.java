/*
 * A single-method interface, so callers can pass a lambda.
 */
package com.bralario.callback;

/**
 * Banner click listener; position is the index of the clicked banner item.
 */
public interface CodeListener {
    void onBannerClick(int position);
}
