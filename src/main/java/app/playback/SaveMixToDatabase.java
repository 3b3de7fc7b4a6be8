/*
 * Stores a remote mix in the local mix database through the activity's BeatViewModel. The mix data
 * is copied, wrapped in a DatabaseCallable together with the mix DAO, and handed to
 * DatabaseExecutor. The executor runs it against MixDatabase_Impl and may suspend this lambda
 * until the write finishes. On resume in state 1 the lambda just returns Unit, so the database
 * call's result never reaches the caller.
 */
package app.playback;

import app.db.BeatViewModel;
import app.db.DatabaseCallable;
import app.db.MixPlayerBinding;
import app.mixes.remote.RemoteMixObject;
import kotlin.ResultKt;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.room.Mixes.MixDatabase_Impl;

import database.DatabaseExecutor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

public final class SaveMixToDatabase extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;
    public final String mixId;
    public final RemoteMixObject mixData;
    public SaveMixToDatabase(MainActivity activity, String str, RemoteMixObject remoteMixObject, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.mixId = str;
        this.mixData = remoteMixObject;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create carries all three captured values over, so every launch saves the same mix.
        return new SaveMixToDatabase(activity, this.mixId, this.mixData, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveMixToDatabase) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Unit unit = Unit.INSTANCE;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            int n = MainActivity.DEFAULT_FLAG;
            BeatViewModel beatViewModel = this.activity.getMixViewModel();
            // The label is recorded before DatabaseExecutor runs. If the executor suspends, the
            // resumed call then enters the state 1 branch instead of saving the mix a second time.
            this.label = 1;
            RemoteMixObject mixCopy = RemoteMixObject.copy(mixData);
            MixPlayerBinding holder = beatViewModel.dao;
            RemoteMixObject mixToSave = RemoteMixObject.copy(mixCopy);
            MixPlayerBinding mixDao = holder;
            DatabaseCallable saveCall = new DatabaseCallable(0, mixDao, mixToSave);
            // Any non-suspended result is replaced by Unit below, so the value produced by the
            // database call is discarded.
            Object result = DatabaseExecutor.execute((MixDatabase_Impl) mixDao.root, saveCall, this);
            if (result != suspended) {
                result = unit;
            }
            if ((result != suspended ? unit : result) == suspended) {
                return suspended;
            }
            return unit;
        } else if (state == 1) {
            ResultKt.throwOnFailure(obj);
            return unit;
        } else {
            throw new IllegalStateException(StringDecoder.decode(-193539221524700L));
        }
    }
}
