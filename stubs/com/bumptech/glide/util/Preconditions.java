/*
 * Stand-in for Glide's Preconditions (Glide is not served by the registry): the argument checks
 * app/loader/MultiFetcher calls.
 */
package com.bumptech.glide.util;

import java.util.Collection;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    public static <T extends Collection<Y>, Y> T checkNonEmpty(T collection) {
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        return collection;
    }
}
