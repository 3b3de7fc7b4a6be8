/*
 * A three-argument suspend lambda that combines two Booleans into one, true only when the first is
 * true and the second is false. invoke copies both inputs into a new instance and runs
 * invokeSuspend on it at once, with no suspension point.
 */
package app.playback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BooleanPairMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean Z$0;
    public boolean Z$1;

    public BooleanPairMapper(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        boolean firstValue = ((Boolean) first).booleanValue();
        boolean secondValue = ((Boolean) second).booleanValue();
        BooleanPairMapper booleanPairMapper = new BooleanPairMapper(3, (Continuation) completion);
        booleanPairMapper.Z$0 = firstValue;
        booleanPairMapper.Z$1 = secondValue;
        return booleanPairMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // (true, false) gives true. (true, true), (false, true) and (false, false) all give false.
        return Boolean.valueOf(this.Z$0 && !this.Z$1);
    }
}
