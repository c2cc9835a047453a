/*
 * Lets the user pick a notification sound in a fullscreen dialog that lists every
 * NotificationSound option and previews each one when it is tapped. newInstance stores the
 * geofence id and the starting sound in the arguments. onCreate reads them and builds the adapter,
 * and onCreateDialog attaches the adapter and seeds it with the starting sound. Taps come back
 * through onItemSelected, which plays a preview in a single shared MediaPlayer. The toolbar's menu
 * action returns the adapter's selected sound through onResult in an Intent, and the caller reads
 * that Intent with getSoundFromResult.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.util.setupBackNavigationForAccessibility

class GeofenceNotificationSoundFragment : ResultDialogFragment(), GeofenceNotificationSoundsAdapter.OnItemSelectedListener {
    override var screen: Screen? = null

    private lateinit var setting: NotificationSound
    private var geofenceId: String? = null

    private lateinit var adapter: GeofenceNotificationSoundsAdapter

    /**
     * Holds the single preview player; it is null when nothing is loaded or after it has been
     * released.
     */
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        geofenceId = requireArguments().getString(ARG_GEOFENCE_ID)
        // This must run before onCreateDialog, which reads both setting and adapter; those
        // lateinit fields would throw if accessed before assignment.
        setting = requireArguments().getSerializable(ARG_INITIAL_SOUND) as NotificationSound
        adapter = GeofenceNotificationSoundsAdapter(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_geofence_notification_sounds, null, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.populateSelectedSound(setting)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.geofence_sound_title)
        toolbar.inflateMenu(R.menu.menu_done)
        // Any menu item click returns the current selection as RESULT_OK and then closes the
        // dialog.
        toolbar.setOnMenuItemClickListener {
            val intent = Intent()
            intent.putExtra(EXTRA_RESULT, adapter.selectedSound)
            onResult(Activity.RESULT_OK, intent)
            dismiss()
            true
        }
        toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
        // Back navigation closes the dialog without calling onResult, so the caller receives no
        // sound.
        toolbar.setNavigationOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen).setView(view).create()
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases the preview when the fragment pauses, so audio stops and the player's
        // resources are freed.
        if (player != null) {
            player?.stop()
            player?.release()
            player = null
        }
    }


    override fun onItemSelected(sound: NotificationSound) {
        // Releases the previous preview first, so tapping quickly through options never leaves two
        // players running.
        if (player != null) {
            player?.stop()
            player?.release()
            player = null
        }
        // DEFAULT plays the system's default notification URI, NO_SOUND leaves player null so
        // nothing plays, and any other value plays its own resource.
        if (sound == NotificationSound.DEFAULT) {
            player = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
        } else if (sound != NotificationSound.NO_SOUND) {
            player = MediaPlayer.create(context, sound.soundResId)
        }
        // MediaPlayer.create returns null when it cannot prepare the source, and the safe call
        // then skips start.
        player?.start()
    }

    companion object {

        private const val ARG_GEOFENCE_ID = "ARG_GEOFENCE_ID"
        private const val ARG_INITIAL_SOUND = "ARG_INITIAL_SOUND"
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        fun newInstance(geofenceId: String?, setting: NotificationSound?): GeofenceNotificationSoundFragment {
            val fragment = GeofenceNotificationSoundFragment()
            val args = Bundle()
            args.putString(ARG_GEOFENCE_ID, geofenceId)
            args.putSerializable(ARG_INITIAL_SOUND, setting)
            fragment.arguments = args
            return fragment
        }

        fun getSoundFromResult(result: Intent?): NotificationSound? {
            // Returns null for a null Intent, or when the extra is missing or is not a
            // NotificationSound, because of the safe cast.
            return result?.getSerializableExtra(EXTRA_RESULT) as? NotificationSound
        }
    }
}
