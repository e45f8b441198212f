package com.peldevik.optc.log;

/**
 * Report level of an event, sent as its value.
 */
public enum ReportLogLevel {
    INFO(1);

    private final int value;

    ReportLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The level of that value, or null when none has it.
     */
    public static ReportLogLevel get(int value) {
        for (ReportLogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
