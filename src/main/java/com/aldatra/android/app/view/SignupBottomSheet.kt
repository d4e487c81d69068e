package com.aldatra.android.app.view

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldatra.android.app.databinding.SheetSignupViewBinding

/**
 * E-mail sign-up sheet. Every field change is reported to the listener as it happens, so the
 * listener holds the values before the sign-up button is tapped.
 */
class SignupBottomSheet : BottomSheetDialogFragment() {

    private var binding: SheetSignupViewBinding? = null

    private lateinit var listener: SignUpBottomSheetListener

    fun setListener(listener: SignUpBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetSignupViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.etFirstName.afterChange { listener.onFirstNameChanged(it) }
        binding.etLastName.afterChange { listener.onLastNameChanged(it) }
        binding.etEmail.afterChange { listener.onEmailChanged(it) }
        binding.etPassword.afterChange { listener.onPasswordChanged(it) }
        binding.etConfirmPassword.afterChange { listener.onPasswordConfirmPasswordCheck(it) }
        binding.ivProfileImage.setOnClickListener { listener.onProfileImageChanged() }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSignup.setOnClickListener {
            listener.onSignUpClicked(binding.etFirstName.text.toString(), binding.etLastName.text.toString(),
                binding.etEmail.text.toString(), binding.etPassword.text.toString())
        }
    }

    private fun EditText.afterChange(changed: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = changed(s.toString())
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A null bitmap leaves the current picture in place.
     */
    fun setImage(bitmap: Bitmap?) {
        bitmap?.let { binding?.ivProfileImage?.setImageBitmap(it) }
        binding?.tvProfileImageError?.visibility = View.GONE
    }

    fun setEmailError(error: String) {
        binding?.etEmail?.error = error
    }

    fun setPasswordError(error: String) {
        binding?.etPassword?.error = error
    }

    fun showProfileImageError(error: String) {
        binding?.tvProfileImageError?.text = error
        binding?.tvProfileImageError?.visibility = View.VISIBLE
    }

    fun showLoader(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    interface SignUpBottomSheetListener {
        fun onSignUpClicked(firstName: String, lastName: String, email: String, password: String)
        fun onEmailChanged(email: String)
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmPasswordCheck(password: String)
        fun onFirstNameChanged(name: String)
        fun onLastNameChanged(name: String)
        fun onProfileImageChanged()
    }
}
