package com.welrovan.os14.launcher;

/**
 * Which launcher this build is: the OS14 one.
 */
public final class Utilities {
    public static final boolean IS_IOS_LAUNCHER = false;
    public static final boolean IS_OS14_LAUNCHER = true;
}
