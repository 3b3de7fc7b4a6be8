/*
 * For a MainAmbientFragment, turns every name in ExerciseConstants.breathworkNames into a File
 * under the activity's files directory and keeps only the files that exist. It then hands each
 * file in turn to a MusicFileRegisterCoroutine through j4.C_2.B with o4.o_2.a. Each hand-over can
 * suspend, so the fragment and the iterator over the remaining files are kept in fields, with
 * label 1, and a resume continues with the next file.
 */
package app.fragment.support;

import com.project.rbxproject.Fragments.MainAmbientFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

public final class ProcessExistingFiles extends R3.i_2 implements Y3.o_2 {

    /**
     * savedFragment and savedIterator hold the loop's owner and position across a suspension. They
     * are read only when resuming with label 1.
     */
    public MainAmbientFragment savedFragment;

    public Iterator savedIterator;

    public int label;

    public final MainAmbientFragment fragment;

    public ProcessExistingFiles(MainAmbientFragment fragment, P3.d_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ProcessExistingFiles(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessExistingFiles) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Iterator it;
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        MainAmbientFragment owner;
        if (i == 0) {
            com.bumptech.glide.d_2.n0(obj);
            Iterable iterable = (Iterable) ExerciseConstants.breathworkNames;
            ArrayList arrayList = new ArrayList(M3.l_2.X(iterable, 10));
            Iterator it2 = iterable.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    owner = this.fragment;
                    break;
                }
                // requireActivity throws IllegalStateException if the fragment is detached, and it
                // is called once per name.
                arrayList.add(new File(this.fragment.requireActivity().getFilesDir(), (String) it2.next()));
            }
            Collection arrayList2 = new ArrayList();
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                // For example, with names a, b and c where only b's file exists, the loop below
                // registers just b.
                if (((File) next).exists()) {
                    arrayList2.add(next);
                }
            }
            it = arrayList2.iterator();
        } else if (i == 1) {
            it = this.savedIterator;
            owner = this.savedFragment;
            com.bumptech.glide.d_2.n0(obj);
        } else {
            throw new IllegalStateException(strings.StringDecoder.decode(-141007476527324L));
        }
        // registers each existing file on the main dispatcher, one at a time
        while (it.hasNext()) {
            File file = (File) it.next();
            q4.e_2 defaultDispatcher = j4.K_2.a;
            k4.d_2 mainDispatcher = o4.o_2.a;
            MusicFileRegisterCoroutine register = new MusicFileRegisterCoroutine(owner, file, null);
            // Fields and label are written before each call. If the call returns the suspended
            // marker, the method exits, and the next invocation must pick up the same iterator,
            // already past the file just handed over.
            this.savedFragment = owner;
            this.savedIterator = it;
            this.label = 1;
            if (j4.C_2.B(mainDispatcher, register, this) == suspended) {
                return suspended;
            }
        }
        return L3.z_2.a;
    }
}
