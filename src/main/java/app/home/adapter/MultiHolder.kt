package app.home.adapter

import app.db.DeleteOrUpdateAdapter
import app.db.UpdateAdapter
import app.db.SimpleStatementQuery
import A0.PairHolder
import A1.LogText
import O1.ImageUrlBuilder
import P1.LayoutBinding
import L3.LazyHolder
import a.ViewFinder
import v0.VersionInfo

import B4.HeaderListBuilder
import B4.Request
import B4.RequestBody

import Q4.AuthStrategy
import Q4.RedirectStrategy
import Q4.RequestDirector
import Q4.RetryHandler
import Q4.UserTokenHandler

import j1.Subtitle

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Z_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.e0_2

import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.room.ROOMSession.Converters
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl

import java.io.InterruptedIOException
import java.net.InetAddress
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit

// Holds five untyped slots whose meaning depends on [type].
class MultiHolder(
    var first: Any?,
    var second: Any?,
    var third: Any?,
    var fourth: Any?,
    var fifth: Any?,
    val type: Int)
    : LazyHolder, RequestDirector, LayoutBinding, Subtitle {

    /**
     * Lazy view model holder (type 5). fifth stays null until getValue creates the instance.
     */
    constructor(
        viewModelClass: kotlin.jvm.internal.d_2,
        storeProducer: () -> e0_2,
        factoryProducer: () -> b0_2,
        extrasProducer: () -> l0.ViewModelExtras
    ) : this(
        viewModelClass, storeProducer, factoryProducer, extrasProducer, null,
        type = 5
    )

    /**
     * Request builder (type 1) with every slot null; build() fails until first is set.
     */
    constructor(flag: Boolean) : this(
        null, null,
        null, null, null, type = 1
    )

    /**
     * Request builder (type 1) that starts as GET with an empty header list and an empty map in
     * fifth.
     */
    constructor() : this(
        null, "GET",
        HeaderListBuilder(0), null, Collections.EMPTY_MAP, type = 1
    )

    /**
     * Type 3. fourth holds the view's AssetManager only when callback is a View; otherwise it is
     * null and a warning is logged.
     */
    constructor(callback: Drawable.Callback?) : this(
        PairHolder(15, '\u0000'), HashMap<Any?, Any?>(),
        HashMap<Any?, Any?>(), null, ".ttf", type = 3
    ) {
        if (callback !is View) {
            app.path.LogUtils.warn("LottieDrawable must be inside of a view for images to work.")
            this.fourth = null
        } else {
            this.fourth = callback.context.assets
        }
    }

    /**
     * Font request (type 2). fifth is the key "authority-package-query", e.g. "a-b-q"; a null
     * query becomes "a-b-null" through the string template.
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) : this(
        providerAuthority, providerPackage,
        query, certificates, "$providerAuthority-$providerPackage-$query", type = 2
    )

    /**
     * Version info (type 10). Null parts become "UNAVAILABLE", and toString leaves those parts
     * out.
     */
    constructor(module: String?, release: String?, time: String?, loader: String?) : this(
        "org.apache.http.client",
        module ?: "UNAVAILABLE",
        release ?: "UNAVAILABLE",
        time ?: "UNAVAILABLE",
        loader ?: "UNAVAILABLE",
        type = 10
    )

    /**
     * Request director (type 7). Each dependency is checked before it is stored. first is the
     * connection manager, second the route planner, third the params. fourth and fifth hold the
     * target and proxy auth states.
     */
    constructor(
        requestExecutor: l5.RequestExecutor?,
        connManager: X4.ConnectionManager?,
        reuseStrategy: O4.ReuseStrategy?,
        keepAliveStrategy: X4.KeepAliveStrategy?,
        routePlanner: Z4.RoutePlanner?,
        httpProcessor: l5.HttpProcessor?,
        retryHandler: RetryHandler?,
        redirectStrategy: RedirectStrategy?,
        targetAuthStrategy: AuthStrategy?,
        proxyAuthStrategy: AuthStrategy?,
        userTokenHandler: UserTokenHandler?,
        params: k5.HttpParams?
    ) : this(null, null, null, null, null, type = 7) {
        ImageUrlBuilder.checkArgNotNull(null, "Log")
        ImageUrlBuilder.checkArgNotNull(requestExecutor, "Request executor")
        ImageUrlBuilder.checkArgNotNull(connManager, "Client connection manager")
        ImageUrlBuilder.checkArgNotNull(reuseStrategy, "Connection reuse strategy")
        ImageUrlBuilder.checkArgNotNull(keepAliveStrategy, "Connection keep alive strategy")
        ImageUrlBuilder.checkArgNotNull(routePlanner, "Route planner")
        ImageUrlBuilder.checkArgNotNull(httpProcessor, "HTTP protocol processor")
        ImageUrlBuilder.checkArgNotNull(retryHandler, "HTTP request retry handler")
        ImageUrlBuilder.checkArgNotNull(redirectStrategy, "Redirect strategy")
        ImageUrlBuilder.checkArgNotNull(targetAuthStrategy, "Target authentication strategy")
        ImageUrlBuilder.checkArgNotNull(proxyAuthStrategy, "Proxy authentication strategy")
        ImageUrlBuilder.checkArgNotNull(userTokenHandler, "User token handler")
        ImageUrlBuilder.checkArgNotNull(params, "HTTP parameters")
        this.first = connManager
        this.second = routePlanner
        this.third = params
        if (redirectStrategy is g5.RedirectStrategyAdapter) {
            val adapter = redirectStrategy as g5.RedirectStrategyAdapter
        }
        this.fourth = P4.AuthState(0)
        this.fifth = P4.AuthState(0)
        (params as k5.AbstractHttpParams).setInt(100, "http.protocol.max-redirects")
    }

    /**
     * Session DAO (type 0). The adapters are made in the body because SessionInsertAdapter needs
     * this, which only exists after the primary constructor runs.
     */
    constructor(database: SessionCustomDatabase_Impl) : this(
        database, null,
        Converters(), null, null, type = 0
    ) {
        this.second = SessionInsertAdapter(this, database, 0)
        this.fourth = DeleteOrUpdateAdapter(database, 1)
        this.fifth = UpdateAdapter(this, database, 1)
        SimpleStatementQuery(database, 2)
    }

    constructor(root: p1.SubtitleNode, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) : this(root, null,
        Collections.unmodifiableMap(styles), regions, images, type = 11){
        // A TreeSet sorts the event times and drops duplicates. getNextEventTimeIndex's binary
        // search relies on that ascending order.
        val treeSet = TreeSet<Any?>()
        root.collectEventTimes(treeSet, false)
        val eventTimes = LongArray(treeSet.size)
        var i = 0
        val it: Iterator<*> = treeSet.iterator()
        while (it.hasNext()){
            eventTimes[i] = (it.next() as Long)
            i++
        }
        this.second = eventTimes
    }

    /**
     * A request cannot be built without a URL in first.
     */
    fun build(): Request {
        if (first == null) {
            throw IllegalStateException("url == null")
        }
        return Request(this)
    }

    /**
     * The method must be non-empty and must agree with body: a body only where permitted, and
     * always one for POST, PUT, PATCH, PROPPATCH and REPORT. The method is stored in second and
     * the body in fourth.
     */
    fun method(method: String?, body: RequestBody?) {
        if (method == null) {
            throw NullPointerException("method == null")
        }
        if (method.length == 0) {
            throw IllegalArgumentException("method.length() == 0")
        }
        if (body != null && !ImageUrlBuilder.permitsRequestBody(method)) {
            throw IllegalArgumentException(LogText.join("method ", method, " must not have a request body."))
        }
        if (body == null && (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH"
                    || method == "REPORT")) {
            throw IllegalArgumentException(LogText.join("method ", method, " must have a request body."))
        }
        this.second = method
        this.fourth = body
    }

    /**
     * Valid only for request builders, whose third holds a HeaderListBuilder.
     */
    fun removeHeader(name: String?) {
        (third as HeaderListBuilder).removeAll(name)
    }

    override fun execute(host: O4.HttpHost?, request: O4.HttpRequest?, context: l5.HttpContext): O4.HttpResponse? {
        // The auth states are published on the context before the request is wrapped, so later
        // stages can read them.
        context.setAttribute(fourth as P4.AuthState, "http.auth.target-scope")
        context.setAttribute(fifth as P4.AuthState, "http.auth.proxy-scope")
        val wrapper: g5.RequestWrapper
        if (request is O4.EntityEnclosingRequest) {
            val entityWrapper = g5.EntityEnclosingRequestWrapper(request)
            wrapper = entityWrapper
            // The entity wrapper does not carry over the body by itself, so it is copied from the
            // original request.
            entityWrapper.setEntity(request.getEntity())
        } else {
            wrapper = g5.RequestWrapper(request)
        }
        val params = third as k5.HttpParams
        wrapper.setParams(params)
        val target: O4.HttpHost? = if (host != null) {
            host
        } else {
            // With no explicit host, falls back to the http.default-host parameter.
            wrapper.getParams().getParameter("http.default-host") as O4.HttpHost?
        }
        val routeParams = wrapper.getParams()
        val noHost = Y4.ConnRouteParams.NO_HOST
        ImageUrlBuilder.checkArgNotNull(routeParams, "Parameters")
        var route = routeParams.getParameter("http.route.forced-route") as Z4.Route?
        if (route != null && Y4.ConnRouteParams.NO_ROUTE.equals(route)) {
            route = null
        }
        if (route != null) {
            val virtualHost = wrapper.getParams().getParameter("http.virtual-host") as O4.HttpHost?
            if (virtualHost != null && virtualHost.port == -1) {
                val port = (host ?: route.targetHost).port
                if (port != -1) {
                    O4.HttpHost(virtualHost.hostName, port, virtualHost.schemeName)
                }
            }
            val userToken = context.getAttribute("http.user-token")
            val connRequest = (first as X4.ConnectionManager).requestConnection(route, userToken)
            if (request is S4.AbortableRequest) {
                request.setConnectionRequest(connRequest)
            }
            com.bumptech.glide.d_2.Y(params)
            try {
                val unit = TimeUnit.MILLISECONDS
                (connRequest as android.support.v4.media.session.p_2).E()
                throw NullPointerException()
            } catch (e: InterruptedException) {
                // Restores the interrupt flag before converting to an I/O exception, so callers
                // can still see the interruption.
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }
        }
        if (target == null) {
            throw IllegalStateException("Target host" + " is null")
        }
        val localParams = wrapper.getParams()
        ImageUrlBuilder.checkArgNotNull(localParams, "Parameters")
        val localAddress = localParams.getParameter("http.route.local-address") as InetAddress?
        val proxyParams = wrapper.getParams()
        ImageUrlBuilder.checkArgNotNull(proxyParams, "Parameters")
        val proxy = proxyParams.getParameter("http.route.default-proxy") as O4.HttpHost?
        if (proxy != null) {
            Y4.ConnRouteParams.NO_HOST.equals(proxy)
        }
        try {
            val scheme = target.schemeName
        } catch (e: IllegalStateException) {
            throw O4.HttpException(O4.HttpException.clean(e.message))
        }
        throw NullPointerException()
    }

    /**
     * Creates the view model on the first call and caches it in fifth. The producers are invoked
     * only on that first call.
     */
    override fun getValue(): Any? {
        val viewModel: Z_2? = this.fifth as Z_2?
        if (viewModel != null) {
            return viewModel
        } else {
            val store = (second as () -> e0_2).invoke()
            val factory = (third as () -> b0_2).invoke()
            val extras = (fourth as () -> l0.ViewModelExtras).invoke()
            val provider = android.support.v4.media.session.p_2(store, factory, extras)

            val viewModelClass = first as kotlin.jvm.internal.d_2
            val canonicalName: String? = com.bumptech.glide.d_2.W(viewModelClass)
            // Local and anonymous classes have no canonical name, so no key can be formed for
            // them.
            if (canonicalName == null) {
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            } else {
                this.fifth = provider.H(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                    viewModelClass
                )

                return this.fifth
            }
        }
    }

    /**
     * Type 8 bindings hold a MaterialCardView root; all others hold a FrameLayout.
     */
    override fun getRoot(): View = when(type){
        8 -> first as MaterialCardView
        else -> first as FrameLayout
    }

    override fun getEventTimeCount(): Int = (second as LongArray).size

    override fun getEventTime(index: Int): Long = (second as LongArray)[index]

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val eventTimes: LongArray = second as LongArray
        val index: Int = VersionInfo.binarySearchCeil(eventTimes, timeUs, false)
        // An index equal to the array length means no event time qualifies, which is reported as
        // -1.
        return if (index < eventTimes.size) index else -1
    }

    override fun getCues(timeUs: Long): List<Any?>? {
        val node = first as p1.SubtitleNode
        val imagePairs = java.util.ArrayList<Any?>()
        // Image cues are added first, then one text cue per region builder.
        node.collectImageRegions(timeUs, node.regionId, imagePairs)
        val builders = TreeMap<Any?, Any?>()
        node.collectText(timeUs, false, node.regionId, builders)
        val regions = fourth as HashMap<Any?, Any?>
        node.applyStyles(timeUs, third as Map<*, *>, regions, node.regionId, builders)
        val cues: ArrayList<Any?> = ArrayList()

        for (item in imagePairs) {
            val pair = item as Pair<*, *>
            val encoded = (fifth as HashMap<*, *>).get(pair.second) as String?

            if (encoded != null) {
                val bytes = Base64.decode(encoded, 0)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // Every region an image refers to must exist, or !! throws.
                val region = (regions.get(pair.first) as p1.SubtitleRegion?)!!
                cues.add(u0.SubtitleCue(null, null, null, bitmap,
                    region.line,
                    0,
                    region.lineAnchor,
                    region.position,
                    0,
                    Int.MIN_VALUE,
                    -3.4028235E38f,
                    region.width,
                    region.height,
                    false, -16777216,
                    region.verticalType,
                    0.0f))
            }
        }
        val it: Iterator<Map.Entry<Any?, Any?>> = builders.entries.iterator()

        while(it.hasNext()) {
            val entry = it.next()
            val region = (regions.get(entry.key) as p1.SubtitleRegion?)!!
            val cueBuilder = (entry.value as u0.CueBuilder)
            val spannableStringBuilder: SpannableStringBuilder = (cueBuilder.text as SpannableStringBuilder?)!!
            // Deletion spans are removed before whitespace cleanup, so the spaces around deleted
            // text get collapsed too.
            val spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, p1.DeletionSpan::class.java)
            val it2 = spans.iterator()
            while (it2.hasNext()) {
                val span = it2.next()
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span
                ), spannableStringBuilder.getSpanEnd(span), "")
            }

            // Collapse runs of spaces into a single space.
            var i2 = 0
            while (i2 < spannableStringBuilder.length) {
                if (spannableStringBuilder.get(i2) == ' ') {
                    var i3 = i2 + 1
                    val i4 = i3
                    while (i3 < spannableStringBuilder.length) {
                        if (spannableStringBuilder.get(i3) != ' ') {
                            break
                        }
                        i3++
                    }
                    val i5 = i3 - i4

                    if (i5 > 0) {
                        // Removes only the extra spaces after i2, so the single space at i2 stays.
                        spannableStringBuilder.delete(i2, i5 + i2)
                    }
                }
                i2++
            }

            if (spannableStringBuilder.length > 0 && spannableStringBuilder.get(0) == ' ') {
                spannableStringBuilder.delete(0, 1)
            }
            i2 = 0
            // The bound is re-read each pass because deletions shrink the text, and i2 + 1 must
            // stay in range.
            while (i2 < spannableStringBuilder.length - 1) {

                if (spannableStringBuilder.get(i2) == '\n') {
                    val i6 = i2 + 1
                    if (spannableStringBuilder.get(i6) == ' ') {
                        spannableStringBuilder.delete(i6, i2 + 2)
                    }
                }
                i2++
            }

            if (spannableStringBuilder.length > 0 && spannableStringBuilder.get(spannableStringBuilder.length - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)

            }
            i2 = 0
            while (i2 < spannableStringBuilder.length - 1) {

                if (spannableStringBuilder.get(i2) == ' ') {
                    val i7 = i2 + 1
                    if (spannableStringBuilder.get(i7) == '\n') {
                        spannableStringBuilder.delete(i2, i7)
                    }
                }
                i2++
            }
            if (spannableStringBuilder.length > 0 && spannableStringBuilder.get(spannableStringBuilder.length - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
            }
            // Region layout is copied onto the builder only after the text is final.
            cueBuilder.line = region.line
            cueBuilder.lineType = region.lineType
            cueBuilder.lineAnchor = region.lineAnchor
            cueBuilder.position = region.position
            cueBuilder.size = region.width
            cueBuilder.textSize = region.textSize
            cueBuilder.textSizeType = region.textSizeType
            cueBuilder.verticalType = region.verticalType
            cues.add(cueBuilder.build())
        }

        return cues
    }

    /**
     * Types 2 and 10 have custom formats; other types use the default.
     */
    override fun toString(): String {
        when(type){
            2 -> {
                java.lang.StringBuilder().apply {
                    append("FontRequest {mProviderAuthority: " + first + ", mProviderPackage: " + second + ", mQuery: " + third + ", mCertificates:")
                    var i = 0
                    var fl: List<*> = fourth as List<*>
                    while (i < fl.size) {
                        append(" [")
                        var list = fl.get(i) as List<*>
                        for (i2 in 0 until list.size) {
                            append(" \"")
                            // Each certificate is a ByteArray inside a list of lists, printed as
                            // Base64.
                            append(android.util.Base64.encodeToString(list.get(i2) as ByteArray?, 0))
                            append(
                                "\""
                            )
                        }
                        append(" ]")
                        i++
                    }
                    append("}")
                    append("mCertificatesArray: 0")
                }.also { return it.toString() }
            }
            10 -> {
                val pkg = first as String
                val module = second as String
                val release = third as String
                val time = fourth as String
                val loader = fifth as String
                // The fixed characters "VersionInfo(", three ':', ')' and '@' add up to 17, so 20
                // extra covers them.
                val builder = java.lang.StringBuilder(pkg.length + 20 + module.length + release.length + time.length + loader.length)
                builder.append("VersionInfo(")
                builder.append(pkg)
                builder.append(':')
                builder.append(module)
                if ("UNAVAILABLE" != release) {
                    builder.append(':')
                    builder.append(release)
                }
                if ("UNAVAILABLE" != time) {
                    builder.append(':')
                    builder.append(time)
                }
                builder.append(')')
                if ("UNAVAILABLE" != loader) {
                    builder.append('@')
                    builder.append(loader)
                }
                return builder.toString()
            }
        }
        return super.toString()
    }

    companion object {
        /**
         * missingId tracks the lookup in progress, so the exception names the view that was not
         * found. The card is stored as both first and fourth.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MultiHolder {
            val view = inflater.inflate(2131492930, parent, false)
            var missingId = 2131296469
            view.let {
                val btnAmbient = ViewFinder.findChild(2131296469, it) as ImageView?
                btnAmbient?.let {
                    missingId = 2131296944
                    val btnMusic = ViewFinder.findChild(2131296944, view) as ImageView?
                    btnMusic?.let {
                        val cardView = view as MaterialCardView
                        missingId = 2131297609
                        val txtViewSession =
                            ViewFinder.findChild(2131297609, view) as TextView?
                        txtViewSession?.let {
                            return MultiHolder(cardView, btnAmbient, btnMusic, cardView, it, 8)
                        }
                    }
                }

            }
            throw NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(missingId))
        }
    }
}
