package app.playback;

import android.app.ActivityOptions;
import android.content.Intent;

import com.project.rbxproject.MainActivity;
import com.project.rbxproject.Onboarding.OnboardingActivity;
import com.project.rbxproject.WelcomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

// Opens the onboarding questionnaire (new user) or the main screen after the welcome screen's delay.
public final class LaunchMainJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final WelcomeActivity welcomeActivity;

    public LaunchMainJob(WelcomeActivity welcomeActivity, Continuation completion) {
        super(2, completion);
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LaunchMainJob(welcomeActivity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LaunchMainJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * State 0 waits 3000 ms (3 s). State 1 resumes and opens the onboarding until its done flag is
     * set, then the main screen. Any other label throws.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure($result);
            } else {
                throw new IllegalStateException(StringDecoder.decode(-150555188826332L));
            }
        } else {
            ResultKt.throwOnFailure($result);
            this.label = 1;
            if (DelayKt.delay(3000L, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        WelcomeActivity self = this.welcomeActivity;
        // The number is passed as the enter animation resource; 0 as the exit argument means no
        // exit animation.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(self, 2130771980, 0);
        Class<?> next = PrefsHelper.isCachedFlagActivity(self) ? MainActivity.class : OnboardingActivity.class;
        self.startActivity(new Intent(self, next), options.toBundle());
        // The welcome screen finishes after the next screen starts, so Back does not return to it.
        self.finish();
        return Unit.INSTANCE;
    }
}
