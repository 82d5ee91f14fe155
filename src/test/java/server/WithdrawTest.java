package server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WithdrawTest {
    @Test
    public void withdrawalOverBalanceIsRefusedAndOneWithinItLowersTheBalance() throws Exception {
        String token = ServerClient.newUser("13611110003");
        Store.User u = ApiServer.store().byToken(token);
        u.alipay = "pay@example.com";
        u.cash.add(new Store.Flow(ApiServer.store().now(), 30, "订单结算"));
        assertEquals("余额不足", ServerClient.post("recharge", token, "money", "31", "type", "alipay", "types", "laxin_balance").get("msg").getAsString());
        assertEquals("0", ServerClient.post("recharge", token, "money", "20", "type", "alipay", "types", "laxin_balance").get("code").getAsString());
        assertEquals("10.00", ServerClient.post("recharge", token, "type", "1").getAsJsonObject("data").get("credit3").getAsString());
        assertEquals("提现金额必须是1的倍数", ServerClient.post("recharge", token, "money", "5.5", "type", "alipay").get("msg").getAsString());
        assertEquals("请先绑定微信", ServerClient.post("recharge", token, "money", "5", "type", "wxpay").get("msg").getAsString());
    }

    @Test
    public void coinWithdrawalChecksCoinsMinimumAndMultiple() throws Exception {
        String token = ServerClient.newUser("13611110004");
        Store.User u = ApiServer.store().byToken(token);
        u.alipay = "pay@example.com";
        u.coins.add(new Store.Flow(0, 150, "奖励"));
        assertEquals("金币不足", ServerClient.post("credit", token, "type", "save", "credit", "200", "withdrawType", "alipay").get("msg").getAsString());
        assertEquals("1", ServerClient.post("credit", token, "type", "save", "credit", "105", "withdrawType", "alipay").get("code").getAsString());
        assertEquals("0", ServerClient.post("credit", token, "type", "save", "credit", "100", "withdrawType", "alipay").get("code").getAsString());
        assertEquals("50", ServerClient.post("credit", token).getAsJsonObject("data").get("credit1").getAsString());
    }
}
