package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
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
import runtime.Intrinsics;
import result.ResultKt;

/**
 * Handles a completed login OTP verification call. A successful reply is decrypted and the user is
 * read from its "Data" field. A success dialog then hands that user to ActivityIntentAction to
 * store and move on.
 */
public final class LoginOtpResponseHandler extends SuspendLambda implements CoroutineAction {
    public final LoginOtpVerifyActivity activity;
    public final Response<EncryptedResponse> result;

    public LoginOtpResponseHandler(LoginOtpVerifyActivity loginOtpVerifyActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.result = apiResult;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new LoginOtpResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoginOtpResponseHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String decryptData;
            Object obj2;
            String decrypt;
            ResultKt.throwIfFailed(obj);
            LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
            // Loading is cleared before any branch, so it is also off when the call failed and an
            // HttpException is thrown below.
            loginOtpVerifyActivity.setLoading(false);
            Response<EncryptedResponse> apiResult = this.result;
            if (apiResult.isSuccessful()) {
                EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
                // A missing body and a body with no encrypted field are treated alike: an error
                // dialog with OtpVerifyAction as its action.
                if (encryptedResponse == null || (decryptData = encryptedResponse.getEncryptedResponse()) == null) {
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, ErrorFactory.noResponseError(), new OtpVerifyAction(loginOtpVerifyActivity, 3), 4);
                } else {
                    String decryptData2 = AesCipher.decrypt(decryptData);
                    // The decrypted text is parsed twice: once into the ApiResponse envelope to
                    // check success, then again below as raw JSON to pull out "Data".
                    obj2 = new Gson().fromJson(decryptData2, ApiResponse.class);
                    Intrinsics.checkNotNullValue(obj2, "fromJson(...)");
                    ApiResponse apiResponse = (ApiResponse) obj2;
                    if (apiResponse.success()) {
                        // Throws JSONException when "Data" is absent or not a string; the catch
                        // below rethrows it without wrapping.
                        String string = new JSONObject(decryptData2).getString("Data");
                        Intrinsics.checkNotNullValue(string, "getString(...)");
                        Object user = new Gson().fromJson(string, LoggedInUser.class);
                        Intrinsics.checkNotNullValue(user, "fromJson(...)");
                        LoggedInUser loggedInUser = (LoggedInUser) user;
                        decrypt = loginOtpVerifyActivity.getString(R.string.success_title);
                        Intrinsics.checkNotNullValue(decrypt, "getString(...)");
                        String string2 = loginOtpVerifyActivity.getString(R.string.otp_verify_success_message);
                        Intrinsics.checkNotNullValue(string2, "getString(...)");
                        String string3 = loginOtpVerifyActivity.getString(R.string.ok);
                        Intrinsics.checkNotNullValue(string3, "getString(...)");
                        // The dialog action carries the user as target and this activity as
                        // payload, which is the pairing the default case of ActivityIntentAction
                        // casts to.
                        ContextHelpersKt.showConfiguredDialog(loginOtpVerifyActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, decrypt, string2, string3, null, new ActivityIntentAction(loggedInUser, 3, loginOtpVerifyActivity), null, 160, null));
                        return Unit.INSTANCE;
                    }
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            } else {
                // Non-successful HTTP responses get no dialog here; they leave the coroutine as an
                // exception.
                throw new HttpException(apiResult);
            }
            return Unit.INSTANCE;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
