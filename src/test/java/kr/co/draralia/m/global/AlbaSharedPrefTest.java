/*
 * Checks that the preferences wrapper stores the user id and password in an encoded form yet
 * returns the plain values through its getters, by comparing them with the raw SharedPreferences
 * file named after the package.
 */
package kr.co.draralia.m.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbaSharedPrefTest {

    @Test
    public void userIdAndPasswordAreStoredEncryptedAndReadBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The singleton keeps the first context it saw; start from this test's application.
        Field instance = AlbaSharedPref.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);

        AlbaSharedPref pref = AlbaSharedPref.getPref(ctx);
        pref.setUserID("albauser01");
        pref.setUserPW("pass!word");

        assertEquals("albauser01", pref.getUserID());
        assertEquals("pass!word", pref.getUserPW());

        // Reads the same file the wrapper writes, bypassing its getters; mode 0 is MODE_PRIVATE.
        SharedPreferences raw = ctx.getSharedPreferences("kr.co.draralia.m", 0);
        assertFalse(raw.getString("USER_ID", "").contains("albauser01"));
        assertFalse(raw.getString("USER_PASSWORD", "").contains("pass!word"));
        // Rules out a pass of the contains checks above that happens only because nothing was
        // written under USER_ID.
        assertFalse(raw.getString("USER_ID", "").isEmpty());
    }
}
