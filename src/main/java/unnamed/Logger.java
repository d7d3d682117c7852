package unnamed;

import android.util.Log;

public final class Logger {
    private static LogLevel level = LogLevel.ERROR;

    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    private final void log(LogLevel level, String message, Throwable throwable) {
        // The parameter shadows the static field, so this.level reads the level last passed to
        // setLevel, which defaults to ERROR. A message logs at that level or above; NONE is above
        // every message level, so it logs nothing.
        if (level.getValue() >= this.level.getValue()) {
            Log.d("AudioPlayers", message, throwable);
        }
    }

    public final void error(String message, Throwable throwable) {
        this.log(LogLevel.ERROR, message, throwable);
    }

    public final void info(String message) {
        this.log(LogLevel.INFO, message, null);
    }

    public final void setLevel(LogLevel logLevel) {
        level = logLevel;
    }
}
