/*
 * Checks Logger's level filter. logged sets a level, emits one info and one error message, and
 * counts the entries ShadowLog holds under the tag "AudioPlayers".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // without the app's start-up
public class LoggerTest {
    private int logged(LogLevel level) {
        // ShadowLog keeps its entries across calls within a test, so each count starts from an
        // empty log.
        ShadowLog.clear();
        Logger.INSTANCE.setLevel(level);
        Logger.INSTANCE.info("info");
        Logger.INSTANCE.error("error", null);
        return ShadowLog.getLogsForTag("AudioPlayers").size();
    }

    @Test
    public void aLevelLogsItselfAndTheLevelsAbove() {
        // INFO lets both the info and the error through (2); ERROR lets only the error through
        // (1).
        assertEquals(2, logged(LogLevel.INFO));
        assertEquals(1, logged(LogLevel.ERROR));
        assertEquals("error", ShadowLog.getLogsForTag("AudioPlayers").get(0).msg);
    }

    @Test
    public void noneLogsNothing() {
        assertEquals(0, logged(LogLevel.NONE));
    }
}
