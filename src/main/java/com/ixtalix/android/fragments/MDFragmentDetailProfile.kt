/*
 * Shows and edits the signed-in user's profile. Once the view exists, a loading overlay is shown
 * and MDPianoManager's complete user data fills the form's TextInputEditText fields, which are
 * collected by walking the form layout and looked up by tag. List-type custom fields store their
 * options in arrayOptions and get _clickDialog, which opens either an options dialog or a date
 * picker; picking a country also enables, clears or retags the state and city fields. _clickUpdate
 * gathers every field into one JSON object keyed by tag and sends it through updateUser. The view
 * also lists notification topics, opens social links, and handles sign-out and account deletion
 * through observed LiveData.
 */
package com.ixtalix.android.fragments

import Piano.CustomFieldsResponse
import Piano.MDListenerPianoSuccess
import Piano.MDPianoManager
import Piano.PianoResponse

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtalix.android.MDFragmentDialog.MDFragmentDialogUserDataSave
import com.ixtalix.android.MainActivity
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.StateUser
import com.ixtalix.android.adapters.MDAdapterTopics
import com.ixtalix.android.notificaciones.MDNotificationManager
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class MDFragmentDetailProfile : MDFragmentBase() {

    /**
     * Maps a field tag to the option list of a SINGLE_SELECT_LIST custom field. It is filled in
     * setProfileUserComplete and read by _clickDialog to pick which dialog to open, and by
     * _clickUpdate to send list values as a one-element array string.
     */
    private val arrayOptions = HashMap<String, ArrayList<String>>()
    /**
     * Holds every TextInputEditText under the form layout, filled once by recorrerPadre in
     * onCreateView. findEditTextWithId searches this list, so it must be filled before any lookup.
     */
    private lateinit var arrayInputEditText: ArrayList<TextInputEditText>
    /**
     * Set once a loaded country matches neither handled value, and never reset in this class.
     * While it is set, a loaded "mdp_state" value is not written into its field.
     */
    private var borrar: Boolean = false
    private lateinit var tNombre: TextView
    private lateinit var tCorreo: TextView
    /**
     * Bound by view id rather than by tag, so this reference stays on the same field even after
     * its tag is swapped to "mdp_states_usa".
     */
    private lateinit var mdp_state: TextInputEditText
    private lateinit var loadingImage: ImageView
    private lateinit var loadingView: ConstraintLayout
    /**
     * Both animations are loaded at the end of onCreateView, and showLoading needs them along with
     * loadingImage and loadingView.
     */
    private lateinit var mPulseIn: Animation
    private lateinit var mPulseOut: Animation
    /**
     * Replaced with a new adapter each time the topic list emits.
     */
    lateinit var mMDAdapterTopics: MDAdapterTopics


    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having already set the loading views and animations. The
        // overlay stays visible until the callback in setProfileUserComplete hides it, on success
        // or on error.
        showLoading(true)
        setProfileUserComplete()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.detail_profile_user, container, false)

        val btnDelete = view.findViewById<TextView>(R.id.txtDeleteUser)
        val btnCerrar = view.findViewById<TextView>(R.id.lblCerrarSesion)
        val btnCambiarContrasena = view.findViewById<TextView>(R.id.lblCambiarContraseña)
        val btnUpdate = view.findViewById<Button>(R.id.btnUpdate)

        btnUpdate.setBackgroundColor(resources.getColor(R.color.amarillo))

        val btnTwitter = view.findViewById<ImageView>(R.id.btn_Twitter)
        val btnYoutube = view.findViewById<ImageView>(R.id.btn_Youtube)
        val rvNotification = view.findViewById<RecyclerView>(R.id.rv_notification)
        val txtNotification = view.findViewById<TextView>(R.id.txtNotification)


        tNombre = view.findViewById(R.id.tNombre)
        tCorreo = view.findViewById(R.id.tCorreo)
        mdp_state = view.findViewById(R.id.mdp_state)

        loadingImage = view.findViewById(R.id.loadingImage)
        loadingView = view.findViewById(R.id.loadingView)


        // Starts the topic download; the observer below reacts to each list it publishes.
        MDNotificationManager.instance.descargarTopis(false, true)

        // Because the observer is tied to viewLifecycleOwner, it stops with the view. Each
        // emission shows the label and installs a fresh MDAdapterTopics over the emitted list in a
        // one-column grid.
        MDNotificationManager.instance.listTopicsItemsjut.observe(viewLifecycleOwner, {
            txtNotification.isVisible = true
            mMDAdapterTopics = MDAdapterTopics(it, this, 0)
            rvNotification.layoutManager = GridLayoutManager(activity, 1)
            rvNotification.adapter = mMDAdapterTopics
            mMDAdapterTopics.notifyDataSetChanged()


        })


        var arrayPadres: LinearLayout

        // All three views share _clickSocial, which opens the URL held in the view's tag. The
        // password-change label therefore also needs a URL tag in the layout.
        btnTwitter.setOnClickListener(_clickSocial)
        btnYoutube.setOnClickListener(_clickSocial)
        btnCambiarContrasena.setOnClickListener(_clickSocial)

        btnUpdate.setOnClickListener(_clickUpdate)


        // Deletion needs confirmation: only "Aceptar" calls deleteUser. The result comes back
        // through stateDelete, observed below.
        btnDelete.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(btnDelete.context)
            builder.setTitle(Html.fromHtml("<font color='#FF0000'>¡Alerta!</font>"))
            builder.setMessage("Estas por eliminar tu cuenta de sitio.example, una vez eliminada perderás los beneficios que sitio.example tiene para ti.\n \n¿Estás seguro que quieres eliminar tu cuenta?")
                .setPositiveButton("Aceptar") { dialog, which ->
                    MDPianoManager.getInstance().deleteUser()
                }

                .setNegativeButton("Cancelar", null)
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

        // On success, this logs the "CuentaEliminada" analytics event, shows a confirmation and
        // then triggers the sign-out label's click handler, so the sign-out and back navigation
        // run as well. On failure only a message appears, and any other state is ignored.
        MDPianoManager.getInstance().stateDelete.observe(viewLifecycleOwner, {
            if (it == StateUser.userDeleteSuccess) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                firebaseAnalytics.logEvent("CuentaEliminada", null)

                val builder: AlertDialog.Builder = AlertDialog.Builder(btnDelete.context)
                builder.setMessage("La cuenta ha sido eliminada correctamente.")
                    .setPositiveButton("Aceptar", null)

                val dialog: AlertDialog = builder.create()
                dialog.show()

                btnCerrar.callOnClick()
            } else if (it == StateUser.userDeleteFail) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(btnDelete.context)
                builder.setMessage("No se pudo eliminar la cuenta.")
                    .setPositiveButton("Aceptar", null)

                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        })

        // The form container is scanned once here, so the list only holds fields present in the
        // layout at this point.
        arrayPadres = view.findViewById(R.id.formularioPerfil)
        arrayInputEditText = ArrayList()
        recorrerPadre(arrayPadres)

        // Signs out, shows the action bar again on the host activity (cast to MainActivity), then
        // navigates back through mOnBackPressed.
        btnCerrar.setOnClickListener {
            MDPianoManager.getInstance().signOut()
            (activity as MainActivity).supportActionBar!!.show()
            mOnBackPressed!!.onBackPressed()
        }
        mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
        mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        return view
    }

    /**
     * Walks the tree depth first. Each TextInputEditText child is added and each ViewGroup child
     * is searched in turn, so the list follows layout order. A TextInputEditText is not a
     * ViewGroup, so no field is added twice.
     */
    private fun recorrerPadre(padre: ViewGroup) {
        val numeroHijos: Int = padre.childCount
        for (i in 0 until numeroHijos) {
            if (padre.get(i) is TextInputEditText) {
                arrayInputEditText.add(padre.get(i) as TextInputEditText)
            }
            if (padre.get(i) is ViewGroup) {
                recorrerPadre(padre.get(i) as ViewGroup)
            }
        }
    }

    /**
     * With a view, the keyboard is hidden using that view's window token. With null, the
     * activity's focused view is used, and nothing happens if no view has focus.
     */
    private fun hideKeyboard(mView: View?) {
        val imm =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (mView != null) {
            imm.hideSoftInputFromWindow(mView.windowToken, 0)
            imm.hideSoftInputFromInputMethod(mView.windowToken, 0)
        } else {
            if (requireActivity().currentFocus != null) {
                imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
                imm.hideSoftInputFromInputMethod(requireActivity().currentFocus!!.windowToken, 0)
            }
        }

    }

    /**
     * Maps the literal text "null", which toString gives for a null value, to an empty field. Any
     * other string, including a single space, is set unchanged.
     */
    fun setTextE(editView: TextInputEditText, textString: String) {
        editView.setText(if (textString == "null") "" else textString)
    }

    /**
     * Returns the first field whose tag equals idEdit. If none matches, it returns a new detached
     * TextInputEditText with a null tag: writes to it show nowhere and reads give empty text. For
     * example, once the state field is retagged "mdp_states_usa", a lookup of "mdp_state" lands on
     * this fallback.
     */
    fun findEditTextWithId(idEdit: String): TextInputEditText {
        for (editTextP: TextInputEditText in arrayInputEditText) {
            if (editTextP.tag.equals(idEdit)) {
                return editTextP
            }
        }
        return TextInputEditText(requireContext())
    }

    private val _clickSocial = View.OnClickListener { view ->
        val url = view.tag.toString()
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    private val _clickDialog = View.OnClickListener { view ->
        hideKeyboard(view)
        val dialog: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.dialogstyle)
        // The options list opens only when at least one list field is registered. Otherwise, and
        // always for the birth date, the click opens the date picker and the view is cast to
        // TextInputEditText.
        if (arrayOptions.size > 0 && !view.tag.equals("mdp_birth_date")) {
            for (entry in arrayOptions.entries) {
                if (view.tag.equals(entry.key)) {
                    // Rebuilds the option strings from the list's toString by removing quotes and
                    // brackets and splitting on commas. For example, [México, Estados Unidos]
                    // becomes "México" and " Estados Unidos", with a leading space. The value
                    // written back comes from entry.value by position, not from this split text.
                    val options: List<String> = Regex("[\"]").replace(entry.value.toString(), "")
                        .replace("[", "").replace("]", "").split(",")
                    dialog.setItems(
                        options.toTypedArray()
                    ) { dialog, which ->
                        val position = which
                        // For country fields, the chosen item decides how the state and city
                        // fields are enabled, cleared or retagged.
                        if (view is EditText && view.tag.toString().contains("country")) {
                            mdp_state.isFocusable = false
                            when (entry.value[position]) {
                                "México" -> {
                                    // Gives the field tagged "mdp_states_usa" the tag "mdp_state"
                                    // again, clears it and the city, and enables it for picking.
                                    findEditTextWithId("mdp_state").isEnabled = true
                                    setTextE(findEditTextWithId("mdp_states_usa"), "")
                                    findEditTextWithId("mdp_states_usa").tag = "mdp_state"
                                    findEditTextWithId("mdp_state").isEnabled = true
                                    setTextE(findEditTextWithId("md_cf_profile_city"), "")
                                    findEditTextWithId("mdp_state").isFocusable = false
                                }
                                "Estados Unidos" -> {
                                    // Clears the state field and retags it "mdp_states_usa". Later
                                    // lookups, and the JSON key built in _clickUpdate, then use
                                    // that tag.
                                    findEditTextWithId("mdp_state").isEnabled = true
                                    setTextE(findEditTextWithId("mdp_state"), "")
                                    findEditTextWithId("mdp_state").tag = "mdp_states_usa"
                                    findEditTextWithId("mdp_states_usa").isEnabled = true
                                    setTextE(findEditTextWithId("md_cf_profile_city"), "")
                                    findEditTextWithId("mdp_states_usa").isFocusable = false
                                }
                                else -> {
                                    // A null tag here means no field is tagged "mdp_state" (the
                                    // lookup got the detached fallback), so the field tagged
                                    // "mdp_states_usa" is the one disabled and cleared.
                                    if (findEditTextWithId("mdp_state").tag == null) {
                                        findEditTextWithId("mdp_states_usa").isEnabled = false
                                        setTextE(findEditTextWithId("mdp_states_usa"), "")
                                    } else {
                                        findEditTextWithId("mdp_state").isEnabled = false
                                        setTextE(findEditTextWithId("mdp_state"), "")
                                    }
                                    setTextE(findEditTextWithId("mdp_city"), "")
                                }
                            }
                        }
                        // Writes the original list item for the chosen position into the clicked
                        // field.
                        if (view is EditText) {
                            view.setText(entry.value[position])
                        }
                    }


                    val alert = dialog.create()
                    alert.show()
                    // Stops after the matching key, so at most one dialog opens. If no key matches
                    // the tag, nothing opens.
                    break
                }
            }
        } else {
            val year: Int
            val month: Int
            val day: Int
            // Splits the current text as day/month/year: "5/3/1990" gives day 5, month index 2 and
            // year 1990. Empty text splits into one element, so today's date is used.
            val date: List<String> = (view as TextInputEditText).text.toString().split("/")
            val cal: Calendar = Calendar.getInstance()

            //Aqui se configura la fecha del input de fecha de nacimiento
            //si ya se tiene un valor se tomara el seleccionad
            //en caso contrario se tomara la fecha de lA consulta.
            day = if (date.size >= 2) date[0].toInt() else cal.get(Calendar.DAY_OF_MONTH)
            // Subtracts one because Calendar and DatePicker count months from zero; the listener
            // adds the one back when it writes the text.
            month = if (date.size >= 2) date[1].toInt() - 1 else cal.get(Calendar.MONTH)
            year = if (date.size >= 3) date[2].toInt() else cal.get(Calendar.YEAR)

            val mDatePicker = DatePickerDialog(
                MDCamusSDK.getmContext(),
                R.style.MySpinnerDatePickerStyle,
                DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                    setTextE(view, "$selectedDay/${selectedMonth + 1}/$selectedYear")
                }, year, month, day
            )
            // Limits the picker to no later than now and no earlier than 1 January 1920, because
            // min[1920, 0] = 1 calls Calendar.set(year, month, day).
            mDatePicker.datePicker.maxDate = System.currentTimeMillis()
            val min = Calendar.getInstance()
            min[1920, 0] = 1
            mDatePicker.datePicker.minDate = min.timeInMillis
            mDatePicker.show()
        }
    }

    /**
     * Shows loading, hides the keyboard and saves topics, then turns every field into a JSON entry
     * keyed by its tag.
     */
    private val _clickUpdate = View.OnClickListener {
        val updateUserPianoJSON = JSONObject()
        showLoading(true)
        hideKeyboard(null)
        MDNotificationManager.instance.guardarTopics(false, false, true)

        for (editView: TextInputEditText in arrayInputEditText) {
            // A date parse is tried on every field, not only the birth date, so any text that
            // parses as day/month/year is sent as a date.
            val inFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val date: Date = try {
                inFormat.parse(editView.text.toString())
            } catch (e: ParseException) {
                // Fields without registered options send their text as is. List fields send a
                // one-element array string such as ["México"], and an empty list field is left
                // out.
                if (arrayOptions.isNullOrEmpty() || arrayOptions[editView.tag.toString()] == null) {
                    updateUserPianoJSON.put(editView.tag.toString(), editView.text)
                    continue
                } else {
                    if (editView.text.toString() == "") continue
                    updateUserPianoJSON.put(
                        editView.tag.toString(),
                        "[\"" + editView.text + "\"]"
                    )
                    continue
                }
            }

            // Reformats the parsed date: 05/03/1990 becomes 1990-03-05, because a year pattern
            // longer than two letters prints the full year.
            val outputFormat = SimpleDateFormat("yyy-MM-dd", Locale.getDefault())
            updateUserPianoJSON.put(editView.tag.toString(), outputFormat.format(date))
        }

        // Sends the update and shows the saved dialog right away, with no callback for the result.
        // The header name is then set from the form, and the overlay is hidden in the same click.
        MDPianoManager.getInstance().updateUser(updateUserPianoJSON)
        MDFragmentDialogUserDataSave().show(
            requireActivity().supportFragmentManager,
            "Data save"
        )

        setText(
            tNombre,
            findEditTextWithId("first_name").text.toString() + " " + findEditTextWithId("last_name").text.toString()
        )

        showLoading(false)
    }

    /**
     * Asks for the full user data. onSuccesRequest fills the header and the form only when a
     * PianoResponse with a user arrives, and both onSuccesRequest and onRequestError hide the
     * overlay. onUserGet and onLogout do nothing here.
     */
    private fun setProfileUserComplete() {
        MDPianoManager.getInstance().getCompleteUserData(object : MDListenerPianoSuccess {
            override fun onUserGet() {
            }

            override fun onLogout() {
            }

            override fun onSuccesRequest(response: Any?) {
                if (response != null && response is PianoResponse) {
                    if (response.user != null) {
                        // The header joins first and last name with a space, or shows " " when
                        // first_name equals " " or last_name is empty.
                        setText(
                            tNombre,
                            if (response.user.first_name != " " && response.user.last_name !=
                                ""
                            ) response.user.first_name + " " + response.user.last_name else " "
                        )
                        setText(tCorreo, response.user.email.toString())

                        setTextE(
                            findEditTextWithId("first_name"),
                            if (response.user.first_name != " ") response.user.first_name.toString() else " "
                        )
                        setTextE(
                            findEditTextWithId("last_name"),
                            if (response.user.last_name != "") response.user.last_name.toString() else " "
                        )
                        setTextE(findEditTextWithId("email"), response.user.email.toString())
                        // Each custom field takes one of three paths: SINGLE_SELECT_LIST, ISO_DATE
                        // with a real value, or any other type written as text.
                        if (response.user.custom_fields != null) {
                            for (customFieldsResponse: CustomFieldsResponse in response.user.custom_fields!!) {
                                if (customFieldsResponse.dataType.toString() == "SINGLE_SELECT_LIST") {
                                    // Removes array brackets and quotes from the stored value, so
                                    // ["México"] becomes México.
                                    val value = customFieldsResponse.value.toString()
                                        .replace("[\"", "").replace("\"]", "").replace("[", "")
                                        .replace("]", "")
                                    if (customFieldsResponse.fieldName.toString().contains(
                                            "country"
                                        )
                                    ) {
                                        // A stored "Estados Unidos" retags the state field
                                        // "mdp_states_usa", and "México" leaves the fields
                                        // unchanged.
                                        when (value) {
                                            "Estados Unidos" ->
                                                findEditTextWithId("mdp_state").tag =
                                                    "mdp_states_usa"
                                            "México", "Estados Unidos" -> {
                                            }
                                            else -> {
                                                // Any other country sets borrar, then disables,
                                                // greys and clears the state field, using the same
                                                // null-tag rule as _clickDialog.
                                                borrar = true
                                                if (findEditTextWithId("mdp_state").tag == null) {
                                                    findEditTextWithId("mdp_states_usa").isEnabled=false
                                                    findEditTextWithId("mdp_states_usa").setBackgroundColor(Color.parseColor("#d8d8d8"))
                                                    setTextE(
                                                        findEditTextWithId("mdp_states_usa"),
                                                        ""
                                                    )
                                                } else {
                                                    findEditTextWithId("mdp_state").isEnabled=false
                                                    findEditTextWithId("mdp_state").setBackgroundColor(Color.parseColor("#d8d8d8"))
                                                    setTextE(findEditTextWithId("mdp_state"), "")
                                                }
                                            }
                                        }
                                    }
                                    // Skipping the state value only works if the country field
                                    // comes before "mdp_state" in custom_fields, since borrar is
                                    // set while processing the country.
                                    if (!(customFieldsResponse.fieldName.toString() == "mdp_state" && borrar)) {
                                        setTextE(
                                            findEditTextWithId(customFieldsResponse.fieldName.toString()),
                                            value
                                        )
                                    }


                                    // For city fields, whichever state field is disabled is
                                    // cleared again. This catches a state value written earlier in
                                    // the loop, before the country was known.
                                    if (customFieldsResponse.fieldName.toString()
                                            .contains("city")
                                    ) {
                                        if (findEditTextWithId("mdp_state").tag == null) {
                                            if (!findEditTextWithId("mdp_states_usa").isEnabled) {
                                                setTextE(findEditTextWithId("mdp_states_usa"), "")
                                            }
                                        } else {
                                            if (!findEditTextWithId("mdp_state").isEnabled) {
                                                setTextE(findEditTextWithId("mdp_state"), "")

                                            }
                                        }
                                    }
                                    // Every list field gets _clickDialog and stores its options
                                    // under its field name, or an empty list when there are none.
                                    // This makes arrayOptions non-empty, so _clickDialog opens
                                    // option dialogs for these tags.
                                    findEditTextWithId(customFieldsResponse.fieldName.toString()).setOnClickListener(
                                        _clickDialog
                                    )
                                    arrayOptions[customFieldsResponse.fieldName.toString()] =
                                        if (customFieldsResponse.options != null) customFieldsResponse.options!! else ArrayList()
                                    continue
                                } else if (customFieldsResponse.dataType.toString() == "ISO_DATE" && customFieldsResponse.value.toString() != "null" && customFieldsResponse.value.toString() != "") {
                                    try {
                                        val inputFormat =
                                            SimpleDateFormat(
                                                "yyyy-MM-dd",
                                                Locale.getDefault()
                                            )
                                        val date: Date =
                                            inputFormat.parse(customFieldsResponse.value.toString())
                                        val outputFormat =
                                            SimpleDateFormat(
                                                "dd/MM/yyyy",
                                                Locale.getDefault()
                                            )
                                        setTextE(
                                            findEditTextWithId(customFieldsResponse.fieldName.toString()),
                                            outputFormat.format(date)
                                        )
                                        findEditTextWithId(customFieldsResponse.fieldName.toString()).setOnClickListener(
                                            _clickDialog
                                        )
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }
                                    continue
                                }
                                // The birth date field gets _clickDialog even when its type is not
                                // ISO_DATE. Other values are written after removing the
                                // bracket-quote pairs.
                                if (customFieldsResponse.fieldName.toString()
                                        .contains("mdp_birth_date")
                                ) findEditTextWithId("mdp_birth_date").setOnClickListener(
                                    _clickDialog
                                )
                                setTextE(
                                    findEditTextWithId(customFieldsResponse.fieldName.toString()),
                                    customFieldsResponse.value.toString().replace("[\"", "").replace("\"]", "")
                                )
                            }
                        }
                    }
                }
                // Also runs when the response is null, of another type, or has no user, so the
                // overlay always closes on success.
                showLoading(false)
            }

            override fun onRequestError() {
                showLoading(false)
            }
        })
    }

    /**
     * true shows the overlay with the pulse animation; false hides it and clears the animation.
     * Both need the views and animations that onCreateView sets.
     */
    private fun showLoading(boolean: Boolean) {
        if (boolean) {
            loadingImage.startAnimation(mPulseIn)
            loadingImage.startAnimation(mPulseOut)
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
            loadingImage.clearAnimation()
        }
    }
}
