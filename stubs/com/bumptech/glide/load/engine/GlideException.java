/*
 * Stand-in for Glide's GlideException (Glide is not served by the registry): a failed load with
 * the causes of each attempt, as app/loader/MultiFetcher reports it. The causes show in the stack
 * trace as suppressed exceptions.
 */
package com.bumptech.glide.load.engine;

import java.util.List;

public final class GlideException extends Exception {

    public GlideException(String message, List<Throwable> causes) {
        super(message);
        for (Throwable cause : causes) {
            addSuppressed(cause);
        }
    }
}
