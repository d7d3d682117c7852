/*
 * Flutter plugin that opens the native stories screen from Dart. A method channel delivers calls
 * to onMethodCall, which keeps the caller's result in pendingResult. openStories parses the artist
 * list with Gson, writes it to StoriesParamsStore under a fresh id, starts
 * StoriesExhibitionActivity with that id and answers the result. The activity used to start the
 * screen comes from a weak reference in the companion. The ActivityAware callbacks keep that
 * reference up to date, so every instance of the plugin shares it.
 */
package com.fennenex.palcomp3.gerenciador.stories

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fennenex.stories.StoriesExhibitionActivity
import com.fennenex.stories.StoriesParamsStore
import com.fennenex.stories.models.Artist
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import com.google.gson.Gson

class StoriesPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    companion object {
        const val CHANNEL_NAME = "com.fennenex.flutter/stories"

        /**
         * Held weakly so the companion does not keep a destroyed activity alive; set to null on
         * every detach callback.
         */
        private var activityRef: WeakReference<Activity>? = null

        /**
         * Returns null when no activity is attached, when the reference was collected, or when the
         * activity is finishing.
         */
        fun getTopActivity(): Activity? {
            activityRef?.get()?.let { activity ->
                return if (activity.isFinishing) null else activity
            }
            return null
        }

        fun setTopActivity(activity: Activity?) {
            activityRef = activity?.let { WeakReference(activity) }
        }
    }

    /**
     * Result of the call in progress; openStories answers it and then clears it, so at most one
     * result waits at a time.
     */
    private var pendingResult: MethodChannel.Result? = null

    //    region FlutterPlugin
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) =
            setupChannel(binding.applicationContext, binding.binaryMessenger)

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = Unit
    //    endregion

    //    region ActivityAware
    override fun onAttachedToActivity(binding: ActivityPluginBinding) = setTopActivity(binding.activity)

    override fun onDetachedFromActivity() = setTopActivity(null)

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = setTopActivity(binding.activity)

    override fun onDetachedFromActivityForConfigChanges() = setTopActivity(null)
    //    endregion

    //    region Method channel
    private fun openStories(args: Any?) {
        // When no usable activity exists, the caller gets an ACTIVITY_IS_NULL error and nothing is
        // started.
        val activity = getTopActivity()

        if (activity == null) {
            pendingResult?.error("ACTIVITY_IS_NULL", "activity is null", null)
        } else {
            val arguments = args as HashMap<String, Any>
            val artistStoriesJSON = arguments["artistStories"]
            val gson = Gson()
            // The argument arrives as decoded channel values (maps and lists), so it is first
            // turned into a Gson tree and then bound to an array of Artist.
            val artistStoriesJSONTree = gson.toJsonTree(artistStoriesJSON)

            val intent = Intent(activity, StoriesExhibitionActivity::class.java)
            val id = StoriesParamsStore.INSTANCE.nextId()
            val artists = gson.fromJson(artistStoriesJSONTree, Array<Artist>::class.java).toCollection(ArrayList())

            intent.putExtra("artist_mode", true)
            intent.putExtra("STORY_PARAM_TOKEN_ID", id)

            // The list is written under the new id before the activity starts; the intent carries
            // only the id, not the list itself.
            StoriesParamsStore.INSTANCE.writeArtistStories(activity, artists, id)
            activity.startActivity(intent)

            pendingResult?.success("...")
        }

        // Cleared on both branches so the next call is not rejected as a second request.
        pendingResult = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // If an earlier result is still waiting, it fails with MULTIPLE_REQUESTS before the new
        // one replaces it. A method other than openStories gets no reply here and stays pending
        // until the next call arrives.
        pendingResult?.let {
            it.error("MULTIPLE_REQUESTS", "Cannot make multiple requests.", null)
            pendingResult = null
        }

        pendingResult = result

        when (call.method) {
            "openStories" -> openStories(call.arguments)
        }
    }

    private fun setupChannel(context: Context, messenger: BinaryMessenger) {
        val channel = MethodChannel(messenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }
//    endregion
}
