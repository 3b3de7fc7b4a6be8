/*
 * Holds the suspension state of MainActivity.downloadSoundFile: the L$ fields keep an activity, a
 * storage reference and a file across suspensions. invokeSuspend stores the resumed result and
 * calls downloadSoundFile again with this object.
 */
package app.playback;

import com.google.firebase.storage.StorageReference;
import com.project.rbxproject.MainActivity;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityContinuation extends ContinuationImpl {
    public MainActivity L$0;
    public StorageReference L$1;
    public File L$2;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit marks the label as a resume on this object, while the low bits still
        // hold the step.
        this.label = this.label | Integer.MIN_VALUE;
        return MainActivity.downloadSoundFile(activity, null, null, this);
    }
}
