/*
 * Calls ApiClient directly, with no screens, against a BackendServer started once for the class
 * and stopped after it. Each call gets a fresh Reply that records the success response or the
 * error code; its await polls until the callback's finish has run. logIn stores the returned token
 * in SessionManager so later calls in the same test carry that session. The tests cover login by
 * SMS code and password, the answer to an unknown token, and one call each for user, door, wallet
 * and message data.
 */
package com.calnovia.ehome.http;

import static com.calnovia.ehome.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.entity.result.MyMessageResult;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.wallet.model.UserWallet;
import com.ixvonia.entity.NewUserBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

/** The app's own ApiClient against the backend stand-in, a domain at a time. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Shared by every test in the class, so server state such as issued SMS codes carries over
     * between tests.
     */
    private static BackendServer server;

    /** One answer of an ApiClient call: the response, or the server's code on an error. */
    static class Reply<T> extends HttpCallback<T> {
        /**
         * Stays null on an error.
         */
        BaseResponse<T> response;
        /**
         * Stays null on success.
         */
        String code;
        /**
         * await polls this flag, so a reply is read only after onFinish has run.
         */
        boolean finished;

        @Override
        public void onSuccess(BaseResponse<T> response) {
            this.response = response;
        }

        @Override
        public void onError(Throwable e, String code) {
            this.code = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        Reply<T> await() {
            // Returns this so a test can chain the read, as in reply.await().code.
            TestSupport.await(() -> finished);
            return this;
        }
    }

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void start() {
        TestSupport.acceptPrivacy();
    }

    private static void logIn() {
        Reply<LoginResult> login = new Reply<>();
        // The mobile is Base64-encoded and the password MD5-hashed before they are passed to
        // loginByPassword.
        ApiClient.loginByPassword(StringUtils.encodeBase64("13800000000"), MD5.md5("123456"), login);
        LoginResult result = login.await().response.getData();
        // Saving the token, user id and mobile gives later ApiClient calls in the test this
        // session.
        SessionManager.getInstance().saveLoginInfo(result.getToken(), result.getUserId(), "13800000000");
    }

    @Test
    public void usersLogInBySmsCodeOrPasswordAndWrongOnesAreRefused() {
        String mobile = "13800000000";
        Reply<CommEntity> sms = new Reply<>();
        ApiClient.getMsgCode(mobile, "3", sms);
        // Awaited so that the server has issued a code before the wrong one is tried.
        sms.await();
        Reply<LoginResult> wrongCode = new Reply<>();
        ApiClient.loginByMsgCode(StringUtils.encodeBase64(mobile), "000000", wrongCode);
        // A wrong code ends in an error code and leaves response null.
        assertNotNull(wrongCode.await().code);
        Reply<LoginResult> byCode = new Reply<>();
        // lastSmsCode reads the code the server issued, so the right code is used without a phone.
        ApiClient.loginByMsgCode(StringUtils.encodeBase64(mobile), server.lastSmsCode(mobile), byCode);
        assertNotNull(byCode.await().response.getData().getToken());

        Reply<LoginResult> wrongPassword = new Reply<>();
        ApiClient.loginByPassword(StringUtils.encodeBase64("13800000000"), MD5.md5("654321"), wrongPassword);
        assertNotNull(wrongPassword.await().code);
    }

    @Test
    public void unknownTokenAnswers301() {
        // A token the server never issued.
        AppPrefs.setTokenId("unknown");
        Reply<NewUserBean> user = new Reply<>();
        ApiClient.getUserVillageInfo(user);
        assertEquals("301", user.await().code);
    }

    @Test
    public void eachDomainAnswersALoggedInUser() {
        logIn();
        AppPrefs.setVillageId("1001");
        Reply<NewUserBean> user = new Reply<>();
        ApiClient.getUserVillageInfo(user);
        assertEquals("张三", user.await().response.getData().getName());
        Reply<String> doors = new Reply<>();
        ApiClient.getDoor(doors);
        // The reply type is String, so the doors are checked in the raw JSON.
        assertTrue(doors.await().response.getRawJson().contains("东大门"));
        Reply<UserWallet> wallet = new Reply<>();
        ApiClient.getWallet(wallet);
        assertEquals("10.00", wallet.await().response.getData().getWalletBalance());
        Reply<MyMessageResult> messages = new Reply<>();
        ApiClient.getMyMessages(1, messages);
        assertTrue(messages.await().response.getData().getMyMessageList().size() > 0);
    }
}
