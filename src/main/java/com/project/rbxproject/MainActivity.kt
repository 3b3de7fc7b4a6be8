package com.project.rbxproject

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.callback.PlaylistListener
import listeners.AmbientListener

/**
 * The main screen, opened from the welcome screen. It hosts the main navigation graph in a
 * NavHostFragment, with the bottom navigation bar wired to that graph's NavController.
 */
class MainActivity : AppCompatActivity(), AmbientListener, PlaylistListener {

    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        ActivityCompat.requireViewById<BottomNavigationView>(this, R.id.bottomNavigation)
            .setupWithNavController(navHostFragment.navController)
    }
}
