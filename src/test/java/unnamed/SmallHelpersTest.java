/*
 * Checks three helpers of the unnamed package: month names per locale, field lookup without force,
 * and the product id in the market URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Helpers of the unnamed package that no job's screen reaches. */
@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    public static class Holder {
        public int value;
    }

    @Test
    public void aPatternFormatsInEachLocaleItIsAskedFor() {
        // Month index 2 is March, because GregorianCalendar counts months from 0.
        Date march = new GregorianCalendar(2024, 2, 1).getTime();
        assertEquals("March", DateUtils.formatWith(march, "MMMM", Locale.ENGLISH));
        assertEquals("März", DateUtils.formatWith(march, "MMMM", Locale.GERMAN));
    }

    @Test
    public void aPublicFieldOfAPublicClassIsFoundWithoutForce() throws Exception {
        // The false argument asks for the lookup without forcing access; the public field of a
        // public class must still be found.
        assertNotNull(FieldUtils.findDeclaredField(Holder.class, "value", false));
    }

    @Test
    public void theLuckyStarMarketPageGetsTheProductId() {
        assertEquals("18503", Uri.parse(UrlConstants.luckyStarMarketUrl).getQueryParameter("prdid"));
    }
}
