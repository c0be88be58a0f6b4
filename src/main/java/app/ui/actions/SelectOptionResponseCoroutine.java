/*
 * Handles the encrypted response on the option-selection screen. It clears loading, decrypts the
 * body with AesCipher and parses it with Gson, and acts only when something is wrong. success
 * false shows a single-button dialog whose action 9 takes SelectOptionAction's default branch: it
 * clears the stored user and opens login. A missing body or encrypted field offers retry (0) or
 * cancel (1). create and invoke copy the captured activity and response into a fresh instance
 * before the body runs.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.google.gson.Gson;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.model.ErrorModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import retrofit2.Response;

/** @noinspection ALL*/
public final class SelectOptionResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectOptionActivity activity;
    /**
     * Raw Retrofit response. Its body is read only when isSuccessful() is true.
     */
    public final Response<EncryptedResponse> response;

    public SelectOptionResponseCoroutine(SelectOptionActivity selectOptionActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = selectOptionActivity;
        this.response = apiResult;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new SelectOptionResponseCoroutine(this.activity, this.response, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SelectOptionResponseCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SelectOptionActivity selectOptionActivity = this.activity;
        selectOptionActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.response;
        // There is no catch here. A non-successful raw response throws HttpException, and
        // exceptions from decrypting or parsing leave invokeSuspend unchanged.
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptedResponse2;
            if (encryptedResponse != null && (encryptedResponse2 = encryptedResponse.getEncryptedResponse()) != null) {
                String decrypt = AesCipher.decrypt(encryptedResponse2);
                ContextHelpersKt.logInfo(selectOptionActivity, "DecryptedData === ".concat(decrypt));
                // Parsed only for the success flag. The payload itself is not used here.
                Object fromJson = new Gson().fromJson(decrypt, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                // With success true nothing else happens, and the body returns Unit with no
                // dialog.
                if (!((ApiResponse) fromJson).success()) {
                    String title = selectOptionActivity.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = selectOptionActivity.getString(R.string.upload_failed_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = selectOptionActivity.getString(R.string.go_to_login);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    // Id 9 has no case of its own in SelectOptionAction, so it falls to the
                    // default logout-to-login branch.
                    ContextHelpersKt.showErrorDialogSimple(selectOptionActivity, new ErrorModel(title, message, positiveText, null, 8, null), new SelectOptionAction(selectOptionActivity, 9), 4);
                }
            } else {
                // Retry (0) reruns checkAuthentication, and cancel (1) closes the task with
                // finishAffinity.
                ContextHelpersKt.showErrorDialog(selectOptionActivity, ErrorFactory.noResponseError(), new SelectOptionAction(selectOptionActivity, 0), new SelectOptionAction(selectOptionActivity, 1));
            }
        } else {
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
