/*
 * Routes many unrelated callbacks through one class. Each instance holds a numeric kind and a
 * target object, and every interface method casts the target to the type it needs before acting on
 * it. The behaviours cover Retrofit call results and body conversion, Gson no-argument
 * construction, a one-way binder call for a Play services task, barcode scans that lead to a
 * confirm dialog or a details screen, fragment activity results, menu and toolbar callbacks,
 * swipe-to-dismiss accessibility, Lottie point keyframes, RecyclerView position bookkeeping and a
 * file cache for downloaded animations. Which methods can be called depends on the runtime type of
 * the target, and a mismatch fails with ClassCastException.
 */
package app.cache

import app.dialog.logInfo
import app.dialog.showConfirmDialog
import app.dialog.showConfirmDialogSimple
import app.result.ActivityResult
import app.ui.actions.ActivityIntentAction
import app.ui.actions.DeviceScannerAction
import client.RemoteProxy
import common.ActionMenuHost
import common.ViewCallback
import compat.ContentPayload
import handlers.CallbackDispatcher
import list.BoundsCallback
import list.HolderCache
import list.ItemChange
import list.ItemHolder
import list.ItemLayoutParams
import list.RecyclerInternals
import network.CacheDirProvider
import panels.PanelHost
import panels.ToolbarHost
import app.network.ApiService

import android.content.ClipData
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase

import accessibility.SwipeDismissInternals
import fragmentstate.FragmentManagerState
import fragmentstate.LaunchedFragmentInfo
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.value.Keyframe
import com.dranetor.mapper.R
import com.dranetor.mapper.ui.DeviceScannerActivity
import com.dranetor.mapper.ui.StudentDetailsActivity
import com.dranetor.mapper.ui.StudentScannerActivity
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START
import com.google.android.material.behavior.SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Optional
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The kind chooses between behaviours inside methods that serve more than one role: 18 picks the
 * device scanner over the student scanner, 20 picks the panel host over the action menu host, and
 * 9 changes toString. Methods that never check kind depend only on what target holds.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    RemoteCall<BaseGmsClient<*>, TaskCompletionSource<Any?>>,
    Callback<Any>,
    Converter<ResponseBody, Any>,
    AnimatableValue<PointF, PointF>,
    ContentPayload,
    ActivityResultCallback<Any>,
    ObjectConstructor<Any>,
    BarcodeCallback,
    MenuPresenter.Callback,
    MenuBuilder.Callback,
    BoundsCallback,
    ViewCallback,
    AccessibilityViewCommand {
    /**
     * Chooses the target from the kind alone: 7 gets a fresh ThreadLocal, 12 gets a bare Object,
     * and any other kind gets an empty HashSet.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            7 -> ThreadLocal<Any>()
            12 -> Any()
            else -> HashSet<Any>()
        }
    ) {
        if (kind == 12) {
            // Main-looper handler whose callback wraps this instance.
            Handler(Looper.getMainLooper(), CallbackDispatcher(2, this))
        }
    }

    constructor(workDatabase: WorkDatabase) : this(1, workDatabase)

    /**
     * Kind 9 wraps a ContentInfo, which getWrapped, getClip, getFlags, getSource and toString all
     * read back.
     */
    constructor(clip: ContentInfo) : this(9, clip)


    companion object {
        /** Cached file name prefix used when storing network responses on disk. */
        const val NETWORK_CACHE_PREFIX = "lottie_cache_"

        @JvmField
        var SINGLETON: ActionDispatcher? = null

        /** Passes the message and a copy of the arguments to each registered logger. */
        @JvmStatic
        fun logVerbose(message: String?, vararg args: Any?) {
            // Each logger receives its own copy of the argument array, so a logger that changes
            // the array cannot alter what the next logger sees.
            for (logger in Timber.forest()) {
                logger.v(message, *args.copyOf())
            }
        }

        /** Passes the message and a copy of the arguments to each registered logger. */
        @JvmStatic
        fun logWarning(message: String?, vararg args: Any?) {
            for (logger in Timber.forest()) {
                logger.w(message, *args.copyOf())
            }
        }

        /** Passes the message and a copy of the arguments to each registered logger. */
        @JvmStatic
        fun logError(message: String?, vararg args: Any?) {
            for (logger in Timber.forest()) {
                logger.e(message, *args.copyOf())
            }
        }

        /**
         * Builds a deterministic cache file name for a cache key and extension. Keys are stripped
         * of non-word characters and replaced by their MD5 hex digest when they are too long.
         */
        @JvmStatic
        fun buildCacheFileName(
            cacheKey: String,
            extension: FileExtension,
            shouldTempify: Boolean,
        ): String {
            // With shouldTempify the suffix becomes .temp followed by the extension, so a
            // temporary file and a finished file for the same key never share a name.
            val extensionSuffix =
                if (shouldTempify) ".temp${extension.extension}" else extension.extension

            val safeKey = cacheKey.replace("\\W+".toRegex(), "")

            // The length budget counts only the key and the suffix, not the prefix: a
            // five-character suffix leaves 237 characters for the key.
            val maxLength = 242 - extensionSuffix.length
            val resultKey = if (safeKey.length > maxLength) {
                try {
                    // A key over the budget is replaced by the 32-character hex form of its
                    // 16-byte MD5 digest, so every long key yields a name of fixed length, and two
                    // different long keys collide only if their digests do.
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(safeKey.toByteArray())
                    buildString {
                        // Masking with 0xFF turns the signed byte into the range 0 to 255, and
                        // padding keeps each byte at two digits: -1 becomes ff and 10 becomes 0a.
                        digest.forEach { byte ->
                            append(Integer.toString(byte.toInt() and 0xFF, 16).padStart(2, '0'))
                        }
                    }
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the key is cut to the budget, so long keys that share their
                    // first maxLength characters map to the same file.
                    safeKey.substring(0, maxLength)
                }
            } else {
                safeKey
            }

            // Example: the key abc with a plain suffix S gives lottie_cache_abcS, and the same key
            // with shouldTempify gives lottie_cache_abc.tempS.
            return "$NETWORK_CACHE_PREFIX$resultKey$extensionSuffix"
        }
    }

    /**
     * Delegates to the wrapped converter and wraps its answer, so a null conversion comes back as
     * an empty Optional rather than null.
     */
    override fun convert(value: ResponseBody): Any =
        Optional.ofNullable((target as Converter<ResponseBody, *>).convert(value))

    /**
     * Calls the wrapped no-argument constructor. Every failure becomes a RuntimeException that
     * names the constructor; for InvocationTargetException the cause passed on is the exception
     * the constructor itself threw, not the reflective wrapper.
     */
    override fun construct(): Any =
        with(target as Constructor<*>) {
            try {
                newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException(
                    "Failed to invoke constructor '${ReflectionHelper.constructorToString(this)}' with no args",
                    e
                )
            } catch (e: InvocationTargetException) {
                throw RuntimeException(
                    "Failed to invoke constructor '${ReflectionHelper.constructorToString(this)}' with no args",
                    e.cause
                )
            } catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e
                )
            }
        }

    override fun getWrapped(): ContentInfo = target as ContentInfo

    /**
     * Sends the target Parcelable to the remote binder as a transaction with code 1 and no reply
     * parcel. The data holds the interface token, then a flag int: 0 when there is no request, or
     * 1 followed by the request's own parcel form.
     */
    override fun accept(client: BaseGmsClient<*>, source: TaskCompletionSource<Any?>) {
        val proxy = client.service as RemoteProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val request = target as Parcelable?
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // FLAG_ONEWAY makes transact return without waiting for the remote side, so the task
            // completes with null once the call is sent, not once it is handled. If transact
            // throws, the parcel is still recycled but the task is left without a result.
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    /**
     * A call ends in one of three ways: a success with a body resumes with the body, a success
     * with a null body resumes with KotlinNullPointerException, and a non-success resumes with
     * HttpException. Each path resumes the continuation once.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val continuation = target as Continuation<Any?>

        // Success is judged from the raw HTTP response, so any 2xx code counts; a 204 with no body
        // therefore lands in the null-body branch.
        if (response.raw().isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The request must carry a Retrofit Invocation tag, otherwise the !! throws
                // NullPointerException here before the continuation is resumed. The message names
                // ApiService and the invoked method.
                val invocation =
                    call.request().tag(Invocation::class.java)!!
                continuation.resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            "Response from ${ApiService::class.java.name}.${invocation.method().name} was" +
                                    " null but response body type was declared as non-null"
                        )
                    )
                )
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Transport errors, such as network IO failures, reach the suspended caller as the thrown
     * error through the continuation.
     */
    override fun onFailure(call: Call<Any>, error: Throwable) {
        (target as Continuation<Any?>).resumeWith(Result.failure(error))
    }

    /**
     * Both branches first beep, pause the camera view and log the text and the format, so scanning
     * stops while the result is handled.
     */
    override fun barcodeResult(rawResult: BarcodeResult) {
        when (kind) {
            18 -> {
                (target as DeviceScannerActivity).run {
                    beepManager.playBeepSoundAndVibrate()
                    binding.barcodeView.pause()
                    val resultString = rawResult.result.text

                    logInfo(resultString)
                    logInfo(rawResult.result.barcodeFormat.toString())

                    // A valid IMEI here is exactly 15 digit characters. The empty string passes
                    // all() but fails the length test, and Character.isDigit also accepts
                    // non-ASCII digits. Example: 356938035643809 opens the confirm dialog, while
                    // 35693803564380A opens the invalid one.
                    val isNumeric = resultString.all(Character::isDigit)
                    if (isNumeric && resultString.length == 15) {
                        val titleHeaderText = getString(R.string.confirm_device_title)
                        val descriptionText =
                            getString(
                                R.string.confirm_imei_message,
                                resultString
                            )

                        val yesText = getString(R.string.yes)
                        val noText = getString(R.string.no)
                        // Yes passes the scanned number on through ActivityIntentAction, and no
                        // goes to DeviceScannerAction with kind 1. The invalid branch below offers
                        // a single button that uses kind 0.
                        showConfirmDialog(
                            titleHeaderText,
                            descriptionText,
                            yesText,
                            noText,
                            ActivityIntentAction(this@run, 1, resultString),
                            DeviceScannerAction(this@run, 1)
                        )
                    } else {
                        val titleHeaderText = getString(R.string.invalid_imei_title)
                        val descriptionText =
                            getString(R.string.invalid_imei_message)
                        val noText = getString(R.string.no)
                        showConfirmDialogSimple(
                            titleHeaderText,
                            descriptionText,
                            noText,
                            null,
                            DeviceScannerAction(this@run, 0),
                            40
                        )
                    }
                }
            }

            else -> (target as StudentScannerActivity).run {
                beepManager.playBeepSoundAndVibrate()
                binding.barcodeView.pause()
                val resultString = rawResult.result.text

                logInfo(resultString)
                logInfo(rawResult.result.barcodeFormat.toString())

                // The scan text is split on |, and only the first field is used as the student id.
                // split always returns at least one element, so parts[0] exists even when the text
                // contains no |.
                val parts =
                    resultString.split("|").toTypedArray()
                val bundle = Bundle()
                // The activity's own imeiNumber is forwarded along with the id, so the details
                // screen receives both.
                bundle.putString("intent_extra_imei_number", imeiNumber)
                bundle.putString("intent_extra_student_id", parts[0])
                startActivity(Intent(this, StudentDetailsActivity::class.java).apply {
                    putExtras(bundle)
                })
            }
        }
    }

    /**
     * Candidate points found during scanning are ignored for every kind.
     */
    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        when (kind) {
            18 -> return
            else -> return
        }
    }

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun getSource(): Int = (target as ContentInfo).source

    /**
     * Right edge available to children, which is the manager's width minus its right padding.
     * getParentStart gives the matching left edge.
     */
    override fun getParentEnd(): Int = with(target as RecyclerView.LayoutManager) {
        width - getPaddingRight()
    }

    /**
     * Delivers a result to the fragment behind the first queued launch. pollFirst removes that
     * entry before the fragment lookup, so a result for an unknown fragment still uses up its
     * launch record.
     */
    override fun onActivityResult(activityResult: Any) {
        val result = activityResult as ActivityResult
        val manager = target as FragmentManagerState
        val launchInfo = manager.launchedFragments.pollFirst() as LaunchedFragmentInfo?
        if (launchInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
        } else {
            val who = launchInfo.who
            val activeFragment = manager.fragmentStore.findFragmentByWho(who)
            if (activeFragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            } else {
                // The request code comes from the stored launch record, not from the result.
                activeFragment.onActivityResult(launchInfo.requestCode, result.resultCode, result.data)
            }
        }
    }

    override fun getParentStart(): Int = (target as RecyclerView.LayoutManager).getPaddingLeft()

    /**
     * Child bounds include decoration insets and margins: a child with top 100, inset top 4 and
     * top margin 8 starts at 88.
     */
    override fun getChildStart(child: View): Int {
        val layoutParams = child.layoutParams as ItemLayoutParams
        return child.top - layoutParams.decorInsets.top - layoutParams.topMargin
    }

    /**
     * Mirrors getChildStart downward: bottom 200, inset 4 and margin 8 give 212.
     */
    override fun getChildEnd(child: View): Int {
        val layoutParams = child.layoutParams as ItemLayoutParams
        return child.bottom + layoutParams.decorInsets.bottom + layoutParams.bottomMargin
    }

    override fun getChildAt(index: Int): View? = (target as RecyclerView.LayoutManager).getChildAt(index)

    /**
     * Kind 20 hands the close to the panel host. Otherwise a closing submenu also closes its root
     * menu, passing false so this does not count as closing all menus, and then the host's
     * callback, if there is one, is told.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when (kind) {
            20 -> (target as PanelHost).closeMenu(menu)
            else -> {
                if (menu is SubMenuBuilder) {
                    menu.getRootMenu().close(false)
                }
                ((target as ActionMenuHost).callback)?.onCloseMenu(menu, allMenusAreClosing)
            }
        }
    }

    /**
     * Always returns false, leaving the item unhandled by this callback.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false

    /**
     * Kind 20 reports the submenu to the window callback as opened on the support action bar and
     * always returns true. Otherwise the host's own menu is refused, and any other submenu is
     * handled only if a callback exists and accepts it.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean =
        when (kind) {
            20 -> {
                (target as PanelHost).window.callback?.onMenuOpened(FEATURE_SUPPORT_ACTION_BAR, subMenu)
                true
            }
            else -> with(target as ActionMenuHost) {
                subMenu !== menu && (callback?.onOpenSubMenu(subMenu) ?: false)
            }
        }

    /**
     * The target list itself is returned, so callers share the same keyframe objects.
     */
    override fun getKeyframes(): List<Keyframe<PointF>> = target as ArrayList<Keyframe<PointF>>

    /**
     * When the overflow menu is showing, a mode change reports the panel as closed. Otherwise the
     * menu is announced as opened only if onPreparePanel agrees, and nothing happens when it
     * declines.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        with(target as ToolbarHost) {
            val overflowShowing = decorToolbar.isOverflowMenuShowing()
            when {
                overflowShowing -> windowCallback.onPanelClosed(FEATURE_SUPPORT_ACTION_BAR, menu)
                (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
                -> windowCallback.onMenuOpened(FEATURE_SUPPORT_ACTION_BAR, menu)
            }
        }
    }

    /**
     * Accessibility dismiss action. If the behaviour allows dismissing this child, it is moved a
     * full width sideways, made transparent and true is returned; otherwise nothing changes and
     * false reports that the action was not performed.
     */
    override fun perform(child: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        with(target as SwipeDismissInternals<*>) {
            if (canSwipeDismissView(child)) {
                val rtl = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val direction: Int = swipeDirection
                val width: Int = child.width

                // Off to the left/right we go!
                val targetTranslationX: Int =
                    if (direction == SWIPE_DIRECTION_START_TO_END && rtl || direction == SWIPE_DIRECTION_END_TO_START && !rtl) -width else width
                // The sign follows the swipe and layout directions: start-to-end in RTL or
                // end-to-start in LTR moves the child left by its width, and every other case
                // moves it right. For example, a 300-pixel child in LTR with start-to-end shifts
                // by +300.
                ViewCompat.offsetLeftAndRight(child, targetTranslationX)
                child.alpha = 0f

                true
            } else {
                false
            }
        }

    override fun createAnimation(): BaseKeyframeAnimation<PointF, PointF> {
        val keyframes = target as ArrayList<Keyframe<PointF>>
        // An empty list throws IndexOutOfBoundsException here, while isStatic checks the
        // size first.
        return if (keyframes[0].isStatic()) PointKeyframeAnimation(keyframes)
        else PathKeyframeAnimation(keyframes)
    }
    /**
     * Static only for a single keyframe that is itself static; two keyframes are never static,
     * even if both hold the same point.
     */
    override fun isStatic(): Boolean {
        val keyframes = target as ArrayList<Keyframe<PointF>>
        return keyframes.size == 1 && keyframes[0].isStatic()
    }

    /**
     * Forwards a batched change to the layout manager by its kind code: 1 add, 2 remove, 4 update
     * and 8 move, each with the change's start and count. Any other code is ignored.
     */
    fun applyUpdate(update: ItemChange) {
        val recyclerView = target as RecyclerInternals
        when (update.kind) {
            1 -> recyclerView.layout.onItemsAdded(update.start, update.count)
            2 -> recyclerView.layout.onItemsRemoved(update.start, update.count)
            4 -> recyclerView.layout.onItemsUpdated(update.start, update.count)
            8 -> recyclerView.layout.onItemsMoved(update.start, update.count)
        }
    }

    /**
     * Scans every attached child, hidden ones included, for a valid holder at the position. A
     * visible match ends the search at once; a hidden match is remembered but the search goes on.
     * If only hidden matches exist, the last one is kept and then rejected below, so the result is
     * a visible holder or null.
     */
    fun findViewHolderForPosition(positionToFind: Int): ItemHolder? {
        val recyclerView = target as RecyclerInternals
        val childCount = recyclerView.childHelper.getUnfilteredChildCount()
        var found: ItemHolder? = null
        for (index in 0 until childCount) {
            val holder: ItemHolder? = RecyclerInternals.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(index))
            if (holder != null && !holder.isInvalid() && holder.position == positionToFind) {
                if (!recyclerView.childHelper.hiddenViews.contains(holder.itemView)) {
                    found = holder
                    break
                }
                // keep the hidden holder, but keep searching for one that is not hidden
                found = holder
            }
        }
        if (found == null) {
            return null
        }
        // A match whose view is hidden counts as no match.
        if (recyclerView.childHelper.hiddenViews.contains(found.itemView)) {
            return null
        }
        return found
    }

    /**
     * Resolves the cache folder under the app cache directory on every call: a plain file with
     * that name is deleted, and the folder is created if absent. The File is returned whether or
     * not mkdirs succeeds.
     */
    fun getNetworkCacheDir(): File {
        val cacheRoot = File((target as CacheDirProvider).context.cacheDir, "lottie_network_cache")
        if (cacheRoot.isFile) cacheRoot.delete()
        if (!cacheRoot.exists()) cacheRoot.mkdirs()
        return cacheRoot
    }

    /**
     * Looks for a finished entry in the fixed order JSON, ZIP, then GZIP, and returns the first
     * that exists or null. Only non-temp names are tried, so files written by writeTempCacheFile
     * are not found here.
     */
    fun findCachedFile(cacheKey: String): File? {
        val jsonCache = File(
            getNetworkCacheDir(),
            buildCacheFileName(cacheKey, FileExtension.JSON, shouldTempify = false)
        )
        if (jsonCache.exists()) return jsonCache
        val zipCache = File(
            getNetworkCacheDir(),
            buildCacheFileName(cacheKey, FileExtension.ZIP, shouldTempify = false)
        )
        if (zipCache.exists()) return zipCache
        val gzipCache = File(
            getNetworkCacheDir(), buildCacheFileName(
                cacheKey,
                FileExtension.GZIP,
                shouldTempify = false
            )
        )

        return if (gzipCache.exists()) gzipCache else null
    }

    /**
     * Copies the whole stream into the temp-named file in 1024-byte chunks and returns that file.
     * The method takes ownership of the input stream and closes it on every path; the output is
     * flushed and closed first. If reading or writing fails, the IOException propagates and a
     * partly written file can remain.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(cacheKey: String, stream: InputStream, extension: FileExtension): File {
        val fileName = buildCacheFileName(cacheKey, extension, shouldTempify = true)
        val file = File(getNetworkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    fun awaitIdle() {
        // Takes the target's monitor and releases it at once, so the call returns only after any
        // thread holding that lock has left its synchronized block. A null target throws
        // NullPointerException.
        synchronized(target!!) {

        }
    }

    /**
     * Flags holders whose position lies in the half-open range from start to start plus count:
     * start 3 with count 2 touches positions 3 and 4 only. Attached holders that are not ignored
     * get flags 2 and 1024 and dirty insets; cached holders in range get flag 2 and are recycled
     * out of the cache.
     */
    fun markRangeUpdated(start: Int, count: Int) {
        val recyclerView = target as RecyclerInternals
        val childCount = recyclerView.childHelper.getUnfilteredChildCount()
        val end = count + start
        for (i in 0 until childCount) {
            val child: View = recyclerView.childHelper.getUnfilteredChildAt(i)
            val holder: ItemHolder? = RecyclerInternals.getChildViewHolderInt(child)
            if (holder != null && !holder.shouldIgnore()) {
                val pos: Int = holder.position
                if (pos >= start && pos < end) {
                    holder.addFlags(2)
                    holder.addFlags(1024)
                    (child.layoutParams as ItemLayoutParams).insetsDirty = true
                }
            }
        }
        val recycler: HolderCache = recyclerView.recycler
        val cachedViews = recycler.cachedViews
        // The cache is walked from the end, so if recycling an entry removes it from the list, the
        // indices still to visit stay valid.
        for (i in cachedViews.size - 1 downTo 0) {
            val holder = cachedViews[i]
            if (holder != null) {
                val pos: Int = holder.position
                if (pos >= start && pos < end) {
                    holder.addFlags(2)
                    recycler.recycleCachedViewAt(i)
                }
            }
        }
        // Set after both passes, even when no holder fell in the range.
        recyclerView.itemsChanged = true
    }

    /**
     * Shifts every holder at or after positionStart by itemCount: inserting 2 items at 5 moves a
     * holder at 5 to 7 and leaves one at 4. Attached holders are shifted with false and mark the
     * structure changed, while cached holders use true. The layout request and the flag follow
     * even when nothing moved.
     */
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = target as RecyclerInternals
        val childCount = recyclerView.childHelper.getUnfilteredChildCount()
        for (i in 0 until childCount) {
            val holder: ItemHolder? = RecyclerInternals.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i))
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false)
                recyclerView.state.structureChanged = true
            }
        }
        val cachedViews = recyclerView.recycler.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val holder = cachedViews[i]
            if (holder != null && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, true)
            }
        }
        recyclerView.requestLayout()
        recyclerView.itemsAddedOrRemoved = true
    }

    /**
     * Applies a single-item move. The moved holder jumps by to minus from, and holders in between
     * shift one step toward the gap it left. Example: moving 2 to 5 sends 2 to 5 and sends 3, 4, 5
     * to 2, 3, 4; moving 5 to 2 sends 5 to 2 and sends 2, 3, 4 to 3, 4, 5.
     */
    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = target as RecyclerInternals
        val childCount = recyclerView.childHelper.getUnfilteredChildCount()
        // Stays -1 for forward moves and is set to 1 only for backward ones, so the cached pass
        // uses the same step as inBetweenOffset.
        var cachedOffset = -1
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder: ItemHolder? = RecyclerInternals.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i))
            if (holder != null) {
                val position: Int = holder.position
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    recyclerView.state.structureChanged = true
                }
            }
        }
        val recycler: HolderCache = recyclerView.recycler
        val cachedStart: Int
        val cachedEnd: Int
        if (from < to) {
            cachedStart = from
            cachedEnd = to
        } else {
            cachedEnd = from
            cachedStart = to
            cachedOffset = 1
        }
        val cachedViews = recycler.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val holder = cachedViews[i]
            if (holder != null) {
                val position: Int = holder.position
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(cachedOffset, false)
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.itemsAddedOrRemoved = true
    }

    override fun getClip(): ClipData = (target as ContentInfo).clip

    /**
     * Kind 9 prints the wrapped ContentInfo inside a ContentInfoCompat label; every other kind
     * uses the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "ContentInfoCompat{${(target as ContentInfo)}}"
            else -> super.toString()
        }
    }

}
