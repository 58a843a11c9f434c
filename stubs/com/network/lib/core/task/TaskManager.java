package com.network.lib.core.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the maker's network library (not served): runs calls under a tag, so that the one
 * under way for a tag can be asked about or cancelled.
 */
public class TaskManager {

    private static TaskManager instance;
    private final Map<String, Future<?>> tasks = new HashMap<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized Future<?> getTask(String tag) {
        return tasks.get(tag);
    }

    public synchronized <T> void start(String tag, final Call<T> call, final Callback<T> callback) {
        final boolean[] done = new boolean[1];
        tasks.put(tag, new Future<Object>() {
            // Returns true even after the call has finished, whereas Future.cancel returns false
            // for a task that has already completed.
            @Override
            public boolean cancel(boolean mayInterrupt) {
                call.cancel();
                return true;
            }

            @Override
            public boolean isCancelled() {
                return call.isCanceled();
            }

            @Override
            public boolean isDone() {
                return done[0] || call.isCanceled();
            }

            @Override
            public Object get() {
                // Throws here, whereas Future.get waits for the result.
                throw new UnsupportedOperationException();
            }

            @Override
            public Object get(long timeout, TimeUnit unit) {
                throw new UnsupportedOperationException();
            }
        });
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                done[0] = true;
                callback.onResponse(c, response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                done[0] = true;
                callback.onFailure(c, t);
            }
        });
    }
}
