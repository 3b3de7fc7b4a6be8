/*
 * Records the id a saved mix received and tells the fragment's view model that saving has
 * finished. invokeSuspend has no suspension point. run calls it directly with Unit, which
 * throwOnFailure accepts, so it works outside a coroutine.
 */
package app.fragment.support;

import com.project.rbxproject.Fragments.CustomFragment;
import com.project.rbxproject.room.Mixes.MixObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetMixIdAndNotify extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MixObject mix;
    public final long mixId;
    public final CustomFragment fragment;

    public SetMixIdAndNotify(MixObject mixObject, long j, CustomFragment fragment, Continuation completion) {
        super(2, completion);
        this.mix = mixObject;
        this.mixId = j;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SetMixIdAndNotify(this.mix, this.mixId, this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetMixIdAndNotify) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The long id is narrowed to int, so values above Integer.MAX_VALUE wrap. An id of 42
        // stays 42 and is stored on the mix before the view model is told.
        int i = (int) this.mixId;
        Integer num = new Integer(i);
        this.mix.setMixId(num);
        CustomFragment fragment = this.fragment;
        // savedMix receives the pair (id, true) before saving is switched back to false.
        fragment.getViewModel().getSavedMix().setValue(new kotlin.Pair<>(i, Boolean.TRUE));
        fragment.getViewModel().saving.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /** CustomMixSaveCoroutine's call: runs the steps above on the caller's (main) thread. */
    public SetMixIdAndNotify(MixObject mixObject, long j, CustomFragment fragment) {
        this(mixObject, j, fragment, null);
    }

    public Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }
}
