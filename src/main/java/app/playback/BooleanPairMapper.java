package app.playback;

/**
 * Maps a pair of booleans to first && !second. For example (true, false) gives true, while (true,
 * true) or (false, anything) give false.
 */
public final class BooleanPairMapper extends R3.i_2 implements Y3.p_2 {
    public boolean Z$0;
    public boolean Z$1;

    public BooleanPairMapper(int arity, P3.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        boolean firstValue = ((Boolean) first).booleanValue();
        boolean secondValue = ((Boolean) second).booleanValue();
        // Each call builds a fresh instance, so Z$0 and Z$1 are never shared between pairs.
        BooleanPairMapper booleanPairMapper = new BooleanPairMapper(3, (P3.d_2) completion);
        booleanPairMapper.Z$0 = firstValue;
        booleanPairMapper.Z$1 = secondValue;
        return booleanPairMapper.invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.n0(result);
        return Boolean.valueOf(this.Z$0 && !this.Z$1);
    }
}
