/*
 * Runs one of several two-argument callbacks, chosen by a fixed case index, and casts the stored
 * target and both arguments to the types that case expects. Cases 0 and 1 handle country code
 * results for the password-reset and register fragments: they turn the JSON into a CountryCodeBean
 * and update the fragment's country state. Cases 3 and 5 pass a result Bundle as Intent extras to
 * onActivityResult, and case 4 pops the navigation back stack. A target or argument of the wrong
 * type for the chosen index fails with ClassCastException. Case 4 and the last two cases return
 * their own value, while cases 0, 1, 3 and 5 return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.account.itemview.RegisterFieldProtocolRefreshItemView
import com.garsavan.account.repo.request.CountryCodeBean
import com.garsavan.account.viewmodel.isValidPhone
import com.garsavan.flutter.BaseFlutterFragment
import com.garsavan.flutter.FlutterTabFragment
import com.garsavan.stg.merchant.main.MainFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.future.FutureKt
import kotlin.coroutines.CoroutineContext

/**
 * Shared two-argument callback; [caseIndex] selects which result listener or callback runs.
 */
class FragmentResultCallback(
    private val target: Any,
    private val caseIndex: Int
) : (Any?, Any?) -> Any? {
    /**
     * In the fragment-result cases, the first argument is the result key and the second is the
     * result Bundle; the key is cast but never read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val fragment = target as PwdForgotFragment
                val key = p1 as String
                val bundle = p2 as Bundle
                with(fragment) {
                    // Only results whose Bundle requestKey is country_code are handled; any other
                    // result falls through to return Unit with no change.
                    if (bundle.getString("requestKey") == "country_code") {
                        bundle.getString("selectContent")?.let { contentJson ->
                            val bean = (try {
                                // The value of DoloresBusiness.i?.a on the JSON is cast to
                                // CountryCodeBean?; if i is null or the call throws, bean stays
                                // null and the state is left as it was.
                                DoloresBusiness.i?.a(
                                    contentJson,
                                    CountryCodeBean::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace(); null
                            }) as CountryCodeBean?
                            bean?.takeIf { it.invalid }?.let {
                                // Only a bean whose invalid flag is true replaces
                                // countryCodeState, and the send button state is then recomputed
                                // from the phone number currently typed.
                                countryCodeState.value = it
                                updateSendEnabled(binding.etPhone.inputText)
                            }
                        }
                    }
                }
            }

            1 -> {
                val fragment = target as RegisterFragment
                val key = p1 as String
                val bundle = p2 as Bundle
                with(fragment) {
                    if (bundle.getString("requestKey") == "country_code") {
                        val contentJson = bundle.getString("selectContent")
                        val bean = if (contentJson != null) {
                            (try {
                                DoloresBusiness.i?.a(
                                    contentJson,
                                    CountryCodeBean::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace(); null
                            }) as CountryCodeBean?
                        } else null
                        // selectedCountry.value must be non-null here, or !! throws. If neither
                        // the current selection nor the new bean has invalid set, the screen pops
                        // back rather than updating; for example, current invalid=false and a null
                        // bean lead to popBackStack.
                        if (selectedCountry.value!!.invalid || bean?.invalid == true) {
                            bean?.takeIf { it.invalid }?.let {
                                selectedCountry.value = it
                                // A missing areaCode counts as an empty string when the typed
                                // phone number is validated, and that result enables or disables
                                // the count-down button.
                                val areaCode: String = it.areaCode
                                    ?: ""
                                binding.etPhoneVerifyCode.updateCountDownButton(
                                    binding.etRegisterPhone.inputText.isValidPhone(areaCode),
                                    true
                                )
                            }
                        } else {
                            findNavController().popBackStack()
                        }
                    }
                }
            }

            2 -> {
                val textView = target as RegisterFieldProtocolRefreshItemView
                val text = p1 as String
                // This callback has no usable body and always fails
                throw NullPointerException()
            }

            3 -> {
                val fragment = target as BaseFlutterFragment
                val result = p1 as String
                val data = p2 as Bundle
                val intent = Intent()
                intent.putExtras(data)
                // The string key is parsed as the request code, so a non-numeric key throws
                // NumberFormatException; the Bundle is passed as Intent extras with result code
                // 22.
                fragment.onActivityResult(result.toInt(), 22, intent)
            }

            4 -> {
                val navController = target as NavController
                val result = p2 as String
                LogProxy.c.d("MainActivity", "popupCallBack")
                // Returns the Boolean from popBackStack rather than Unit; the second argument is
                // cast to String but not used.
                return navController.popBackStack()
            }

            5 -> {
                val fragment = target as MainFragment
                val result = p1 as String
                val data = p2 as Bundle
                val currentItem = fragment.binding.viewPager.currentItem
                fragment.adapter?.fragments?.let {
                    // The bounds check picks the page fragment at the ViewPager's current index;
                    // for example, with 3 fragments and currentItem 3 the result is null and
                    // nothing is forwarded.
                    if (currentItem <= it.size - 1) it[currentItem] else null
                }?.also {
                    // Only a Flutter tab page gets the result, as RESULT_OK with the Bundle as its
                    // extras.
                    if (it is FlutterTabFragment) {
                        it.onActivityResult(
                            result.toInt(),
                            Activity.RESULT_OK,
                            Intent().putExtras(data)
                        )
                    }
                }
            }

            // Lambdas of kotlinx.coroutines that share this class
            6 -> return SafeCollector_commonKt.a(target as SafeCollector<*>, p1 as Int, p2 as CoroutineContext.Element)
            else -> return FutureKt.c(target as CompletableDeferred<*>, p1, p2 as Throwable?)
        }
        // Reached by cases 0, 1, 3 and 5.
        return Unit
    }
}
