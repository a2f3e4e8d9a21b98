// Stands in for Coil 2's internal RealInterceptorChain.
package app.browser

import coil.EventListener
import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size

/**
 * Unlike Coil's chain, proceed and withRequest here skip the checks of each new request against
 * initialRequest and the prior interceptor.
 */
class ImageLoadTask(
    val initialRequest: ImageRequest,
    val interceptors: List<Interceptor>,
    val index: Int,
    override val request: ImageRequest,
    override val size: Size,
    val eventListener: EventListener,
    val isPlaceholderCached: Boolean,
) : Interceptor.Chain {
    override fun withRequest(request: ImageRequest): Interceptor.Chain =
        ImageLoadTask(initialRequest, interceptors, index, request, size, eventListener, isPlaceholderCached)

    override fun withSize(size: Size): Interceptor.Chain =
        ImageLoadTask(initialRequest, interceptors, index, request, size, eventListener, isPlaceholderCached)

    override suspend fun proceed(request: ImageRequest): ImageResult = execute(request)

    /** Runs the interceptor at index with a chain that goes on at index + 1. */
    suspend fun execute(request: ImageRequest): ImageResult =
        interceptors[index].intercept(
            ImageLoadTask(initialRequest, interceptors, index + 1, request, size, eventListener, isPlaceholderCached)
        )
}
