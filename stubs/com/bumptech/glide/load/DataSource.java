/*
 * Stand-in for Glide's DataSource (Glide is not served by the registry): where a DataFetcher's
 * data comes from, as DataFetcher.getDataSource reports it.
 */
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
