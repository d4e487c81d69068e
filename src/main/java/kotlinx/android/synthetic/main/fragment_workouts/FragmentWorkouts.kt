// Accessors the Kotlin Android Extensions compiler plugin generated from layout/fragment_workouts.xml
// (the plugin no longer exists); only the ids the code uses. Looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_workouts

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.view.WaveSwipeRefreshLayout

/**
 * requireView throws IllegalStateException outside the span between onCreateView and
 * onDestroyView. Every read repeats the lookup instead of caching it.
 */
val Fragment.swipeRefresh get() = requireView().findViewById<WaveSwipeRefreshLayout>(R.id.swipeRefresh)
val Fragment.recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
val Fragment.progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)
/**
 * Typed as a plain View, so any view class works under this id.
 */
val Fragment.viewFabDim get() = requireView().findViewById<View>(R.id.viewFabDim)
/**
 * The three create and log actions are typed as TextView, so each id must belong to a TextView or
 * one of its subclasses.
 */
val Fragment.buttonCreateSwimWorkout get() = requireView().findViewById<TextView>(R.id.buttonCreateSwimWorkout)
val Fragment.buttonCreateDrylandWorkout get() = requireView().findViewById<TextView>(R.id.buttonCreateDrylandWorkout)
val Fragment.buttonQuickLog get() = requireView().findViewById<TextView>(R.id.buttonQuickLog)
/**
 * Returns null if the inflated layout has no view with this id.
 */
val Fragment.cardView get() = requireView().findViewById<CardView>(R.id.cardView)
