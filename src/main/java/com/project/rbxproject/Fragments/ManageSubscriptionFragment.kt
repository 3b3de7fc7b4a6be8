package com.project.rbxproject.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import support.SubscriptionClickListener
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import viewbindings.ManageSubscriptionBinding
import views.ViewFinder

/**
 * Subscription screen with close, manage and cancel actions, all wired in onViewCreated.
 */
class ManageSubscriptionFragment : Fragment() {

    /**
     * lateinit: any access before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ManageSubscriptionBinding
    private lateinit var premiumManager: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.manage_subscription, container, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = 2131296432
        // Only the close, cancel and manage views are kept in the binding. The other ids are
        // checked for presence only, yet a layout missing any of them still throws below.
        val closeButton = ViewFinder.findChildById(2131296432, view) as ImageView?
        if (closeButton != null) {
            missingId = 2131296481
            if ((ViewFinder.findChildById(2131296481, view) as CardView?) != null) {
                missingId = 2131296531
                val cancelButton = ViewFinder.findChildById(2131296531, view) as TextView?
                if (cancelButton != null) {
                    missingId = 2131296532
                    if ((ViewFinder.findChildById(2131296532, view) as TextView?) != null) {
                        missingId = 2131296533
                        if ((ViewFinder.findChildById(2131296533, view) as TextView?) != null) {
                            missingId = 2131297372
                            if ((ViewFinder.findChildById(2131297372, view) as TextView?) != null) {
                                missingId = 2131297429
                                if (ViewFinder.findChildById(2131297429, view) != null) {
                                    missingId = 2131297430
                                    if (ViewFinder.findChildById(2131297430, view) != null) {
                                        missingId = 2131297431
                                        if (ViewFinder.findChildById(2131297431, view) != null) {
                                            missingId = 2131297432
                                            if (ViewFinder.findChildById(2131297432, view) != null) {
                                                missingId = 2131297433
                                                if (ViewFinder.findChildById(2131297433, view) != null) {
                                                    missingId = 2131297634
                                                    if ((ViewFinder.findChildById(2131297634, view) as CardView?) != null) {
                                                        missingId = 2131297675
                                                        val manageButton = ViewFinder.findChildById(2131297675, view) as TextView?
                                                        if (manageButton != null) {
                                                            missingId = 2131297676
                                                            if ((ViewFinder.findChildById(2131297676, view) as TextView?) != null) {
                                                                missingId = 2131297677
                                                                if ((ViewFinder.findChildById(2131297677, view) as TextView?) != null) {
                                                                    binding = ManageSubscriptionBinding(view, closeButton, cancelButton, manageButton, 3)
                                                                    return binding.root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application object must be MyApplication, or this cast throws ClassCastException.
        premiumManager = (requireActivity().application as MyApplication).analytics

        // Setup listeners
        binding.closeButton.setOnClickListener(SubscriptionClickListener(this, 0))
        binding.manageButton.setOnClickListener(SubscriptionClickListener(this, 1))
        binding.cancelButton.setOnClickListener(SubscriptionClickListener(this, 2))

    }


}
