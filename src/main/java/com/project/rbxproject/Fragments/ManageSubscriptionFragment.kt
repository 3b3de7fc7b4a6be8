/*
 * Shows the subscription management screen and connects its close, manage and cancel buttons to
 * ManageSubscriptionClickHandler. onCreateView inflates manage_subscription and checks fifteen
 * view ids in a fixed order, throwing with the name of the first one missing. Only the close,
 * cancel and manage views are kept, in ManageSubscriptionBinding. onViewCreated reads the
 * analytics logger from the application and then attaches one handler per button.
 */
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
import app.fragment.support.ManageSubscriptionClickHandler
import androidx.viewbinding.ViewBindings
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import viewbindings.ManageSubscriptionBinding

class ManageSubscriptionFragment : Fragment() {

    /**
     * lateinit: any access before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ManageSubscriptionBinding
    /**
     * Public, and assigned only in onViewCreated, so it can be read only after the view has been
     * created.
     */
    lateinit var mixpanelWrapper: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.manage_subscription, container, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = 2131296432
        // missingId always holds the id being tested, so the exception names the first view that
        // could not be found.
        val closeButton = ViewBindings.findChildViewById<View>(view, 2131296432) as ImageView?
        if (closeButton != null) {
            missingId = 2131296481
            // The card views and the 2131297429–2131297433 ids must exist, but they are not kept
            // in the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131296481) as CardView?) != null) {
                missingId = 2131296531
                val cancelButton = ViewBindings.findChildViewById<View>(view, 2131296531) as TextView?
                if (cancelButton != null) {
                    missingId = 2131296532
                    if ((ViewBindings.findChildViewById<View>(view, 2131296532) as TextView?) != null) {
                        missingId = 2131296533
                        if ((ViewBindings.findChildViewById<View>(view, 2131296533) as TextView?) != null) {
                            missingId = 2131297372
                            if ((ViewBindings.findChildViewById<View>(view, 2131297372) as TextView?) != null) {
                                missingId = 2131297429
                                if (ViewBindings.findChildViewById<View>(view, 2131297429) != null) {
                                    missingId = 2131297430
                                    if (ViewBindings.findChildViewById<View>(view, 2131297430) != null) {
                                        missingId = 2131297431
                                        if (ViewBindings.findChildViewById<View>(view, 2131297431) != null) {
                                            missingId = 2131297432
                                            if (ViewBindings.findChildViewById<View>(view, 2131297432) != null) {
                                                missingId = 2131297433
                                                if (ViewBindings.findChildViewById<View>(view, 2131297433) != null) {
                                                    missingId = 2131297634
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131297634) as CardView?) != null) {
                                                        missingId = 2131297675
                                                        val manageButton = ViewBindings.findChildViewById<View>(view, 2131297675) as TextView?
                                                        if (manageButton != null) {
                                                            missingId = 2131297676
                                                            if ((ViewBindings.findChildViewById<View>(view, 2131297676) as TextView?) != null) {
                                                                missingId = 2131297677
                                                                if ((ViewBindings.findChildViewById<View>(view, 2131297677) as TextView?) != null) {
                                                                    // The binding keeps only the three clickable views,
                                                                    // plus the root.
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
        // Reached only when a lookup failed; the id is turned into its resource name for a
        // readable message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the application object, so every screen that does the same shares one logger.
        mixpanelWrapper = (requireActivity().application as MyApplication).analytics

        // Setup listeners
        binding.closeButton.setOnClickListener(ManageSubscriptionClickHandler(this, 0))
        // One handler class serves all three buttons; each gets its own instance, told apart by
        // the integers 0, 1 and 2.
        binding.manageButton.setOnClickListener(ManageSubscriptionClickHandler(this, 1))
        binding.cancelButton.setOnClickListener(ManageSubscriptionClickHandler(this, 2))

    }


}
