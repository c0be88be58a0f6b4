package app.result;

import android.os.Bundle;

import Y2.h_2;

import androidx.activity.m_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import app.result.b_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LifecycleResultObserver implements q_2 {
    public final m_2 registry;
    public final String key;
    public final b_2 callback;
    public final a2.b_2 contract;

    public LifecycleResultObserver(m_2 registry, String key, b_2 callback, a2.b_2 contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override // androidx.lifecycle.q_2
    public final void c(s_2 source, l_2 event) {
        m_2 owner = this.registry;
        String resultKey = this.key;
        b_2 resultCallback = this.callback;
        a2.b_2 resultContract = this.contract;
        h_2.e(owner, "this$0");
        l_2 startEvent = l_2.ON_START;
        Map callbacks = owner.e;
        if (startEvent == event) {
            // The callback is registered only from ON_START, and ON_STOP removes it again, so
            // delivery below happens only while started.
            callbacks.put(resultKey, new CallbackEntry(resultContract, resultCallback));
            LinkedHashMap parsedResults = owner.f;
            // A result already parsed while no callback was registered is delivered once and
            // removed, so the next start does not repeat it.
            if (parsedResults.containsKey(resultKey)) {
                Object result = parsedResults.get(resultKey);
                parsedResults.remove(resultKey);
                resultCallback.l(result);
            }
            Bundle bundle = owner.g;
            // A raw result still held in the bundle is turned into the callback's value through
            // the contract, and removed so it is delivered only once.
            ActivityResult activityResult = (ActivityResult) q1.a_2.t(resultKey, bundle);
            if (activityResult != null) {
                bundle.remove(resultKey);
                resultCallback.l(resultContract.A(activityResult.data, activityResult.resultCode));
                return;
            }
            return;
        }
        if (l_2.ON_STOP == event) {
            callbacks.remove(resultKey);
            return;
        }
        if (l_2.ON_DESTROY == event) {
            owner.e(resultKey);
        }
    }
}
