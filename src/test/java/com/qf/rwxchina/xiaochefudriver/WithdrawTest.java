/*
 * Runs the recharge and withdraw screens under Robolectric against the stub server that
 * StubServerRule provides, and checks toasts, view texts and the server's records. Each test logs
 * a driver in through TestSupport.login and builds a screen with
 * Robolectric.buildActivity(...).setup(). When a screen starts another, Robolectric only records
 * the started intent, so the test builds the next screen from the intent TestSupport.started gives
 * for that class. Anything the screens load or submit in the background is waited for with
 * TestSupport.await. A child screen's result is handed back to its caller by hand with
 * receiveResult.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.usercenter.activity.AddAlipayAccountActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.AddBankCardActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.DepositActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.WithDrawActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.WithDrawDetailActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.WithdrawHomeActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.WithdrawStatusActivity;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * JUnit makes a new test instance, and with it a new rule, for each test method;
     * server.server() is the server both tests log in to and read back from.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Amount and pay method required (a cleared other amount is none); another amount, shown to the cent; the recharge order to the payment SDK, not paid. */
    @Test
    @SuppressWarnings("unchecked")
    public void rechargeNeedsAmountAndMethodThenGoesToThePaymentSdk() {
        TestSupport.login(server.server(), "13800002601");
        // setup() runs create, start and resume, so the views and their click handlers exist
        // before the first click.
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        deposit.findViewById(R.id.deposit_btn).performClick();
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
        // This click gives an amount but no pay method yet; the amount is checked before the
        // method, so the next press reaches the second toast.
        deposit.findViewById(R.id.tv_50).performClick();
        deposit.findViewById(R.id.deposit_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        ((CheckBox) deposit.findViewById(R.id.payment_method_Alipay_choose)).setChecked(true);
        deposit.findViewById(R.id.other_tv).performClick();
        // This view is taken once and reused below, so the later other_tv clicks must show this
        // same content view for the texts set in it to count.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_et)).setText("0.29");
        pop.findViewById(R.id.sure_btn).performClick();
        assertEquals("0.29元", ((TextView) deposit.findViewById(R.id.other_tv)).getText().toString());
        // the other amount typed, then cleared: no amount
        deposit.findViewById(R.id.other_tv).performClick();
        ((EditText) pop.findViewById(R.id.pop_et)).setText("");
        pop.findViewById(R.id.sure_btn).performClick();
        // tv_50 was tapped before, yet no amount is left: the other amount replaced that pick, and
        // clearing it removed it too.
        deposit.findViewById(R.id.deposit_btn).performClick();
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());

        deposit.findViewById(R.id.other_tv).performClick();
        ((EditText) pop.findViewById(R.id.pop_et)).setText("88.5");
        pop.findViewById(R.id.sure_btn).performClick();
        // The typed text is shown as it stands ("88.5" becomes "88.5元"), while the server record
        // below carries two decimals.
        assertEquals("88.5元", ((TextView) deposit.findViewById(R.id.other_tv)).getText().toString());
        deposit.findViewById(R.id.deposit_btn).performClick();
        // This test never calls PayTask.setAnswerPaid(true), so the PayTask stub's payV2 answers
        // 6001 and the order stays unpaid; the toast is awaited, not asserted at once.
        TestSupport.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> records = (List<Map<String, Object>>) TestSupport.api("getMyRechargeList").get("data");
        // The typed 88.5 is stored as "88.50", and is_pay "0" shows the order exists but was not
        // paid.
        assertEquals("88.50", records.get(0).get("total_money"));
        assertEquals("0", records.get(0).get("is_pay"));
    }

    /** Usable balance; accounts added (fields required); submitted; detail list; one withdrawal's status. */
    @Test
    public void withdrawToAnAddedAccountThenSeeItsStatus() {
        // a new driver first: the seed driver must keep its record (and its balance) after that
        TestSupport.login(server.server(), "13800002701");
        SharedUserUtils.clearParams(TestSupport.app());
        // The returned uid is the key for reading the seed driver's record on the server at the
        // end.
        String uid = TestSupport.login(server.server(), TestSupport.PHONE);
        WithdrawHomeActivity home = Robolectric.buildActivity(WithdrawHomeActivity.class).setup().get();
        TextView usable = home.findViewById(R.id.withdraw_balance_tv);
        // The balance arrives from the server after setup, hence the wait; 200.00 is the seed
        // driver's starting money, and the withdrawal below takes 50 of it.
        TestSupport.await(() -> usable.getText().toString().equals("200.00"));
        ((EditText) home.findViewById(R.id.withdrawMoney_et)).setText("50");
        home.findViewById(R.id.withdraw_btn).performClick();

        // withdraw_btn's click only recorded the started intent, so the screen is built from that
        // intent, with whatever the click put in it.
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class,
                TestSupport.started(WithDrawActivity.class)).setup().get();
        ListView accounts = withdraw.findViewById(R.id.account_lv);
        TestSupport.await(() -> accounts.getAdapter() != null);
        withdraw.findViewById(R.id.withdraw_commit_btn).performClick();
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        withdraw.findViewById(R.id.add_bankcard_tv).performClick();
        Intent addCard = TestSupport.started(AddBankCardActivity.class);
        Activity card = Robolectric.buildActivity(AddBankCardActivity.class, addCard).setup().get();
        ((EditText) card.findViewById(R.id.bankCardOwner_et)).setText("王建国");
        ((EditText) card.findViewById(R.id.cardNumber_et)).setText("6222020000000001");
        card.findViewById(R.id.addBankCard_sure_btn).performClick();
        // The owner and the card number alone are refused: the bank name is the third required
        // field.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.bank_et)).setText("工商银行");
        card.findViewById(R.id.addBankCard_sure_btn).performClick();
        // Saving is asynchronous; the card screen finishing marks it done.
        TestSupport.await(card::isFinishing);
        // This hands the card screen's result code to the withdraw screen as the platform would on
        // return; the wait below shows the list then holds one account.
        shadowOf(withdraw).receiveResult(addCard, shadowOf(card).getResultCode(), null);
        TestSupport.await(() -> accounts.getAdapter().getCount() == 1);

        withdraw.findViewById(R.id.add_alipay_tv).performClick();
        Intent addAli = TestSupport.started(AddAlipayAccountActivity.class);
        // The Alipay screen reuses the bank card form's ids: bankCardOwner_et takes the owner,
        // cardNumber_et the account (an email here), and bank_et the owner's name again.
        Activity ali = Robolectric.buildActivity(AddAlipayAccountActivity.class, addAli).setup().get();
        ((EditText) ali.findViewById(R.id.bankCardOwner_et)).setText("王建国");
        ((EditText) ali.findViewById(R.id.cardNumber_et)).setText("wang@example.com");
        ((EditText) ali.findViewById(R.id.bank_et)).setText("王建国");
        ali.findViewById(R.id.addBankCard_sure_btn).performClick();
        TestSupport.await(ali::isFinishing);
        shadowOf(withdraw).receiveResult(addAli, shadowOf(ali).getResultCode(), null);
        TestSupport.await(() -> accounts.getAdapter().getCount() == 2);
        // The Alipay account is listed second, as "支付宝 " followed by the account.
        assertEquals("支付宝 wang@example.com", accounts.getAdapter().getItem(1));

        // Picks item 0, the bank card, as the withdrawal account.
        accounts.performItemClick(null, 0, 0);
        withdraw.findViewById(R.id.withdraw_commit_btn).performClick();
        Intent detailIntent = TestSupport.started(WithDrawDetailActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Read without waiting: by the time the click returns, the server already holds 200.00 −
        // 50 = 150.00.
        assertEquals("150.00", server.server().driver(uid).get("money_driver"));

        WithDrawDetailActivity detail = Robolectric.buildActivity(WithDrawDetailActivity.class, detailIntent).setup().get();
        ListView rows = detail.findViewById(R.id.withdrawDetail_lv);
        TestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Builds row 0 through the adapter, so its texts and its click target can be reached
        // without laying out the list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("待处理", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        row.findViewById(R.id.item_withdrawDetail_rl).performClick();
        Activity status = Robolectric.buildActivity(WithdrawStatusActivity.class,
                TestSupport.started(WithdrawStatusActivity.class)).setup().get();
        TextView account = status.findViewById(R.id.status_account_tv);
        // The status screen loads after setup; the account shows as the bank name, a space and the
        // card number of the item picked at 0.
        TestSupport.await(() -> account.getText().toString().equals("工商银行 6222020000000001"));
        assertEquals("50.00元", ((TextView) status.findViewById(R.id.status_money_tv)).getText().toString());
        assertEquals("待处理", ((TextView) status.findViewById(R.id.status_tv)).getText().toString());
    }
}
