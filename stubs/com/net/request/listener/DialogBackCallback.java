package com.net.request.listener;

/**
 * Stand-in for the maker's request library (not served): what a screen implements to get the
 * results of its tasks.
 */
public interface DialogBackCallback extends RequestListener {
}
