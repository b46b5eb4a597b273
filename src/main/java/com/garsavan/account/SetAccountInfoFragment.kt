/*
 * Builds the account-details form of the register flow and submits it. Once the views are set up,
 * the rows load: the contacts from the arguments, then a title and a row for each server field,
 * and last a confirm row whose click runs submit. Region rows open chooser dialogs fed by the view
 * model. Agreement rows are ticked when the activity-wide event stream reports an agreement
 * accepted in the sheet that submit opens. Every change goes through the shared items list and is
 * followed by a full adapter refresh.
 */
package com.garsavan.account

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.garsavan.account.itemview.RegisterFieldAccountItemView
import com.garsavan.account.itemview.RegisterFieldBottomView
import com.garsavan.account.itemview.RegisterFieldInputItemView
import com.garsavan.account.itemview.RegisterFieldMidTitleItemView
import com.garsavan.account.itemview.RegisterFieldProtocolItemView
import com.garsavan.account.itemview.RegisterFieldProvinceCityItemView
import com.garsavan.account.itemview.bean.FieldAccountItem
import com.garsavan.account.itemview.bean.FieldBottomBean
import com.garsavan.account.itemview.bean.FieldItem
import com.garsavan.account.itemview.bean.FieldMidTitleItem
import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.account.itemview.bean.FieldProvinceCityItem
import com.garsavan.account.itemview.bean.Region
import com.garsavan.account.itemview.bean.toProtocolItems
import com.garsavan.account.repo.response.register.ProtocolBean
import com.garsavan.account.repo.response.register.RegisterFieldBean
import com.garsavan.account.viewmodel.SetAccountInfoViewModel
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.navigate
import com.garsavan.basic.nav.popRoutes
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.profile.databinding.FragmentSetAccountInfoBinding
import com.garsavan.resource.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The register flow's next page, opened with the contacts that passed the register page's check
 * (arguments "phone", "email", "countryCode"): the password to set, and the rows of the server's
 * register fields; submit creates the account and shows the main page.
 */
@Graph("setAccountInfoPage")
class SetAccountInfoFragment : BaseFragment<SetAccountInfoViewModel>() {

    /**
     * Inflated once, on first access, from the fragment's layoutInflater; the inflater passed to
     * createContentView is not used.
     */
    private val binding by lazy { FragmentSetAccountInfoBinding.inflate(layoutInflater) }

    /**
     * Scoped to this fragment and handed to BaseFragment through viewModel.
     */
    private val vm: SetAccountInfoViewModel by viewModels()

    override val viewModel: SetAccountInfoViewModel
        get() = vm

    /**
     * Missing arguments become empty strings, read once on first use.
     */
    private val phone by lazy { arguments?.getString("phone").orEmpty() }
    private val email by lazy { arguments?.getString("email").orEmpty() }
    private val countryCode by lazy { arguments?.getString("countryCode").orEmpty() }

    /**
     * Backs the adapter directly, so any change here shows only after notifyDataSetChanged.
     */
    private val items = ArrayList<Any>()
    private val adapter by lazy {
        MultiTypeAdapter(items).apply {
            register(FieldAccountItem::class.java, RegisterFieldAccountItemView())
            register(FieldMidTitleItem::class.java, RegisterFieldMidTitleItemView())
            register(FieldItem::class.java, RegisterFieldInputItemView())
            register(FieldProvinceCityItem::class.java, RegisterFieldProvinceCityItemView())
            register(FieldProtocolItem::class.java, RegisterFieldProtocolItemView())
            // The confirm row's view is given submit, so its click starts the registration.
            register(FieldBottomBean::class.java, RegisterFieldBottomView { submit() })
        }
    }

    /** The districts of the chosen city (its area map, id to name). */
    private var districts: List<Region> = emptyList()

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setupViews() {
        binding.etPwd.showPasswordStyle(true, false)
        binding.etPwd.setHintText(R.string.mz_pw_placeSetPw.getTextByResId().orEmpty())
        binding.etPwdAgain.showPasswordStyle(true, false)
        binding.etPwdAgain.setHintText(R.string.mz_confirmPassword_not_null.getTextByResId().orEmpty())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Runs independently of the collector below; an event that arrives before the rows exist
        // ticks nothing.
        lifecycleScope.launch { loadRows() }
        lifecycleScope.launch {
            // The agreement sheet opened by submit answers with the id of the protocol agreed to; a row
            // whose agreements failed to load loads them, as the sheet's retry did, before its tick.
            GlobalViewModel.of(requireActivity()).singleEvents.collect { id ->
                items.filterIsInstance<FieldProtocolItem>().filter { it.protocolId == id }.forEach {
                    if (it.protocolList.isNullOrEmpty()) it.protocolList = loadAgreements()?.toProtocolItems()
                    it.checked = true
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The validated contacts, then a titled row per register field: a protocol field gives the
     * agreement row, the region field the province/city row, any other an input row; the confirm
     * row closes the list.
     */
    private suspend fun loadRows() {
        // A null result returns before anything is added, so the page then shows no rows and no
        // confirm row.
        @Suppress("UNCHECKED_CAST")
        val fields = vm.load { doGetRegisterFields().first() } as List<RegisterFieldBean>? ?: return
        // Cleared first so that a repeated load does not duplicate rows.
        items.clear()
        items.add(FieldAccountItem(email, phone))
        for (field in fields) {
            items.add(FieldMidTitleItem(field.customerFieldName))
            items.add(
                when {
                    !field.filedProtocolKey.isNullOrEmpty() -> protocolRow(field)
                    field.customerFieldId == "region" -> FieldProvinceCityItem(
                        onProvinceClick = ::pickProvince, onCityClick = ::pickCity, onDistrictClick = ::pickDistrict
                    )
                    else -> FieldItem()
                }
            )
        }
        // For example, a name field, the region field and one protocol field give 8 rows: the
        // account row, three title/row pairs and the confirm row.
        items.add(FieldBottomBean())
        adapter.notifyDataSetChanged()
    }

    /** The server's agreements, or null when they fail to load. */
    private suspend fun loadAgreements() = vm.load { doGetAgreementProtocol().first() } as ProtocolBean?

    /**
     * The agreement row of a protocol field, holding the server's agreements for its sheet (none
     * when they fail to load: the sheet then offers retry).
     */
    private suspend fun protocolRow(field: RegisterFieldBean): FieldProtocolItem {
        // Each protocol field loads the agreements itself; a null result leaves the row without a
        // list.
        val protocol = loadAgreements()
        return FieldProtocolItem(
            0, field.filedProtocolKey, protocol?.type, protocol?.agreementDesc ?: field.customerFieldName, null,
            field.mustFill == 1, protocol?.checked == "1", false, protocol?.toProtocolItems()
        )
    }

    private fun pickProvince(item: FieldProvinceCityItem) {
        lifecycleScope.launch {
            // The list is fetched on every tap; a null result or an empty list opens no dialog.
            val provinces = vm.load { doGetProvinceList() }?.provinceList.orEmpty()
            choose(provinces) {
                item.province = it
                // A new province clears the city, the district and the cached districts, so none
                // from the previous province remain.
                item.city = null
                item.area = null
                districts = emptyList()
            }
        }
    }

    private fun pickCity(item: FieldProvinceCityItem) {
        // Without a province, the province chooser opens instead, and the city chooser needs
        // another tap afterwards.
        val province = item.province ?: return pickProvince(item)
        lifecycleScope.launch {
            val cities = vm.load { doGetCityList(province.id) }?.cityList.orEmpty()
            // Cities without a region are left out of the dialog.
            choose(cities.mapNotNull { it.region }) { city ->
                item.city = city
                item.area = null
                // The chosen city came from this list, so first always finds it; its area map
                // becomes the district list, with each entry's key and value passed in that order.
                districts = cities.first { it.region == city }.areaMap.orEmpty().map { Region(it.key, it.value) }
            }
        }
    }

    private fun pickDistrict(item: FieldProvinceCityItem) {
        // Uses the districts cached by the last city choice; before any city is chosen the list is
        // empty and nothing opens.
        choose(districts) { item.area = it }
    }

    /** Lists [regions] by name; the chosen one is applied and the rows redrawn. */
    private fun choose(regions: List<Region>, onChosen: (Region) -> Unit) {
        // An empty list opens no dialog, so onChosen never runs for it.
        if (regions.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(regions.map { it.n }.toTypedArray()) { _, which ->
                onChosen(regions[which])
                // which is a position in regions, since the names were built from it in the same
                // order; the redraw shows the new choice.
                adapter.notifyDataSetChanged()
            }
            .show()
    }

    /**
     * A required agreement not yet ticked opens its sheet (agreeing there ticks it); otherwise the
     * account is created and the main page shown.
     */
    private fun submit() {
        KeyboardUtils.hideSoftInput(requireActivity())
        val protocols = items.filterIsInstance<FieldProtocolItem>()
        // Only the first required agreement that is not ticked opens, one sheet per tap, and
        // registration waits until it is ticked.
        protocols.firstOrNull { it.isMustAgree && !it.checked }?.let {
            val args = Bundle()
            // A null agreement list is sent as an empty one.
            args.putParcelableArrayList("protocol_key", ArrayList(it.protocolList.orEmpty()))
            args.putString("protocol_id", it.protocolId)
            args.putBoolean("isMustAgreeProtocol", true)
            findNavController().navigate("protocolBottomSheet", bundle = args)
            return
        }
        lifecycleScope.launch {
            // The passwords are sent as typed, along with the first region row (or null) and only
            // the ticked agreements.
            val registered = vm.register(
                phone, email, countryCode, binding.etPwd.inputText, binding.etPwdAgain.inputText,
                items.filterIsInstance<FieldProvinceCityItem>().firstOrNull(), protocols.filter { it.checked }
            )
            // On false the page stays as it is.
            if (registered) {
                // Pops the account-flow routes, this page included, before the main page is shown.
                findNavController().popRoutes("setAccountInfoPage", "registerPage", "forgetPwdPage", "resetPwdPage", "userLogin")
                ImsNav.showMainPage()
            }
        }
    }
}
