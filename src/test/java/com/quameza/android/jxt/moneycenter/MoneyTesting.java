/*
 * Static helpers shared by the money and e-card Robolectric tests. They open activities fully set
 * up, read and fill views by id, find the next started screen, dialogs and list rows, and load the
 * logged-in user's bills through the app's own SDK. Every wait goes through Backend.waitFor with a
 * condition, so callers block until an asynchronous answer has changed the screen or the server.
 * Values written from lambdas go into one-element arrays, because a lambda cannot assign a
 * captured local.
 */
package com.quameza.android.jxt.moneycenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.moneycenter.activity.MoneyCenterActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Steps the money and e-card tests share: screens opened as their callers open them, and waits. */
public final class MoneyTesting {

    private MoneyTesting() {
    }

    /**
     * setup runs the activity through create, start and resume, so its views exist and its first
     * requests have been sent when the instance is returned.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the activity started last, waiting for it. */
    public static Intent next(final Activity a) {
        final Intent[] started = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // walk through the started screens in order, each one returned once.
        Backend.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    public static void toast(String expected) {
        // Only the latest toast is compared, so an earlier toast with the same text already
        // satisfies the wait.
        Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitCount(Supplier<ListAdapter> adapter, int atLeast) {
        // The supplier is re-read on each check, because the adapter may be set only after data
        // arrives; the count is a minimum, not an exact size.
        Backend.waitFor(() -> adapter.get() != null && adapter.get().getCount() >= atLeast);
    }

    /** A dialog of the given class once it is showing. */
    public static Dialog dialog(Class<? extends Dialog> cls) {
        // The loop keeps the last showing dialog of the class, and found stays set once a match is
        // seen, which ends the wait.
        final Dialog[] found = new Dialog[1];
        Backend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of the first row whose item passes the test. */
    public static View rowOf(ListView list, Predicate<Object> item) {
        // The ListView's adapter counts header rows too, so the predicate must accept items that
        // are not of the type it wants. The row is built fresh through getView, not taken from the
        // screen.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.test(adapter.getItem(i))) return adapter.getView(i, null, list);
        }
        throw new AssertionError("no such row");
    }

    /** The money center with its balance, categories and cached pay types loaded. */
    public static MoneyCenterActivity moneyCenter() {
        // Waits for three category rows, a balance other than "0.00", and cached pay types for key
        // 1. That way callers can read the screen and open pay screens without waiting themselves.
        MoneyCenterActivity a = open(MoneyCenterActivity.class, null);
        LinearLayout categories = a.findViewById(R.id.money_categories);
        Backend.waitFor(() -> categories.getChildCount() == 3 && !"0.00".equals(text(a.getWindow().getDecorView(), R.id.moneycenter_amount))
                && !UserPreferences.getOrderPayTypes(1).isEmpty());
        return a;
    }

    /** Taps the pay-mode row at index, types the pay password in the panel it opens and confirms. */
    public static void payWithPassword(Activity payScreen, int payModeIndex) {
        ((LinearLayout) payScreen.findViewById(R.id.pay_mode_view)).getChildAt(payModeIndex).performClick();
        // The pay-mode row opens a password panel of type DialogWidget, which is found once it is
        // showing.
        Dialog panel = dialog(com.quameza.android.jxt.common.ui.dialog.DialogWidget.class);
        type(panel.getWindow().getDecorView(), R.id.pay_password_et, "246810");
        panel.findViewById(R.id.pay_password_sure).performClick();
    }

    /** All bills of the logged-in user, as the app's bill query answers. */
    public static List<BillItem> bills() {
        // Holds the bill list, the error message, or the HTTP status, whichever callback runs
        // first.
        final Object[] result = new Object[1];
        HttpMoneyServerSdk.qryBillItems(RuntimeEnvironment.getApplication(), null, null, 1, 100, new ActionListener<List<BillItem>>() {
            @Override
            public void OK(List<BillItem> obj) {
                result[0] = obj;
            }

            @Override
            public void ERROR(int code, String message) {
                result[0] = message;
            }

            @Override
            public void HTTPERROR(int statusCode) {
                result[0] = statusCode;
            }
        });
        // Whichever callback answers, the wait ends; the assertion then fails with the message or
        // status when the answer is not a list.
        Backend.waitFor(() -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<BillItem> list = (List<BillItem>) result[0];
        return list;
    }

    /** The newest bill of the given order type. */
    public static BillItem newestBill(int orderType) {
        // Returns the first bill of the type in the order the query answers, and fails the test
        // when the user has none.
        for (BillItem b : bills()) {
            if (b.getOrderType() == orderType) return b;
        }
        throw new AssertionError("no bill of type " + orderType);
    }
}
