/*
 * Makes sure the activity knows how many breathwork files are still to be downloaded, then shows
 * progress for them. When lastTabId is null or 0, it counts the names in
 * ExerciseConstants.breathworkNames that have no matching file in the app's files directory and
 * stores that count; otherwise the cached total is kept. It then switches to the main dispatcher
 * and runs UpdateDownloadProgress with startProgress as the remaining count, suspending until the
 * UI update is done.
 */
package app.playback;

import app.breathing.ExerciseConstants;
import com.project.rbxproject.MainActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import strings.StringDecoder;

public final class CheckDownloadedFiles extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;

    public final int startProgress;

    public CheckDownloadedFiles(MainActivity activity, int startProgress, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.startProgress = startProgress;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckDownloadedFiles(activity,startProgress,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckDownloadedFiles) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            MainActivity mainActivity = activity;
            Integer totalCount = mainActivity.lastTabId;
            // A cached total of 0 is treated like no total, so the directory is checked again on
            // every run until some file is found missing.
            if (totalCount == null || totalCount.intValue() == 0) {
                // Count the files that have not been downloaded yet
                Iterable fileNames = (Iterable) ExerciseConstants.breathworkNames;
                ArrayList missingFiles = new ArrayList<>();
                for (Object fileName : fileNames) {
                    if (!new File(mainActivity.getFilesDir(), (String) fileName).exists()) {
                        missingFiles.add(fileName);
                    }
                }
                // Example: with five names and files present for two of them, lastTabId becomes 3,
                // which UpdateDownloadProgress then uses as its total.
                mainActivity.lastTabId = new Integer(missingFiles.size());
            }
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            UpdateDownloadProgress updateProgress = new UpdateDownloadProgress(mainActivity, startProgress, null);

            // The label is set before withContext so that the resumed call takes the state 1
            // branch and returns Unit instead of repeating the count.
            this.label = 1;

            if (BuildersKt.withContext(mainDispatcher, updateProgress, this) == suspended) {
                return suspended;
            }
        } else if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode(-171617708445916L));
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
