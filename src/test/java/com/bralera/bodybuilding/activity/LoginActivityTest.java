/*
 * Drives LoginActivity through Robolectric against rows saved in the test backend. Empty input, an
 * unknown name or a wrong password must each toast and leave the screen open. A match must finish
 * the screen and write the user's name, object id and member flag into GlobalInfo. A stored
 * password may be plain text or its MD5 digest, and both must accept the same typed password. The
 * file also pins the MD5 helper's output and the register button's hand-off.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.tools.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    /**
     * Shared with RegisterActivityTest. It returns what save returns, so callers can compare the
     * row's object id with what login stores.
     */
    static UserInfo user(String name, String password, boolean member) {
        UserInfo row = new UserInfo();
        row.setUsername(name);
        row.setPassword(password);
        row.setMember(member);
        return save(row);
    }

    /**
     * Fills both fields on a freshly set-up activity and taps login. The caller then reads the
     * toast or the finishing state.
     */
    private static LoginActivity tryLogin(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_et_username)).setText(name);
        ((EditText) a.findViewById(R.id.login_et_password)).setText(password);
        click(a, R.id.login_bt_login);
        return a;
    }

    @Test
    public void badInputToastsAndStays() {
        user("ann", "pw", false);
        // Each case is {username, password, expected toast}: an empty name, an unknown user, and a
        // known user with a wrong password.
        String[][] cases = {{"", "pw", "用户名或密码不能为空！"}, {"bob", "pw", "用户名或密码错误，请重试！"},
                {"ann", "px", "用户名或密码错误，请重试"}};
        for (String[] c : cases) {
            assertFalse(tryLogin(c[0], c[1]).isFinishing());
            assertEquals(c[2], toast());
        }
        // No failed attempt may store a user name, so the stored name still reads back as empty.
        assertEquals("", GlobalInfo.getUserName(app()));
    }

    @Test
    public void plainOrMd5PasswordStoresTheUserAndFinishes() {
        UserInfo plain = user("ann", "pw", true);
        // Both rows are tried with the same typed "pw". The first stores it as is; the second
        // stores only its digest.
        UserInfo md5 = user("bob", Md5Utils.md5Digest("pw"), false);
        for (UserInfo row : new UserInfo[]{plain, md5}) {
            assertTrue(tryLogin(row.getUsername(), "pw").isFinishing());
            assertEquals(row.getUsername(), GlobalInfo.getUserName(app()));
            assertEquals(row.getObjectId(), GlobalInfo.getUserObjectId(app()));
            assertEquals(row.isMember(), GlobalInfo.getIsMember(app()));
        }
    }

    @Test
    public void md5IsLowerHex() {
        // This is the digest of "123456" as 32 lowercase hex characters. Any change to case or
        // padding would stop matching stored hashes.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5Digest("123456"));
    }

    @Test
    public void registerOpensRegister() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.login_bt_register);
        assertEquals(RegisterActivity.class.getName(), startedClass(a));
        // Login closes itself after handing off to registration.
        assertTrue(a.isFinishing());
    }
}
