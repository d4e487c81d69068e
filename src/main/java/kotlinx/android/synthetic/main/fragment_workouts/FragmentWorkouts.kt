// What the kotlin-android-extensions plugin generated for layout fragment_workouts (the plugin no
// longer exists): each id of the layout as a property of the Fragment showing it.
package kotlinx.android.synthetic.main.fragment_workouts

import android.view.View
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.view.WaveSwipeRefreshLayout

val Fragment.swipeRefresh: WaveSwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefresh)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.viewFabDim: View get() = requireView().findViewById(R.id.viewFabDim)
val Fragment.cardView: CardView get() = requireView().findViewById(R.id.cardView)
val Fragment.buttonCreateSwimWorkout: View get() = requireView().findViewById(R.id.buttonCreateSwimWorkout)
val Fragment.buttonCreateDrylandWorkout: View get() = requireView().findViewById(R.id.buttonCreateDrylandWorkout)
val Fragment.buttonQuickLog: View get() = requireView().findViewById(R.id.buttonQuickLog)
