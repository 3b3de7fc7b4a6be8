package app.fragment.support;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

/**
 * Returns the breathworkNames entries that have no file of that name in the files directory. The
 * list keeps input order and duplicates, and it is empty when every file exists.
 */
public final class NullableContextMissingFileFilter extends R3.i_2 implements Y3.o_2 {

    public final Context context;

    public NullableContextMissingFileFilter(Context context, P3.d_2 completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new NullableContextMissingFileFilter(this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NullableContextMissingFileFilter) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(obj);
        Iterable iterable = (Iterable) ExerciseConstants.breathworkNames;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // A null context gives a null parent, so java.io.File resolves the bare name against
            // the working directory instead.
            if (!new File(this.context != null ? this.context.getFilesDir() : null, (String) next).exists()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
