/*
 * Drives the sign-in flows of UserAccountManagerImpl under Robolectric against an AccountServer
 * started in setUp, which holds the one account the tests sign in as. Each test reaches login
 * through loginForToken or LoginHelper, types name and password into the PsLoginActivity the host
 * activity starts, and then checks the manager's state, its token against the server, the callback
 * arguments gathered in results, or the toast shown. Suspend calls of the manager run on their own
 * thread through await, while waitFor keeps idling the main looper. resetSdk runs first in every
 * setUp.
 */
package com.syteza.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.client.base.account.auth.SessionManager;
import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

import app.auth.AuthManager;
import app.auth.UkiInfo;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AppInfoProvider;
import auth.singleuser.UserAuthManager;
import app.core.PrefStore;
import com.syteza.legion.ui.vip.LoginHelper;
import host.AccountServer;
import host.HostAccountManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Signing in against the account server stand-in, with email and password (the overseas login screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc310")
public class SignInTest {
    Application app;
    AccountServer server;
    AccountServer.Account ann;
    UserAccountManagerImpl manager;
    /**
     * Receives what the login callbacks pass: each loginForToken callback adds success and then
     * the token, so one sign-in adds two entries, while LoginHelper.onlyLogin adds only its
     * boolean.
     */
    final List<Object> results = new ArrayList<>();

    /** The SDK's singletons hold the context of the app they first saw. */
    public static void resetSdk() {
        // All four instances are cleared so that no test inherits one made with an earlier test's
        // application; MyGamesTest calls this too.
        AccountStore.instance = null;
        UserAuthManager.instance = null;
        AppInfoProvider.instance = null;
        SessionManager.instance = null;
    }

    @Before
    public void setUp() {
        resetSdk();
        app = RuntimeEnvironment.getApplication();
        server = AccountServer.start();
        // The account is later matched by its userId against what the manager and the preferences
        // report.
        ann = server.addAccount("ann@example.com", "secret12", "Ann", "2");
        manager = new UserAccountManagerImpl(app);
    }

    @After
    public void tearDown() {
        // Only the store and the auth manager are cleared here; the next setUp clears all four
        // through resetSdk.
        AccountStore.instance = null;
        UserAuthManager.instance = null;
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms between tries, so it stops
     * after about ten seconds without failing; the final idle flushes what the last check let
     * through, and the caller's assertions decide the outcome.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a suspend call of the manager off the main thread, as a coroutine would. */
    static Object await(Function<Continuation<Object>, Object> call) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        // runBlocking on the test thread, which is the main looper's thread, would block it, so
        // nothing the call posts to the main thread could run; the separate thread lets waitFor
        // keep idling that looper until the call ends.
        Thread thread = new Thread(() -> {
            try {
                out.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> call.apply((Continuation<Object>) continuation)));
            } catch (InterruptedException e) {
                // On interruption the thread dies with this exception, out stays unset and await
                // returns null.
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        waitFor(() -> !thread.isAlive());
        return out.get();
    }

    /** Asks for login as the app does and types into the login screen it opens. */
    PsLoginActivity typeLogin(String name, String password) {
        // A plain activity is enough as host: the manager starts the login screen from it, and
        // getNextStartedActivity returns that intent so the screen can be built here, since
        // Robolectric does not launch started activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loginForToken(host, (success, token) -> {
            results.add(success);
            results.add(token);
            return kotlin.Unit.INSTANCE;
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_countrycity)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText(password);
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        return login;
    }

    void signIn() throws InterruptedException {
        PsLoginActivity login = typeLogin("ann@example.com", "secret12");
        // A successful sign-in finishes the login screen; clearing results afterwards leaves the
        // test with only the callbacks of its own later calls.
        waitFor(login::isFinishing);
        results.clear();
    }

    /** The start's login step: the dialog, the login screen, name and password typed. */
    @Test
    public void passwordLoginFromLoginStep() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginHelper(host, LoginHelper.FLAG_CENTER).onlyLogin(results::add);
        // button1 is the dialog's positive button; tapping it is what starts the login screen from
        // the host.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_countrycity)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText("secret12");
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        // Waiting on the saved user id gives the sign-in time to store its result before the
        // checks below read it.
        waitFor(() -> PrefStore.openMain().getString("lenovo_id", null) != null);

        assertTrue(login.isFinishing());
        // The onlyLogin callback received a single true and no token.
        assertEquals(List.of(true), results);
        assertEquals(ann.userId, PrefStore.openMain().getString("lenovo_id", null));
        assertTrue(manager.isLogin());
        // await returns Object, hence the cast before the server checks the token.
        assertTrue(server.isValidSt((String) await(manager::getToken)));
        assertEquals(ann.userId, await(manager::getUserId));
    }

    @Test
    public void wrongPasswordShowsErrorAndScreenStays() throws Exception {
        PsLoginActivity login = typeLogin("ann@example.com", "wrong-pass");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // A rejected password keeps the login screen open and never invokes the loginForToken
        // callback, so results stays empty.
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(results.isEmpty());
        assertFalse(manager.isLogin());
    }

    /** Signed in before: login answers without the screen; an expired ST is traded anew for the TGT. */
    @Test
    public void nextLaunchSignedInAndExpiredStRenewed() throws Exception {
        // The ST lifetime is set so the first ST still answers the second login but counts as
        // expired after the 4.1 second sleep below.
        server.stTtl = 7204;
        signIn();
        String first = (String) await(manager::getToken);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A new manager on the same application has to find the earlier sign-in in what was
        // stored, not in the first manager's memory.
        new UserAccountManagerImpl(app).loginForToken(host, (success, token) -> {
            results.add(success);
            results.add(token);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> !results.isEmpty());
        // No activity was started, and the callback received the very ST issued at sign-in.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(List.of(true, first), results);

        Thread.sleep(4100);
        // After the sleep getToken has to return a different ST that the server still accepts.
        String renewed = (String) await(manager::getToken);
        assertNotEquals(first, renewed);
        assertTrue(server.isValidSt(renewed));
    }

    @Test
    public void nicknameIsAliasWithAvatar() throws Exception {
        signIn();
        // The nickname is the third value given to addAccount in setUp.
        assertEquals("Ann", await(manager::getNickname));

        AtomicReference<UkiInfo> info = new AtomicReference<>();
        // getUserInfo answers through its callback, so the test waits until info is set; the
        // avatar must be a bitmap 48 pixels wide.
        AuthManager.getUserInfo(app, info::set, UserAccountManagerImpl.APP_ID);
        waitFor(() -> info.get() != null);
        assertEquals(48, info.get().avatar.getWidth());
    }

    @Test
    public void statusBroadcastOneSignsOut() throws Exception {
        signIn();
        // Idling the main looper lets the broadcast reach its receiver before isLogin is checked.
        app.sendBroadcast(new Intent("com.lenovo.lsf.sdk.LENOVOUSER_STATUS").putExtra("status", "1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.isLogin());
    }

    /** With the system account app's account type present, login and the token go through AccountManager. */
    @Test
    @Config(qualifiers = "mcc310", shadows = HostAccountManager.class)
    public void ssoThroughHostAccountManager() throws Exception {
        AccountManager accounts = AccountManager.get(app);
        String type = AccountTypeHelper.getAccountType(app);
        // The authenticator is registered under the type AccountTypeHelper reports, so the account
        // added next carries the type the manager looks for.
        shadowOf(accounts).addAuthenticator(type);
        Account account = new Account("ann@example.com", type);
        shadowOf(accounts).addAccount(account);
        String st = server.issueSt(ann);
        accounts.setAuthToken(account, UserAccountManagerImpl.APP_ID, st);
        // isLogin is already true with no login screen shown, so the manager reads the system
        // account and its token for APP_ID.
        assertTrue(manager.isLogin());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loginForToken(host, (success, token) -> {
            results.add(success);
            results.add(token);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> !results.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The callback and getToken both return the ST stored in AccountManager, and getUserId
        // maps it to the account's id.
        assertEquals(List.of(true, st), results);
        assertEquals(st, await(manager::getToken));
        assertEquals(ann.userId, await(manager::getUserId));
    }

    @Test
    public void serverUnreachableShowsNetworkError() throws Exception {
        // stop is static, so the server started in setUp is down during this sign-in attempt.
        AccountServer.stop();
        PsLoginActivity login = typeLogin("ann@example.com", "secret12");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server is started again before the assertions, so a failing assertion does not leave
        // it down for later tests.
        AccountServer.start();

        assertEquals("Network error, try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Without a sign-in getToken yields an empty string, not null.
        assertEquals("", await(manager::getToken));
    }
}
