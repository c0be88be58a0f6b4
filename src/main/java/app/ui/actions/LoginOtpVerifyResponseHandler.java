/*
 * Turns the reply to the OTP login call into UI on LoginOtpVerifyActivity. For a 2xx reply, the
 * encrypted field is decrypted and checked through the ApiResponse envelope. On success, its
 * "Data" is read as a LoggedInUser and attached to a success dialog's ActivityIntentAction. A
 * missing payload shows the no-response dialog, a server-side failure shows its message, and a
 * non-2xx reply is thrown as HttpException. loginOtpVerifyCoroutine catches anything thrown here
 * and passes it to LoginOtpVerifyErrorHandler.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import retrofit2.Response;
import retrofit2.HttpException;
import app.login.EncryptedResponse;
import app.login.LoggedInUser;
import app.model.ApiResponse;
import app.model.DialogParams;
import app.enums.DialogStyle;
import app.enums.DialogLevel;
import app.dialog.ContextHelpersKt;
import app.lifecycle.AesCipher;
import app.error.ErrorFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

/**
 * Handles a completed login OTP verification call. A successful reply is decrypted and the user is
 * read from its "Data" field. A success dialog then hands that user to ActivityIntentAction to
 * store and move on.
 */
public final class LoginOtpVerifyResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginOtpVerifyActivity activity;
    /**
     * The Retrofit reply from loginWithOtp. create passes the same reference to every copy.
     */
    public final Response<EncryptedResponse> result;

    public LoginOtpVerifyResponseHandler(LoginOtpVerifyActivity loginOtpVerifyActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.result = apiResult;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LoginOtpVerifyResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a copy through create with the given completion, then starts it with Unit.
        return ((LoginOtpVerifyResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            String encryptedData;
            ResultKt.throwOnFailure(result);
            LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
            // Loading is cleared before any branch, so it is also off when the call failed and an
            // HttpException is thrown below.
            loginOtpVerifyActivity.setLoading(false);
            Response<EncryptedResponse> apiResult = this.result;
            if (apiResult.isSuccessful()) {
                EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
                // A missing body and a body with no encrypted field are treated alike: an error
                // dialog with OtpVerifyAction as its action.
                if (encryptedResponse == null || (encryptedData = encryptedResponse.getEncryptedResponse()) == null) {
                    // The OTP request handler passes OtpVerifyAction index 4 for the same case,
                    // while this one passes index 3. Both give showErrorDialogSimple the same
                    // trailing 4.
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, ErrorFactory.noResponseError(), new OtpVerifyAction(loginOtpVerifyActivity, 3), 4);
                } else {
                    // A decrypt failure throws out of invokeSuspend unchanged, since only
                    // JSONException is caught below.
                    String decryptedData = AesCipher.decrypt(encryptedData);
                    // The decrypted text is parsed twice: once into the ApiResponse envelope to
                    // check success, then again below as raw JSON to pull out "Data".
                    Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                    // A null from Gson, as for JSON null, makes this check throw
                    // NullPointerException, so no dialog is shown.
                    Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                    ApiResponse apiResponse = (ApiResponse) parsed;
                    if (apiResponse.success()) {
                        // Throws JSONException when "Data" is absent or not a string; the catch
                        // below rethrows it without wrapping.
                        String string = new JSONObject(decryptedData).getString("Data");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // A null result here also stops the method with NullPointerException. The
                        // success dialog therefore only ever receives a non-null user.
                        Object user = new Gson().fromJson(string, LoggedInUser.class);
                        Intrinsics.checkNotNullExpressionValue(user, "fromJson(...)");
                        LoggedInUser loggedInUser = (LoggedInUser) user;
                        // These three strings fill the slots after style and level in
                        // DialogParams, in the order title, message, button.
                        String title = loginOtpVerifyActivity.getString(R.string.success_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String string2 = loginOtpVerifyActivity.getString(R.string.otp_verify_success_message);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        String string3 = loginOtpVerifyActivity.getString(R.string.ok);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        // The dialog action carries the user as target and this activity as
                        // payload, which is the pairing the default case of ActivityIntentAction
                        // casts to.
                        ContextHelpersKt.showConfiguredDialog(loginOtpVerifyActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, title, string2, string3, null, new ActivityIntentAction(loggedInUser, 3, loginOtpVerifyActivity), null, 160, null));
                        // The success path returns early. The dialog below runs only when
                        // success() is false.
                        return Unit.INSTANCE;
                    }
                    // Shows the envelope's message with no action, the same as the other handlers'
                    // server-failure case.
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            } else {
                // Non-successful HTTP responses get no dialog here; they leave the coroutine as an
                // exception.
                throw new HttpException(apiResult);
            }
            return Unit.INSTANCE;
        } catch (JSONException e) {
            // The try exists only for this catch. The JSONObject constructor and getString declare
            // the checked JSONException, and sneakyThrow lets it leave a method with no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at runtime.
        // The original exception object is thrown unchanged, and the method never returns.
        throw (T) thrown;
    }
}
