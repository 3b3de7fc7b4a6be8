package app.fragment.support;

import com.project.rbxproject.Fragments.CustomFragment;
import com.project.rbxproject.room.Mixes.MixObject;

/**
 * Stores the new id on the mix, publishes it paired with TRUE, then clears the saving flag.
 */
public final class SetMixIdAndNotify extends R3.i_2 implements Y3.o_2 {

    public final MixObject mix;
    public final long mixId;
    public final CustomFragment fragment;

    public SetMixIdAndNotify(MixObject mixObject, long j, CustomFragment fragment, P3.d_2 completion) {
        super(2, completion);
        this.mix = mixObject;
        this.mixId = j;
        this.fragment = fragment;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new SetMixIdAndNotify(this.mix, this.mixId, this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetMixIdAndNotify) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(obj);
        // The cast keeps only the low 32 bits: 4294967297L becomes 1, and 2147483648L becomes
        // Integer.MIN_VALUE.
        int i = (int) this.mixId;
        Integer num = new Integer(i);
        this.mix.setMixId(num);
        CustomFragment fragment = this.fragment;
        fragment.getViewModel().savedMix.l(new L3.i_2(new Integer(i), Boolean.TRUE));
        // The saving flag is cleared only after the id has been published.
        fragment.getViewModel().saving.i(Boolean.FALSE);
        return L3.z_2.a;
    }
}
