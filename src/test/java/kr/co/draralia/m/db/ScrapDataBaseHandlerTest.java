/*
 * Checks that the scrap purge keeps only scraps up to ninety days old. Three scraps dated 91, 90
 * and 0 days back are stored, the purge runs, and the adids still stored are read back. The scrap
 * from 91 days ago must be the only one removed.
 */
package kr.co.draralia.m.db;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.draralia.m.model.scrap.ScrapModelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrapDataBaseHandlerTest {

    /**
     * Builds a scrap whose registration time is now minus daysAgo days, formatted as yyyy-MM-dd
     * HH:mm:ss in the default time zone. With daysAgo 90, the time is exactly ninety days before
     * the moment the test runs, to the second.
     */
    private static ScrapModelData scrap(String adid, int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ScrapModelData data = new ScrapModelData();
        data.stradid = adid;
        data.strregtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
        return data;
    }

    @Test
    public void purgeDropsScrapsOlderThanNinetyDays() throws Exception {
        ScrapDataBaseHandler handler = new ScrapDataBaseHandler(RuntimeEnvironment.getApplication());
        List<ScrapModelData> rows = new ArrayList<ScrapModelData>();
        rows.add(scrap("1091", 91));
        rows.add(scrap("1090", 90));
        rows.add(scrap("1000", 0));
        handler.addScrapData(rows);

        handler.deleteOldScrapData();

        List<ScrapModelData> left = new ArrayList<ScrapModelData>();
        // getScrapList fills the list it is given rather than returning a new one.
        handler.getScrapList(left);
        List<String> adids = new ArrayList<String>();
        for (ScrapModelData d : left) {
            adids.add(d.stradid);
        }
        // getScrapList orders by adid desc
        assertEquals("[1090, 1000]", adids.toString());
    }
}
