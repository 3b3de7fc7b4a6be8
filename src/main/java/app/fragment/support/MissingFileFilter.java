package app.fragment.support;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

/**
 * Returns the breathworkNames entries whose file is missing from the files directory, in list
 * order with duplicates kept.
 */
public final class MissingFileFilter extends R3.i_2 implements Y3.o_2 {

    public final Context context;

    public MissingFileFilter(Context context, P3.d_2 completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new MissingFileFilter(this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MissingFileFilter) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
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
            // This needs a non-null context, because a null one throws NullPointerException here.
            if (!new File(this.context.getFilesDir(), (String) next).exists()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
