/*
 * Wraps a query in LiveData whose value is set by running the query on the main thread in
 * onActive. That happens each time the number of active observers goes from none to one; until the
 * first time, no value is set.
 */
package me.bakumon.moneykeeper.ui.assets.detail;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;

/**
 * A query's result that is read again each time the screen observing it comes back to the front,
 * so that what was changed on another screen shows.
 */
public final class QueryLiveData<T> extends LiveData<T> {
    private final Function0<T> query;

    public QueryLiveData(Function0<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        setValue(query.invoke());
    }
}
