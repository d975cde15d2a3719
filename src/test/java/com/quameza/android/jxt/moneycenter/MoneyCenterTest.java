/*
 * Robolectric tests that drive the parent app's money-center screens through their real activities
 * against the Backend test server. They check both what the screens show and what the server
 * stores. Each test logs in as the parent, opens screens with the MoneyTesting helpers, and taps
 * the views a user would tap. Asynchronous answers are awaited with Backend.waitFor. Every payment
 * attempt is expected to end unpaid, so the tests assert the refusal toast and then read the
 * stored bill back through newestBill. One test grows the server's "bills" collection and shrinks
 * it again in a finally block.
 */
package com.quameza.android.jxt.moneycenter;

import static com.quameza.android.jxt.moneycenter.MoneyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.child.dialog.ChildChooseDialog;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshListView;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.main.activity.NewPasswordActivity;
import com.quameza.android.jxt.moneycenter.activity.*;
import com.quameza.android.jxt.moneycenter.model.OrderState;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.moneycenter.ui.RechargeListView;
import com.quameza.android.jxt.moneycenter.fragment.PaymentDoneFragment;
import com.quameza.android.jxt.moneycenter.fragment.PaymentPreFragment;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.activity.PasswordActivity;
import com.quameza.android.jxt.stupassort.StuPassortActivity;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The money center's jobs against the stand-in, which takes no money: every payment is refused. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCenterTest {

    /**
     * JUnit runs this before every test, so each test starts logged in as the parent.
     */
    @Before
    public void login() {
        Backend.loginParent();
    }

    @Test
    public void moneyCenterShowsBalanceAndCategories() {
        // moneyCenter returns only once the balance, all three category rows and the cached pay
        // types have loaded, so the assertions below can read them at once.
        MoneyCenterActivity a = moneyCenter();
        assertEquals("128.50", text(a.getWindow().getDecorView(), R.id.moneycenter_amount));
        LinearLayout categories = a.findViewById(R.id.money_categories);
        // Category rows sit in a fixed order; index 1 is the mobile top-up row that the next test
        // taps.
        assertEquals("学校缴费", text(categories.getChildAt(0), R.id.set_item_name));
        assertEquals("智能学生证续费", text(categories.getChildAt(2), R.id.set_item_name));
    }

    @Test
    public void mobileTopUpIsStoredRefusedAsUnpaidAndCanBeCancelled() {
        MoneyCenterActivity m = moneyCenter();
        ((LinearLayout) m.findViewById(R.id.money_categories)).getChildAt(1).performClick();
        // next waits for the intent the money center started, and open builds that activity from
        // it, so the screen receives the same extras a real launch would pass.
        RechargeMobileActivity r = open(RechargeMobileActivity.class, next(m));
        RechargeListView list = r.findViewById(R.id.recharge_phone_list);
        // The amount options arrive asynchronously; the row views are only built once the adapter
        // holds at least one item.
        waitCount(list::getAdapter, 1);
        type(r.getWindow().getDecorView(), R.id.rechage_phonenumber_et, "13800000009");
        // getView with a null convertView inflates a fresh row for position 0, and the click goes
        // to its second option.
        list.getAdapter().getView(0, null, list).findViewById(R.id.phone_recharge_view2).performClick();
        assertEquals("已选择：50元", text(r.getWindow().getDecorView(), R.id.recharge_phone_select_amount));

        // For a phone top-up, the first pay-mode row is the password-protected mode.
        payWithPassword(r, 0);
        toast("支付未完成：替身服务器不收款，余额未扣除");
        // A refused payment must leave the top-up screen open so the user can retry.
        assertFalse(r.isFinishing());
        // newestBill takes the first bill of this type in the server's answer, so it is the order
        // just created.
        BillItem bill = newestBill(RechargeType.phone.getValue());
        assertEquals("充值50元到13800000009手机", bill.getOrderBody());
        assertEquals(OrderState.unpaid.getType(), bill.getOrderStatus());

        // The bills screen lists it first, unpaid, with its cancel button.
        m.findViewById(R.id.moneycenter_record_lay).performClick();
        // The record row opens the bills list, which is a pull-to-refresh list; its inner ListView
        // holds the rows.
        MobileProductsActivity bills = open(MobileProductsActivity.class, next(m));
        ListView billList = ((PullToRefreshListView) bills.findViewById(R.id.mobile_products_list_view)).getRefreshableView();
        // Waits for at least five rows so the new bill is on the loaded page before it is searched
        // for.
        waitCount(billList::getAdapter, 5);
        // The instanceof check skips header rows, whose items are not BillItems.
        View row = rowOf(billList, o -> o instanceof BillItem && ((BillItem) o).getOrderId() == bill.getOrderId());
        assertEquals("未付款", text(row, R.id.order_item_pay_state));
        row.findViewById(R.id.order_item_paycancel_btn).performClick();
        // Cancelling is asynchronous, so the test polls the server until the stored status becomes
        // cancel.
        Backend.waitFor(() -> newestBill(RechargeType.phone.getValue()).getOrderStatus() == OrderState.cancel.getType());
    }

    /**
     * Pulling up loads the next page; the test checks that the first page's rows stay and the new
     * rows are appended rather than replacing them.
     */
    @Test
    public void billsScreenKeepsTheFirstPageWhenPullingUpTheNext() {
        // The live collection of Backend.server is edited in place, so the change is visible to
        // every later query until the finally block removes it.
        List<JsonObject> stored = Backend.server.coll("bills");
        List<JsonObject> added = new ArrayList<>();
        // Twenty extra rows give a full first page and push the seeded bills onto page two.
        for (int i = 0; i < 20; i++) { // a full first page of paid school fees, newer than the rest
            // deepCopy keeps the seeded bill unchanged; each copy only gets a new orderId, 900
            // through 919.
            JsonObject b = stored.get(1).deepCopy();
            b.addProperty("orderId", 900 + i);
            added.add(b);
        }
        stored.addAll(added);
        try {
            // The count is taken after the additions, so it includes the 20 copies.
            int all = bills().size();
            PullToRefreshListView pull = open(MobileProductsActivity.class, null).findViewById(R.id.mobile_products_list_view);
            ListView list = pull.getRefreshableView();
            waitCount(list::getAdapter, 20);
            // With a height of 20000 px every row is laid out, so the list is scrolled to its end
            // and an upward drag counts as a pull-up.
            pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            pull.layout(0, 0, 480, 20000); // every row on screen, so the list can be pulled up
            long t = SystemClock.uptimeMillis();
            // The drag runs down at y 600, moves to 350 and then 100, and lifts at 100: a 500 px
            // upward drag at x 100.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 350}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            // Asserted straight after the gesture, so the pull must start refreshing synchronously
            // on ACTION_UP.
            assertTrue(pull.isRefreshing());
            Backend.waitFor(() -> !pull.isRefreshing());
            // After the next page arrives, the data rows (count minus headers and footers) must
            // equal every stored bill.
            assertEquals(all, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            // Removing exactly the added objects restores the collection for the other tests, even
            // when an assertion fails.
            stored.removeAll(added);
        }
    }

    @Test
    public void balanceTopUpChecksTheAmountThenIsRefusedAsUnpaid() {
        MoneyCenterActivity m = moneyCenter();
        // This opens the balance top-up screen.
        m.findViewById(R.id.moneycenter_recharge_lay).performClick();
        RechageBlanceActivity b = open(RechageBlanceActivity.class, next(m));
        int before = bills().size();
        // Tapping next with the amount empty must only toast; no screen may start and no bill may
        // be created.
        b.findViewById(R.id.rechage_next_btn).performClick();
        toast("请输入充值金额");
        // getNextStartedActivity pops the queue, so null here means nothing was started by the
        // empty tap.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertEquals(before, bills().size());

        type(b.getWindow().getDecorView(), R.id.rechage_amount_et, "20");
        b.findViewById(R.id.rechage_next_btn).performClick();
        OrderPayModeActivity pay = open(OrderPayModeActivity.class, next(b));
        // The pay screen shows the amount with two decimals: "20" becomes "20.00".
        assertEquals("20.00", text(pay.getWindow().getDecorView(), R.id.payment_amount));
        payWithPassword(pay, 2); // 1,2,3 for a recharge: the bank card is the third
        toast("支付未完成：替身服务器不收款，银行卡未扣款");
        BillItem bill = newestBill(RechargeType.recharge.getValue());
        // Stored amounts are in hundredths: 20.00 × 100 = 2000.
        assertEquals(2000, bill.getPayAmount());
        assertEquals(OrderState.unpaid.getType(), bill.getOrderStatus());
    }

    @Test
    public void billTabsListTheSeededBillsAndOpenInDetail() {
        MoneyCenterActivity m = moneyCenter();
        ((LinearLayout) m.findViewById(R.id.money_categories)).getChildAt(0).performClick();
        PaymentListActivity tabs = open(PaymentListActivity.class, next(m));
        // Both tab fragments are attached by setup, so both lists can be fetched before either has
        // data.
        ListView pre = listOf(tabs, PaymentPreFragment.class);
        ListView done = listOf(tabs, PaymentDoneFragment.class);
        waitCount(pre::getAdapter, 1);
        waitCount(done::getAdapter, 1);
        assertEquals("2026年春季学费", ((BillItem) pre.getAdapter().getItem(0)).getOrderTitle());
        assertEquals("2026年秋季午餐费", ((BillItem) done.getAdapter().getItem(0)).getOrderTitle());

        // A school fee opens in detail with its student.
        pre.performItemClick(null, 0, 0);
        PayOrderDetailActivity detail = open(PayOrderDetailActivity.class, next(tabs));
        View d = detail.getWindow().getDecorView();
        // The detail screen loads the order asynchronously and shows its content view only once
        // the answer arrives.
        Backend.waitFor(() -> d.findViewById(R.id.order_detail_vew).getVisibility() == View.VISIBLE);
        assertEquals("1500.00", text(d, R.id.order_detail_amount));
        assertEquals("缴费学生", text(d.findViewById(R.id.order_detail_student), R.id.set_item_name));
        assertEquals("未付款", text(d.findViewById(R.id.order_detail_status), R.id.set_item_funtion));

        // A paid bill shows when it was paid, not when it was created.
        done.performItemClick(null, 0, 0);
        View p = open(PayOrderDetailActivity.class, next(tabs)).getWindow().getDecorView();
        Backend.waitFor(() -> p.findViewById(R.id.order_detail_vew).getVisibility() == View.VISIBLE);
        // The expected text goes through the app's own Util.getFormatDate, so the check does not
        // depend on the date format or the time zone.
        assertEquals(Util.getFormatDate(1790100000000L), text(p.findViewById(R.id.order_detail_paytime), R.id.set_item_funtion));
    }

    @Test
    public void billTabsReturnedToKeepWorkingWhileTheirBillsReload() {
        MoneyCenterActivity m = moneyCenter();
        ((LinearLayout) m.findViewById(R.id.money_categories)).getChildAt(0).performClick();
        // Building with an ActivityController keeps the controller, so the test can drive the
        // pause and resume lifecycle itself.
        ActivityController<PaymentListActivity> tabs = Robolectric.buildActivity(PaymentListActivity.class, next(m)).setup();
        ListView pre = listOf(tabs.get(), PaymentPreFragment.class);
        waitCount(pre::getAdapter, 1);
        tabs.pause().resume(); // back from another screen: the tab reloads from page one
        // Forces a layout while the reload is still pending, so the list is measured between
        // clearing and refilling its rows.
        pre.layout(pre.getLeft(), pre.getTop(), pre.getRight(), pre.getBottom()); // a layout pass before the answer comes
        // The tab must end with its rows back, without having thrown during that layout pass.
        waitCount(pre::getAdapter, 1);
    }

    /**
     * Finds the attached fragment of the given tab class and returns the ListView inside its
     * pull-to-refresh list. It needs the fragment's view to exist, which setup guarantees. It
     * throws an AssertionError naming the tab when no such fragment is attached.
     */
    private static ListView listOf(PaymentListActivity tabs, Class<? extends Fragment> tab) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.payment_list_view)).getRefreshableView();
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    @Test
    public void lessonOrderOpensWithItsItems() {
        BillItem lesson = null;
        // The loop keeps overwriting, so lesson ends as the last lesson-type bill in the server's
        // order; it is null if there is none.
        for (BillItem b : bills()) if (b.getOrderType() == RechargeType.lesson.getValue()) lesson = b;
        // The detail screen is started the way the all-orders list starts it: the bill under
        // "billitem" and the source under "from".
        Intent intent = new Intent().putExtra("billitem", lesson).putExtra("from", LessonOrderDetailActivity.TYPE_ALL_ORDER);
        LessonOrderDetailActivity a = open(LessonOrderDetailActivity.class, intent);
        View v = a.getWindow().getDecorView();
        assertEquals("小学数学思维课", text(v, R.id.tv_lesson_order_detail_name));
        assertEquals("99.00元", text(v, R.id.tv_lesson_order_detail_origin_price));
        assertEquals("89.00元", text(v, R.id.tv_lesson_order_detail_actual_price));

        // With no pay modes cached yet, the pay screen fetches them and shows the lesson's own.
        v.findViewById(R.id.order_detail_pay_btn).performClick();
        LinearLayout modes = open(OrderPayModeActivity.class, next(a)).findViewById(R.id.pay_mode_view);
        Backend.waitFor(() -> modes.getChildCount() > 0);
        // The lesson's pay modes give three rows once they have been fetched.
        assertEquals(3, modes.getChildCount());
    }

    @Test
    public void withdrawIsRefusedAndTheRefusalShown() {
        MoneyCenterActivity m = moneyCenter();
        // This opens the withdraw screen, which shows the same 128.50 balance as the money center.
        m.findViewById(R.id.moneycenter_withdraw_lay).performClick();
        WithdrawActicity w = open(WithdrawActicity.class, next(m));
        assertEquals("128.50", text(w.getWindow().getDecorView(), R.id.balance_user_amount));
        type(w.getWindow().getDecorView(), R.id.blance_input_amount_et, "10");
        w.findViewById(R.id.sure_btn).performClick();
        Dialog panel = dialog(com.quameza.android.jxt.common.ui.dialog.DialogWidget.class);
        // 246810 is the parent's pay password; the password test below ends by setting it back to
        // this value.
        type(panel.getWindow().getDecorView(), R.id.pay_password_et, "246810");
        panel.findViewById(R.id.pay_password_sure).performClick();
        // The withdrawal is refused after the password is accepted, and the failure appears as a
        // toast.
        toast("转账失败,请重试");
    }

    @Test
    public void systemMessagesListAndOpenInDetail() {
        PayAccountActivity account = open(PayAccountActivity.class, null);
        account.findViewById(R.id.payaccount_notices).performClick();
        NoticeListActivity list = open(NoticeListActivity.class, next(account));
        ListView messages = ((PullToRefreshListView) list.findViewById(R.id.payaccount_notice_list)).getRefreshableView();
        waitCount(messages::getAdapter, 2);
        // With headers, the ListView's adapter counts them, so the first message sits at the
        // header count rather than at 0.
        SysMessage first = (SysMessage) messages.getAdapter().getItem(messages.getHeaderViewsCount());
        assertEquals("缴费通知", first.getTitle());

        // A tapped message opens in detail.
        messages.performItemClick(null, messages.getHeaderViewsCount(), 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, next(list));
        assertEquals("2026年春季学费账单已生成，请及时缴费。", text(detail.getWindow().getDecorView(), R.id.payaccount_message_item_content));
    }

    @Test
    public void studentPassRenewalShowsTheChildrenAndIsRefusedAsUnpaid() {
        MoneyCenterActivity m = moneyCenter();
        // The Alipay callback URL is stored before the screen opens, so the Alipay pay path has a
        // value to read.
        UserPreferences.saveAliCallbackUrl("http://localhost/alipayNotify.do");
        ((LinearLayout) m.findViewById(R.id.money_categories)).getChildAt(2).performClick();
        StuPassortActivity pass = open(StuPassortActivity.class, next(m));
        // With two children, the screen first asks which one to use.
        ListView children = dialog(ChildChooseDialog.class).findViewById(R.id.buildings_listview);
        assertEquals(2, children.getAdapter().getCount());
        children.performItemClick(null, 0, 0);
        View v = pass.getWindow().getDecorView();
        // The pay view appears only after the chosen child's pass has loaded.
        Backend.waitFor(() -> v.findViewById(R.id.stu_passort_payview).getVisibility() == View.VISIBLE);
        assertEquals("王小明的学生证有效期至2027年03月01日", text(v, R.id.stu_passort_validtime));

        // One tap on plus, then order; the amount checked below is the total for the chosen
        // length.
        v.findViewById(R.id.passort_pick_right_plus).performClick();
        v.findViewById(R.id.stu_passort_order).performClick();
        OrderPayModeActivity pay = open(OrderPayModeActivity.class, next(pass));
        ((LinearLayout) pay.findViewById(R.id.pay_mode_view)).getChildAt(1).performClick(); // Alipay
        toast("支付失败");
        assertEquals(OrderState.unpaid.getType(), newestBill(RechargeType.shopping.getValue()).getOrderStatus());
        // 3000 in hundredths is 30.00, which is 2 × 15.00.
        assertEquals(3000, newestBill(RechargeType.shopping.getValue()).getPayAmount()); // two months of the 15.00 pack
    }

    @Test
    public void studentPassFollowsTheChildOfEachStartAndStaysUpWithoutChildren() {
        // The children come from the account cached at login, in the same order the pickers list
        // them.
        List<ChildInfo> kids = EwxCache.getAccount().getChildInfos();
        ActivityController<StuPassortActivity> pass = Robolectric.buildActivity(StuPassortActivity.class,
                new Intent().putExtra("student", kids.get(1))).setup();
        View v = pass.get().getWindow().getDecorView();
        // Child index 1 has no pass, so the screen shows its empty background.
        Backend.waitFor(() -> v.findViewById(R.id.emptyBg).getVisibility() == View.VISIBLE); // 王小红 has no pass
        // newIntent reuses the same activity and view tree, so v must switch to the other child's
        // pass.
        pass.newIntent(new Intent().putExtra("student", kids.get(0))); // started again for the other child
        Backend.waitFor(() -> v.findViewById(R.id.stu_passort_payview).getVisibility() == View.VISIBLE);
        assertEquals("王小明的学生证有效期至2027年03月01日", text(v, R.id.stu_passort_validtime));

        // Logging in again replaces the cached account with one that has no children.
        Backend.loginTeacher(); // an account with no children: the empty answer leaves the screen up
        StuPassortActivity none = open(StuPassortActivity.class, null);
        // The loading dialog must close, and the activity must not finish on the empty answer.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(none.isFinishing());
    }

    @Test
    public void payPasswordIsCreatedByPhoneCodeThenChangedWithTheOldOne() {
        // With the server's pay passwords cleared, the parent has no pay password, so only the
        // phone-code path can set one.
        Backend.server.coll("payPasswords").clear(); // a parent without a pay password yet
        PasswordSelectedActivity select = open(PasswordSelectedActivity.class, null);
        select.findViewById(R.id.payaccount_pwd_forget).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(select));
        List<JsonObject> sms = Backend.server.coll("sms");
        // The size before the request lets the wait detect the new SMS, and the last entry holds
        // its code.
        int sent = sms.size();
        forget.findViewById(R.id.forget_get_verify_btn).performClick();
        Backend.waitFor(() -> sms.size() > sent);
        type(forget.getWindow().getDecorView(), R.id.forget_input_verify, sms.get(sms.size() - 1).get("code").getAsString());
        forget.findViewById(R.id.forget_step1_next).performClick();
        NewPasswordActivity created = open(NewPasswordActivity.class, next(forget));
        type(created.getWindow().getDecorView(), R.id.forget_input_newpwd, "112233");
        type(created.getWindow().getDecorView(), R.id.forget_input_newpwd_again, "112233");
        created.findViewById(R.id.forget_complete_btn).performClick();
        toast("支付密码重置成功");
        // The password created through the screens is checked directly in the server's stored
        // record.
        assertEquals("112233", Backend.server.coll("payPasswords").get(0).get("payPassword").getAsString());

        // The change path needs the old password, which is now 112233.
        select.findViewById(R.id.payaccount_pwd_remember).performClick();
        PasswordActivity change = open(PasswordActivity.class, next(select));
        View v = change.getWindow().getDecorView();
        type(v, R.id.setting_change_pwd_old_et, "112233");
        type(v, R.id.setting_change_pwd_new_et, "246810");
        // The change ends on 246810, the pay password that payWithPassword and the withdraw test
        // type.
        type(v, R.id.setting_change_pwd_verify_et, "246810");
        v.findViewById(R.id.setting_change_pwd_submit_tv).performClick();
        Backend.waitFor(change::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
    }
}
