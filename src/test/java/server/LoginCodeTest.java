package server;

import com.google.gson.JsonObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginCodeTest {
    @Test
    public void wrongCodeIsRefusedAndRightCodeLogsIn() throws Exception {
        String code = ServerClient.smsCode("13611110001", "login");
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject bad = ServerClient.post("loginPassword", null, "mobile", "13611110001", "sms_code", wrong);
        assertEquals("1", bad.get("code").getAsString());
        JsonObject ok = ServerClient.post("loginPassword", null, "mobile", "13611110001", "sms_code", code);
        assertEquals("0", ok.get("code").getAsString());
        String token = ok.getAsJsonObject("data").get("token").getAsString();
        assertEquals("13611110001", ServerClient.post("userInfo", token).getAsJsonObject("data").get("mobile").getAsString());
        // a code works once
        assertEquals("1", ServerClient.post("loginPassword", null, "mobile", "13611110001", "sms_code", code).get("code").getAsString());
    }

    @Test
    public void staleCodeIsRefused() throws Exception {
        String code = ServerClient.smsCode("13611110002", "login");
        Store s = ApiServer.store();
        s.clockOffset += Store.CODE_TTL_MS + 1000;
        try {
            assertEquals("1", ServerClient.post("loginPassword", null, "mobile", "13611110002", "sms_code", code).get("code").getAsString());
        } finally {
            s.clockOffset -= Store.CODE_TTL_MS + 1000;
        }
    }

    @Test
    public void missingOrUnknownTokenGets403() throws Exception {
        assertEquals("403", ServerClient.post("userInfo", null).get("code").getAsString());
        assertEquals("403", ServerClient.post("orders", "no-such-token", "type", "1", "page", "1").get("code").getAsString());
        assertFalse(ServerClient.post("goodsListUrl", null, "page", "1").get("code").getAsString().equals("403"));
    }
}
