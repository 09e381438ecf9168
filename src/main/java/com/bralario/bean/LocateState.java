/*
 * Three int constants labelling failed, in-progress and successful locating.
 */
package com.bralario.bean;

public class LocateState {
    public static final int FAILED = 666;
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
}
