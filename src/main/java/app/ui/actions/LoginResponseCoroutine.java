/*
 * Turns the reply to a login call into the next step on LoginActivity. After the progress and
 * login-button state is restored, a 2xx reply is decrypted and checked through the ApiResponse
 * envelope. On success, the "Data" user is sent, in order of checks, to mobile verification, to a
 * forced password change, or on to LoginOtpVerifyActivity with credentials and ids as extras. A
 * missing payload or a server failure shows an error dialog. A non-2xx reply or any other
 * throwable leaves the method unwrapped.
 */
package app.ui.actions;

import android.content.Intent;
import android.os.Bundle;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import org.json.JSONObject;

import com.google.gson.Gson;

import app.lifecycle.AesCipher;

import app.login.EncryptedResponse;
import app.login.LoggedInUser;

import app.model.ApiResponse;
import app.model.DialogParams;
import app.model.ErrorModel;

import app.dialog.ContextHelpersKt;

import app.enums.DialogLevel;
import app.enums.DialogStyle;

import app.ui.binding.LoginBindingBase;

import app.error.ErrorFactory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles a completed login response on the activity. invoke builds a fresh copy through create,
 * then runs invokeSuspend with Unit. create carries over the same activity and result, so each run gets its own
 * instance.
 */
public final class LoginResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies binding, the userName and password fields forwarded to the OTP screen, and the
     * context for strings, dialogs and the new activity.
     */
    public final LoginActivity activity;
    /**
     * The Retrofit reply being handled. create hands the same reference to each copy.
     */
    public final Response<EncryptedResponse> result;

    public LoginResponseCoroutine(LoginActivity loginActivity, Response<EncryptedResponse> response, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.result = response;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoginResponseCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LoginResponseCoroutine(this.activity, this.result, completion);
    }

    /**
     * Every throwable (HttpException, a missing binding) leaves through sneakyThrow unchanged
     * and unwrapped.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        boolean successful;
        String encryptedResponse;
        // Only the mobile and password dialogs use this POP style and WARNING level. The error
        // dialogs go through showErrorDialogSimple, which takes neither.
        DialogLevel dialogLevel = DialogLevel.WARNING;
        DialogStyle dialogStyle = DialogStyle.POP;
        // The try is needed because JSONObject declares the checked JSONException. Catching
        // Throwable lets sneakyThrow rethrow it without a throws clause on invokeSuspend.
        try {
            // The Unit passed by invoke is not a failure, so this does not throw for it.
            ResultKt.throwOnFailure(result);
            LoginActivity loginActivity = this.activity;
            LoginBindingBase binding = loginActivity.binding;
            // If the activity's binding was never assigned, the Kotlin helper throws
            // UninitializedPropertyAccessException naming "binding". The following throw null is
            // never reached and only ends the branch for the compiler.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // These binding flags are set before the response is examined, so they apply on every
            // path, including the throwing ones.
            binding.setProgressVisible(Boolean.FALSE);
            binding.setLoginButtonVisible(Boolean.TRUE);
            Response<EncryptedResponse> response = this.result;
            successful = response.isSuccessful();
            // When it is false, the response is thrown wrapped in HttpException at the end of this
            // method.
            if (successful) {
                EncryptedResponse body = (EncryptedResponse) response.body();
                // A null body or a null encrypted field both lead to the default error dialog,
                // whose action 2 calls requestLogin.
                if (body != null && (encryptedResponse = body.getEncryptedResponse()) != null) {
                    // body and encryptedResponse are both known non-null here through the
                    // short-circuit condition. Decrypt or Gson errors go to the catch and are
                    // rethrown.
                    String data = AesCipher.decrypt(encryptedResponse);
                    ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(data, ApiResponse.class);
                    // A null Gson result, as for JSON null, makes this check throw
                    // NullPointerException before any dialog is chosen.
                    Intrinsics.checkNotNullExpressionValue(apiResponse, "fromJson(...)");
                    if (apiResponse.success()) {
                        // The same decrypted text is parsed twice: Gson reads the success flag,
                        // and JSONObject extracts "Data". If "Data" is absent, getString throws
                        // JSONException. If it holds an object, getString returns that object's
                        // JSON text, which Gson then parses.
                        String userJson = new JSONObject(data).getString("Data");
                        Intrinsics.checkNotNullExpressionValue(userJson, "getString(...)");
                        Object parsedUser = new Gson().fromJson(userJson, LoggedInUser.class);
                        Intrinsics.checkNotNullExpressionValue(parsedUser, "fromJson(...)");
                        LoggedInUser loggedInUser = (LoggedInUser) parsedUser;
                        // The mobile check comes before the password check. A user failing both
                        // sees only the mobile dialog. Each dialog returns early, so the OTP step
                        // is skipped.
                        if (!loggedInUser.getMobileVerified()) {
                            String mobileTitle = loginActivity.getString(R.string.mobile_not_verified_title);
                            Intrinsics.checkNotNullExpressionValue(mobileTitle, "getString(...)");
                            String mobileMessage = loginActivity.getString(R.string.mobile_not_verified_message);
                            Intrinsics.checkNotNullExpressionValue(mobileMessage, "getString(...)");
                            String mobileButton = loginActivity.getString(R.string.verify_now);
                            Intrinsics.checkNotNullExpressionValue(mobileButton, "getString(...)");
                            // Action 1 opens MobileVerifyActivity with this user.
                            ContextHelpersKt.showConfiguredDialog(loginActivity, new DialogParams(dialogStyle, dialogLevel, mobileTitle, mobileMessage, mobileButton, null, new LoginNavigationAction(loginActivity, loggedInUser, 1), null, 160, null));
                            return Unit.INSTANCE;
                        }
                        // Reached only when the mobile number is verified. A user whose
                        // getPasswordChange() is false sees the change-password dialog, and true
                        // falls through to the OTP step.
                        if (!loggedInUser.getPasswordChange()) {
                            String passwordTitle = loginActivity.getString(R.string.change_password);
                            Intrinsics.checkNotNullExpressionValue(passwordTitle, "getString(...)");
                            String passwordMessage = loginActivity.getString(R.string.password_change_required_message);
                            Intrinsics.checkNotNullExpressionValue(passwordMessage, "getString(...)");
                            String passwordButton = loginActivity.getString(R.string.ok_caps);
                            Intrinsics.checkNotNullExpressionValue(passwordButton, "getString(...)");
                            // Action 0 opens ChangeDefaultPasswordActivity with this user.
                            ContextHelpersKt.showConfiguredDialog(loginActivity, new DialogParams(dialogStyle, dialogLevel, passwordTitle, passwordMessage, passwordButton, null, new LoginNavigationAction(loginActivity, loggedInUser, 0), null, 160, null));
                            return Unit.INSTANCE;
                        }
                        // Both checks passed. The toast is shown first, then
                        // LoginOtpVerifyActivity is started from this activity.
                        String otpSentMessage = loginActivity.getString(R.string.otp_sent_successfully);
                        Intrinsics.checkNotNullExpressionValue(otpSentMessage, "getString(...)");
                        ContextHelpersKt.showToast(loginActivity, otpSentMessage);
                        Intent intent = new Intent(loginActivity, LoginOtpVerifyActivity.class);
                        Bundle bundle = new Bundle();
                        // The user name and password come from the activity's fields. The ids and
                        // login type come from the parsed user.
                        bundle.putString("intent_extra_user_name", loginActivity.userName);
                        bundle.putString("intent_extra_password", loginActivity.password);
                        // The two ids go in as int extras and the login type as a String, taken
                        // straight from the LoggedInUser getters.
                        bundle.putInt("intent_extra_user_id", loggedInUser.getUserId());
                        bundle.putInt("intent_extra_role_id", loggedInUser.getRoleId());
                        bundle.putString("intent_extra_login_type", loggedInUser.getLoginType());
                        // putExtras copies the bundle's entries into the intent before it is
                        // started.
                        intent.putExtras(bundle);
                        loginActivity.startActivity(intent);
                    } else {
                        ErrorModel messageError = ErrorFactory.fromMessage(apiResponse.getMessage());
                        // The server message is shown with no follow-up action.
                        ContextHelpersKt.showErrorDialogSimple(loginActivity, messageError, null, 6);
                    }
                } else {
                    // Taken when the 2xx body or its encrypted field is null. The trailing 4
                    // matches what the OTP handlers pass with their no-response error.
                    ErrorModel defaultError = ErrorFactory.noResponseError();
                    LoginActivityAction loginActivityAction = new LoginActivityAction(loginActivity, 2);
                    ContextHelpersKt.showErrorDialogSimple(loginActivity, defaultError, loginActivityAction, 4);
                }
                // Every 2xx path, dialog, toast or navigation, ends here or at an earlier return.
                // Only non-2xx replies reach the throw below.
                return Unit.INSTANCE;
            }
            // HttpException keeps the Response, so whoever catches it can read the status code
            // from it.
            throw new HttpException(response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the caught object itself is thrown. The
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
