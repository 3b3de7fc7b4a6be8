/*
 * Returns, in source order, the names from ExerciseConstants.breathworkNames whose file does not
 * exist under the context's files directory. It differs from MissingFileFilter only in accepting a
 * null context. ReloadListIfSpecial runs it and feeds the result to updateSelection.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

public final class NullableContextMissingFileFilter extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;

    public NullableContextMissingFileFilter(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new NullableContextMissingFileFilter(this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NullableContextMissingFileFilter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (Iterable) ExerciseConstants.breathworkNames;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // With a null context the parent is null, and java.io.File then treats the name as a
            // path on its own, resolved against the process working directory rather than the
            // app's files directory. Missing names are still collected the same way.
            if (!new File(this.context != null ? this.context.getFilesDir() : null, (String) next).exists()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
