package com.zensaza.app;

/** Hidden names: not decoded in this build, each call gives back what it is given. */
public final class u1edc {
    private u1edc() { }

    public static String ཕ(String value) {
        return value;
    }
}
