/*
 * Moves a CustomFragment's header to a given page after a short pause. It suspends in
 * DelayKt.delay for 100 ms, then sets the TabLayout's scroll position and the ViewPager's current
 * item to the same index, so the tab strip and the pages agree. label is 0 on the first run and 1
 * on the resume after the delay.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.rbxproject.Fragments.CustomFragment;

import app.ui.binding.HeaderPanelBinding;

public final class SelectTabPosition extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;

    public final CustomFragment fragment;

    public final int position;

    public SelectTabPosition(CustomFragment customFragment, int i, Continuation completion) {
        super(2, completion);
        this.fragment = customFragment;
        this.position = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SelectTabPosition(this.fragment, this.position, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectTabPosition) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 exist; any other value raises IllegalStateException.
                throw new IllegalStateException(strings.StringDecoder.decode(-103052850532572L));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            if (DelayKt.delay(100L, this) == suspended) {
                return suspended;
            }
        }
        // headerBinding is read after the delay and read again for the pager. Each use is skipped
        // if the binding is null at that moment.
        HeaderPanelBinding headerPanelBinding = this.fragment.headerBinding;
        // An offset of 0.0 places the indicator exactly on the tab, and true also updates the
        // selected tab view.
        if (headerPanelBinding != null) {
            ((TabLayout) headerPanelBinding.panelView).setScrollPosition(this.position, 0.0f, true);
        }
        HeaderPanelBinding headerPanelBinding2 = this.fragment.headerBinding;
        if (headerPanelBinding2 != null) {
            ((ViewPager) headerPanelBinding2.overlayView).setCurrentItem(this.position);
        }
        return Unit.INSTANCE;
    }
}
