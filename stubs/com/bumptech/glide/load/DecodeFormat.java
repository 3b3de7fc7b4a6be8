/*
 * Stand-in for Glide's DecodeFormat (Glide is not served by the registry): the pixel format to
 * decode bitmaps in. RequestBuilder decodes PREFER_RGB_565 as RGB_565 and the rest as ARGB_8888.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
