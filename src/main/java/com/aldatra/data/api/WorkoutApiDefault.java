/*
 * Implements the workout API over two back ends: repositories that cache results in named disk
 * databases or in memory, and Parse cloud functions called directly. The constructor wires every
 * repository and store once, and later calls share those instances. Read methods hand a query to
 * one of the repositories in one of four forms: a callback, a Single, a local blocking read or a
 * live blocking read. Most write methods run a cloud function on a new thread inside
 * Single.fromCallable and report back on the Android main thread, and failures reach the receiver
 * only as onError(null). Some writes soft-flush repositories so that later reads do not return
 * stale cached data.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.aldatra.data.Api;
import com.aldatra.data.DeviceUtils;
import com.aldatra.data.MapUtils;
import com.aldatra.data.R;
import com.aldatra.data.Receiver;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.IMReplaceDiskDataStore;
import com.aldatra.data.db.InMemoryDataStore;
import com.aldatra.data.db.ListDiskDataStore;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.CompletedWorkoutSchema;
import com.aldatra.data.db.schema.DrylandExerciseSchema;
import com.aldatra.data.db.schema.SavedWorkoutSchema;
import com.aldatra.data.db.schema.WodWrapperSchema;
import com.aldatra.data.db.schema.WorkoutSchema;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.achievement.AchievementCloudTransformer;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutCloudTransformer;
import com.aldatra.data.entity.saved_workout.SavedWorkoutCloudTransformer;
import com.aldatra.data.entity.wod.WodCloudTransformer;
import com.aldatra.data.entity.workout.CloudWorkoutTransformer;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.times.DITimeRepository;
import com.aldatra.data.repository.workout.CompletedWorkoutQuery;
import com.aldatra.data.repository.workout.DITimeQuery;
import com.aldatra.data.repository.workout.DrylandExerciseRepository;
import com.aldatra.data.repository.workout.FeaturedWorkoutRepository;
import com.aldatra.data.repository.workout.LogWorkoutQuery;
import com.aldatra.data.repository.workout.RecentWorkoutRepository;
import com.aldatra.data.repository.workout.SavedWorkoutRepository;
import com.aldatra.data.repository.workout.WodRepository;
import com.aldatra.data.repository.workout.WorkoutMetaDataRepository;
import com.aldatra.data.repository.workout.WorkoutOfTheDayQuery;
import com.aldatra.data.repository.workout.WorkoutQuery;
import com.aldatra.data.repository.workout.WorkoutRepository;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Each loader that takes a swim flag picks between a swim instance and a dryland instance of the
 * same repository type. The flush methods must name every repository they should clear, because no
 * shared registry of repositories exists.
 */
public class WorkoutApiDefault implements Api.WorkoutApi {
  // schema version of every workout disk database
  private static final int WORKOUT_SCHEMA_VERSION = 12;

  /**
   * Used to build every data store, and again in logWorkout to read the app id string resource.
   */
  private final Context context;

  /**
   * Sent as "cacheType" by both loadCachedWorkouts and cacheWorkout, so what one writes the other
   * reads back.
   */
  private final int WORKOUT_OF_THE_DAY_CACHE_TYPE = 0;

  /**
   * Used when the swim flag is true; the WOD loaders choose between this and drylandWodRepository
   * on every call.
   */
  private final WodRepository swimWodRepository;
  private final WodRepository drylandWodRepository;
  /**
   * Both workout repositories are flushed here by flushAllWorkouts and flushAll. The swim
   * repository is also soft-flushed after DI times are logged.
   */
  private final Repository<Workout, WorkoutQuery> swimWorkoutRepository;
  private final Repository<Workout, WorkoutQuery> drylandWorkoutRepository;
  /**
   * loadAllLibraryWorkoutsBlocking picks this or drylandMetaRepository from query.swim.
   */
  private final Repository<Workout, WorkoutQuery> swimMetaRepository;
  private final Repository<Workout, WorkoutQuery> drylandMetaRepository;
  private final DrylandExerciseRepository drylandExerciseRepository;
  /**
   * Holds at most the one workout written by storeUnloggedWorkout, always under the fixed query
   * from createDummyQuery.
   */
  private final DataStore<List<Workout>, WorkoutQuery> unloggedWorkoutDataStore;
  /**
   * Single-workout slot like unloggedWorkoutDataStore, written by storeViewedWorkout and read by
   * getViewedWorkout.
   */
  private final DataStore<List<Workout>, WorkoutQuery> viewedWorkoutDataStore;
  private final RecentWorkoutRepository recentWorkoutRepository;
  private final SavedWorkoutRepository savedWorkoutRepository;
  private final FeaturedWorkoutRepository featuredWorkoutRepository;
  private final Repository<DITime, Void> diTimeRepository;
  /**
   * Used only in cacheWorkout to turn a Workout into a plain nested Map.
   */
  private final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Kept only in memory, so it is lost when this object is discarded. It is null until
   * transferWorkout is called, and reading it does not clear it.
   */
  private CompletedWorkout transferWorkout = null;
  /**
   * Passed into every WorkoutCloudTransformer created here, including the ones built per call in
   * the load methods.
   */
  private Api.PreferenceApi preferenceApi;

  /**
   * Every disk database opens at WORKOUT_SCHEMA_VERSION, so raising that constant affects all of
   * them at once. The cache windows are set per repository. The WOD repositories keep data for 4 ×
   * 3,600,000 = 14,400,000 ms. The workout and metadata repositories keep it for 2 × 86,400,000 =
   * 172,800,000 ms. Dryland exercises, recent workouts and DI times keep it for 30 × 60,000 =
   * 1,800,000 ms, and saved and featured workouts for 60,000 ms.
   */
  public WorkoutApiDefault(Context context, Api.PreferenceApi preferenceApi) {
    this.preferenceApi = preferenceApi;
    this.context = context;

    // Swim WODs are stored in "WodDB". The WodCloudTransformer delegates the workout inside each
    // wrapper to a WorkoutCloudTransformer.
    swimWodRepository = new WodRepository(
            context,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "WodDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WodWrapperSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS * 4).build(),
            new WodCloudTransformer(new WorkoutCloudTransformer(preferenceApi))
    );

    // Built the same way as swimWodRepository, but in its own "DryWodDB" database, so swim and
    // dryland WODs never overwrite each other.
    drylandWodRepository = new WodRepository(
            context,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "DryWodDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WodWrapperSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS * 4).build(),
            new WodCloudTransformer(new WorkoutCloudTransformer(preferenceApi))
    );

    // Swim workouts are kept in "WorkoutDB" for two days and converted from cloud data with
    // WorkoutCloudTransformer.
    swimWorkoutRepository = new WorkoutRepository(
            context,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "WorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS * 2).build(),
            new WorkoutCloudTransformer(preferenceApi)
    );

    // Dryland workouts are kept in a separate "DrylandWorkoutDB" database, with the same two-day
    // window as the swim repository.
    drylandWorkoutRepository = new WorkoutRepository(
            context,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "DrylandWorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS * 2).build(),
            new WorkoutCloudTransformer(preferenceApi)
    );

    // The metadata repository receives preferenceApi directly instead of a cloud transformer.
    swimMetaRepository = new WorkoutMetaDataRepository(
            context,
            preferenceApi,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "WorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS * 2).build()
    );

    drylandMetaRepository = new WorkoutMetaDataRepository(
            context,
            preferenceApi,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "WorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new WorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS * 2).build()
    );

    // Exercises are cached for 30 minutes in "DrylandDB".
    drylandExerciseRepository = new DrylandExerciseRepository(
            context,
            new IMReplaceDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "DrylandDB",
                            WORKOUT_SCHEMA_VERSION,
                            new DrylandExerciseSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(30 * DateUtils.MINUTE_IN_MILLIS).build()
    );

    // A bare data store with no repository, cache policy or cloud transformer around it, so it
    // only holds what this class stores locally.
    unloggedWorkoutDataStore = new ReplaceDiskDataStore<>(
            new DiskDatabase<>(
                    context,
                    "UnloggedWorkoutDB",
                    WORKOUT_SCHEMA_VERSION,
                    new WorkoutSchema()
            ),
            context
    );

    // Built the same way as unloggedWorkoutDataStore, but in its own database, so the viewed slot
    // and the unlogged slot stay independent.
    viewedWorkoutDataStore = new ReplaceDiskDataStore<>(
            new DiskDatabase<>(
                    context,
                    "ViewedWorkoutDB",
                    WORKOUT_SCHEMA_VERSION,
                    new WorkoutSchema()
            ),
            context
    );

    // Completed workouts go into a ListDiskDataStore instead of the IMReplace stores used above.
    // The nested transformer converts each completed workout's embedded workout.
    recentWorkoutRepository = new RecentWorkoutRepository(
            context,
            new ListDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "RecentCompletedWorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new CompletedWorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(30 * DateUtils.MINUTE_IN_MILLIS).build(),
            new CompletedWorkoutCloudTransformer(
                    new WorkoutCloudTransformer(preferenceApi)
            )
    );

    // The one-minute window here is shorter than any other disk-backed repository in this class.
    savedWorkoutRepository = new SavedWorkoutRepository(
            context,
            new ListDiskDataStore<>(
                    new DiskDatabase<>(
                            context,
                            "SavedWorkoutDB",
                            WORKOUT_SCHEMA_VERSION,
                            new SavedWorkoutSchema()
                    ),
                    context
            ),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.MINUTE_IN_MILLIS).build(),
            new SavedWorkoutCloudTransformer(new WorkoutCloudTransformer(preferenceApi))
    );

    // Featured workouts go only to an in-memory store, so nothing of them reaches disk.
    featuredWorkoutRepository = new FeaturedWorkoutRepository(
            context,
            new InMemoryDataStore<>(context),
            new Repository.CachePolicy.Builder().cacheTime(DateUtils.MINUTE_IN_MILLIS).build()
    );

    // DI times are also kept only in memory, for 30 minutes.
    diTimeRepository =  new DITimeRepository(
            context,
            new InMemoryDataStore<>(context),
            new Repository.CachePolicy.Builder().cacheTime(30 * DateUtils.MINUTE_IN_MILLIS).build()
    );
  }

  /**
   * Picks the repository and type string from the swim flag, then wraps the caller's receiver. For
   * example, swim=false queries drylandWodRepository with type "strength".
   */
  @Override
  public void loadWorkoutsOfTheDay(
          final PoolCourse poolCourse,
          Level level,
          double weight,
          final boolean swim,
          final Receiver<List<WorkoutOfTheDayWrapper>, Void> receiver
  ) {

    String type = swim ? "swim" : "strength";

    final WodRepository repository = swim ?
            swimWodRepository :
            drylandWodRepository;

    repository.fetch(
            new WorkoutOfTheDayQuery(poolCourse, level, weight, type),
            new Receiver<List<WorkoutOfTheDayWrapper>, Void>() {
              @Override
              public void onSuccess(List<WorkoutOfTheDayWrapper> wrappers) {
                // A null or empty list is turned into an error, so the caller's onSuccess only
                // ever sees at least one wrapper.
                if(wrappers != null && !wrappers.isEmpty()) {
                  receiver.onSuccess(wrappers);
                } else {
                  receiver.onError(null);
                }
              }

              @Override
              public void onError(Void aVoid) {
                // The repository's error value is not forwarded; the caller only learns that the
                // load failed.
                receiver.onError(null);
              }
            }
    );
  }


  /**
   * Runs the "loadCachedWorkouts" cloud function in the background and converts each returned
   * ParseObject. The ParseException argument is never inspected; only a null result leads to the
   * empty-list branch. As a result this method calls onSuccess on every completion path shown and
   * never calls onError.
   */
  @Override
  public void loadCachedWorkouts(final Receiver<List<Workout>, Void> receiver) {

    final WorkoutCloudTransformer transformer = new WorkoutCloudTransformer(preferenceApi);

    Map<String, Object> args = new HashMap<>();
    args.put("cacheType", WORKOUT_OF_THE_DAY_CACHE_TYPE);

    DeviceUtils.callParseFunctionInBackground("loadCachedWorkouts", args, new FunctionCallback<Object>() {
      @Override
      public void done(Object object, ParseException e) {
        // An unchecked cast; the cloud function is expected to return a list of ParseObjects.
        ArrayList<ParseObject> list = (ArrayList<ParseObject>) object;
        if (list != null) {
          List<Workout> workouts = new ArrayList<>();
          for (ParseObject obj : list) {
            // "workoutJSON" is the map that cacheWorkout uploads under the same key.
            Map<String, Object> json = (Map<String, Object>) obj.get("workoutJSON");
            Workout workout = transformer.transformFrom(json);
            // The template id written by cacheWorkout becomes the workout's original id, linking
            // the cached copy back to its source.
            workout.setOriginalId((String) obj.get("workoutTemplateId"));

            workouts.add(workout);
          }
          receiver.onSuccess(workouts);
        } else {
          // Failure and "nothing cached" look the same to the caller: both give an empty list.
          receiver.onSuccess(Collections.<Workout>emptyList());
        }
      }
    });
  }

  /**
   * A synchronous version of loadCachedWorkouts with the same conversion. A ParseException gives
   * an empty list instead of being thrown, so callers cannot tell failure from an empty cache.
   */
  @Override
  public List<Workout> loadCachedWorkoutsBlocking() {
    final WorkoutCloudTransformer transformer = new WorkoutCloudTransformer(preferenceApi);

    Map<String, Object> args = new HashMap<>();
    args.put("cacheType", WORKOUT_OF_THE_DAY_CACHE_TYPE);
    try {
      ArrayList<ParseObject> list = (ArrayList<ParseObject>) DeviceUtils.callParseFunction("loadCachedWorkouts", args);

      List<Workout> workouts = new ArrayList<>();
      if (list != null) {
        for (ParseObject obj : list) {
          Map<String, Object> json = (Map<String, Object>) obj.get("workoutJSON");
          Workout workout = transformer.transformFrom(json);
          workout.setOriginalId((String) obj.get("workoutTemplateId"));

          workouts.add(workout);
        }
      }
      return workouts;

    } catch (ParseException e) {
      return Collections.emptyList();
    }
  }

  /**
   * Uploads a workout to the server-side cache in the background without waiting for or reporting
   * any result. If Jackson cannot serialize the workout, the stack trace is printed and no cloud
   * call is made.
   */
  @Override
  public void cacheWorkout(final Workout workout) {
    Map<String, Object> args = new HashMap<>();
    try {
      // Writing the workout to a JSON string and reading it back as a Map gives a plain nested map
      // of its Jackson-visible properties, which can be sent as a function argument.
      Map<String, Object> workoutParams = objectMapper.readValue(objectMapper.writeValueAsString(workout), Map.class);

      args.put("cacheType", WORKOUT_OF_THE_DAY_CACHE_TYPE);
      // The workout id wins when it is set and non-empty; otherwise the original id is used. For
      // example, a workoutId of "" with an originalId of "abc" sends "abc". That is the id
      // loadCachedWorkouts later restores as the original id.
      args.put(
              "workoutTemplateId",
              (workout.getWorkoutId() != null && !workout.getWorkoutId().isEmpty()) ?
                      workout.getWorkoutId() :
                      workout.getOriginalId()
      );
      args.put("workoutJSON", workoutParams);

      // The callback body is empty, so a failed upload goes unnoticed.
      DeviceUtils.callParseFunctionInBackground("cacheWorkout", args, new FunctionCallback<Object>() {
        @Override
        public void done(Object object, ParseException e) {
        }
      });
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same query as loadWorkoutsOfTheDay and returns the repository's Single unchanged,
   * so no empty-list-to-error mapping happens here.
   */
  @Override
  public Single<List<WorkoutOfTheDayWrapper>> loadWorkoutOfTheDayBlocking(
          final PoolCourse poolCourse,
          Level level,
          double weight,
          final boolean swim
  ) {

    String type = swim ? "swim" : "strength";

    final WodRepository repository = swim ?
            swimWodRepository :
            drylandWodRepository;

    return repository.fetchBlocking(new WorkoutOfTheDayQuery(poolCourse, level, weight, type));
  }

  /**
   * Same query and repository choice as loadWorkoutOfTheDayBlocking, but answered through the
   * repository's fetchBlockingLocal.
   */
  @Override
  public List<WorkoutOfTheDayWrapper> loadWorkoutOfTheDayLocalBlocking(
          final PoolCourse poolCourse,
          Level level,
          double weight,
          final boolean swim
  ) {

    String type = swim ? "swim" : "strength";

    final WodRepository repository = swim ?
            swimWodRepository :
            drylandWodRepository;

    return repository.fetchBlockingLocal(new WorkoutOfTheDayQuery(poolCourse, level, weight, type));
  }

  /**
   * Same query and repository choice again, answered through fetchBlockingReal.
   */
  @Override
  public List<WorkoutOfTheDayWrapper> loadWorkoutOfTheDayLiveBlocking(PoolCourse poolCourse,
                                                                      Level level,
                                                                      double weight, boolean swim) {
    String type = swim ? "swim" : "strength";

    final WodRepository repository = swim ?
            swimWodRepository :
            drylandWodRepository;

    return repository.fetchBlockingReal(new WorkoutOfTheDayQuery(poolCourse, level, weight, type));
  }

  /**
   * Same query and repository choice, answered through queryInMemory. Together the four WOD
   * loaders differ only in which repository method receives the query.
   */
  @Override
  public List<WorkoutOfTheDayWrapper> loadWodInMemory(PoolCourse poolCourse, Level level, double weight, boolean swim) {
    String type = swim ? "swim" : "strength";

    final WodRepository repository = swim ?
            swimWodRepository :
            drylandWodRepository;

    return repository.queryInMemory(new WorkoutOfTheDayQuery(poolCourse, level, weight, type));

  }

  /**
   * Replaces any previously held workout; passing null clears the slot.
   */
  @Override
  public void transferWorkout(CompletedWorkout workout) {
    this.transferWorkout = workout;
  }

  /**
   * Returns the last workout given to transferWorkout, or null if none was given.
   */
  @Override
  public CompletedWorkout getTransferedWorkout() {
    return transferWorkout;
  }

  /**
   * Fire-and-forget. The Task returned by callFunctionInBackground is discarded, so the caller
   * gets no success or failure signal.
   */
  @Override
  public void sendFeedBack(String ID, int rating, String fb) {
    Map<String, Object> params = new HashMap<>();
    params.put("completedWorkoutId", ID);
    params.put("starRating", rating);
    params.put("notes", fb);

    ParseCloud.callFunctionInBackground("setCompletedWorkoutFeedback", params);
  }

  /**
   * Featured workouts are loaded with a null query in both blocking forms.
   */
  @Override
  public Single<List<WorkoutShell>> loadFeaturedWorkoutsBlocking() {
    return featuredWorkoutRepository.fetchBlocking(null);
  }

  @Override
  public List<WorkoutShell> loadFeaturedWorkoutsLocalBlocking() {
    return featuredWorkoutRepository.fetchBlockingLocal(null);
  }

  /**
   * Builds a WorkoutQuery from the caller's course, level, unit, weight and metric flag, with an
   * empty list, -1 for the four int arguments after the unit and true as the last argument. The
   * caller's receiver is handed to the repository unchanged.
   */
  @Override
  public void loadFeaturedWorkouts(
          final PoolCourse poolCourse,
          Level level,
          PoolUnit unit,
          double weight,
          final boolean metric,
          final Receiver<List<WorkoutShell>, Void> receiver
  ) {
    final FeaturedWorkoutRepository repository = featuredWorkoutRepository;

    repository.fetch(
            new WorkoutQuery(poolCourse, new ArrayList<>(), level, unit, -1, -1, -1, -1, weight, metric, true),
            receiver
    );
  }

  /**
   * A fresh CompletedWorkoutQuery is built for each call; no arguments narrow it.
   */
  @Override
  public Single<List<CompletedWorkout>> loadRecentWorkoutsBlocking() {
    return recentWorkoutRepository.fetchBlocking(new CompletedWorkoutQuery());
  }

  @Override
  public List<CompletedWorkout> loadRecentWorkoutsLocalBlocking() {
    return recentWorkoutRepository.fetchBlockingLocal(new CompletedWorkoutQuery());
  }

  /**
   * Saved workouts are always requested with a null query, in the Single, local and live forms
   * alike.
   */
  @Override
  public Single<List<SavedWorkout>> loadSavedWorkoutsBlocking() {
    return savedWorkoutRepository.fetchBlocking(null);
  }

  @Override
  public List<SavedWorkout> loadSavedWorkoutsLocalBlocking() {
    return savedWorkoutRepository.fetchBlockingLocal(null);
  }

  @Override
  public List<SavedWorkout> loadSavedWorkoutsLiveBlocking() {
    return savedWorkoutRepository.fetchBlockingReal(null);
  }

  /**
   * Used by addToSavedWorkouts and deleteSavedWorkout before they change saved workouts on the
   * server.
   */
  @Override
  public void flushSavedWorkouts() {
    savedWorkoutRepository.softFlush();
  }

  /**
   * Soft-flushes seven repositories. The metadata, dryland exercise and DI time repositories and
   * the two single-workout stores are left untouched.
   */
  @Override
  public void flushAllWorkouts() {
    savedWorkoutRepository.softFlush();
    swimWodRepository.softFlush();
    drylandWodRepository.softFlush();
    swimWorkoutRepository.softFlush();
    drylandWorkoutRepository.softFlush();
    recentWorkoutRepository.softFlush();
    featuredWorkoutRepository.softFlush();
  }

  /**
   * Dryland exercises take a null query; the receiver goes straight to the repository.
   */
  @Override
  public void loadDrylandExcersises(Receiver<List<DrylandExercise>, Void> receiver) {
    drylandExerciseRepository.fetch(null, receiver);
  }

  @Override
  public List<DrylandExercise> loadCachedDrylandExercises() {
    return drylandExerciseRepository.fetchBlockingLocal(null);
  }

  @Override
  public void loadSavedWorkouts(Receiver<List<SavedWorkout>, Void> receiver) {
    savedWorkoutRepository.fetch(null, receiver);
  }

  @Override
  public void addToSavedWorkouts(
          final Workout workout,
          final Receiver<List<Workout>, Void> receiver
  ) {
    // the cached saved workouts become stale once this changes them
    flushSavedWorkouts();

    // The flush above has already run, so the saved cache is cleared even when this call fails.
    // The workout is converted with CloudWorkoutTransformer, the reverse direction from
    // WorkoutCloudTransformer, and the cloud call blocks the new thread until the server responds.
    Single.fromCallable(new Callable<Object>() {
      @java.lang.Override
      public Object call() throws Exception {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> workoutParams = new CloudWorkoutTransformer().transformFrom(workout);
        params.put("workout", workoutParams);

        try {
          ParseCloud.callFunction("addToUserSavedWorkouts_v4", params);
          // A plain Object marks a normal completion. Any value other than the error string is
          // treated as "added" in onSuccess.
          return new Object();
        } catch (ParseException e) {
          // The too-many-workouts ParseException is turned into its message and delivered as a
          // success; onSuccess then compares that message to "ERROR_TOO_MANY_WORKOUTS". Any other
          // ParseException is rethrown and reaches onError.
          if ("ERROR_TOO_MANY_WORKOUTS".equals(e.getMessage()))
            return e.getMessage();
          throw e;
        }
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object object) {
                // The too-many case is reported as success with an empty list. Any other result
                // falls through to the else branch and reports the workout as added.
                if (object.equals("ERROR_TOO_MANY_WORKOUTS"))
                  receiver.onSuccess(new ArrayList<Workout>());
                else {
                  // The receiver gets back the workout object it passed in, not a version returned
                  // by the server.
                  List<Workout> list = new ArrayList<>();
                  list.add(workout);
                  receiver.onSuccess(list);
                }
              }

              @java.lang.Override
              public void onError(Throwable e) {
                // Every failure, including any ParseException rethrown from call(), is reduced to
                // onError(null).
                receiver.onError(null);
              }
            });
  }

  @Override
  public void deleteSavedWorkout(
          final SavedWorkout savedWorkout,
          final Receiver<Void, Void> receiver
  ) {
    // the cached saved workouts become stale once this changes them
    flushSavedWorkouts();

    // Runs the removal on a new thread; the saved cache has already been flushed at this point.
    Single.fromCallable(new Callable<Object>() {
      @java.lang.Override
      public Object call() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // The saved workout's Parse object id is sent as the id of the entry to remove.
        params.put("userSavedWorkoutId", savedWorkout.getObjectId());
        ParseCloud.callFunction("userRemoveSavedWorkout_v4", params);
        return new Object();
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object object) {
                receiver.onSuccess(null);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  /**
   * query.swim selects the repository, so query must not be null.
   */
  @Override
  public Single<List<Workout>> loadAllLibraryWorkoutsBlocking(WorkoutQuery query) {
    return (query.swim ? swimMetaRepository : drylandMetaRepository).fetchBlocking(query);
  }

  @Override
  public Single<List<DITime>> loadDITimesBlocking() {
    return diTimeRepository.fetchBlocking(null);
  }

  /**
   * DI times take a null query, both here and in loadDITimesBlocking.
   */
  @Override
  public void loadDITimes(final Receiver<List<DITime>, Void> receiver) {
    diTimeRepository.fetch(null, receiver);
  }

  /**
   * Subscribes to the Single from loadDITimesBlocking on a new thread and keeps only times that
   * have a recommendation the user has not seen yet. An empty result is reported as an error
   * instead of an empty success.
   */
  @Override
  public void loadRecommendedDIUpdates(final Receiver<List<DITime>, Void> receiver) {
    loadDITimesBlocking()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<List<DITime>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onSuccess(List<DITime> diTimes) {
                List<DITime> recommendedDITimes = new ArrayList<>();
                for(DITime diTime : diTimes) {
                  // For example, given times with (recommendationTime 0, unseen), (5, unseen) and
                  // (5, seen), only the second is kept.
                  if(diTime.recommendationTime > 0 && !diTime.recommendationSeen) {
                    recommendedDITimes.add(diTime);
                  }
                }

                if(recommendedDITimes.isEmpty()) {
                  receiver.onError(null);
                } else {
                  receiver.onSuccess(recommendedDITimes);
                }
              }

              @Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            })
    ;
  }

  @Override
  public void setRecommendationsSeen(final List<DITime> diTimeList, final Receiver<Void, Void> receiver) {
    // Collects the ids in list order and marks all of them as seen with one cloud call. An empty
    // list still makes the call, with an empty "recommendations" list.
    Single.fromCallable(new Callable<Object>() {
      @java.lang.Override
      public Object call() throws Exception {

        List<String> idList = new ArrayList<>();
        for(DITime diTime : diTimeList) {
          idList.add(diTime.id);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("recommendations", idList);
        ParseCloud.callFunction("setRecommendationsSeenStatus", params);

        return new Object();
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object object) {
                receiver.onSuccess(null);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  /**
   * Logs one time on a new thread and then soft-flushes three repositories.
   */
  @Override
  public void logDITime(final DITimeQuery diTimeQuery, final Receiver<Void, Void> receiver) {
    Single.fromCallable(new Callable<Object>() {
      @java.lang.Override
      public Object call() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Stroke and pool course are sent as enum ordinals, so reordering either enum's constants
        // changes the values the server receives.
        params.put("stroke", diTimeQuery.getStroke().ordinal());
        params.put("distance", diTimeQuery.getDistance());
        params.put("seconds", diTimeQuery.getSeconds());
        params.put("poolCourse", diTimeQuery.getPoolCourse().ordinal());

        ParseCloud.callFunction("logTime_v4", params);

        // These flushes run only after callFunction returns normally. A failed log throws before
        // reaching them, so nothing is flushed.
        swimWorkoutRepository.softFlush();
        swimWodRepository.softFlush();
        diTimeRepository.softFlush();

        return new Object();
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object value) {
                receiver.onSuccess(null);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  @Override
  public void logDITimes(final List<DITimeQuery> diTimeQueryList, final Receiver<Void, Void> receiver) {
    // Sends one "logTime_v4" call per query, one after another on the same thread. The first
    // failure stops the loop and skips the flushes, but times logged before it stay logged. An
    // empty list makes no calls and still flushes and reports success.
    Single.fromCallable(new Callable<Object>() {
      @java.lang.Override
      public Object call() throws Exception {
        for(DITimeQuery diTimeQuery : diTimeQueryList) {
          Map<String, Object> params = new HashMap<>();
          params.put("stroke", diTimeQuery.getStroke().ordinal());
          params.put("distance", diTimeQuery.getDistance());
          params.put("seconds", diTimeQuery.getSeconds());
          params.put("poolCourse", diTimeQuery.getPoolCourse().ordinal());

          ParseCloud.callFunction("logTime_v4", params);
        }

        // Only the swim workout and swim WOD repositories are flushed here.
        swimWorkoutRepository.softFlush();
        swimWodRepository.softFlush();

        return new Object();
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object value) {
                receiver.onSuccess(null);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }


  /**
   * Static, so it can build the parameter map for logWorkout_v4 without an instance. A new
   * syncUUID is generated on every call, so building the map twice for the same query gives two
   * different sync ids. Keys other than the two conditional ids are always put, even when their
   * values are null.
   */
  public static Map<String, Object> createWorkoutLogParams(
          LogWorkoutQuery query,
          String clientId,
          String appId,
          String appVersion
  ) {

    String source = StringUtils.getDeviceSource();
    String syncUUID = StringUtils.generateUniqueId();

    Map<String, Object> params = new HashMap<>();

    Map<String, Object> workoutParams = new CloudWorkoutTransformer().transformFrom(query.workout);
    // a measured elapsed time replaces the workout's total time
    if(query.realElapsedTimeSeconds != null && query.realElapsedTimeSeconds > 0) {
      workoutParams.put("totalTime", query.realElapsedTimeSeconds);
    }

    // strength-only workouts are logged without distance
    if(query.workout.isAllStrength()) {
      workoutParams.put("totalDistance", 0.0);
    }

    // The two workout ids are added only when set, so the server can tell a logged admin or saved
    // workout from a one-off.
    if(query.workout.getOriginalId() != null) {
      params.put("originalAdminWorkoutId", query.workout.getOriginalId());
    }

    if(query.workout.getWorkoutId() != null) {
      params.put("userSavedWorkoutId", query.workout.getWorkoutId());
    }

    params.put("workout", workoutParams);
    params.put("title", query.title);
    params.put("comments", query.comments);
    params.put("date", query.date);
    params.put("calories", query.calories);
    params.put("trainingPlanEntryId", query.trainingPlanEntryId);
    params.put("trainingPlanId", query.trainingPlanId);
    params.put("syncUUID", syncUUID);
    // The device's offset from GMT in seconds is sent alongside date; the same helper is used by
    // deleteCompletedWorkout.
    params.put("secondsFromGMT", TimeUtils.secondsFromGmt());
    params.put("isGuided", query.isGuided);
    params.put("workoutOfTheDayId", query.workoutOfTheDayId);
    params.put("workoutSource", source);
    params.put("modelName", StringUtils.getDeviceName());
    // osType is "android:" followed by the OS version string. modelName and deviceType both carry
    // the device name.
    params.put("osType", "android:"+StringUtils.getOSVersion());
    params.put("deviceType", StringUtils.getDeviceName());
    params.put("deviceVersion", StringUtils.getOSVersion());
    params.put("appVersion", appVersion);
    params.put("clientID", clientId);
    params.put("appID", appId);

    // The bitmap is PNG-encoded; PNG is lossless, so the quality value of 100 has no effect. The
    // raw bytes are sent as "imageData".
    if(query.bitmap != null) {
      Bitmap bitmap = query.bitmap;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      byte[] imageData = stream.toByteArray();
      params.put("imageData", imageData);
    }

    return params;
  }

  @Override
  public void logWorkout(
          final LogWorkoutQuery query,
          final Receiver<List<Achievement>, Void> receiver
  ) {

    // Everything in the callable runs on a new thread. Tasks.await blocks until the Firebase
    // installation id is ready, and it must not be called on the main thread.
    Single.fromCallable(() -> {

      Task<String> task = FirebaseInstallations.getInstance().getId();
      final String clientId = Tasks.await(task);
      final String appId = context.getString(R.string.google_app_id);
      final String appVersion = StringUtils.getAppVersion(context);

      // The cloud function's result is cast to a map so the achievements earned by this log can be
      // read from it.
      Map<String, Object> workoutParams = (Map<String, Object>) ParseCloud.callFunction(
              "logWorkout_v4",
              createWorkoutLogParams(
                      query,
                      clientId,
                      appId,
                      appVersion
              )
      );

      // If "achievements" is missing, an empty list is used, so a log without achievements still
      // succeeds, with an empty result.
      List<Map<String, Object>> achievementJSONList = MapUtils.safeGetList(
              workoutParams,
              "achievements",
              new ArrayList<Map<String, Object>>()
      );

      return new AchievementCloudTransformer().transformFromList(achievementJSONList, false);
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<List<Achievement>>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(List<Achievement> achievements) {
                receiver.onSuccess(achievements);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                // A failure at any step, including fetching the installation id, reaches the
                // caller only as onError(null).
                receiver.onError(null);
              }
            });
  }

  /**
   * Loads one workout in the background. The pool course is sent as its ordinal and only when
   * non-null, so a null course sends just the id.
   */
  @Override
  public void loadWorkout(final String workoutId, final PoolCourse poolCourse, final Receiver<Workout, Void> receiver) {
    Map<String, Object> args = new HashMap<>();
    args.put("workoutId", workoutId);
    if (poolCourse != null) {
      args.put("poolCourse", poolCourse.ordinal());
    }

    DeviceUtils.callParseFunctionInBackground("loadWorkout_v4", args, new FunctionCallback<Map<String, Object>>() {
      @Override
      public void done(Map<String, Object> responseObject, ParseException e) {
        // Only the exception decides the branch; the response map is then converted with a new
        // WorkoutCloudTransformer.
        if (e == null) {
          WorkoutCloudTransformer transformer = new WorkoutCloudTransformer(preferenceApi);
          Workout workout = transformer.transformFrom(responseObject);

          receiver.onSuccess(workout);
        } else
          receiver.onError(null);
      }
    });
  }

  /**
   * Fetches a workout from the server-side cache by the id stored through cacheWorkout. The
   * response holds a ParseObject under "workout" whose "workoutJSON" field is the workout map.
   */
  @Override
  public void loadCachedWorkout(final String workoutId, final Receiver<Workout, Void> receiver) {
    Map<String, Object> args = new HashMap<>();
    args.put("id", workoutId);
    DeviceUtils.callParseFunctionInBackground("getCachedWorkout", args, new FunctionCallback<Map<String, ParseObject>>() {
      @Override
      public void done(Map<String, ParseObject> responseObject, ParseException e) {
        // An empty response means nothing is cached for this id and is reported as an error.
        if (e == null && responseObject.size() != 0) {

          WorkoutCloudTransformer transformer = new WorkoutCloudTransformer(preferenceApi);
          Workout workout = transformer.transformFrom((Map<String, Object>) responseObject.get("workout").get("workoutJSON"));
          // The requested id becomes the original id, matching how loadCachedWorkouts restores
          // workoutTemplateId.
          workout.setOriginalId(workoutId);

          receiver.onSuccess(workout);
        } else
          receiver.onError(null);
      }
    });
  }


  /**
   * Both plan ids are sent to the server, which picks the entry; the result is converted like
   * loadWorkout's.
   */
  @Override
  public void loadTrainingPlanWorkout(
          final String trainingPlanId,
          final String trainingPlanEntryId,
          final Receiver<Workout, Void> receiver
  ) {
    Map<String, Object> args = new HashMap<>();
    args.put("trainingPlanId", trainingPlanId);
    args.put("trainingPlanEntryId", trainingPlanEntryId);
    DeviceUtils.callParseFunctionInBackground(
            "getTrainingPlanWorkout",
            args,
            new FunctionCallback<Map<String, Object>>() {
              @Override
              public void done(Map<String, Object> responseObject, ParseException e) {
                if (e == null) {
                  WorkoutCloudTransformer transformer = new WorkoutCloudTransformer(preferenceApi);
                  Workout workout = transformer.transformFrom(responseObject);

                  receiver.onSuccess(workout);
                } else
                  receiver.onError(null);
              }
            }
    );
  }

  @Override
  public void updateWorkout(
          final Workout workout,
          final Receiver<Workout, Void> receiver
  ) {

    // Sends the converted workout together with its current id. The server's reply is cast to a
    // String and used as the user saved workout id of the result.
    Single.fromCallable(new Callable<Workout>() {
      @Override
      public Workout call() throws Exception {
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> workoutParams = new CloudWorkoutTransformer().transformFrom(workout);
        params.put("workout", workoutParams);
        params.put("id", workout.getWorkoutId());

        String userSavedWorkoutId = (String)ParseCloud.callFunction("updateWorkout_v4", params);

        // The receiver gets a new Workout built from the input, carrying the id the server
        // returned.
        Workout newWorkout = new Workout(workout);
        newWorkout.setWorkoutId(userSavedWorkoutId);

        return newWorkout;
      }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Workout>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Workout workout) {
                if(workout != null) {
                  receiver.onSuccess(workout);
                }
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  @Override
  public void deleteCompletedWorkout(
          final String completedWorkoutId,
          final Receiver<Object, Void> receiver
  ) {

    // Deletes a logged workout on a new thread, sending the device's GMT offset along with the id.
    Single.fromCallable(() -> {
      Map<String, Object> params = new HashMap<>();

      params.put("completedWorkoutId", completedWorkoutId);
      params.put("secondsFromGMT", TimeUtils.secondsFromGmt());

      ParseCloud.callFunction("deleteLoggedWorkout_v3", params);

      return new Object();
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object result) {
                // The success value passed on is the plain marker Object created in the callable.
                receiver.onSuccess(result);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  /**
   * Creates a ParseObject of class "CompletedWorkout_v3" that carries only the workout's object id
   * and the five fields put below. Nothing is saved or sent here.
   */
  private ParseObject transform(CompletedWorkout workout) {
    ParseObject po = ParseObject.createWithoutData("CompletedWorkout_v3", workout.getObjectId());

    po.put("comments", workout.getComments());
    po.put("totalDistance", workout.getTotalDistance());
    po.put("totalTime", workout.getTotalTime());
    po.put("title", workout.getTitle());
    po.put("dateCompleted", workout.getDateCompleted());

    return po;
  }

  @Override
  public void updateCompletedWorkout(
          final CompletedWorkout workout,
          final Bitmap imageData,
          final Receiver<Void, Void> receiver
  ) {
    // Builds the request and calls the cloud function on a new thread.
    Single.fromCallable(() -> {
      Map<String, Object> params = new HashMap<>();

      Map<String, Object> completedWorkoutMap = new HashMap<>();

      // params holds the completedWorkout map itself, so the entries added below are still sent.
      params.put("completedWorkout", completedWorkoutMap);
      params.put("id", workout.getObjectId());

      completedWorkoutMap.put("dateCompleted", workout.getDateCompleted());
      completedWorkoutMap.put("calories", workout.getCalories());
      completedWorkoutMap.put("totalTime", workout.getTotalTime());
      completedWorkoutMap.put("title", workout.getTitle());
      completedWorkoutMap.put("comments", workout.getComments());
      // The nested workout's id is read, so getWorkout() must not return null; if it does, the
      // error reaches onError.
      completedWorkoutMap.put("workoutId", workout.getWorkout().getWorkoutId());

      // The image is JPEG-encoded at quality 100 here, while createWorkoutLogParams uses PNG.
      if(imageData != null) {
        Bitmap bitmap = imageData;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] photoData = stream.toByteArray();
        completedWorkoutMap.put("imageData", photoData);
      }

      ParseCloud.callFunction("updateCompletedWorkout", params);

      return new Object();
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object>() {
              @java.lang.Override
              public void onSubscribe(Disposable d) {

              }

              @java.lang.Override
              public void onSuccess(Object result) {
                receiver.onSuccess(null);
              }

              @java.lang.Override
              public void onError(Throwable e) {
                receiver.onError(null);
              }
            });
  }

  /**
   * Wraps the workout in a one-element list and stores it under the fixed dummy query, the same
   * one getUnloggedWorkout reads with.
   */
  @Override
  public void storeUnloggedWorkout(Workout workout) {
    List<Workout> list = new ArrayList<>();
    list.add(workout);
    unloggedWorkoutDataStore.storeData(createDummyQuery(), list);
  }

  @Override
  public void flushUnloggedWorkout() {
    unloggedWorkoutDataStore.hardFlush();
  }

  @Override
  public Workout getUnloggedWorkout() {
    // Returns the first stored workout, or null when the store returns null or an empty list.
    List<Workout> list = unloggedWorkoutDataStore.query(createDummyQuery());
    return list != null && !list.isEmpty() ?
            list.get(0) :
            null;
  }

  @Override
  public void storeViewedWorkout(Workout workout) {
    List<Workout> list = new ArrayList<>();
    list.add(workout);
    viewedWorkoutDataStore.storeData(createDummyQuery(), list);
  }

  /**
   * Reads back the workout stored by storeViewedWorkout, with the same null and empty handling as
   * getUnloggedWorkout.
   */
  @Override
  public Workout getViewedWorkout() {
    List<Workout> list = viewedWorkoutDataStore.query(createDummyQuery());
    return list != null && !list.isEmpty() ?
            list.get(0) :
            null;
  }

  /**
   * Hard-flushes the WOD, workout, recent and saved repositories and both single-workout stores.
   * The featured, metadata, dryland exercise and DI time repositories are not cleared here.
   */
  @Override
  public void flushAll() {
    swimWodRepository.hardFlush();
    drylandWodRepository.hardFlush();
    swimWorkoutRepository.hardFlush();
    drylandWorkoutRepository.hardFlush();
    recentWorkoutRepository.hardFlush();
    savedWorkoutRepository.hardFlush();
    viewedWorkoutDataStore.hardFlush();
    unloggedWorkoutDataStore.hardFlush();
  }

  /**
   * Every read and write of the unlogged and viewed slots uses this fixed query. Changing any
   * argument changes the key those slots are stored and read under, so data written before the
   * change may no longer be found.
   */
  private WorkoutQuery createDummyQuery() {
    return new WorkoutQuery(
            PoolCourse.LCM,
            new ArrayList<>(),
            Level.NOVICE,
            PoolUnit.METERS,
            0,
            0,
            0,
            0,
            0,
            false,
            false
    );
  }
}
