// Stands in for Coil 2's internal RealImageLoader as ThumbnailLoader reads it: its interceptor
// list (the components' interceptors, then its engine), private in Coil.
package app.browser

import coil.intercept.Interceptor

class RealImageLoader(val interceptors: List<Interceptor>)
