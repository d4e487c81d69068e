/*
 * Collects a pool length and unit in a bottom sheet and reports them through PoolSelectListener.
 * onViewCreated fills the field and radio group from the arguments, Done parses the field and
 * reports, and Cancel only dismisses. The listener comes from setListener or, failing that, from
 * the host context in onAttach. With neither, Done just closes the sheet.
 */
package com.aldatra.android.app.fragment.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldatra.android.app.Constant
import com.aldatra.android.app.databinding.SheetPoolSelectBinding
import com.aldatra.data.entity.PoolUnit

/**
 * Custom pool picker: a length and its unit (pool type: the PoolUnit ordinal, 0 = yards, 1 = meters,
 * as the workout screen and the My pools list read a PoolPreferred's unit). The starting values come
 * from the arguments; a length of 0 leaves the field empty.
 */
class PoolSelectBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: SheetPoolSelectBinding

    /**
     * This stays null when neither setListener nor the attaching context provides a listener, and
     * every report is skipped in that case.
     */
    private var listener: PoolSelectListener? = null

    fun setListener(listener: PoolSelectListener) {
        this.listener = listener
    }

    /**
     * Hosts that do not set a listener get the result when they implement the listener themselves.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) {
            listener = context as? PoolSelectListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetPoolSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments and a missing key both read as 0, so the length field stays empty and
        // the type compares against the YARDS ordinal.
        val poolLength = arguments?.getLong(Constant.PoolSelect.POOL_LENGTH) ?: 0L
        val poolType = arguments?.getInt(Constant.PoolSelect.POOL_TYPE) ?: 0
        if (poolLength > 0) {
            binding.etPoolLength.setText(poolLength.toString())
        }
        // Any type other than the YARDS ordinal checks meters; an unknown value such as 5 shows
        // meters selected.
        binding.rgPoolUnit.check(if (poolType == PoolUnit.YARDS.ordinal) binding.rbYards.id else binding.rbMeters.id)

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnDone.setOnClickListener {
            // An empty or unreadable length is passed on as 0; the listener decides what that means.
            val length = binding.etPoolLength.text.toString().trim().toDoubleOrNull() ?: 0.0
            // A radio button is always checked by the check call above, so anything that is not
            // yards is reported as the METERS ordinal.
            val type = (if (binding.rgPoolUnit.checkedRadioButtonId == binding.rbYards.id) PoolUnit.YARDS else PoolUnit.METERS).ordinal
            listener?.onPoolDone(length, type)
            // The sheet closes after Done whether or not a listener heard the result.
            dismiss()
        }
    }

    interface PoolSelectListener {
        fun onPoolDone(poolLength: Double, poolType: Int)
    }
}
