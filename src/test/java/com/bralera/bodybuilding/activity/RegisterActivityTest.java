/*
 * Tests registration through the register screen. An empty password or a name that is already
 * taken must toast, keep the screen open and add no row. A new name is saved with its password as
 * an MD5 digest and the member flag off. It is then written into GlobalInfo and accepted by the
 * login screen with the plain password.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.tools.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Generic form filler shared by register and login. ids holds the name field, the password
     * field and the button, in that order.
     */
    private static <T extends Activity> T submit(Class<T> cls, String name, String pw, int... ids) {
        T a = Robolectric.buildActivity(cls).setup().get();
        ((EditText) a.findViewById(ids[0])).setText(name);
        ((EditText) a.findViewById(ids[1])).setText(pw);
        click(a, ids[2]);
        return a;
    }

    private static RegisterActivity register(String name, String pw) {
        return submit(RegisterActivity.class, name, pw,
                R.id.register_et_username, R.id.register_et_password, R.id.register_bt_register);
    }

    private static List<UserInfo> rows(String name) {
        // The empty anonymous subclass keeps the UserInfo type argument reachable at runtime
        // despite erasure.
        return find(new Rows<UserInfo>() {}, "username", name);
    }

    @Test
    public void emptyFieldOrTakenNameToastsAndStays() {
        LoginActivityTest.user("ann", "pw", false);
        String[][] cases = {{"bob", "", "用户名或密码不能为空！"}, {"ann", "pw", "用户名已存在"}};
        for (String[] c : cases) {
            assertFalse(register(c[0], c[1]).isFinishing());
            assertEquals(c[2], toast());
        }
        // The taken name still has exactly one row, and the blank-password attempt created none.
        assertEquals(1, rows("ann").size());
        assertEquals(0, rows("bob").size());
    }

    @Test
    public void newUserIsSavedHashedLoggedInAndCanLogIn() {
        assertTrue(register("cat", "pw").isFinishing());
        List<UserInfo> found = rows("cat");
        assertEquals(1, found.size());
        // The stored value is the digest, yet the final login with plain "pw" must still succeed.
        assertEquals(Md5Utils.md5Digest("pw"), found.get(0).getPassword());
        assertFalse(found.get(0).isMember());
        assertEquals("cat", GlobalInfo.getUserName(app()));
        assertEquals(found.get(0).getObjectId(), GlobalInfo.getUserObjectId(app()));
        assertTrue(submit(LoginActivity.class, "cat", "pw",
                R.id.login_et_username, R.id.login_et_password, R.id.login_bt_login).isFinishing());
    }
}
