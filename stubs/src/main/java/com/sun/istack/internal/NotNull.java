package com.sun.istack.internal;

/**
 * Stand-in for the JDK 8 internal annotation, gone from JDK 17: marks a value that is never null.
 */
public @interface NotNull {
}
