/*
 * Lets the user edit a workout's title, image and ordered, draggable list of set groups and sets,
 * forwarding each change to a WorkoutEditPresenter. The activity is the presenter's
 * WorkoutEditPresentation and takes its updates through the show methods, which either rebuild the
 * list or tell the adapter about a single move, insert or change. Edit and add actions open
 * dialogs whose results come back through the listener methods and go straight to the presenter.
 * Image picking runs through EasyImage and ImageUtils. The bottom button and back navigation are
 * also handed to the presenter.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.EditWorkoutAdapter;
import com.aldatra.android.app.adapter.SimpleItemTouchHelperCallback;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.EditDrylandSetDialog;
import com.aldatra.android.app.fragment.dialog.EditSetDialog;
import com.aldatra.android.app.fragment.dialog.EditSetGroupDialog;
import com.aldatra.android.app.fragment.dialog.EditStrengthSetDialog;
import com.aldatra.android.app.presentation.WorkoutEditPresentation;
import com.aldatra.android.app.presenter.WorkoutEditPresenter;
import com.aldatra.android.app.view.ChangeImageView;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

public class WorkoutEditActivity extends TrackedAppCompatActivity implements
        WorkoutEditPresentation,
        EditWorkoutAdapter.EditWorkoutListener,
        EditWorkoutAdapter.DragListener,
        EditSetGroupDialog.SetGroupChangeListener,
        EditSetDialog.SetChangeListener,
        EditStrengthSetDialog.StrengthSetChangeListener,
        ImageUtils.BitmapListener {
    Toolbar toolbar;
    EditText etTitle;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    ChangeImageView changeImageView;
    ImageView ivWorkout;
    Button buttonBottom;
    ProgressBar progressBar;
    private EditWorkoutAdapter adapter;
    private WorkoutEditPresenter workoutEditPresenter;
    private ItemTouchHelper itemTouchHelper;
    private SimpleItemTouchHelperCallback simpleItemTouchHelperCallback;
    private String completedWorkoutId = null;
    /**
     * Configured once for both camera and gallery; the same instance opens the chooser and is
     * handed to ImageUtils to read the picked result.
     */
    private EasyImage easyImage = new EasyImage.Builder(this)
            .setChooserTitle("Choose an image")
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build();
    /**
     * Set by showStrength and read only when setUpRecyclerView builds a new adapter, so a change
     * takes effect on the next showWorkoutItems call.
     */
    private boolean isAllStrength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(13);
        // Entry slides in from the bottom and exit slides toward the top, each over 300 ms with an
        // accelerate-decelerate curve; both are set before setContentView.
        Slide transition = new Slide(Gravity.BOTTOM);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.setDuration(300);
        getWindow().setEnterTransition(transition);

        transition = new Slide(Gravity.TOP);

        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.setDuration(300);
        getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_workout_edit);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.edit_workout));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_clear_white);
        workoutEditPresenter = PresenterFactory.createWorkoutEditPresenter();
        // The presenter is attached before the title watcher is registered, so a title shown
        // during onCreateView does not echo back through onTitleChanged.
        workoutEditPresenter.onCreateView(this);
        buttonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workoutEditPresenter.onBottomButtonClick();
            }
        });

        // If ImageUtils returns a stored bitmap, it goes to the presenter as the current image;
        // with null the presenter is not told.
        Bitmap bitmap = ImageUtils.getStoredBitmap(this);
        if (bitmap != null) {
            workoutEditPresenter.onBitmapUpdated(bitmap);
        }
        etTitle.addTextChangedListener(titleTextWatcher);
        changeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutEditPresenter.onImageSelectorClick();
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        etTitle = findViewById(R.id.etTitle);
        recyclerView = findViewById(R.id.recycler_view);
        appBarLayout = findViewById(R.id.app_bar_layout);
        changeImageView = findViewById(R.id.changeImageView);
        ivWorkout = findViewById(R.id.ivWorkout);
        buttonBottom = findViewById(R.id.buttonBottom);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code reopens the chooser, and it opens whatever the grant results are.
        if (requestCode == ImageUtils.PERMISSION_CODE) {
            easyImage.openChooser(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ImageUtils along with the EasyImage instance and this activity as
        // BitmapListener, whose onBitmapReady forwards the image to the presenter.
        ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this);
    }

    /**
     * Runs on every showWorkoutItems call and builds a new adapter each time. The touch helper is
     * rebuilt with the new callback, and the previous one is detached from the list.
     */
    private void setUpRecyclerView() {
        adapter = new EditWorkoutAdapter(this, this, this, isAllStrength);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        simpleItemTouchHelperCallback =
                new SimpleItemTouchHelperCallback(adapter);
        simpleItemTouchHelperCallback.setDragEnabled(true);
        // Detaching the old helper avoids stacking several touch helpers on the same RecyclerView.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void showWorkoutTitle(String title) {
        // setText fires titleTextWatcher, so once the watcher is registered the presenter also
        // gets onTitleChanged with this value.
        etTitle.setText(title);
    }

    @Override
    public void showWorkoutItems(List<EditWorkoutAdapter.EditWorkoutAdapterItem> adapterItemList) {
        // Each call replaces the adapter and touch helper before loading the list, so the new
        // adapter picks up the current isAllStrength.
        setUpRecyclerView();
        adapter.setAdapterItemList(adapterItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEditSet(Set set, double poolLength) {
        // The dialog gets the pool length as a double along with the set and reports back to this
        // activity as its SetChangeListener.
        new EditSetDialog().show(this, set, poolLength, this);
    }

    @Override
    public void showAddSet(SetGroup setGroup, int pool) {
        // The add variant gets the parent group and the pool as an int, unlike the double passed
        // when editing.
        new EditSetDialog().show(this, setGroup, pool, this);
    }

    @Override
    public void showEditSetDryland(Set set) {
        new EditDrylandSetDialog().show(this, set, this);
    }

    @Override
    public void showAddSetDryland(SetGroup setGroup) {
        new EditDrylandSetDialog().show(this, setGroup, this);
    }

    @Override
    public void showUpdatedItems(List<EditWorkoutAdapter.EditWorkoutAdapterItem> adapterItems) {
        // The new list is set at once, but notifyDataSetChanged is posted to the current thread's
        // looper and runs only after the current callback returns.
        adapter.setAdapterItemList(adapterItems);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showUpdatedItemsMoved(List<EditWorkoutAdapter.EditWorkoutAdapterItem> adapterItems, int fromPosition, int toPosition) {
        // fromPosition and toPosition must be positions in the list just set, so the move
        // animation lines up with the data.
        adapter.setAdapterItemList(adapterItems);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void showUpdatedItemsAdded(List<EditWorkoutAdapter.EditWorkoutAdapterItem> adapterItems, int position) {
        // Reports one insertion and scrolls to it; position must index the new row in
        // adapterItems.
        adapter.setAdapterItemList(adapterItems);
        adapter.notifyItemInserted(position);
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void showUpdatedItemsAtPosition(List<EditWorkoutAdapter.EditWorkoutAdapterItem> adapterItems, int position) {
        adapter.setAdapterItemList(adapterItems);
        // As in showUpdatedItems the notice is posted, and only the row at position is rebound
        // once the current callback finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSaveError() {
        Toast.makeText(this, "Error saving workout", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToMainScreen() {
        Intent startIntent = new Intent(this, MainTabbedActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this editor included, and
        // starts the main screen on its workouts tab.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startIntent.putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS);
        startActivity(startIntent);
    }

    @Override
    public void navigateToWorkout(CompletedWorkout completedWorkout, Bitmap bitmap) {
        // The bitmap is kept through ImageUtils rather than put in the intent; a null bitmap skips
        // the store.
        if (bitmap != null) {
            ImageUtils.storeBitmap(this, bitmap);
        }
        Intent intent;
        // A workout that is present and all-strength opens DrylandWorkoutActivity with the workout
        // itself; anything else, including a null workout, opens CompletedWorkoutActivity by id
        // with a refresh flag.
        if (completedWorkout.getWorkout() != null && completedWorkout.getWorkout().isAllStrength()) {
            intent = new Intent(this, DrylandWorkoutActivity.class);
            intent.putExtra("workout", completedWorkout.getWorkout());
            intent.putExtra("savedWorkoutId", completedWorkoutId);
        } else {
            intent = new Intent(this, CompletedWorkoutActivity.class);
            intent.putExtra("workoutsNeedRefresh", true);
            intent.putExtra("completedWorkoutId", completedWorkoutId);
        }
        startActivity(intent);
        // Finishing removes the editor, so going back from the next screen does not return to it.
        finish();
    }

    @Override
    public void showImage(Bitmap bitmap) {
        ivWorkout.setImageBitmap(bitmap);
    }

    @Override
    public void showEditStrengthSet(Set set, List<DrylandExercise> drylandExercises) {
        new EditStrengthSetDialog(this, this).show(set, drylandExercises);
    }

    @Override
    public void showAddStrengthSet(SetGroup setGroup, List<DrylandExercise> excludedExercise) {
        new EditStrengthSetDialog(this, this).show(setGroup, excludedExercise);
    }

    @Override
    public void showImageChooser() {
        // With permission the chooser opens now; otherwise the request result arrives in
        // onRequestPermissionsResult, which opens it then.
        if (ImageUtils.imagePermissionsGranted(this)) {
            easyImage.openChooser(this);
        } else {
            ImageUtils.requestPermissions(this);
        }
    }

    @Override
    public void showStrength(boolean isStrength) {
        isAllStrength = isStrength;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button, shown here as a clear icon, goes through onBackPressed, which this class
        // hands to the presenter.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not invoked; what happens on back is left to the presenter.
        workoutEditPresenter.onBackPressed();
    }

    private TextWatcher titleTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every keystroke and on each programmatic setText, sending the full current
            // text each time.
            workoutEditPresenter.onTitleChanged(s.toString());
        }
    };

    @Override
    public void onEditSetClick(Set set) {
        workoutEditPresenter.onEditSetClick(set);
    }

    @Override
    public void onAddSetClick(SetGroup setGroup) {
        workoutEditPresenter.onAddSetClick(setGroup);
    }

    @Override
    public void onAddSetGroupClick(int lastPosition) {
        // Opens the group dialog with no existing group, -1 and true, plus lastPosition + 1, so a
        // last position of 4 passes 5.
        new EditSetGroupDialog(this, null, -1, true, lastPosition + 1, this).show();
    }

    @Override
    public void onEditSetGroupClick(SetGroup setGroup, Integer position) {
        // The existing group and its position are passed, with false and 0 where the add path
        // passes true and the next slot.
        new EditSetGroupDialog(this, setGroup, position, false, 0, this).show();
    }

    @Override
    public void onMetersSelected() {
        workoutEditPresenter.onMetersSelected();
    }

    @Override
    public void onYardsSelected() {
        workoutEditPresenter.onYardsSelected();
    }

    @Override
    public void onPoolLengthChanged(double newPoolLength) {
        workoutEditPresenter.onPoolLengthChanged(newPoolLength);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag is re-enabled on the current callback first; before the first showWorkoutItems
        // there is no helper, and no drag starts.
        simpleItemTouchHelperCallback.setDragEnabled(true);
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onMove(EditWorkoutAdapter.EditWorkoutAdapterItem fromItem, EditWorkoutAdapter.EditWorkoutAdapterItem toItem) {
        workoutEditPresenter.onMove(fromItem, toItem);
    }

    @Override
    public void onSetGroupChanged(SetGroup editedSetGroup, Integer position) {
        // The position reported by the dialog is not forwarded; the presenter gets only the edited
        // group.
        workoutEditPresenter.onSetGroupChanged(editedSetGroup);
    }

    @Override
    public void onSetGroupAdded(SetGroup editedSetGroup) {
        workoutEditPresenter.onSetGroupAdded(editedSetGroup);
    }

    @Override
    public void onSetChanged(Set set) {
        workoutEditPresenter.onSetChanged(set);
    }

    @Override
    public void onSetAdded(Set set, SetGroup setGroup) {
        workoutEditPresenter.onSetAdded(set, setGroup);
    }

    @Override
    public void onSetDeleted(String setId) {
        workoutEditPresenter.onSetDeleted(setId);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Same presenter entry that onCreate uses for a stored bitmap, here with an image just
        // picked.
        workoutEditPresenter.onBitmapUpdated(bitmap);
    }
}
