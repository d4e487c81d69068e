/*
 * Edits the user's swim days through a presenter. onViewCreated resets the local picks, subscribes
 * to day taps, wires Done, and only then creates the presenter and attaches this view. The
 * presenter calls setSwimDays or onGettingSwimDays to mark saved days, showProgress while it
 * works, and onNextPressed or onDismiss to close. The presenter is detached in onDestroyView.
 */
package com.aldatra.android.app.fragment.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldatra.android.app.databinding.SheetSwimDaysBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.SwimDaysPresentation
import com.aldatra.android.app.presenter.SwimDaysPresenter
import com.aldatra.android.app.view.SwimDaysView
import com.aldatra.data.entity.SwimDays

/**
 * Swim days picker in a bottom sheet: shows the days saved so far, and saves the chosen days; the
 * listener hears when they are saved.
 */
class SwimDaysBottomSheet : BottomSheetDialogFragment(), SwimDaysPresentation,
    SwimDaysView.SwimDaysCallback {

    private lateinit var binding: SheetSwimDaysBinding

    private var listener: TrainingPlanListener? = null

    /**
     * Holds the day numbers toggled by onDaysClick (1 to 7), each at most once; this list is what
     * Done sends to the presenter.
     */
    private val selectedDay = mutableListOf<Int>()

    private lateinit var presenter: SwimDaysPresenter

    fun setSwimDaysBSListener(listener: TrainingPlanListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetSwimDaysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing here keeps picks from an earlier view of this fragment from leaking into a new
        // one.
        selectedDay.clear()
        binding.swimDays.addListener(this)
        // presenter is read when Done is clicked, after the next line has assigned it, so the
        // lateinit is set by then.
        binding.btnDone.setOnClickListener { presenter.onApplySwimDaysChanges(selectedDay) }
        // The presenter must exist before onCreateView(this), because the presenter may call back
        // into this view straight away.
        presenter = PresenterFactory.createSwimDaysPresenter(true)
        presenter.onCreateView(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onDaysClick(day: Int) {
        if (selectedDay.contains(day)) {
            // On a MutableList<Int>, remove(day) removes the element equal to day, not the item at
            // that index, so a second tap on day 3 unselects 3.
            selectedDay.remove(day)
        } else {
            selectedDay.add(day)
        }
    }

    override fun onNextPressed() {
        // onDismissCallback returns Unit, so the elvis branch runs only when no listener is set; a
        // listener takes over closing the sheet.
        listener?.onDismissCallback() ?: dismiss()
    }

    override fun onDismiss() {
        dismiss()
    }

    override fun showProgress(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
        // Done is disabled while progress shows, so one save runs at a time.
        binding.btnDone.isEnabled = !visibility
    }

    override fun setSwimDays(data: SwimDays) {
        setData(data)
    }

    override fun onGettingSwimDays(data: SwimDays) {
        setData(data)
    }

    // Day numbers of SwimDaysView: 1 = Monday ... 7 = Sunday
    private fun setData(data: SwimDays) {
        val days = listOf(data.monday, data.tuesday, data.wednesday, data.thursday, data.friday,
            data.saturday, data.sunday)
        days.forEachIndexed { index, day ->
            if (day != null) {
                binding.swimDays.selectDay(index + 1)
            }
        }
    }
}
