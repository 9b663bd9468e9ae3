/*
 * Checks that each of AndroidLogger's four calls reaches android.util.Log under the given tag, at
 * the expected level and in call order. It also checks that the throwable given to
 * warnWithThrowable arrives as the same object. ShadowLog records the calls so the test can read
 * them back.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AndroidLoggerTest {

	@Test
	public void eachCallLogsItsMessageAtItsLevel() {
		Logger logger = new AndroidLogger();
		Throwable tr = new IllegalStateException("boom");
		logger.debug("T", "d");
		logger.warn("T", "w");
		logger.warnWithThrowable("T", "wt", tr);
		logger.error("T", "e");

		// The entries come back in logging order, so index i matches the i-th call.
		List<LogItem> logs = ShadowLog.getLogsForTag("T");
		int[] levels = { Log.DEBUG, Log.WARN, Log.WARN, Log.ERROR };
		String[] messages = { "d", "w", "wt", "e" };
		assertEquals(4, logs.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(levels[i], logs.get(i).type);
			assertEquals(messages[i], logs.get(i).msg);
		}
		// Entry 2 is the warnWithThrowable call.
		assertSame(tr, logs.get(2).throwable);
	}
}
