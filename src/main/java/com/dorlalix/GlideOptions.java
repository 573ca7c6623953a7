package com.dorlalix;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type {@link GlideRequests} stores; {@code new GlideOptions().apply(options)} copies
 * plain RequestOptions into it.
 */
public final class GlideOptions extends RequestOptions {

    public GlideOptions() {
    }
}
