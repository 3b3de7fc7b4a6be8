/*
 * Stand-in for Glide's DataFetcher (Glide is not served by the registry): the interface the app's
 * app/loader/MultiFetcher implements and calls on the fetchers it wraps. The stand-in Glide loads
 * images itself (see RequestBuilder) and runs no fetchers of its own.
 */
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {

    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();

    /** Told once per loadData: the data, or why it could not be had. */
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
