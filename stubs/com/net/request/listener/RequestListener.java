package com.net.request.listener;

/**
 * Stand-in for the maker's request library (not served): the one result listener. A task reports
 * each result here: what = the task's result code, obj = the parsed data, msg = the server's
 * message, other = the tag the task was started with.
 */
public interface RequestListener {

    void OnBack(int what, Object obj, String msg, String other);
}
