/*
 * Runs a bottom sheet dialog that collects an email and a password. When the user taps sign-in, it
 * hands the trimmed values to a listener supplied by the host. The host reports bad input back by
 * calling showEmailError or showPasswordError, which set error text on the matching field.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.SheetSigninViewBinding

class SignInBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: SheetSigninViewBinding

    /**
     * setListener has to run before the user taps sign-in. Otherwise, reading this lateinit
     * property throws.
     */
    private lateinit var listener: LoginBottomSheetListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    fun setListener(listener: LoginBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding only exists from this point on, so the error methods can't be called before
        // the view is created.
        binding = SheetSigninViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnSignin.setOnClickListener {
            // Both values are trimmed, but they are not validated here. Validation is left to the
            // listener.
            listener.onSignInClicked(binding.etEmail.text.toString().trim(), binding.etPassword.text.toString().trim())
        }
    }

    fun showEmailError() {
        binding.etEmail.error = resources.getString(R.string.error_invalid_email)
    }

    fun showPasswordError() {
        binding.etPassword.error = resources.getString(R.string.error_invalid_password)
    }

    interface LoginBottomSheetListener {
        fun onSignInClicked(email: String, password: String)
    }
}
