package kr.co.draralia.m.fragtab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.fragtab.apply.EmailResumeSendListFragment;
import kr.co.draralia.m.fragtab.apply.PhoneCallListFragment;
import kr.co.draralia.m.fragtab.apply.ResumeSendListFragment;
import kr.co.draralia.m.global.AlbaSharedPref;

/** Drives the app as a user does: AlbaMain's drawer rows, action-bar items, dialogs and toasts. */
public final class Screens {
    private Screens() {}

    /** As in a fresh process: no preference singleton bound to an old context, no user-change flags. */
    public static void freshStart() throws Exception {
        Field f = AlbaSharedPref.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        ResumeSendListFragment.gbuserchaned = EmailResumeSendListFragment.gbuserchaned = PhoneCallListFragment.gbuserchaned = false;
        Wait.forServer();
    }

    /** AlbaMain as the launcher opens it, logged out. */
    public static ActivityController<AlbaMain> main() {
        return Robolectric.buildActivity(AlbaMain.class).setup();
    }

    /** AlbaMain, then a login stored the way the login screens store it. */
    public static ActivityController<AlbaMain> main(String id, String pw) {
        ActivityController<AlbaMain> c = main();
        AlbaSharedPref pref = AlbaSharedPref.getPref(c.get());
        pref.setCurrentUserID(id);
        pref.setUserID(id);
        pref.setUserPW(pw);
        pref.setAutoLogin(true);
        pref.setLoginKey("1");
        return c;
    }

    public static void drawerRow(AlbaMain main, int row) {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        slide(main, false);
    }

    /** The home button opens the drawer, which asks for the counts it shows. */
    public static void openDrawer(AlbaMain main) {
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide(main, true);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private static void slide(AlbaMain main, boolean open) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 100 && (open ? !drawer.isDrawerOpen(GravityCompat.START) : drawer.isDrawerVisible(GravityCompat.START)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    public static String drawerCount(AlbaMain main, int row) {
        return ((TextView) row((ListView) main.findViewById(R.id.left_drawer), row).findViewById(R.id.drawer_count)).getText().toString();
    }

    /** The activity's options menu as the action bar builds it. */
    public static Menu menu(Activity a) {
        Menu menu = new RoboMenu(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    public static void tapMenu(Activity a, int id) {
        ((RoboMenuItem) menu(a).findItem(id)).click();
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The dialog showing now, or null. */
    public static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String dialogMessage() {
        return dialog() == null ? null : shadowOf(dialog()).getMessage().toString();
    }

    public static void answerYes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that the given activity asked for last, with that intent. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A precondition that another job makes on the server: a form POST to it. */
    public static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /** The list's rows mapped by f; rows it maps to null (date sections) are left out. */
    public static <T> List<T> rows(ListView list, Function<Object, T> f) {
        List<T> l = new ArrayList<T>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (f.apply(list.getAdapter().getItem(i)) != null) l.add(f.apply(list.getAdapter().getItem(i)));
        return l;
    }

    /** The position of the row that f maps to the given value. */
    public static <T> int position(ListView list, Function<Object, T> f, T value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (value.equals(f.apply(list.getAdapter().getItem(i)))) return i;
        throw new AssertionError("no row " + value + " in " + rows(list, f));
    }

    /** The view the list's adapter draws for a row. */
    public static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, (ViewGroup) list);
    }
}
