package com.mocr.net.res;

/**
 * Stand-in for the maker's real-name check (not served): its answer, obj = verified.
 */
public class RealNameAuthRes {
    public boolean obj;
}
