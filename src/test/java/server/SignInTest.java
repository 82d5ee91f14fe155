package server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignInTest {
    @Test
    public void signsOnceADayAndCountsTheStreak() throws Exception {
        String token = ServerClient.newUser("13611110005");
        Store s = ApiServer.store();
        assertEquals("1", ServerClient.post("notices", token).getAsJsonObject("data").get("sign_days").getAsString());
        assertEquals("今天已经签到过了", ServerClient.post("notices", token).get("msg").getAsString());
        s.clockOffset += 86400000L;
        try {
            assertEquals("2", ServerClient.post("notices", token).getAsJsonObject("data").get("sign_days").getAsString());
            s.clockOffset += 2 * 86400000L; // a day missed: the streak starts again
            assertEquals("1", ServerClient.post("notices", token).getAsJsonObject("data").get("sign_days").getAsString());
        } finally {
            s.clockOffset -= 3 * 86400000L;
        }
    }
}
