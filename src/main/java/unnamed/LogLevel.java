/*
 * Ranks log severities by integer value, INFO lowest, NONE highest.
 */
package unnamed;

public enum LogLevel {
    INFO(0),
    ERROR(1),
    NONE(2);

    private final int value;

    LogLevel(int level) {
        value = level;
    }

    public final int getValue() {
        return value;
    }
}
