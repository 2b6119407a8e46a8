package com.talvonex.hry.utils;

public class TryCatchExceptionString {
    /** The stack trace, one element a line, for the log. */
    public static String getException(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append(element).append('\n');
        }
        return builder.toString();
    }
}
