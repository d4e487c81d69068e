// Accessors the Kotlin Android Extensions compiler plugin generated from layout/fragment_dryland.xml
// (the plugin no longer exists); only the ids the code uses. Looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_dryland

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.view.WaveSwipeRefreshLayout

/**
 * requireView throws IllegalStateException when the fragment has no view, that is, before
 * onCreateView returns or after onDestroyView. Each read is a fresh lookup.
 */
val Fragment.swipeRefresh get() = requireView().findViewById<WaveSwipeRefreshLayout>(R.id.swipeRefresh)
/**
 * The same names exist for fragment_workouts; the import chooses which one is used, and both look
 * up the same ids.
 */
val Fragment.recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
val Fragment.progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)
