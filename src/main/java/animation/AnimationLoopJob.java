/*
 * Drives a timed decay animation over the players in a MixPlayerBinding as a resumable state
 * machine. Each pass computes one value per entry of binding.levels, switches to the main
 * dispatcher to hand them to ApplyValuesJob, then waits 50 ms. label and scope record where to
 * resume after each suspension, so the same instance continues the loop when resumed. When the
 * loop ends because end is reached or the scope is no longer active, ApplyDefaultsJob runs on the
 * main dispatcher unless binding.active is set.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.db.MixPlayerBinding;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import strings.StringDecoder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Coroutine that loops while animation is active.
 */
public final class AnimationLoopJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Every 50 ms, until end, binding.active or cancellation, writes decayed levels to the slots;
     * afterwards restores defaults unless binding.active is set.
     */
    public final ArrayList decays;
    /**
     * Wall-clock deadline in milliseconds, compared directly with System.currentTimeMillis.
     */
    public final long end;
    /**
     * Wall-clock origin in milliseconds for elapsed, so every pass decays from the original levels
     * rather than compounding on the previous pass's output.
     */
    public final long start;
    /**
     * Resume point: 0 is the first entry, 1 follows the apply step, 2 follows the 50 ms delay, 3
     * follows the defaults step.
     */
    public int label;
    /**
     * The CoroutineScope given to create, saved before each suspension so isActive can be tested
     * again on resumption.
     */
    public Object scope;
    public final MixPlayerBinding binding;

    public AnimationLoopJob(MixPlayerBinding state, long startTime, long endTime, ArrayList decayRates, Continuation continuation) {
        super(2, continuation);
        this.binding = state;
        this.start = startTime;
        this.end = endTime;
        this.decays = decayRates;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per launch keeps label and scope apart from the instance that holds
        // only the captured arguments.
        AnimationLoopJob animationLoopJob = new AnimationLoopJob(this.binding, this.start, this.end, this.decays, continuation);
        animationLoopJob.scope = value;
        return animationLoopJob;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AnimationLoopJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineScope coroutineScope = null;
        // The first step is not covered by the cancellation handler below.
        if (this.label == 0) {
            kotlin.ResultKt.throwOnFailure(value);
            coroutineScope = (CoroutineScope) this.scope;
        }
        try {
            switch (this.label) {
            case 0:
                break;
            case 1:
                coroutineScope = (CoroutineScope) this.scope;
                kotlin.ResultKt.throwOnFailure(value);
                this.scope = coroutineScope;
                this.label = 2;
                // Resuming after the apply step still owes the 50 ms delay before the next pass.
                if (kotlinx.coroutines.DelayKt.delay(50L, (Continuation) this) == coroutineSuspended) return coroutineSuspended;
                break;
            case 2:
                coroutineScope = (CoroutineScope) this.scope;
                kotlin.ResultKt.throwOnFailure(value);
                break;
            case 3:
                kotlin.ResultKt.throwOnFailure(value);
                return Unit.INSTANCE;
            default:
                // Any other label means the frame was resumed in a state it never sets.
                throw new IllegalStateException(StringDecoder.decode(-188161922470108L));
            }
            CoroutineScope scope = coroutineScope;

            // binding.active is checked on every pass; once set, the loop stops and defaults are
            // skipped, leaving slot values as they are.
            while (kotlinx.coroutines.CoroutineScopeKt.isActive((CoroutineScope) scope) && !((java.util.concurrent.atomic.AtomicBoolean) this.binding.active).get()) {
                long now = System.currentTimeMillis();
                // elapsed is measured from start, not from the previous pass.
                long elapsed = now - this.start;
                // Tested before any values are built, so a pass that begins past the deadline
                // writes nothing and moves on to the defaults step.
                if (now >= this.end) {
                    break;
                }

                Iterable levels = (List) this.binding.levels;
                ArrayList decays = this.decays;
                Collection dest = new ArrayList(((List) levels).size());

                int index = 0;

                for (Iterator it = levels.iterator(); it.hasNext(); ++index) {
                    float level = ((Number) it.next()).floatValue();
                    // Example: level 0.8, rate -0.002 and elapsed 500 ms give 0.8 × e^-1 ≈ 0.294;
                    // a positive rate makes the level grow instead.
                    double decay = ((Number) decays.get(index)).doubleValue();
                    // A zero rate skips the formula and sends the 0.001 floor, whatever the level
                    // is.
                    if (decay == 0.0) {
                        decay = 0.001F;
                    } else {
                        float decayed = (float) (level * Math.exp(decay * (double) elapsed));
                        decay = decayed;
                        // Results below 0.001 are raised to it, so a strongly negative rate
                        // settles at 0.001 instead of reaching zero.
                        if (decayed < 0.001F) {
                            decay = 0.001F;
                        }
                    }

                    dest.add(Float.valueOf((float) decay));
                }
                List values = (List) dest;

                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                // Values are applied on the main thread, where the players live.
                ApplyValuesJob applyValues = new ApplyValuesJob(this.binding, (ArrayList) values, (Continuation) null);
                // Scope and label are stored before withContext so that, if it suspends,
                // resumption enters case 1.
                this.scope = scope;
                this.label = 1;
                if (kotlinx.coroutines.BuildersKt.withContext(dispatcher, (Function2) applyValues, (Continuation) this) == coroutineSuspended) return coroutineSuspended;

                this.scope = scope;
                // Label 2 makes resumption after the delay fall through to the loop test.
                this.label = 2;
                if (kotlinx.coroutines.DelayKt.delay(50L, (Continuation) this) == coroutineSuspended) return coroutineSuspended;
            }

            if (!((java.util.concurrent.atomic.AtomicBoolean) this.binding.active).get()) {
                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                ApplyDefaultsJob applyDefaults = new ApplyDefaultsJob(this.binding, (Continuation) null);
                // Nothing after this step needs the scope, so it is cleared, and label 3 makes
                // resumption finish with Unit.
                this.scope = null;
                this.label = 3;
                if (kotlinx.coroutines.BuildersKt.withContext(dispatcher, (Function2) applyDefaults, (Continuation) this) == coroutineSuspended) return coroutineSuspended;
            }
        } catch (CancellationException e) {
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
