/*
 * Backs three roles, recorded in kind: a view binding over views passed in, a playback controller
 * for a MusicService (kind 1), and a holder of a mix database's adapters (kind 0). Fields are
 * typed Object and hold different types per role, so each method works only on an instance built
 * by its role's constructor. In playback, fadeOut snapshots levels on the main thread, derives
 * decay rates and joins a loop on the default dispatcher, while startPlayback cancels and joins
 * that loop, then copies defaults on the main thread. fadeOut clears the shared active flag and
 * reports whether it stayed clear.
 */
package app.db;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import animation.AnimationLoopJob;
import animation.ApplyDefaultsJob;
import animation.ExoPlayerHolder;
import animation.ProgressSnapshotJob;
import animation.ResetAllProgressJob;
import animation.TimedStepContinuation;
import animation.ValueStepContinuation;


import com.project.rbxproject.audio.MusicService;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

/**
 * getRoot is the only ViewBinding member, and its cast suits only the view-binding role, since in
 * the other roles root holds a service or a database.
 */
public final class MixPlayerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * 0 from the database constructor and 1 from the MusicService constructor; otherwise it is
     * whatever the view constructor was given. getRoot switches on it to pick the cast.
     */
    public final int kind;
    /**
     * A ViewGroup, the MusicService or the MixDatabase_Impl, depending on the constructor.
     */
    public final Object root;
    /**
     * Not final because fadeOut replaces it with each loop Job it launches. In the database role
     * it holds an insertion adapter, and in the playback role it starts null.
     */
    public Object job;
    /**
     * In the playback role this is an AtomicBoolean, set false by fadeOut and true by
     * startPlayback and read after the fade loop ends. In the database role it is a MixConverters.
     */
    public final Object active;
    /**
     * In the playback role, the last level snapshot taken by fadeOut, starting as an empty list.
     * In the database role, the second insertion adapter.
     */
    public Object levels;
    /**
     * In the playback role, the ordered key map whose size fixes the length of fades and slots.
     * Null in the database role.
     */
    public final Object cache;
    /**
     * In the playback role, one default level per map entry. In the database role, the
     * delete-or-update adapter.
     */
    public final Object fades;
    /**
     * In the playback role, one ExoPlayerHolder or null per map entry, replaced wholesale by
     * clearSlots. In the database role, the update adapter that getMixEntityAdapter reads.
     */
    public Object slots;

    /**
     * Stores each view as given, without checks. slots2 goes into slots, and kind is used only by
     * getRoot.
     */
    public MixPlayerBinding(ViewGroup root, View job, View active, View levels, View cache, TextView fades, View slots2, int kind) {
        this.kind = kind;
        this.root = root;
        this.job = job;
        this.active = active;
        this.levels = levels;
        this.cache = cache;
        this.fades = fades;
        this.slots = slots2;
    }

    /**
     * Builds the playback role. job is not set here, so it stays null until a fadeOut with a
     * positive duration launches a loop.
     */
    public MixPlayerBinding(MusicService musicService) {
        this.kind = 1;
        strings.StringDecoder.decode(-180177578266844L);
        this.root = musicService;
        // Starts false. startPlayback sets it true and fadeOut sets it back to false.
        this.active = new AtomicBoolean(false);
        // Empty until fadeOut stores its first main-thread snapshot here.
        this.levels = kotlin.collections.CollectionsKt.emptyList();
        // Room for 76 key pairs. Indices 0 to 53 pair a key with a null value, and indices 54 to
        // 75 pair it with a fixed Integer.
        kotlin.Pair[] pairsArr = new kotlin.Pair[76];
        String key0 = strings.StringDecoder.decode(-180211938005212L);
        Integer noResource = null;
        // Only index 0 is stored at once. The other 75 pairs are built first and put into the
        // array in order further down.
        pairsArr[0] = new kotlin.Pair(key0, noResource);
        String key1 = strings.StringDecoder.decode(-180319312187612L);
        kotlin.Pair pair = new kotlin.Pair(key1, noResource);
        String key2 = strings.StringDecoder.decode(-180435276304604L);
        kotlin.Pair pair2 = new kotlin.Pair(key2, noResource);
        String key3 = strings.StringDecoder.decode(-180568420290780L);
        kotlin.Pair pair3 = new kotlin.Pair(key3, noResource);
        String key4 = strings.StringDecoder.decode(-180680089440476L);
        kotlin.Pair pair4 = new kotlin.Pair(key4, noResource);
        String key5 = strings.StringDecoder.decode(-180796053557468L);
        kotlin.Pair pair5 = new kotlin.Pair(key5, noResource);
        String key6 = strings.StringDecoder.decode(-180899132772572L);
        kotlin.Pair pair6 = new kotlin.Pair(key6, noResource);
        String key7 = strings.StringDecoder.decode(-181006506954972L);
        kotlin.Pair pair7 = new kotlin.Pair(key7, noResource);
        String key8 = strings.StringDecoder.decode(-181118176104668L);
        kotlin.Pair pair8 = new kotlin.Pair(key8, noResource);
        String key9 = strings.StringDecoder.decode(-181216960352476L);
        kotlin.Pair pair9 = new kotlin.Pair(key9, noResource);
        String key10 = strings.StringDecoder.decode(-181332924469468L);
        kotlin.Pair pair10 = new kotlin.Pair(key10, noResource);
        String key11 = strings.StringDecoder.decode(-181431708717276L);
        kotlin.Pair pair11 = new kotlin.Pair(key11, noResource);
        String key12 = strings.StringDecoder.decode(-181556262768860L);
        kotlin.Pair pair12 = new kotlin.Pair(key12, noResource);
        String key13 = strings.StringDecoder.decode(-181663636951260L);
        kotlin.Pair pair13 = new kotlin.Pair(key13, noResource);
        String key14 = strings.StringDecoder.decode(-181779601068252L);
        kotlin.Pair pair14 = new kotlin.Pair(key14, noResource);
        String key15 = strings.StringDecoder.decode(-181891270217948L);
        kotlin.Pair pair15 = new kotlin.Pair(key15, noResource);
        String key16 = strings.StringDecoder.decode(-182028709171420L);
        kotlin.Pair pair16 = new kotlin.Pair(key16, noResource);
        String key17 = strings.StringDecoder.decode(-182157558190300L);
        kotlin.Pair pair17 = new kotlin.Pair(key17, noResource);
        String key18 = strings.StringDecoder.decode(-182243457536220L);
        kotlin.Pair pair18 = new kotlin.Pair(key18, noResource);
        String key19 = strings.StringDecoder.decode(-182350831718620L);
        kotlin.Pair pair19 = new kotlin.Pair(key19, noResource);
        String key20 = strings.StringDecoder.decode(-182445320999132L);
        kotlin.Pair pair20 = new kotlin.Pair(key20, noResource);
        String key21 = strings.StringDecoder.decode(-182526925377756L);
        kotlin.Pair pair21 = new kotlin.Pair(key21, noResource);
        String key22 = strings.StringDecoder.decode(-182655774396636L);
        kotlin.Pair pair22 = new kotlin.Pair(key22, noResource);
        String key23 = strings.StringDecoder.decode(-182741673742556L);
        kotlin.Pair pair23 = new kotlin.Pair(key23, noResource);
        String key24 = strings.StringDecoder.decode(-182857637859548L);
        kotlin.Pair pair24 = new kotlin.Pair(key24, noResource);
        String key25 = strings.StringDecoder.decode(-182990781845724L);
        kotlin.Pair pair25 = new kotlin.Pair(key25, noResource);
        String key26 = strings.StringDecoder.decode(-183072386224348L);
        kotlin.Pair pair26 = new kotlin.Pair(key26, noResource);
        String key27 = strings.StringDecoder.decode(-183149695635676L);
        kotlin.Pair pair27 = new kotlin.Pair(key27, noResource);
        String key28 = strings.StringDecoder.decode(-183278544654556L);
        kotlin.Pair pair28 = new kotlin.Pair(key28, noResource);
        String key29 = strings.StringDecoder.decode(-183381623869660L);
        kotlin.Pair pair29 = new kotlin.Pair(key29, noResource);
        String key30 = strings.StringDecoder.decode(-183467523215580L);
        kotlin.Pair pair30 = new kotlin.Pair(key30, noResource);
        String key31 = strings.StringDecoder.decode(-183583487332572L);
        kotlin.Pair pair31 = new kotlin.Pair(key31, noResource);
        String key32 = strings.StringDecoder.decode(-183695156482268L);
        kotlin.Pair pair32 = new kotlin.Pair(key32, noResource);
        String key33 = strings.StringDecoder.decode(-183811120599260L);
        kotlin.Pair pair33 = new kotlin.Pair(key33, noResource);
        String key34 = strings.StringDecoder.decode(-183939969618140L);
        kotlin.Pair pair34 = new kotlin.Pair(key34, noResource);
        String key35 = strings.StringDecoder.decode(-184043048833244L);
        kotlin.Pair pair35 = new kotlin.Pair(key35, noResource);
        String key36 = strings.StringDecoder.decode(-184197667655900L);
        kotlin.Pair pair36 = new kotlin.Pair(key36, noResource);
        String key37 = strings.StringDecoder.decode(-184309336805596L);
        kotlin.Pair pair37 = new kotlin.Pair(key37, noResource);
        String key38 = strings.StringDecoder.decode(-184416710987996L);
        kotlin.Pair pair38 = new kotlin.Pair(key38, noResource);
        String key39 = strings.StringDecoder.decode(-184545560006876L);
        kotlin.Pair pair39 = new kotlin.Pair(key39, noResource);
        String key40 = strings.StringDecoder.decode(-184670114058460L);
        kotlin.Pair pair40 = new kotlin.Pair(key40, noResource);
        String key41 = strings.StringDecoder.decode(-184811847979228L);
        kotlin.Pair pair41 = new kotlin.Pair(key41, noResource);
        String key42 = strings.StringDecoder.decode(-184944991965404L);
        kotlin.Pair pair42 = new kotlin.Pair(key42, noResource);
        String key43 = strings.StringDecoder.decode(-185048071180508L);
        kotlin.Pair pair43 = new kotlin.Pair(key43, noResource);
        String key44 = strings.StringDecoder.decode(-185159740330204L);
        kotlin.Pair pair44 = new kotlin.Pair(key44, noResource);
        String key45 = strings.StringDecoder.decode(-185254229610716L);
        kotlin.Pair pair45 = new kotlin.Pair(key45, noResource);
        String key46 = strings.StringDecoder.decode(-185301474250972L);
        kotlin.Pair pair46 = new kotlin.Pair(key46, noResource);
        String key47 = strings.StringDecoder.decode(-185335833989340L);
        kotlin.Pair pair47 = new kotlin.Pair(key47, noResource);
        String key48 = strings.StringDecoder.decode(-185426028302556L);
        kotlin.Pair pair48 = new kotlin.Pair(key48, noResource);
        String key49 = strings.StringDecoder.decode(-185481862877404L);
        kotlin.Pair pair49 = new kotlin.Pair(key49, noResource);
        String key50 = strings.StringDecoder.decode(-185567762223324L);
        kotlin.Pair pair50 = new kotlin.Pair(key50, noResource);
        String key51 = strings.StringDecoder.decode(-185606416928988L);
        kotlin.Pair pair51 = new kotlin.Pair(key51, noResource);
        String key52 = strings.StringDecoder.decode(-185683726340316L);
        kotlin.Pair pair52 = new kotlin.Pair(key52, noResource);
        String key53 = strings.StringDecoder.decode(-185761035751644L);
        kotlin.Pair pair53 = new kotlin.Pair(key53, noResource);
        String key54 = strings.StringDecoder.decode(-185829755228380L);
        // From this key on, each value is a fixed integer instead of null. These 22 pairs fill
        // indices 54 to 75.
        kotlin.Pair pair54 = new kotlin.Pair(key54, 2131886080);
        String key55 = strings.StringDecoder.decode(-185846935097564L);
        kotlin.Pair pair55 = new kotlin.Pair(key55, 2131886136);
        String key56 = strings.StringDecoder.decode(-185898474705116L);
        kotlin.Pair pair56 = new kotlin.Pair(key56, 2131886101);
        String key57 = strings.StringDecoder.decode(-185924244508892L);
        kotlin.Pair pair57 = new kotlin.Pair(key57, 2131886106);
        String key58 = strings.StringDecoder.decode(-185950014312668L);
        kotlin.Pair pair58 = new kotlin.Pair(key58, 2131886111);
        String key59 = strings.StringDecoder.decode(-185975784116444L);
        kotlin.Pair pair59 = new kotlin.Pair(key59, 2131886087);
        String key60 = strings.StringDecoder.decode(-186001553920220L);
        kotlin.Pair pair60 = new kotlin.Pair(key60, 2131886081);
        String key61 = strings.StringDecoder.decode(-186031618691292L);
        kotlin.Pair pair61 = new kotlin.Pair(key61, 2131886100);
        String key62 = strings.StringDecoder.decode(-186053093527772L);
        kotlin.Pair pair62 = new kotlin.Pair(key62, 2131886089);
        String key63 = strings.StringDecoder.decode(-186074568364252L);
        kotlin.Pair pair63 = new kotlin.Pair(key63, 2131886105);
        String key64 = strings.StringDecoder.decode(-186096043200732L);
        kotlin.Pair pair64 = new kotlin.Pair(key64, 2131886135);
        String key65 = strings.StringDecoder.decode(-186117518037212L);
        kotlin.Pair pair65 = new kotlin.Pair(key65, 2131886118);
        String key66 = strings.StringDecoder.decode(-186164762677468L);
        kotlin.Pair pair66 = new kotlin.Pair(key66, 2131886092);
        String key67 = strings.StringDecoder.decode(-186203417383132L);
        kotlin.Pair pair67 = new kotlin.Pair(key67, 2131886132);
        String key68 = strings.StringDecoder.decode(-186237777121500L);
        kotlin.Pair pair68 = new kotlin.Pair(key68, 2131886133);
        String key69 = strings.StringDecoder.decode(-186280726794460L);
        kotlin.Pair pair69 = new kotlin.Pair(key69, 2131886088);
        String key70 = strings.StringDecoder.decode(-186332266402012L);
        kotlin.Pair pair70 = new kotlin.Pair(key70, 2131886103);
        String key71 = strings.StringDecoder.decode(-186379511042268L);
        kotlin.Pair pair71 = new kotlin.Pair(key71, 2131886134);
        String key72 = strings.StringDecoder.decode(-186431050649820L);
        kotlin.Pair pair72 = new kotlin.Pair(key72, 2131886110);
        String key73 = strings.StringDecoder.decode(-186474000322780L);
        kotlin.Pair pair73 = new kotlin.Pair(key73, 2131886099);
        String key74 = strings.StringDecoder.decode(-186521244963036L);
        kotlin.Pair pair74 = new kotlin.Pair(key74, 2131886104);
        String key75 = strings.StringDecoder.decode(-186547014766812L);
        kotlin.Pair pair75 = new kotlin.Pair(key75, 2131886115);
        pairsArr[1] = pair;
        pairsArr[2] = pair2;
        pairsArr[3] = pair3;
        pairsArr[4] = pair4;
        pairsArr[5] = pair5;
        pairsArr[6] = pair6;
        pairsArr[7] = pair7;
        pairsArr[8] = pair8;
        pairsArr[9] = pair9;
        pairsArr[10] = pair10;
        pairsArr[11] = pair11;
        pairsArr[12] = pair12;
        pairsArr[13] = pair13;
        pairsArr[14] = pair14;
        pairsArr[15] = pair15;
        pairsArr[16] = pair16;
        pairsArr[17] = pair17;
        pairsArr[18] = pair18;
        pairsArr[19] = pair19;
        pairsArr[20] = pair20;
        pairsArr[21] = pair21;
        pairsArr[22] = pair22;
        pairsArr[23] = pair23;
        pairsArr[24] = pair24;
        pairsArr[25] = pair25;
        pairsArr[26] = pair26;
        pairsArr[27] = pair27;
        pairsArr[28] = pair28;
        pairsArr[29] = pair29;
        pairsArr[30] = pair30;
        pairsArr[31] = pair31;
        pairsArr[32] = pair32;
        pairsArr[33] = pair33;
        pairsArr[34] = pair34;
        pairsArr[35] = pair35;
        pairsArr[36] = pair36;
        pairsArr[37] = pair37;
        pairsArr[38] = pair38;
        pairsArr[39] = pair39;
        pairsArr[40] = pair40;
        pairsArr[41] = pair41;
        pairsArr[42] = pair42;
        pairsArr[43] = pair43;
        pairsArr[44] = pair44;
        pairsArr[45] = pair45;
        pairsArr[46] = pair46;
        pairsArr[47] = pair47;
        pairsArr[48] = pair48;
        pairsArr[49] = pair49;
        pairsArr[50] = pair50;
        pairsArr[51] = pair51;
        pairsArr[52] = pair52;
        pairsArr[53] = pair53;
        pairsArr[54] = pair54;
        pairsArr[55] = pair55;
        pairsArr[56] = pair56;
        pairsArr[57] = pair57;
        pairsArr[58] = pair58;
        pairsArr[59] = pair59;
        pairsArr[60] = pair60;
        pairsArr[61] = pair61;
        pairsArr[62] = pair62;
        pairsArr[63] = pair63;
        pairsArr[64] = pair64;
        pairsArr[65] = pair65;
        pairsArr[66] = pair66;
        pairsArr[67] = pair67;
        pairsArr[68] = pair68;
        pairsArr[69] = pair69;
        pairsArr[70] = pair70;
        pairsArr[71] = pair71;
        pairsArr[72] = pair72;
        pairsArr[73] = pair73;
        pairsArr[74] = pair74;
        pairsArr[75] = pair75;
        // linkedMapOf keeps the array's order. If two decoded keys were equal, the later value
        // would overwrite the earlier one at its first position, and the map would hold fewer than
        // 76 entries.
        this.cache = kotlin.collections.MapsKt.linkedMapOf(pairsArr);
        // Sizing from the finished map rather than from the array keeps fades the same length as
        // the map, even with repeated keys.
        int size = ((Map)this.cache).size();
        // Every entry starts at the same default level, clamped to [0, 1].
        ArrayList defaultFades = new ArrayList(size);
        int i = 0;
        while (i < size) {
            ++i;
            // Worked value: ln 50 / ln 100 ≈ 3.912 / 4.605 ≈ 0.849, so log ≈ 0.151, already inside
            // the range coerceIn enforces. The loop counter plays no part in the formula, so every
            // entry gets the same value.
            double log = (double)1 - Math.log((double)50) / Math.log((double)100);
            defaultFades.add(Float.valueOf(kotlin.ranges.RangesKt.coerceIn((float) log, 0.0F, 1.0F)));
        }
        this.fades = defaultFades;
        // One null slot per map entry, so slots starts with the same length as fades.
        ArrayList emptySlots = new ArrayList(((LinkedHashMap)this.cache).size());
        int slot = 0;
        while (slot < ((LinkedHashMap)this.cache).size()) {
            ++slot;
            emptySlots.add(null);
        }
        this.slots = emptySlots;
    }

    /**
     * Database constructor (kind 0). Here root is the database, not a view; cache held an R8
     * helper of the DAO that nothing reads.
     */
    public MixPlayerBinding(com.project.rbxproject.room.Mixes.MixDatabase_Impl database) {
        // In the database role, root, job, levels, fades and slots hold the database and its
        // adapters instead of views.
        this.kind = 0;
        // active holds the converters object here, not a flag, so fadeOut and startPlayback would
        // throw ClassCastException on their cast to AtomicBoolean.
        this.active = new com.project.rbxproject.room.Mixes.MixConverters();
        this.cache = null;
        this.root = database;
        // Two insertion adapters over the same database, told apart by their last argument: 0 for
        // job and 1 for levels. Both receive this binding.
        this.job = new MixInsertionAdapter(this, database, 0);
        this.levels = new MixInsertionAdapter(this, database, 1);
        // fades takes the delete-or-update adapter, which, unlike the other adapters, is not given
        // this binding.
        this.fades = new DeleteOrUpdateAdapter(database, 0);
        // slots takes the update adapter that getMixEntityAdapter returns.
        this.slots = new UpdateAdapter(this, database, 0);
        new SimpleStatementQuery(database, 0);
        new SimpleStatementQuery(database, 1);
    }

    // Suspending state machine: label 0 starts the fade, labels 1-3 resume after each suspension point.
    public Object fadeOut(long fadeDurationMs, Continuation continuation) {
        // A continuation of this type that arrives with the top bit of label set is this call
        // being resumed, so it is reused. Anything else is the caller's continuation and gets
        // wrapped in a new one.
        TimedStepContinuation stepcont;
        if (continuation instanceof TimedStepContinuation) {
            stepcont = (TimedStepContinuation) continuation;
            int code = stepcont.label;
            // Adding Integer.MIN_VALUE clears the top bit by overflow: a label of 0x80000002
            // becomes 2, the step to resume.
            if ((code & -0x80000000) != 0) {
                stepcont.label = code + Integer.MIN_VALUE;
            } else {
                stepcont = new TimedStepContinuation(this, continuation);
            }
        } else {
            stepcont = new TimedStepContinuation(this, continuation);
        }
        // On resumption this holds what the awaited call produced, such as the level snapshot at
        // label 2, or a failure that throwOnFailure rethrows.
        Object result = stepcont.result;
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MixPlayerBinding owner;
        MixPlayerBinding target;
        long fadeDuration;
        // 1 resumes after the reset, 2 after the snapshot, and 3 after the loop join.
        switch (stepcont.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                ((AtomicBoolean) this.active).set(false);
                // The flag was cleared just above, before any suspension, so a startPlayback from
                // here on leaves it true. The duration is clamped: 20000 becomes 15000, and a
                // negative value becomes 0, which takes the reset branch.
                fadeDuration = kotlin.ranges.RangesKt.coerceIn(fadeDurationMs, 0L, 15000L);
                // With no duration there is no snapshot and no loop. All progress is reset on the
                // main thread and TRUE is returned whatever active holds.
                if (fadeDuration <= 0L) {
                    ResetAllProgressJob resetallprogressjob = new ResetAllProgressJob(this, null);
                    // Label 1 is set before the call so that a suspended withContext resumes this
                    // method at case 1, which just returns TRUE.
                    stepcont.label = 1;
                    if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), resetallprogressjob, stepcont) == singletons) {
                        return singletons;
                    }
                    // Reached when withContext finished without suspending.
                    return Boolean.TRUE;
                }
                ProgressSnapshotJob progresssnapshotjob = new ProgressSnapshotJob(this, null);
                // Before suspending, this (twice) and the duration are saved in the continuation
                // so that case 2 can restore them. startTime carries the duration here, not a
                // clock value.
                stepcont.firstState = this;
                stepcont.secondState = this;
                stepcont.startTime = fadeDuration;
                stepcont.label = 2;
                result = kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), progresssnapshotjob, stepcont);
                if (result == singletons) {
                    return singletons;
                }
                // On the path without suspension the snapshot is already in result, and owner and
                // target are both this, just as case 2 restores them.
                target = this;
                owner = target;
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            case 2:
                fadeDuration = stepcont.startTime;
                target = stepcont.secondState;
                owner = stepcont.firstState;
                kotlin.ResultKt.throwOnFailure(result);
                break;
            case 3:
                // Resumed after the loop join. owner was saved in firstState before suspending.
                MixPlayerBinding finished = stepcont.firstState;
                kotlin.ResultKt.throwOnFailure(result);
                return Boolean.valueOf(!((AtomicBoolean) finished.active).get());
            default:
                // Any other label is an invalid resumption and throws.
                throw new IllegalStateException(strings.StringDecoder.decode(-187337288749276L));
        }

        // The snapshot taken on the main thread replaces levels, and the rates are computed from
        // it.
        target.levels = (List) result;
        // The loop gets absolute wall-clock bounds, and endTime lies fadeDuration milliseconds
        // after startTime.
        long startTime = System.currentTimeMillis();
        long endTime = startTime + fadeDuration;
        Iterable levelValues = (Iterable) (List) owner.levels;
        // One rate per level, in the snapshot's order, so rates lines up index by index with
        // levels.
        ArrayList<Double> rates = new ArrayList(((List) levelValues).size());
        for (Number n : (Iterable<Number>) levelValues) {
            float vol = n.floatValue();
            // Each rate satisfies vol · e^(rate · fadeDuration) = 0.001. For vol 1.0 and 1000 ms,
            // ln(0.001) / 1000 ≈ −0.0069 per ms. Levels at or below 0.001 get rate 0.
            double rate = vol > 0.001f ? Math.log(0.001f / vol) / fadeDuration : 0.0;
            rates.add(Double.valueOf(rate));
        }
        AnimationLoopJob fadeloopjob = new AnimationLoopJob(owner, startTime, endTime, rates, null);
        // The loop runs on the default dispatcher. It is stored in job so that a later
        // startPlayback cancels and joins it before copying defaults.
        Job loopJob = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, fadeloopjob);
        owner.job = loopJob;
        // Only owner is saved for case 3, and secondState is cleared so the continuation stops
        // referring to this.
        stepcont.firstState = owner;
        stepcont.secondState = null;
        stepcont.label = 3;
        // Waits until the loop finishes or is cancelled, so a startPlayback that cancels it ends
        // this wait.
        if (loopJob.join(stepcont) == singletons) {
            return singletons;
        }
        // TRUE means active stayed false through the whole fade. A startPlayback during the fade
        // makes the result FALSE.
        return Boolean.valueOf(!((AtomicBoolean) owner.active).get());
    }

    /**
     * Reports whether any slot holds an ExoPlayerHolder whose ready flag is set. Null slots are
     * skipped.
     */
    public boolean isAnyActive() {
        ArrayList list = (ArrayList) this.slots;
        // An empty slot list returns false without looping.
        if (list == null || !list.isEmpty()) {
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object element = list.get(index);
                ++index;
                ExoPlayerHolder holder = (ExoPlayerHolder) element;
                if (holder != null && holder.ready) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases every non-null holder in slots, then swaps in a new list of nulls sized to cache.
     * It needs the playback role, where slots is an ArrayList and cache is the map.
     */
    public void clearSlots() {
        ArrayList list = (ArrayList) this.slots;
        int index = 0;
        int size = list.size();
        int position = 0;
        while (index < size) {
            Object element = list.get(index);
            ++index;
            int n = position + 1;
            // position only goes negative if the element count overflows int, and then
            // throwIndexOverflow throws.
            if (position < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ExoPlayerHolder holder = (ExoPlayerHolder) element;
            if (holder != null) {
                // Null entries need no release.
                holder.release();
            }
            position = n;
        }
        // A new list replaces the old one rather than clearing it in place, with one null per map
        // entry, as the constructor sets it.
        ArrayList emptySlots = new ArrayList(((LinkedHashMap)this.cache).size());
        int filled = 0;
        ArrayList freshSlots = emptySlots;
        while (filled < ((LinkedHashMap)this.cache).size()) {
            ++filled;
            freshSlots.add(null);
        }
        this.slots = freshSlots;
    }

    /**
     * Labels: 0 marks active and handles any fade job; 1 resumes after cancelAndJoin; 2 resumes after the
     * defaults copy.
     */
    public Object startPlayback(Continuation continuation) {
        // Reuses a resumed ValueStepContinuation when the top bit of its label is set, as fadeOut
        // does with its own continuation type.
        ValueStepContinuation stepcont;
        if (continuation instanceof ValueStepContinuation) {
            stepcont = (ValueStepContinuation) continuation;
            int code = stepcont.label;
            if ((code & -0x80000000) != 0) {
                stepcont.label = code + Integer.MIN_VALUE;
            } else {
                stepcont = new ValueStepContinuation(this, continuation);
            }
        } else {
            stepcont = new ValueStepContinuation(this, continuation);
        }
        Object result = stepcont.result;
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MixPlayerBinding owner;
        switch (stepcont.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                ((AtomicBoolean) this.active).set(true);
                // active is already true, so a fadeOut joining the loop below will return FALSE.
                // job is null before any fadeOut has launched a loop, and then the wait is
                // skipped.
                Job job = (Job) this.job;
                if (job == null) {
                    owner = this;
                    break;
                }
                owner = this;
                // this is saved so that case 1 can restore owner after the join.
                stepcont.resumeState = this;
                stepcont.label = 1;
                // cancelAndJoin waits until the loop has finished, so the defaults copy does not
                // overlap it. job is not cleared afterwards, and cancelling and joining a finished
                // job again returns at once.
                if (kotlinx.coroutines.JobKt.cancelAndJoin(job, stepcont) == singletons) {
                    return singletons;
                }
                break;
            case 1:
                owner = stepcont.resumeState;
                kotlin.ResultKt.throwOnFailure(result);
                break;
            case 2:
                kotlin.ResultKt.throwOnFailure(result);
                return kotlin.Unit.INSTANCE;
            default:
                // Any other label throws.
                throw new IllegalStateException(strings.StringDecoder.decode(-187543447179484L));
        }

        // The defaults copy always runs on the main thread, after any fade job has been handled.
        ApplyDefaultsJob applydefaultscopyjob = new ApplyDefaultsJob(owner, null);
        // Reached both straight from case 0 and after resuming at case 1. resumeState is cleared
        // before suspending again.
        stepcont.resumeState = null;
        stepcont.label = 2;
        // Label 2 resumes at case 2, which returns Unit once the copy is done.
        if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), applydefaultscopyjob, stepcont) == singletons) {
            return singletons;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public View getRoot() {
        // Kind 2 casts root to CoordinatorLayout. Every other kind, including 0 and 1, casts to
        // ConstraintLayout, which throws ClassCastException when root is a database or a service.
        return switch (this.kind) {
            case 2 -> (CoordinatorLayout)this.root;
            case 3 -> (ConstraintLayout)this.root;
            case 4 -> (ConstraintLayout)this.root;
            default -> (ConstraintLayout)this.root;
        };
    }

    /** The mix DAO's database (kind 0), as mixSaveBlock runs its transaction. */
    public androidx.room.RoomDatabase getDatabase() {
        // Valid only in the database role. For any other constructor root is not a RoomDatabase,
        // and the cast throws ClassCastException.
        return (androidx.room.RoomDatabase) root;
    }

    /** The mix DAO's update adapter (kind 0), which mixSaveBlock writes a mix over its row with. */
    @SuppressWarnings("unchecked")
    public androidx.room.EntityDeletionOrUpdateAdapter<Object> getMixEntityAdapter() {
        // Also valid only in the database role, where slots holds the UpdateAdapter. The unchecked
        // cast is not verified against the generic type.
        return (androidx.room.EntityDeletionOrUpdateAdapter<Object>) slots;
    }
}
