/*
 * Drives SayPromo end to end on Robolectric's single main thread, advancing the paused main looper
 * by hand so that queued main-thread work runs at chosen points. The token callback is bridged to
 * a blocking future. The events collector is started and idled before show, so it is subscribed
 * first. The ad's screen is then built from the intent that show started, the looper runs for a
 * second, and the ad is hidden before the collector's scope is cancelled.
 */
package pellevan.example

import android.app.Activity
import android.os.Looper
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.saypromo.SayPromo
import pellevan.saypromo.SayPromoOfflineAdType

/**
 * The host app's part, run under Robolectric: start SayPromo, create an ad, get a token, and show
 * and hide a Default offline ad.
 */
@RunWith(RobolectricTestRunner::class)
class SayPromoExample {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val sayPromo = SayPromo(context)
        println("SayPromo version: ${SayPromo.Version.name}")

        println("Created ad: ${sayPromo.createAd("main")}")

        val token = CompletableFuture<String>()
        // get blocks for at most ten seconds and throws TimeoutException if the callback has not
        // completed the future by then.
        sayPromo.generateToken { token.complete(it) }
        println("Token: ${token.get(10, TimeUnit.SECONDS)}")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val offlineAd = sayPromo.createOfflineAd(SayPromoOfflineAdType.Default)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { offlineAd.events.collect { println("Offline ad event: $it") } }
        // A coroutine launched on Dispatchers.Main waits in the paused main looper's queue, so
        // this zero-length idle starts the collector before show is called.
        idle(Duration.ZERO)

        offlineAd.show(activity)
        // Android's part: start the screen that the ad asked for.
        val intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        Robolectric.buildActivity(screen, intent).setup()
        // idleFor moves the main looper's clock forward one second and runs every task that falls
        // due in that window.
        idle(Duration.ofSeconds(1))

        offlineAd.hide()
        idle(Duration.ZERO)
        // Cancelling stops the events collector, which would otherwise stay suspended on the flow.
        scope.cancel()
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
