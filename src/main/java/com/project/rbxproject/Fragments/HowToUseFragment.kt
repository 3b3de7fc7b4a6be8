/*
 * Shows a static how-to-use layout and wires one image view in it to a click listener.
 */
package com.project.rbxproject.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class HowToUseFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131492956, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the image view is absent, the safe call skips wiring the listener instead of failing.
        view.findViewById<ImageView>(2131296432)?.setOnClickListener { findNavController().popBackStack() }
    }
}
