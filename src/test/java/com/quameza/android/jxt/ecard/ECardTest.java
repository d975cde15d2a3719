/*
 * Exercises the e-card screens for a logged-in parent, starting every test from a card that is
 * already loaded. The @Before step opens ECardActivity, picks the first child in
 * ChildChooseDialog, and waits for the balance text and the stored e-card pay types. Helpers such
 * as open, dialog, next, type, toast and waitCount come from the static import of MoneyTesting.
 * Tests follow each screen to the next through the Intent it started, then check server state
 * through an HttpUserServerSdk query or the newest bill.
 */
package com.quameza.android.jxt.ecard;

import static com.quameza.android.jxt.moneycenter.MoneyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.quameza.android.jxt.child.dialog.ChildChooseDialog;
import com.quameza.android.jxt.common.dialog.BindSureDialog;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshListView;
import com.quameza.android.jxt.ecard.view.LostEcardDialog;
import com.quameza.android.jxt.moneycenter.activity.OrderPayModeActivity;
import com.quameza.android.jxt.moneycenter.activity.RechageBlanceActivity;
import com.quameza.android.jxt.moneycenter.model.OrderState;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The e-card's jobs against the stand-in, for the parent's first child (card EC3001). */
@RunWith(RobolectricTestRunner.class)
public class ECardTest {

    private ECardActivity ecard;

    @Before
    public void openFirstChildsCard() {
        Backend.loginParent();
        ecard = open(ECardActivity.class, null);
        ((ListView) dialog(ChildChooseDialog.class).findViewById(R.id.buildings_listview)).performItemClick(null, 0, 0);
        // Waits for both the balance text and a non-empty stored pay-type list for the e-card
        // recharge type, so no test starts while loading is half done.
        Backend.waitFor(() -> "86.50".equals(text(ecard.getWindow().getDecorView(), R.id.moneycenter_amount))
                && !UserPreferences.getOrderPayTypes(RechargeType.ecard.getValue()).isEmpty());
    }

    @Test
    public void accountInfoShowsChildCardAndBankCard() {
        ecard.findViewById(R.id.ecard_child_view).performClick();
        ECardAccountActivity a = open(ECardAccountActivity.class, next(ecard));
        View v = a.getWindow().getDecorView();
        assertEquals("王小明", text(v, R.id.item_vistor_name));
        assertEquals("EC3001", text(v, R.id.item_vistor_subject));
        // The bank card number shows up later than the name and card number, hence the wait
        // instead of a direct assertion.
        Backend.waitFor(() -> "6228480012345678".equals(text(v, R.id.item_vistor_count)));
    }

    @Test
    public void cardIsBoundByStudentCode() {
        // A card info holding only student 3002 is handed to the bind screen, which binds it with
        // the student code typed next.
        ECardInfo unbound = new ECardInfo();
        unbound.setStudentId(3002);
        BindEcardActivity a = open(BindEcardActivity.class, new Intent().putExtra("ecardinfo", unbound));
        type(a.getWindow().getDecorView(), R.id.ecard_bind_et, "S3002");
        a.findViewById(R.id.ecard_bind_btn).performClick();
        // Binding asks for confirmation in a BindSureDialog before it is sent.
        dialog(BindSureDialog.class).findViewById(R.id.common_dialog_ok).performClick();
        toast("绑定成功");
        ECardInfo[] card = new ECardInfo[1];
        // Checks the bind by querying the card directly: OK fills the one-element array that the
        // wait below polls, while both error callbacks leave it null, so the wait never passes.
        HttpUserServerSdk.qryStudentECard(RuntimeEnvironment.getApplication(), 3002, new ActionListener<ECardInfo>() {
            @Override
            public void OK(ECardInfo obj) {
                card[0] = obj;
            }

            @Override
            public void ERROR(int code, String message) {
            }

            @Override
            public void HTTPERROR(int statusCode) {
            }
        });
        Backend.waitFor(() -> card[0] != null);
        assertEquals("EC3002", card[0].getEcardNo());
        assertEquals(1, card[0].getQryResult());
    }

    @Test
    public void cardActionWithNoChildChosenShowsNoticeInsteadOfCrashing() {
        // A second card screen has its child dialog cancelled, so no child is chosen when the
        // records entry is tapped; a notice toast is expected instead.
        ECardActivity unchosen = open(ECardActivity.class, null);
        dialog(ChildChooseDialog.class).cancel();
        unchosen.findViewById(R.id.ecard_pay_records_llay).performClick();
        toast("该校暂未开通APP端金融一卡通服务");
    }

    @Test
    public void cardIsReportedLost() {
        ecard.findViewById(R.id.ecard_guashi_llay).performClick();
        dialog(LostEcardDialog.class).findViewById(R.id.common_dialog_ok).performClick();
        toast("挂失成功");
        // Reporting the card lost also closes the card screen.
        assertTrue(ecard.isFinishing());
    }

    @Test
    public void consumptionRecordsAndCardMessagesList() {
        ecard.findViewById(R.id.ecard_pay_records_llay).performClick();
        EcardRecordActivity records = open(EcardRecordActivity.class, next(ecard));
        ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.ecard_record_list)).getRefreshableView();
        // the records of the days searched: both on 2026-12-17, none on the 16th
        search(records, 17);
        waitCount(recordList::getAdapter, 2);
        search(records, 16);
        // An empty result must clear the two earlier rows, so the count is polled down to 0.
        Backend.waitFor(() -> recordList.getAdapter().getCount() == 0);

        ecard.findViewById(R.id.ecard_notice_llay).performClick();
        EcardMessageActivity messages = open(EcardMessageActivity.class, next(ecard));
        ListView messageList = ((PullToRefreshListView) messages.findViewById(R.id.watch_message_list)).getRefreshableView();
        waitCount(messageList::getAdapter, 1);
        assertEquals("一卡通消费", text(rowOf(messageList, o -> o != null), R.id.payaccount_message_item_title));
    }

    private static void search(EcardRecordActivity records, int day) {
        // Both date listeners get the same day, so the search covers one day; check() then runs
        // the search with them.
        records.listener1.onDateSet(null, 2026, 11, day);
        records.listener2.onDateSet(null, 2026, 11, day);
        records.check();
    }

    @Test
    public void cardTopUpIsCreatedThenRefusedAsUnpaid() {
        ecard.findViewById(R.id.ecard_recharge_llay).performClick();
        RechageBlanceActivity topUp = open(RechageBlanceActivity.class, next(ecard));
        // 30 is typed as the top-up amount before next creates the order.
        type(topUp.getWindow().getDecorView(), R.id.rechage_amount_et, "30");
        topUp.findViewById(R.id.rechage_next_btn).performClick();
        OrderPayModeActivity pay = open(OrderPayModeActivity.class, next(topUp));
        ((LinearLayout) pay.findViewById(R.id.pay_mode_view)).getChildAt(2).performClick(); // 0,1,2: WeChat
        // Choosing this pay mode shows a toast and takes no payment, so the newest e-card bill
        // below must still be unpaid.
        toast("Billing stand-in: no payment is taken");
        assertEquals(OrderState.unpaid.getType(), newestBill(RechargeType.ecard.getValue()).getOrderStatus());
    }
}
